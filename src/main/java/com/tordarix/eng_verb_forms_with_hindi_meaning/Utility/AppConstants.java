/*
 * Holds shared intent-extra key strings and small helpers that build a screen title, a
 * non-cancelable progress dialog, and strings assembled character by character for other
 * utilities.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.Utility;

import android.app.Activity;
import android.app.ProgressDialog;

import com.tordarix.eng_verb_forms_with_hindi_meaning.BuildConfig;

public class AppConstants {
    String text = "";
    public static String NUMBER_OF_ITEM = "NUMBER_OF_ITEM";
    public static String PATH = "PATH";
    public static String SINGLE_FILE_PATH = "SINGLE_FILE_PATH";
    public static String ALPHABET = "ALPHABET";
    public static String ACTION_FOR = "ACTION_FOR";
    public static String VILOM_QUIZ = "VILOM_QUIZ";
    public static String VERBS_FORM_QUIZ = "VERBS_FORM_QUIZ";
    public static String BROADCAST_NOTIFICATION_ACTION = "com.example.allgk.GENERATENOTIFICATION";

    /**
     * Compares case-insensitively, so "verbs_form_quiz" also matches; every other value yields an
     * empty title, and a null actionFor throws.
     */
    public static String getTitle(String actionFor, Activity activity) {
        String title = "";
        if (actionFor.equalsIgnoreCase(VERBS_FORM_QUIZ))
            title = "English Verb Forms";

        return title;
    }

    /**
     * Not cancelable, so the back key does not dismiss it; the caller must show and dismiss it.
     */
    public static ProgressDialog GetDialog(String message, Activity activity) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage(message);
        pd.setCancelable(false);

        return pd;
    }

    public static String getAlphabetCap() {
        String result = "";
        for (int i = 0; i < 26; i++) {
            // 65 is 'A', so i from 0 to 25 appends 'A' through 'Z'.
            result = result + (char) (65 + i);
        }
        return result;
    }

    public static String getSP() {
        String result = "";
        // Appends each element of BuildConfig.metaCharacters in array order.
        for (int i = 0; i < BuildConfig.metaCharacters.length; i++) {
            result = result + BuildConfig.metaCharacters[i];
        }
        return result;
    }
}
