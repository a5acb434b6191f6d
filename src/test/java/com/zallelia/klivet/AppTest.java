/*
 * Drives the app's activities in Robolectric and checks what each screen shows and which activity
 * it starts next. Views are located by their displayed text through a depth-first search of the
 * decor view, and started intents are read back from the shadow of the activity that launched
 * them. The survey-day test swaps the survey_dates array through a Resources shadow and controls
 * the sent flag in MyPreferences. The splash test waits on real time because the splash's timer
 * does not run on the main looper.
 */
package com.zallelia.klivet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.zallelia.klivet.Activity.BoardsActivity;
import com.zallelia.klivet.Activity.ContactActivity;
import com.zallelia.klivet.Activity.FormActivity;
import com.zallelia.klivet.Activity.GeneralInformationActivity;
import com.zallelia.klivet.Activity.InvitationActivity;
import com.zallelia.klivet.Activity.MainActivity;
import com.zallelia.klivet.Activity.ProgramActivity;
import com.zallelia.klivet.Activity.SpeakerDetailActivity;
import com.zallelia.klivet.Activity.SpeakersListActivity;
import com.zallelia.klivet.Activity.SplashActivity;
import com.zallelia.klivet.Activity.SponsorshipActivity;
import com.zallelia.klivet.Activity.SurveyActivity;
import com.zallelia.klivet.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The app's start, its main menu and the screens the menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The application context, so the tests read the same string resources and preferences that
     * the activities use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void splashSubscribesToTheTopicThenStartsTheMainMenuAfterFiveSeconds() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(hasText(splash.getWindow().getDecorView(), context.getString(R.string.symposium)));
        // firebase-iid queues the subscription ("S!" and the topic) until it can reach its server, in
        // the preferences of the context its FirebaseApp was started with (the first test's).
        String queue = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
        assertTrue(queue, queue.contains("S!" + context.getString(R.string.notification_topic)));

        // The splash's delay runs on real time, so the test really sleeps. After four seconds and
        // a drained main looper, the splash must still be open and must not have started anything.
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The test then polls until the timer's hand-off finishes the splash, after which the one
        // started intent must name MainActivity.
        MainLooper.idleUntil(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachMainMenuButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row pairs a button's label resource with the activity it must start. Buttons are
        // found by their label, so changing a string breaks the match here.
        Object[][] buttons = {
                {R.string.invitation, InvitationActivity.class}, {R.string.boards, BoardsActivity.class},
                {R.string.general_information, GeneralInformationActivity.class},
                {R.string.information, WebViewActivity.class}, {R.string.speakers, SpeakersListActivity.class},
                {R.string.program, ProgramActivity.class}, {R.string.registration, FormActivity.class},
                {R.string.sponsorship, SponsorshipActivity.class}, {R.string.contact, ContactActivity.class},
                {R.string.survey, SurveyActivity.class}};

        for (Object[] button : buttons) {
            findView(main.getWindow().getDecorView(), context.getString((Integer) button[0])).performClick();
            // getNextStartedActivity consumes the intent, so each pass of the loop reads only the
            // intent that its own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
            // For the information button, the intent must also carry the social URL under the key
            // URL, which the web screen then loads.
            if (button[1] == WebViewActivity.class) {
                assertEquals(context.getString(R.string.social_url), intent.getStringExtra("URL"));
            }
        }
    }

    @Test
    @Config(shadows = SurveyDates.class)
    public void surveyButtonShowsOnlyOnASurveyDayWithoutASentSurvey() {
        // Today is formatted as dd.MM.yyyy, the form used both by the survey_dates entries and by
        // the sent-survey preference key.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());

        SurveyDates.dates = new String[] {"01.01.2000", today};
        assertEquals(View.VISIBLE, surveyButtonVisibility());

        // A true boolean stored under today's date in MyPreferences is what marks today's survey
        // as sent.
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putBoolean(today, true).commit();
        assertEquals(View.INVISIBLE, surveyButtonVisibility());

        // Clearing the preferences first means the button in the last case is hidden only because
        // today is missing from the dates, not because of the sent flag.
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().clear().commit();
        SurveyDates.dates = new String[] {"01.01.2000"};
        assertEquals(View.INVISIBLE, surveyButtonVisibility());
    }

    @Test
    public void staticScreensShowTheirTextAndUpClosesThem() {
        // Each row pairs a static screen with a text resource that must appear somewhere in that
        // screen's view tree.
        Object[][] screens = {
                {InvitationActivity.class, R.string.invitation_text}, {BoardsActivity.class, R.string.boards_text},
                {GeneralInformationActivity.class, R.string.general_information_text},
                {SponsorshipActivity.class, R.string.sponsorship_text}};

        for (Object[] screen : screens) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            assertTrue(hasText(activity.getWindow().getDecorView(), context.getString((Integer) screen[1])));
            // Clicking the android.R.id.home menu item is the action bar's up arrow, and each
            // screen must finish itself on it.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void webScreensLoadTheirSettingAndShowTheLoadingDialogWhileAPageLoads() {
        Intent information = new Intent(context, WebViewActivity.class).putExtra("URL", context.getString(R.string.social_url));
        Object[][] screens = {
                {Robolectric.buildActivity(WebViewActivity.class, information), R.string.social_url},
                {Robolectric.buildActivity(ContactActivity.class), R.string.contact_url},
                {Robolectric.buildActivity(FormActivity.class), R.string.form_url}};
        Uri target = Uri.parse("https://klivet.example.org/tapped-link");
        // A dynamic proxy implements WebResourceRequest: getUrl returns the target, and every
        // other method returns null.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? target : null);

        for (Object[] screen : screens) {
            // The controllers are built before the loop but set up inside it, so each screen is
            // created only when its turn comes.
            Activity activity = ((org.robolectric.android.controller.ActivityController<?>) screen[0]).setup().get();
            WebView webView = activity.findViewById(R.id.webView);
            assertEquals(context.getString((Integer) screen[1]), shadowOf(webView).getLastLoadedUrl());

            WebViewClient client = shadowOf(webView).getWebViewClient();
            // Robolectric loads no pages, so the test calls the client's start and finish
            // callbacks itself. The most recent dialog must be showing between the two calls and
            // dismissed after the second.
            client.onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
            assertFalse(loading.isShowing());

            // A tapped link or a redirect loads its own address.
            assertTrue(client.shouldOverrideUrlLoading(webView, link));
            assertEquals(target.toString(), shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void speakersListsEveryNameAndATapOpensItsDetail() {
        SpeakersListActivity list = Robolectric.buildActivity(SpeakersListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.speakersListView);
        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.symposium_speakers);
        String[] titles = resources.getStringArray(R.array.symposium_speaker_professions);
        // Drawables are checked only for the first four rows; every row after them must have no
        // photo at all.
        int[] photos = {R.drawable.costa_ronaldo, R.drawable.greg_ogilvie, R.drawable.helio_silva, R.drawable.paulo_steagall};

        // The adapter must have one row per entry of symposium_speakers, and each row's name and
        // title must match the two arrays at the same index.
        assertEquals(names.length, listView.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
            ImageView photo = row.findViewById(R.id.speakerImageView);
            if (i < photos.length) {
                assertEquals(photos[i], shadowOf(photo.getDrawable()).getCreatedFromResId());
            } else {
                assertNull(photo.getDrawable());
            }
        }

        // Taps the row at index 2. The detail screen is built from the intent the list started, so
        // it must show names[2] and the speaker_description entry at index 2.
        listView.performItemClick(null, 2, 2);
        SpeakerDetailActivity detail = Robolectric.buildActivity(SpeakerDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(names[2], ((TextView) detail.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals(resources.getStringArray(R.array.speaker_description)[2],
                ((TextView) detail.findViewById(R.id.speakerDescriptionTextView)).getText().toString());
    }

    /**
     * Builds a fresh MainActivity on each call, so the result reflects the dates and preferences
     * that are set at that moment.
     */
    private int surveyButtonVisibility() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btnSurvey).getVisibility();
    }

    private static boolean hasText(View view, String text) {
        return findView(view, text) != null;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. Buttons
     * match too, since Button extends TextView. Returns null when no view matches.
     */
    private static View findView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * survey_dates as the test sets them, since the symposium's days are not today.
     */
    @Implements(Resources.class)
    public static class SurveyDates extends ShadowResources {
        /**
         * Static so that the test can set the array before MainActivity reads it. Every Resources
         * object under this shadow sees the same value.
         */
        static String[] dates;

        @RealObject
        Resources resources;

        @Implementation
        protected String[] getStringArray(int id) {
            // Any other id goes to the real Resources method through a reflector marked @Direct.
            // That call bypasses the shadow, so it does not come back here.
            return id == R.array.survey_dates ? dates : reflector(ResourcesDirect.class, resources).getStringArray(id);
        }

        @ForType(Resources.class)
        interface ResourcesDirect {
            @Direct
            String[] getStringArray(int id);
        }
    }
}
