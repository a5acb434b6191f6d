/*
 * Feeds data messages to MessagingService, which stores their entries in MyPreferences, then
 * builds MainActivity or ProgramActivity and checks the alert dialog that screen shows. After OK
 * is pressed, the stored title and text must be empty strings, which is why a second main menu
 * shows no dialog. Dialogs are read through ShadowDialog, which keeps every dialog shown during
 * the test.
 */
package com.zallelia.klivet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zallelia.klivet.Activity.MainActivity;
import com.zallelia.klivet.Activity.ProgramActivity;
import com.zallelia.klivet.Service.MessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message received on the topic shows once, as a dialog, on the main menu or the program.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

    @Test
    public void aMessageWithABodyShowsOnceOnTheMainMenu() {
        receive("Title", "Welcome", "Body", "Registration opens at 08:00.");

        Robolectric.buildActivity(MainActivity.class).setup();
        pressOk(assertShown("Welcome", "Registration opens at 08:00."));
        assertEquals("", preferences.getString("Title", null));
        assertEquals("", preferences.getString("Body", null));

        Robolectric.buildActivity(MainActivity.class).setup();
        // A count of one proves that the second main menu, built after the entries were emptied,
        // showed no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aMessageWithContentShowsOnTheProgramOnly() {
        receive("Title", "Change", "Content", "The closing ceremony starts at 13:00.");

        Robolectric.buildActivity(MainActivity.class).setup();
        // A message with Content and no Body leaves the main menu without a dialog, while the
        // program shows it.
        assertNull(ShadowDialog.getLatestDialog());

        Robolectric.buildActivity(ProgramActivity.class).setup();
        pressOk(assertShown("Change", "The closing ceremony starts at 13:00."));
        assertEquals("", preferences.getString("Title", null));
        assertEquals("", preferences.getString("Content", null));
    }

    private static void receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("/topics/klivet");
        // Arguments are read in pairs, key then value, so data must have an even length; for
        // example, receive("Title", "Welcome") adds Title=Welcome.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // The service is created and called directly, so the message never travels over the
        // network.
        Robolectric.setupService(MessagingService.class).onMessageReceived(message.build());
    }

    private static AlertDialog assertShown(String title, String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is found by the appcompat alertTitle id because the dialog is the support
        // library's AlertDialog. The message text uses android.R.id.message.
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void pressOk(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets the click's handling run, so the dialog is closed and the
        // stored entries are emptied before the caller reads the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
