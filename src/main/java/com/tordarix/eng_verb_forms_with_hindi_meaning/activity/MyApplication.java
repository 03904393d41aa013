package com.tordarix.eng_verb_forms_with_hindi_meaning.activity;

import android.app.Application;

import com.tordarix.eng_verb_forms_with_hindi_meaning.appopenadpkg.AppOpenManager;

public class MyApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The one AppOpenManager of the application; it registers itself with both lifecycles.
        appOpenManager = new AppOpenManager(this);
    }
}
