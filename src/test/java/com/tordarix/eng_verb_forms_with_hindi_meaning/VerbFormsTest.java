/*
 * Robolectric tests of the path from the verb-forms card through Chapter_List to
 * VerbForms_Activity for the letter B, and of the encrypted database behind it. Before each test a
 * fresh Main_Activity is built and the static Chapter_List.mInterstitialAd is cleared, because
 * static fields outlive a single test. Helpers open the letter list, dispatch a real touch on a
 * row so Chapter_List's touch handling fires, and read every adapter row back as texts. The tests
 * decrypt the stored JSON themselves to compute the expected rows. They also check the answer
 * toggle, Up navigation, offline taps, ad ordering, the database password and the version-driven
 * copy.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.AppConstants;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.CommonFunction;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Chapter_List;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.Main_Activity;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.VerbForms_Activity;
import com.tordarix.eng_verb_forms_with_hindi_meaning.cryptography.AESEnDecryption;
import com.tordarix.eng_verb_forms_with_hindi_meaning.db.SqlLiteDbHelper;
import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbFormsTest {
    /**
     * Position of B in the letter list, whose rows start at A in position 0.
     */
    private static final int LETTER_B = 1;
    private final Application app = RuntimeEnvironment.getApplication();
    private Main_Activity home;

    @Before
    public void startTheApp() {
        // Without this reset, an ad left in the static field by an earlier test would change what
        // a tap does.
        Chapter_List.mInterstitialAd = null;
        home = Robolectric.buildActivity(Main_Activity.class).setup().get();
    }

    private Chapter_List openLetterList() {
        home.findViewById(R.id.paryayvachi_card_view).performClick();
        // The card click only records the intent, so the list activity is built from it by hand.
        return Robolectric.buildActivity(Chapter_List.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void tap(Chapter_List list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        View row = recycler.getLayoutManager().findViewByPosition(position);
        // One pixel inside the row's top-left corner, so the touch lands on that row.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point 10 ms later make a short tap, sent to the
        // RecyclerView so its touch listeners receive it.
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private VerbForms_Activity openLetterB() {
        Chapter_List list = openLetterList();
        tap(list, LETTER_B);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VerbForms_Activity.class.getName(), next.getComponent().getClassName());
        // The chosen letter travels as the ALPHABET string extra.
        assertEquals("B", next.getStringExtra(AppConstants.ALPHABET));
        return Robolectric.buildActivity(VerbForms_Activity.class, next).setup().get();
    }

    /** The row's four texts as the adapter binds them, hidden ones as null; a slot row is null. */
    private static List<String[]> rows(VerbForms_Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Type 2 rows have no texts, so they are recorded as null after binding.
            if (adapter.getItemViewType(i) == 2) {
                rows.add(null);
                continue;
            }
            String[] texts = new String[4];
            int[] ids = {R.id.verb_1st_form, R.id.verb_2nd_form, R.id.verb_3rd_form, R.id.hindi_meaning};
            for (int j = 0; j < 4; j++) {
                TextView text = holder.itemView.findViewById(ids[j]);
                // Hidden texts are recorded as null, so a test can tell shown answers from hidden
                // ones.
                texts[j] = text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
            }
            rows.add(texts);
        }
        return rows;
    }

    @Test
    public void letterRowListsItsVerbsInStoredOrderWithSlotRowsBeforeEverySixth() throws Exception {
        VerbForms_Activity activity = openLetterB();
        SqlLiteDbHelper helper = new SqlLiteDbHelper(activity);
        // Decrypts the stored chapter JSON with the database's own key strings, so the expected
        // rows do not depend on the activity's code.
        ArrayList<String> ivKey = helper.Get_IvrKey(activity);
        JSONArray stored = new JSONObject(AESEnDecryption.decryptStrAndFromBase64(ivKey.get(1), ivKey.get(0),
                helper.Get_ChapterDetail(activity))).getJSONArray("data");
        List<JSONObject> expected = new ArrayList<>();
        for (int i = 0; i < stored.length(); i++) {
            // A verb belongs to B when its first form starts with uppercase B; the stored order is
            // kept.
            if (stored.getJSONObject(i).getString("Verb_1st_Form").startsWith("B")) {
                expected.add(stored.getJSONObject(i));
            }
        }
        // Requires more than six B verbs, so at least two slot rows appear, and requires that
        // filtering dropped some verbs.
        assertTrue(expected.size() > 6 && expected.size() < stored.length());
        // The activity's static database handle must point at the file in the app's databases
        // directory.
        assertEquals(activity.getDatabasePath(SqlLiteDbHelper.DATABASE_NAME).getPath(), VerbForms_Activity.database.getPath());

        List<String[]> rows = rows(activity);
        // One slot row per started group of six verbs: 14 verbs give (14 + 5) / 6 = 3 slot rows,
        // 17 rows in all.
        assertEquals(expected.size() + (expected.size() + 5) / 6, rows.size());
        int verb = 0;
        for (int i = 0; i < rows.size(); i++) {
            // A slot row is expected whenever the count of verbs seen is a multiple of six and the
            // row before was not already a slot, that is, before verbs 1, 7, 13 and so on.
            if (verb % 6 == 0 && (i == 0 || rows.get(i - 1) != null)) {
                assertNull("slot row before verb " + (verb + 1), rows.get(i));
                continue;
            }
            JSONObject v = expected.get(verb++);
            // verb has just been incremented, so it is the 1-based number in the label, e.g. "1. "
            // before the first B verb.
            assertEquals(verb + ". " + v.getString("Verb_1st_Form"), rows.get(i)[0]);
            assertEquals(v.getString("Verb_2nd_Form"), rows.get(i)[1]);
            assertEquals(v.getString("Verb_3rd_Form"), rows.get(i)[2]);
            assertEquals(v.getString("Hindi_Meaning"), rows.get(i)[3]);
            // Hindi meanings may hold only spaces and Devanagari characters.
            assertTrue(rows.get(i)[3].codePoints().allMatch(c -> c == ' ' || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI));
        }
    }

    @Test
    public void menuToggleHidesThenShowsEveryAnswer() {
        VerbForms_Activity activity = openLetterB();
        // Idling lets the options menu be built on the toolbar before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem toggle = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_select_answer);
        // The toggle starts checked, matching answers shown when the screen opens.
        assertTrue(toggle.isCheckable() && toggle.isChecked());
        for (boolean shown : new boolean[]{false, true}) {
            // Each selection flips the check state: the first pass hides the second form, third
            // form and meaning in every verb row, and the second shows them again, while the first
            // form stays visible.
            activity.onOptionsItemSelected(toggle);
            assertEquals(shown, toggle.isChecked());
            for (String[] row : rows(activity)) {
                if (row != null) {
                    assertTrue(row[0] != null && shown == (row[1] != null) && shown == (row[2] != null)
                            && shown == (row[3] != null));
                }
            }
        }

        // A wrong value under the AKBEDYbcd key leaves the data unloaded, so no adapter is set,
        // and the toggle must then neither throw nor finish the activity.
        PreferenceConnector.writeString(app, "AKBEDYbcd", "wrong");
        VerbForms_Activity unloaded = openLetterB();
        assertNull(((RecyclerView) unloaded.findViewById(R.id.recycler_view)).getAdapter());
        shadowOf(unloaded).clickMenuItem(R.id.action_select_answer);
        assertFalse(unloaded.isFinishing());
    }

    @Test
    public void upFinishesTheLetterListAndTheVerbList() {
        VerbForms_Activity verbs = openLetterB();
        Chapter_List list = openLetterList();
        for (Activity activity : new Activity[]{list, verbs}) {
            // android.R.id.home is the Up button, and both screens must finish on it.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void offlineLetterRowAlertsAndOpensNothing() {
        Chapter_List list = openLetterList();
        // With no active network, tapping a row must show the Network Problem alert and start
        // nothing.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(list, LETTER_B);
        assertEquals("Network Problem", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void letterTapsNavigateAtOnceWithNoAdAndAfterTheAdWhenOneIsReady() {
        Chapter_List list = openLetterList();
        // With no interstitial loaded, each of three taps starts VerbForms_Activity at once.
        for (int i = 0; i < 3; i++) {
            tap(list, LETTER_B);
            assertEquals(VerbForms_Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }

        list = openLetterList();
        FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        boolean[] shown = new boolean[1];
        // This ad only records that show was called and keeps the callback, so the test can play
        // the ad's lifecycle by hand.
        Chapter_List.mInterstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0] = true;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                callback[0] = fullScreenContentCallback;
            }
        };
        tap(list, LETTER_B);
        assertTrue(shown[0]);
        // While the ad is showing, nothing is started; navigation waits for the dismissal
        // callback.
        assertNull(shadowOf(list).getNextStartedActivity());
        callback[0].onAdShowedFullScreenContent();
        callback[0].onAdDismissedFullScreenContent();
        // Dismissal starts the screen for letter B.
        assertEquals("B", shadowOf(list).getNextStartedActivity().getStringExtra(AppConstants.ALPHABET));
    }

    @Test
    public void databaseOpensOnlyWithTheStoredPasswordAndDecryptsOnlyWithItsSeed() {
        // The stored password must equal the string from getMixCapSMSP minus its last 28
        // characters.
        String full = CommonFunction.getMixCapSMSP(home);
        assertEquals(full.substring(0, full.length() - 28), PreferenceConnector.readString(app, "AKBEDYbcd", null));

        SqlLiteDbHelper helper = new SqlLiteDbHelper(home);
        ArrayList<String> ivKey = helper.Get_IvrKey(home);
        // Both key strings must be 32 characters long.
        assertEquals(32, ivKey.get(0).length());
        assertEquals(32, ivKey.get(1).length());
        String data = helper.Get_ChapterDetail(home);
        assertFalse(AESEnDecryption.decryptStrAndFromBase64(ivKey.get(1), ivKey.get(0), data).isEmpty());
        // Passing index 1 for both arguments must make decryption return an empty string rather
        // than throw.
        assertEquals("", AESEnDecryption.decryptStrAndFromBase64(ivKey.get(1), ivKey.get(1), data));

        // Storing the full string in place of its prefix must make opening fail with a "not a
        // database" error.
        PreferenceConnector.writeString(app, "AKBEDYbcd", full);
        SQLiteException wrong = assertThrows(SQLiteException.class, () -> helper.Get_IvrKey(home));
        assertTrue(wrong.getMessage().contains("not a database"));
    }

    @Test
    public void databaseIsCopiedAgainOnlyWhenItsStoredVersionDiffers() throws Exception {
        File db = app.getDatabasePath(SqlLiteDbHelper.DATABASE_NAME);
        byte[] shipped = Files.readAllBytes(db.toPath());
        // Overwrites the copied database with 5 bytes, so any later copy shows up as a change in
        // the file.
        try (FileOutputStream out = new FileOutputStream(db)) {
            out.write("stale".getBytes());
        }
        // With the stored version unchanged, the helper must leave the stale 5-byte file as it is.
        new SqlLiteDbHelper(app);
        assertEquals(5, db.length());

        // A different stored version, here 7, must make the helper copy the shipped file back and
        // store 8 as the version.
        PreferenceConnector.writeInteger(app, "DATABASE_VERSION", 7);
        new SqlLiteDbHelper(app);
        assertTrue(Arrays.equals(shipped, Files.readAllBytes(db.toPath())));
        assertEquals(8, PreferenceConnector.readInteger(app, "DATABASE_VERSION", 0));
    }
}
