/*
 * Robolectric tests that drive Main_Activity's in-app update flow through a shadowed
 * AppUpdateManagerFactory. The shadow hands out a FakeAppUpdateManager that offers an update and
 * keeps it in a static field for the tests to read back. Each test launches the activity and idles
 * the main looper so pending update work runs. It then steps the fake store through accept,
 * download start and completion, and looks for the "New app is ready!" text under
 * myCoordinatorLayout. One test goes on to press Install; the other completes the download while
 * the activity is stopped.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The app-update library's own FakeAppUpdateManager plays the store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUpdateTest.ShadowAppUpdateManagerFactory.class)
public class AppUpdateTest {
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Replaced on each create call, so it holds the fake made for the most recently created
         * activity; tests read it only after setup.
         */
        static FakeAppUpdateManager store;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            store = new FakeAppUpdateManager(context);
            // Offers an update with available version code 2, so the activity's availability check
            // finds an update.
            store.setUpdateAvailable(2);
            return store;
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group ends the
        // loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void downloadedFlexibleUpdateOffersInstall() {
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // Runs posted main-looper tasks so the update-info result reaches the activity before the
        // fake store is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        FakeAppUpdateManager store = ShadowAppUpdateManagerFactory.store;
        // The fake shows its confirmation dialog only after the activity has started an update
        // flow.
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();

        View root = home.findViewById(R.id.myCoordinatorLayout);
        assertTrue(find(root, "New app is ready!") != null);
        // The earlier assertion makes sure the lookup is not null; Install must complete the
        // update, which the fake reports as its install splash screen.
        find(root, "Install").performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void downloadFinishedWhileInBackgroundOffersInstallOnReturn() {
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FakeAppUpdateManager store = ShadowAppUpdateManagerFactory.store;
        store.userAcceptsUpdate();
        store.downloadStarts();
        // The activity is stopped before the download completes, so the assertion below covers a
        // completion that happened while it was in the background.
        controller.pause().stop();
        store.downloadCompletes();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(controller.get().findViewById(R.id.myCoordinatorLayout), "New app is ready!") != null);
    }
}
