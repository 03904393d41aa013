/*
 * Keeps one preloaded app-open ad and shows it each time the whole process comes back to the
 * foreground. The constructor subscribes to two sources. Per-activity callbacks only track the
 * activity currently started or resumed. The process lifecycle's ON_START event calls
 * showAdIfAvailable. An ad counts as usable only while it is non-null and less than four hours
 * old. Dismissing an ad clears it, resets the showing flag and starts the next load, so loading
 * and showing alternate.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.appopenadpkg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tordarix.eng_verb_forms_with_hindi_meaning.R;
import com.tordarix.eng_verb_forms_with_hindi_meaning.activity.MyApplication;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";

    /**
     * Set only in onAdLoaded and cleared on dismissal, so null means there is nothing to show.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final MyApplication myApplication;
    private Activity currentActivity;

    /**
     * Epoch milliseconds of the last successful load; it stays 0 until the first ad arrives.
     */
    private long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        // Once both registrations are made, activity tracking and foreground events start arriving
        // without further calls.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example with numHours 4: a load at 10:00 checked at 13:30 gives 12,600,000 ms, which is
     * under 14,400,000, so true. At exactly 14:00 the difference equals the limit and the result
     * is false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void fetchAd() {

        // A fresh cached ad suppresses a new request; an ad four hours old or more falls through
        // and is replaced.
        if (isAdAvailable()) {
            return;
        }

         // A new callback is built per load. Only success stores the ad and stamps loadTime, so a
         // failed load leaves the previous ad and time untouched.
         loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(LOG_TAG, "failed to load");
            }
        };
        AdRequest request = getAdRequest();
        // The ad unit id is read from the string resource, and the ad is requested in portrait
        // orientation.
        AppOpenAd.load(
                this.myApplication, this.myApplication.getResources().getString(R.string.AppOpenUnitID), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whenever any activity is destroyed, not only the one being tracked.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The most recently resumed or started activity becomes the host passed to show().
        this.currentActivity=activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Driven by the process-level lifecycle, so it runs when the app returns to the foreground
        // rather than on every switch between activities.
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Static, so it is shared by every instance. It turns true only once the SDK reports the ad on
     * screen.
     */
    private static boolean isShowingAd = false;

    public void showAdIfAvailable() {

        // The flag check prevents a second show while one ad is already covering the screen.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropping the shown ad before fetchAd makes isAdAvailable false, so
                            // the load is not skipped.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // The callback must be attached before show() so that the show and dismiss events
            // reach it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // fetchAd returns early if a fresh ad is cached, so this only loads when the cache is
            // empty or stale.
            fetchAd();
        }
    }
}
