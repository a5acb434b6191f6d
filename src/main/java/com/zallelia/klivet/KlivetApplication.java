package com.zallelia.klivet;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Starts the app's FirebaseApp from the google-services string resources, so that
 * FirebaseMessaging (SplashActivity's topic subscription) finds it.
 */
public class KlivetApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
