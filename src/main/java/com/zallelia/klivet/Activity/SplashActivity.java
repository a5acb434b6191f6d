/*
 * Subscribes the device to a Firebase Cloud Messaging topic named in a string resource. A
 * background thread then waits five seconds before starting MainActivity. The finally block
 * finishes the splash whether the wait completed or onDestroy interrupted it.
 */
package com.zallelia.klivet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zallelia.klivet.R;
import com.google.firebase.messaging.FirebaseMessaging;

public class SplashActivity extends AppCompatActivity {

    Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.notification_topic));

        thread = new Thread()
        {
            @Override
            public void run() {
                try {
                    // An interrupt during these 5000 ms skips the start of MainActivity and goes
                    // straight to finish.
                    sleep(5000);

                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
            }
        };
        thread.start();
    }

    /**
     * Leaving the splash, by back for example, interrupts the wait, so the main screen is not started.
     */
    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }
}
