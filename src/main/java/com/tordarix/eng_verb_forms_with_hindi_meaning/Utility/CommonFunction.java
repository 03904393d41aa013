/*
 * Static helpers for activities: network and exit dialogs, share and store intents, recursive font
 * setting, screen and banner sizing, opening a SQLCipher database, and assembling a string.
 * getMixCapSMSP starts from Dialog_Constant.getMixCapSM, interleaves characters from
 * AppConstants.getSP and two Dialog_Constant.getOdd strings, then passes the result to
 * Dialog_Constant.savePreferenceString. Both exit dialogs route their rate option through rateApp
 * and goApp.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.db.SqlLiteDbHelper;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.io.File;

public class CommonFunction {
    public static final String NETWORK_CONNECTIVITY_TITLE = "Network Problem";
    public static final String NETWORK_CONNECTIVITY_MESSAGE = "No Internet connection. Please make sure that you have Internet connectivity and try again.";
    public static final String NETWORK_CONNECTIVITY_MESSAGE_1 = "No offline data available, Please connect your device to the internet.";
    public static final String EXIT_MESSAGE = "Are you sure you want to exit?";

    /**
     * OK finishes act, and setCancelable(false) keeps back or outside taps from skipping that
     * step.
     */
    public static void alert_dataloading(final Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setCancelable(false);
        builder.setTitle(NETWORK_CONNECTIVITY_TITLE);
        builder.setMessage(NETWORK_CONNECTIVITY_MESSAGE_1);

        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        act.finish();
                    }
                });
        builder.setIcon(R.drawable.ic_network_check);
        builder.show();
    }

    /**
     * Builds a text/plain ACTION_SEND whose body links to this package's store page, wrapped in a
     * chooser so the user picks the target app.
     */
    public static void appShareDialog(Activity act) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"@gmail.com"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                act.getString(R.string.app_share_subject));
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Download it by clicking http://play.google.com/store/apps/details?id="
                        + act.getPackageName());
        sendIntent.setType("text/plain");
        act.startActivity(Intent.createChooser(sendIntent, "Share via..."));
    }

    /**
     * Package-private entry used by the rate buttons of both exit dialogs.
     */
    static void rateApp(final Activity act) {
        goApp(act);
    }

    /**
     * OK dismisses and finishes act, No only dismisses, and the neutral button dismisses before
     * opening the store page through rateApp.
     */
    public static void exitAlert(final Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(act.getString(R.string.app_name));
        builder.setIcon(R.drawable.app_icon);
        builder.setMessage(EXIT_MESSAGE);

        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        act.finish();
                    }
                });
        builder.setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.setNeutralButton(R.string.rateus,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        rateApp(act);

                    }
                });
        builder.show();
    }

    /**
     * Same three choices as exitAlert on a custom layout; requestWindowFeature runs before
     * setContentView, as Android requires. The layout must contain views with ids rateus, yes and
     * no, or the listener calls throw on null.
     */
    public static void exitAlert_Custom(final Activity act) {
        // custom dialog
        final Dialog dialog = new Dialog(act);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        Button btnrateus = dialog.findViewById(R.id.rateus);
        Button btnyes = dialog.findViewById(R.id.yes);
        Button btnno = dialog.findViewById(R.id.no);

        btnrateus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rateApp(act);
            }
        });

        // if button is clicked, close the custom dialog
        btnyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                act.finish();
            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tries the market: scheme first; if startActivity throws, for example when no app handles it,
     * it falls back to the http store page, which has no catch of its own. The flags keep the
     * store out of this back stack as a separate task.
     */
    private static void goApp(Activity act) {
        String uri = "market://details?id=" + act.getPackageName();

        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        );
        try {
            act.startActivity(marketIntent);
        } catch (Exception e) {
            Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + act.getPackageName()));
            act.startActivity(playStore);
        }
    }

    /**
     * Same market-then-web fallback as goApp, for a developer search; here the web intent carries
     * the same flags.
     */
    public static void MoreApps(Activity act) {
        Uri market = Uri.parse("market://search?q=pub:Example+Developer");
        Uri webpage = Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer");
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, market);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            );
            act.startActivity(myIntent);
        } catch (Exception e) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            );
            act.startActivity(myIntent);
        }

    }

    /**
     * Depth-first: each TextView child gets the typeface, and Button is a TextView subclass so
     * that check covers it; any other ViewGroup is recursed into.
     */
    public static void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof Button
            ) {
                ((TextView) v).setTypeface(font);
            } else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }

    /**
     * Loads the native sqlcipher library before the first SQLiteDatabase call, then opens or
     * creates SqlLiteDbHelper.DATABASE_NAME in the app database directory with dbnameKey as
     * password. The incoming SQLCDatabase value is never read.
     */
    public static SQLiteDatabase InitializeSQLCipher(Context context, SQLiteDatabase SQLCDatabase, String dbnameKey) {
        System.loadLibrary("sqlcipher");
        File databaseFile = context.getDatabasePath(SqlLiteDbHelper.DATABASE_NAME);
        SQLCDatabase = SQLiteDatabase.openOrCreateDatabase(databaseFile, dbnameKey, null, null, null);
        // Returned, because assigning the parameter does not reach the caller's reference.
        return SQLCDatabase;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check comes first;
     * a present but unconnected network also yields false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * OK has an empty listener, so tapping it only closes the dialog, which stays cancelable.
     */
    public static void networkAlert(final Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(NETWORK_CONNECTIVITY_TITLE);
        builder.setMessage(NETWORK_CONNECTIVITY_MESSAGE);

        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setIcon(R.drawable.ic_network_check);
        builder.show();
    }

    /**
     * Instance method, so callers need an object. The int cast truncates: 1080 px at density 2.625
     * gives 411.43, so 411 dp goes to the anchored adaptive banner size.
     */
    public AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Rounds instead of truncating: 1081 px at density 2 gives 540.5, which becomes 541 dp.
     */
    public static int getScreenWidthInDPs(Context c) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public static int getScreenHeightInDPs(Context c) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return Math.round(metrics.heightPixels / metrics.density);
    }
    /**
     * Opens only the market: link; with no fallback, a failure is printed and nothing opens.
     */
    public static void gotoMarket(Activity act) {
        try {
            act.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + act.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three passes each copy capSM into a StringBuffer and insert a source character at the same
     * index it holds in that source.
     */
    public static String getMixCapSMSP(Activity mAct) {
        String sp = AppConstants.getSP();
        String capSM = Dialog_Constant.getMixCapSM();

        // Inserts sp characters at indexes 0, 5, 10 and so on into the growing capSM, which starts
        // at 52 characters. Each insert lengthens capSM by one; an index past its current length
        // would throw.
        for (int i = 0; i < sp.length(); i++) {
            if (i % 5 == 0) {
                StringBuffer sb = new StringBuffer(capSM);
                sb = sb.insert(i, sp.charAt(i) + "");
                capSM = sb.toString();
            }
        }
        // getOdd(1) gives 44 characters; those at 0, 3, … 42 are inserted, all within capSM's
        // length.
        sp = Dialog_Constant.getOdd(1);
        for (int i = 0; i < sp.length(); i++) {
            if (i % 3 == 0) {
                StringBuffer sb = new StringBuffer(capSM);
                sb = sb.insert(i, sp.charAt(i) + "");
                capSM = sb.toString();
            }
        }

        // getOdd(2) gives 45 characters; indexes 0 to 42 in steps of three are inserted the same
        // way.
        sp = Dialog_Constant.getOdd(2);
        for (int i = 0; i < sp.length(); i++) {
            if (i % 3 == 0) {
                StringBuffer sb = new StringBuffer(capSM);
                sb = sb.insert(i, sp.charAt(i) + "");
                capSM = sb.toString();
            }
        }


        // The stored value loses its last 28 characters while the full string is returned, so the
        // two differ.
        Dialog_Constant.savePreferenceString(mAct, capSM);
        return capSM;
    }

}
