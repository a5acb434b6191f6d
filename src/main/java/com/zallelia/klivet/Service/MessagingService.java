package com.zallelia.klivet.Service;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the messages of the notification topic and stores each data entry under its own key in
 * MyPreferences: MainActivity shows "Title"/"Body", ProgramActivity "Title"/"Content".
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SharedPreferences.Editor editor = getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();

        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
