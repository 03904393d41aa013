/*
 * Home screen of the app: it opens the local database, shows a notification message passed in
 * intent extras, colours and animates two cards, loads a bottom banner ad and runs a flexible Play
 * in-app update. Tapping the first card opens Chapter_List for the verb forms quiz, and the second
 * calls CommonFunction.MoreApps. Update state goes from checkUpdate either into startUpdateFlow or
 * into the install snackbar. The shared installStateUpdatedListener is registered in
 * inAppUpdateInitiate and onRestart and removed in onStop, so it is not listening between onStop
 * and onRestart. On every start, the uid of a signed-in Firebase user is saved to preferences.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.AppConstants;
import com.tordarix.eng_verb_forms_with_hindi_meaning.Utility.CommonFunction;
import com.tordarix.eng_verb_forms_with_hindi_meaning.db.SqlLiteDbHelper;
import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

import java.util.Random;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class Main_Activity extends AppCompatActivity implements View.OnClickListener  {
    private static final String TAG = "FireBase Login";
    /**
     * Set to this activity in onCreate before anything uses it; loadBanner, the update flow and
     * the CommonFunction helpers receive it.
     */
    Activity context;
    private LinearLayout paryayvachi_card_view,more_card_view;
    private CoordinatorLayout myCoordinatorLayout;
    Animation fadeInAnimation, fadeInAnimationAlt,moveLeftRightAnimation,moveRightLeftAnimation;
    private FirebaseAuth mAuth;
    FrameLayout bottomAdContainer;
    /**
     * Created in LoadAd and added to bottomAdContainer; loadBanner relies on it already existing.
     */
    private AdView Bottom_Ad;
    SqlLiteDbHelper dbHelper;
    String newToken = "";
    /**
     * Request code passed to startUpdateFlowForResult and matched again in onActivityResult.
     */
    private static final int FLEXIBLE_APP_UPDATE_REQ_CODE = 123;
    private AppUpdateManager appUpdateManager;
    /**
     * A single listener instance is kept so that the same object can be registered and
     * unregistered across onStop and onRestart.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    public static SQLiteDatabase database;

    private void LoadAd() {
        // The request configuration is set before MobileAds.initialize so that it covers every
        // later request: requests are tagged as under the age of consent, and ad content is capped
        // at the MA rating.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE).setMaxAdContentRating(
                RequestConfiguration.MAX_AD_CONTENT_RATING_MA
        ).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });

        // The ad view is built in code and placed in bottomAdContainer, so onCreate must look up
        // that container before it calls LoadAd.
        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(
                getResources().getString(
                        R.string.banner_ad_unit_id));
        bottomAdContainer.addView(Bottom_Ad);
        loadBanner();
    }
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The adaptive size comes from CommonFunction.getAdSize for this context; an AdView needs
        // its size before loadAd is called.
        AdSize adSize =  new CommonFunction().getAdSize(context);
        // Set the adaptive ad size on the ad view.
        Bottom_Ad.setAdSize(adSize);
        Bottom_Ad.loadAd(adRequest);
    }
    private void checkUpdate() {
        // The query is asynchronous and only its success is handled, so a failed query changes
        // nothing until the next check.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // There are two cases. A newer version that allows the flexible type starts the flow;
            // otherwise, an update that was already downloaded earlier is offered for install at
            // once.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Request the update.
                startUpdateFlow(appUpdateInfo);
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackBarForCompleteUpdate();
            }
        });
    }

    /**
     * The listener is registered before checkUpdate, so a download started by the flow is
     * reported. Registration happens here, once per onCreate, and again in onRestart.
     */
    private void inAppUpdateInitiate() {
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // DOWNLOADED offers the install through the snackbar, and INSTALLED removes the listener
        // because nothing more will be reported. Other statuses, such as downloading, are ignored.
        installStateUpdatedListener = state -> {
            if (state.installStatus()==InstallStatus.DOWNLOADED) {
                popupSnackBarForCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                removeInstallStateUpdateListener();
            }
        };
        appUpdateManager.registerListener(installStateUpdatedListener);
        checkUpdate();
    }
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // The result returns to onActivityResult under FLEXIBLE_APP_UPDATE_REQ_CODE.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    context,
                    FLEXIBLE_APP_UPDATE_REQ_CODE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel and OK leave things as they are; any other result code for the update request
        // runs checkUpdate again, which may start the flow anew.
        if (requestCode == FLEXIBLE_APP_UPDATE_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
            } else if (resultCode == RESULT_OK) {
            } else {
                checkUpdate();
            }
        }
    }
    private void onAuthSuccess(FirebaseUser user) {
        // Stores the Firebase uid under PreferenceConnector.USER_ID; onStart calls this only when
        // a user is signed in.
        PreferenceConnector.writeString(context, PreferenceConnector.USER_ID, user.getUid());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press does not finish the activity here;
        // CommonFunction.exitAlert_Custom handles it instead.
        CommonFunction.exitAlert_Custom(context);
    }

    @Override
    public void onClick(View view) {
        Intent in;
        // Views are matched by identity against the two card fields set in onCreate; clicks from
        // any other view do nothing.
        if (view == paryayvachi_card_view) {
            in = new Intent(context, Chapter_List.class);
            // ACTION_FOR tells Chapter_List which mode to run, here VERBS_FORM_QUIZ.
            in.putExtra(AppConstants.ACTION_FOR, AppConstants.VERBS_FORM_QUIZ);
            startActivity(in);
        }else if (view == more_card_view) {
            CommonFunction.MoreApps(context);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        context = Main_Activity.this;
        CommonFunction.getMixCapSMSP(context);
        mAuth = FirebaseAuth.getInstance();
        dbHelper = new SqlLiteDbHelper(Main_Activity.this);
        dbHelper.openDataBase();
        moveLeftRightAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_left_right);
        moveRightLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_right_left);

        // Palette from which each card gets a random background colour further down.
        int[] androidColors= getResources().getIntArray(R.array.androidcolors);
        int currentcolor=0;
        bottomAdContainer = findViewById(R.id.bottomAddView_lout);
        myCoordinatorLayout = findViewById(R.id.myCoordinatorLayout);
        // The extras are read inside try because getExtras returns null when the activity starts
        // without extras. That throws here and is only logged, and the screen then opens without a
        // dialog.
        try {
            Bundle extras = getIntent().getExtras();
            String content = extras.getString("dataa");
            if (content!=null){
                // Missing extras count as empty text. For example, dataa="Hi" and dataa1="there"
                // with the rest absent gives "Hi there" once trimmed.
                content=content+" "+extras.getString("dataa1", "")+" "+
                        extras.getString("dataa2", "")+" "+extras.getString("dataa3", "")
                        +" "+extras.getString("dataa4", "")+" "+extras.getString("dataa5", "");
                content = content.trim();
                showNotificationDialog(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the extras are handled, so the update check happens whether or not a
        // notification dialog was shown.
        inAppUpdateInitiate();

        // The FCM token is fetched asynchronously and only logged; on failure the exception is
        // logged and nothing else happens.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        Log.e(TAG, getString(R.string.msg_token_fmt, token));
                    }
                });

        Log.e("New Token", newToken);

        paryayvachi_card_view= findViewById(R.id.paryayvachi_card_view);
        more_card_view= findViewById(R.id.more_card_view);
        // The two picks are independent, so both cards can get the same colour. nextInt(length)
        // gives an index from 0 to length minus 1, for example 0 to 4 for five colours, so the
        // colour array must not be empty.
        currentcolor=androidColors[new Random().nextInt(androidColors.length)];
        int currentcolor1=androidColors[new Random().nextInt(androidColors.length)];
        paryayvachi_card_view.setBackgroundColor(currentcolor);
        more_card_view.setBackgroundColor(currentcolor1);


        // Each card slides in from its own side, using the animations loaded near the top of
        // onCreate.
        paryayvachi_card_view.startAnimation(moveLeftRightAnimation);
        more_card_view.startAnimation(moveRightLeftAnimation);

        paryayvachi_card_view.setOnClickListener(this);
        more_card_view.setOnClickListener(this);
        // Called after context and bottomAdContainer are set, because both LoadAd and loadBanner
        // use them.
        LoadAd();

        // load the animation
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);
        fadeInAnimationAlt = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);
        // CommonFunction.setFont applies the font to the views under mainactivity_root, and the
        // toolbar title gets it separately below.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        ViewGroup mRoot = findViewById(R.id.mainactivity_root);
        CommonFunction.setFont(mRoot, typeface);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; without it, no action bar or title is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            TextView toolbar_title= toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setTypeface(typeface);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        // Replaces the icon of the first item in menu_notification, so that menu must hold at
        // least one item.
        MenuItem item = menu.getItem(0);
        item.setIcon(getResources().getDrawable(R.drawable.notifications_white));
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // After the switch, the result of super is returned for every item, whether handled or
        // not.
        switch (id)
        {
            case R.id.action_notification:
                if (CommonFunction.isNetworkAvailable(context))
                {
                }
                else{
                    // Shown when CommonFunction.isNetworkAvailable reports no network.
                    CommonFunction.networkAlert(context);
                }
                break;
            case R.id.action_shareapp:
                CommonFunction.appShareDialog(context);
                break;
            case R.id.action_moreapp:
                CommonFunction.MoreApps(context);
                break;
            case R.id.action_check_app_update:
                // This menu item opens the store page through gotoMarket rather than the in-app
                // update flow.
                CommonFunction.gotoMarket(context);
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop removed the listener: register it again, and offer the install for a download
        // that finished while it was away.
        if (appUpdateManager != null) {
            appUpdateManager.registerListener(installStateUpdatedListener);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackBarForCompleteUpdate();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check auth on Activity start
        if (mAuth.getCurrentUser() != null) {
            onAuthSuccess(mAuth.getCurrentUser());
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Unregisters on every stop; onRestart registers again.
        removeInstallStateUpdateListener();
    }
    /**
     * Displays the snackbar notification and call to action.
     * Needed only for Flexible app update
     */
    private void popupSnackBarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or its action is tapped;
        // Install calls completeUpdate, which asks Play Core to install the downloaded update.
        Snackbar.make(
                myCoordinatorLayout,
                "New app is ready!",
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Install", view -> {
                    if (appUpdateManager != null){
                        appUpdateManager.completeUpdate();
                    }
                })
                .setActionTextColor(getResources().getColor(R.color.colorAccent))
                .show();
    }

    /** Needed only for FLEXIBLE update */
    private void removeInstallStateUpdateListener() {
        // Unregisters the one shared listener; nothing happens if the manager was never created.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }
    public void showNotificationDialog(String msg) {
        final Dialog dialog = new Dialog(context);
        // The dialog is not cancelable, so back presses and outside touches leave it open; only
        // the customDialogCancel image dismisses it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notification_dialog);
        dialog.setTitle(getResources().getString(R.string.app_name));
        TextView notification_text = dialog.findViewById(R.id.notification_text);
        notification_text.setText(msg);
        ImageView customDialogCancel = dialog.findViewById(R.id.customDialogCancel);
        customDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
