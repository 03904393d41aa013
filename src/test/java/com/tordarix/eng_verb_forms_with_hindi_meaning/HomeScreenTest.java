/*
 * Robolectric tests of the launcher screen, Main_Activity, and of what it opens. They cover the
 * title, coloured cards, banner ad and stored data seen on start, and the verb-forms card leading
 * to Chapter_List and its letter rows. They also cover the share, more-apps, update and
 * notification menu items, the exit dialog shown on back, and the progress dialog helper. Tests
 * start the activity through launch, which resolves the package's launch intent as a launcher
 * would. Started activities are read back with getNextStartedActivity and not run, except where a
 * test builds the next activity itself.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.Dialog_Constant;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Chapter_List;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Main_Activity;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.MyApplication;
import com.tordarix.eng_verb_forms_with_hindi_meaning.adapter.ChapterList_Adapter;
import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The application Robolectric creates from the manifest; the first test asserts that it is
     * MyApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Main_Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher activity is anything other than Main_Activity.
        assertEquals(Main_Activity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Main_Activity.class, launcher).setup().get();
    }

    @Test
    public void startShowsTitleColouredCardsBannerAndNoMessage() {
        Main_Activity home = launch();
        assertTrue(app instanceof MyApplication);
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());
        // Each card's background must be one of the colours in androidcolors; the test checks only
        // membership, not which entry was used.
        int[] colours = home.getResources().getIntArray(R.array.androidcolors);
        for (int card : new int[]{R.id.paryayvachi_card_view, R.id.more_card_view}) {
            LinearLayout view = home.findViewById(card);
            int colour = ((ColorDrawable) view.getBackground()).getColor();
            assertTrue(Arrays.stream(colours).anyMatch(c -> c == colour));
            // The card's first child must use a typeface other than Typeface.DEFAULT.
            assertNotEquals(Typeface.DEFAULT, ((TextView) view.getChildAt(0)).getTypeface());
        }
        // The banner AdView must be the first child of bottomAddView_lout.
        assertTrue(((FrameLayout) home.findViewById(R.id.bottomAddView_lout)).getChildAt(0) instanceof AdView);
        // Start must have created uselessdatadb.db and stored a non-empty value under the
        // AKBEDYbcd preference key.
        assertTrue(app.getDatabasePath("uselessdatadb.db").exists());
        assertFalse(PreferenceConnector.readString(app, "AKBEDYbcd", "").isEmpty());
        // A plain launch shows no dialog; NotificationsTest covers the message dialog that a
        // notification's intent brings up.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void verbFormsCardOpensTheLetterList() {
        Main_Activity home = launch();
        home.findViewById(R.id.paryayvachi_card_view).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Chapter_List.class.getName(), next.getComponent().getClassName());

        Chapter_List list = Robolectric.buildActivity(Chapter_List.class, next).setup().get();
        assertEquals("English Verb Forms", list.getSupportActionBar().getTitle());
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        ChapterList_Adapter adapter = (ChapterList_Adapter) recycler.getAdapter();
        // X is absent from the expected letters, so there are 25 rows, each the StartFrom string,
        // a space and the letter.
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWYZ";
        assertEquals(letters.length(), adapter.getItemCount());
        for (int i = 0; i < letters.length(); i++) {
            // Rows are created and bound straight through the adapter, not laid out, so every
            // position is checked whatever the screen size.
            ChapterList_Adapter.MyViewHolder holder = adapter.createViewHolder(recycler, 0);
            adapter.bindViewHolder(holder, i);
            // The cast relies on the row's root view being the TextView itself.
            assertEquals(list.getString(R.string.StartFrom) + " " + letters.charAt(i),
                    ((TextView) holder.itemView).getText().toString());
        }
    }

    @Test
    public void menuItemsShareOpenTheStoreAndWarnOffline() {
        Main_Activity home = launch();
        shadowOf(home).clickMenuItem(R.id.action_shareapp);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser; its text must end with the store details link
        // for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));

        shadowOf(home).clickMenuItem(R.id.action_moreapp);
        // More apps opens a store search URI, and the update item opens this package's store
        // details URI.
        assertEquals("market://search?q=pub:Example+Developer",
                shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.action_check_app_update);
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());

        // With no active network, the notification menu item must show the Network Problem alert.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(home).clickMenuItem(R.id.action_notification);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Problem", shadowOf(alert).getTitle().toString());
    }

    @Test
    public void backShowsExitDialogWithRateYesAndNo() {
        Main_Activity home = launch();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rate us dismisses the dialog and opens the store page without finishing the activity.
        dialog.findViewById(R.id.rateus).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // No only dismisses; a third dialog's Yes is what finishes the activity.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void progressDialogBelongsToTheActivityShowingItAndHideDismissesIt() {
        // The first activity shows a progress dialog and is then destroyed, to check that the
        // helper does not reuse that dialog for a later activity.
        ActivityController<Main_Activity> first = Robolectric.buildActivity(Main_Activity.class).setup();
        Dialog_Constant.showProgressDialog(first.get());
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        first.pause().stop().destroy();

        Main_Activity second = launch();
        Dialog_Constant.showProgressDialog(second);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The new dialog must be a different object, must be showing, and must be owned by the
        // second activity.
        assertTrue(dialog != firstDialog && dialog.isShowing() && dialog.getOwnerActivity() == second);
        // hideProgressDialog takes no activity, so it must dismiss the dialog most recently shown
        // through the helper.
        Dialog_Constant.hideProgressDialog();
        assertTrue(shadowOf(dialog).hasBeenDismissed());
    }
}
