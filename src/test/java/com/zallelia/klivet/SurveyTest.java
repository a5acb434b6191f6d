/*
 * Runs SurveyActivity against a local HTTP survey service that is started before each test on the
 * port of the app's survey_service_url and stopped after it. Each test builds the activity and
 * waits on the main looper, through MainLooper.idleUntil, for the question pages. It then taps
 * radio buttons through helpers that look views up in the fragments the fragment manager currently
 * holds, and sends. The assertions cover the pager's current page, the arrow and send buttons, the
 * dialog text, the JSON the service received, and the day flag stored in shared preferences.
 */
package com.zallelia.klivet;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zallelia.klivet.Activity.SurveyActivity;
import com.zallelia.klivet.Fragment.QuestionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import surveyservice.SurveyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The survey against the stand-in of the survey web service (stubs/surveyservice).
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SurveyService service;
    private ActivityController<SurveyActivity> controller;
    private SurveyActivity survey;
    private ViewPager pager;

    @Before
    public void startService() throws Exception {
        // Only the port is taken from the configured URL, so the service listens where the
        // activity connects; the constructor starts the server, so it must run before any activity
        // is built.
        service = new SurveyService(URI.create(context.getString(R.string.survey_service_url)).getPort());
    }

    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void questionsLoadAsPagesThatAnswersAndArrowsMoveThrough() throws Exception {
        open();
        // One page per question in the list the service returns.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Organization", text(0, R.id.questionTitleTextView));
        assertEquals("How would you rate the organization of the symposium?", text(0, R.id.questionTextView));
        assertEquals("Excellent", text(0, R.id.cRadioButton));
        // Buttons beyond the number of answers a question offers are hidden with GONE; the first
        // question has no fourth answer.
        assertEquals(View.GONE, view(0, R.id.dRadioButton).getVisibility());
        // On the first page the left arrow and the send button are INVISIBLE, so they keep their
        // place in the layout.
        assertEquals(View.INVISIBLE, survey.findViewById(R.id.leftArrowButton).getVisibility());
        assertEquals(View.INVISIBLE, survey.findViewById(R.id.btnSendSurvey).getVisibility());

        // Choosing an answer turns the pager to the next page once the delay that answer() idles
        // past has run.
        answer(0, R.id.bRadioButton);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Think of the scientific program as a whole.", text(1, R.id.questionTextView2));
        assertEquals("Very useful", text(1, R.id.dRadioButton));
        assertEquals(View.GONE, view(1, R.id.eRadioButton).getVisibility());
        assertEquals(View.VISIBLE, survey.findViewById(R.id.leftArrowButton).getVisibility());

        survey.findViewById(R.id.rightArrowButton).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Very satisfied", text(2, R.id.eRadioButton));
        assertEquals(View.VISIBLE, survey.findViewById(R.id.btnSendSurvey).getVisibility());
        assertEquals(View.INVISIBLE, survey.findViewById(R.id.rightArrowButton).getVisibility());

        survey.findViewById(R.id.leftArrowButton).performClick();
        assertEquals(1, pager.getCurrentItem());
        RadioButton selected = (RadioButton) view(1, R.id.aRadioButton);
        // Tapping a checked answer a second time unchecks it, so an answer can be taken back.
        selected.performClick();
        assertTrue(selected.isChecked());
        selected.performClick();
        assertFalse(selected.isChecked());
    }

    @Test
    public void sendingEveryAnswerRecordsThemAndTheDay() throws Exception {
        open();
        answer(0, R.id.cRadioButton);

        // A rotation rebuilds the activity and its pages; questions and the answer given stay.
        controller.recreate();
        survey = controller.get();
        pager = survey.findViewById(R.id.pager);
        // The rebuilt activity's pager starts without an adapter, so the test waits for one before
        // reading the pages.
        MainLooper.idleUntil(() -> pager.getAdapter() != null);
        assertEquals("Organization", text(0, R.id.questionTitleTextView));
        assertTrue(((RadioButton) view(0, R.id.cRadioButton)).isChecked());
        // After recreation the pager is back on page 0, so the right arrow brings it to page 1,
        // where answer() expects it.
        survey.findViewById(R.id.rightArrowButton).performClick();

        answer(1, R.id.aRadioButton);
        answer(2, R.id.eRadioButton);

        AlertDialog dialog = send();
        assertEquals(context.getString(R.string.survey_send_success), text(dialog.findViewById(android.R.id.message)));
        assertEquals(1, service.received.size());
        JsonArray results = service.received.get(0);
        // IDSurvey follows page order 1 to 3, and buttons a to e send Mod "1" to "5": c gives "3",
        // a gives "1", e gives "5".
        assertEquals("[{\"IDSurvey\":1,\"Mod\":\"3\"},{\"IDSurvey\":2,\"Mod\":\"1\"},{\"IDSurvey\":3,\"Mod\":\"5\"}]", results.toString());
        // The activity records the sending day as true under the date in dd.MM.yyyy format, in the
        // MyPreferences file.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        assertTrue(context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean(today, false));

        // The positive button finishes the activity once the main looper has run the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(survey.isFinishing());
    }

    @Test
    public void sendingWithAnAnswerTakenBackShowsTheFailedDialog() throws Exception {
        open();
        answer(0, R.id.aRadioButton);
        answer(1, R.id.bRadioButton);
        answer(2, R.id.cRadioButton);
        // A second tap unchecks the third answer, so the results no longer carry an answer for the
        // third question.
        view(2, R.id.cRadioButton).performClick();

        AlertDialog dialog = send();
        assertEquals(context.getString(R.string.app_error_message), text(dialog.findViewById(android.R.id.message)));
        assertFalse(survey.isFinishing());
        // No day at all is marked as sent after a failed send.
        assertFalse(context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getAll().containsValue(true));
    }

    @Test
    public void anUnreachableServiceShowsTheServerErrorDialog() throws Exception {
        // Stopping the service before the activity is built makes its request for the questions
        // fail to connect.
        service.stop();
        survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();

        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.server_error_message), text(dialog.findViewById(android.R.id.message)));
        assertEquals(context.getString(R.string.server_error), text(dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)));
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(SurveyActivity.class).setup();
        survey = controller.get();
        pager = survey.findViewById(R.id.pager);
        // The wait also covers the first page's fragment view, because view() returns null until
        // that fragment has a view.
        MainLooper.idleUntil(() -> pager.getAdapter() != null && view(0, R.id.aRadioButton) != null);
    }

    /**
     * Taps an answer on the given page, which must be the current one, and lets the 750 ms pass.
     */
    private void answer(int page, int radioButton) {
        // The page must already be current, which catches a page turn that did or did not happen.
        assertEquals(page, pager.getCurrentItem());
        view(page, radioButton).performClick();
        // Advancing the main looper's clock runs the delayed callback that the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
    }

    private AlertDialog send() throws Exception {
        survey.findViewById(R.id.btnSendSurvey).performClick();
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The view on the given page, from the fragment the pager shows (a rebuilt activity shows the
     * restored fragments, not those its adapter built).
     */
    private View view(int page, int id) {
        for (Fragment fragment : survey.getSupportFragmentManager().getFragments()) {
            // Every held fragment is cast to QuestionFragment; fragments without a view are
            // skipped, and null is returned when no fragment matches the page.
            if (((QuestionFragment) fragment).questionIndex == page && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    private String text(int page, int id) {
        return text(view(page, id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
