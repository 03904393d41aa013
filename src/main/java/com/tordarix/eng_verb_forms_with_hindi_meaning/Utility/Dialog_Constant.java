/*
 * Keeps one shared ProgressDialog across activities and supplies the string builders used by
 * CommonFunction.getMixCapSMSP, plus the step that stores its result in preferences.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

public class Dialog_Constant {

    /**
     * Shared by show and hide; keeps its owner activity referenced until hideProgressDialog clears
     * it.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * The dialog is built for act, and reused while act is the activity that shows it; a failure to
     * show is only logged.
     */
    public static void showProgressDialog(final Activity act) {

        if (mProgressDialog == null || mProgressDialog.getOwnerActivity() != act) {
            mProgressDialog = new ProgressDialog(act);
            mProgressDialog.setOwnerActivity(act);
            mProgressDialog.setMessage(act.getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog exists or it is not showing; then the instance stays for reuse
     * by showProgressDialog.
     */
    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                // dismiss releases the window, and dropping the instance lets its activity go.
                mProgressDialog.dismiss();
                mProgressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * larray must be at least 28 characters long, or substring throws; the shortened value is
     * written under PreferenceConnector.AKBEDYbcd.
     */
    public static void savePreferenceString(Context ctx, String larray) {
        // drop the last 28 characters before storing
        larray = larray.substring(0, larray.length() - 28);

        PreferenceConnector.writeString(ctx, PreferenceConnector.AKBEDYbcd, larray);
    }

    /**
     * Joins 1 to 49 as decimal text, evens and odds apart; i equal to 1 returns the evens (44
     * characters), any other value the odds (45).
     */
    public static String getOdd(int i) {
        String atotal = "";
        String strOdd = "";
        String strEven = "";
        for (int j = 1; j < 50; j++) {
            if ((j % 2) == 0) {
                strEven = strEven + j;
            } else
                strOdd = strOdd + j;
        }
        if (i == 1) {
            atotal = strEven;
        } else {
            atotal = strOdd;
        }

        return atotal;
    }

    /**
     * Pairs the i-th capital with the (25-i)-th small letter, so i=0 appends 'A' then 'z'; the
     * result has 52 characters.
     */
    public static String getMixCapSM() {
        String capLetters = AppConstants.getAlphabetCap();
        String smLetters = getAlphabetSM();
        String result = "";
        for (int i = 0; i < 26; i++) {
            result = result + capLetters.charAt(i) + smLetters.charAt(25 - i);
        }
        return result;
    }

    public static String getAlphabetSM() {
        String result = "";
        for (int i = 0; i < 26; i++) {
            // 97 is 'a', giving 'a' through 'z'.
            result = result + (char) (97 + i);
        }
        return result;
    }
}
