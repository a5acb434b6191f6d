/*
 * Runs a survey fetched from a web service and posts the answers back. onCreate restores any saved
 * answers and starts the download through WebServiceRequest, which reports to this activity.
 * getRequestFinished parses the JSON into QuestionList, and createQuestionFragment builds one
 * QuestionFragment page and one SurveyResult per question, kept in step by index. Answer callbacks
 * fill SurveyResultList and move the pager, and onPageSelected sets which arrow and send buttons
 * show. sendButtonClick posts the results and sets surveySent; after that, a response reaching
 * getRequestFinished is treated as the reply to the send.
 */
package com.zallelia.klivet.Activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.androidpagecontrol.PageControl;
import com.zallelia.klivet.Adapter.ViewPagerAdapter;
import com.zallelia.klivet.Fragment.QuestionFragment;
import com.zallelia.klivet.Helper.EnumList;
import com.zallelia.klivet.Helper.JDATA;
import com.zallelia.klivet.Modal.ModList;
import com.zallelia.klivet.Modal.Survey;
import com.zallelia.klivet.Modal.SurveyResult;
import com.zallelia.klivet.R;
import com.zallelia.klivet.Worker.WebServiceRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SurveyActivity extends AppCompatActivity implements QuestionFragment.OnItemSelectedListener, WebServiceRequest.WebServiceRequestListener, ViewPager.OnPageChangeListener{

    ViewPager viewPager;
    PageControl pageControl;
    ImageButton leftArrowButton;
    ImageButton rightArrowButton;
    Button sendSurveyButton;
    /**
     * Question i of QuestionList and result i of SurveyResultList belong together; fragments
     * report their answers by that index.
     */
    ArrayList<Survey> QuestionList = new ArrayList<>();
    List<SurveyResult> SurveyResultList = new ArrayList<>();
    JDATA jdata;
    AlertDialog.Builder builder;
    /**
     * Set once a send starts; from then on getRequestFinished shows the success dialog instead of
     * parsing questions.
     */
    boolean surveySent;
    SharedPreferences preferences;

    WebServiceRequest webServiceRequest;

    /**
     * The answers kept by onSaveInstanceState when the activity is rebuilt, by a rotation for
     * example; createQuestionFragment takes them back.
     */
    List<SurveyResult> savedSurveyResultList;

    /**
     * The last position reported by onPageSelected; the arrow buttons step from it.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pageControl = (PageControl) findViewById(R.id.page_control);
        leftArrowButton = (ImageButton) findViewById(R.id.leftArrowButton);
        rightArrowButton = (ImageButton) findViewById(R.id.rightArrowButton);
        sendSurveyButton = (Button) findViewById(R.id.btnSendSurvey);

        if(savedInstanceState != null) {
            savedSurveyResultList = (List<SurveyResult>) savedInstanceState.getSerializable("SurveyResultList");
        }

        getSurvey();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying into an ArrayList gives putSerializable a serializable container even if the
        // field holds another List type.
        outState.putSerializable("SurveyResultList", new ArrayList<>(SurveyResultList));
    }

    private void getSurvey() {
        // The request object is kept in a field because the finish callbacks read its jdata and
        // sendButtonClick reuses it to post.
        webServiceRequest = new WebServiceRequest(this);
        webServiceRequest.setOnWebServiceRequestListener(this);
        webServiceRequest.getSurvey();
    }

    private void createQuestionFragment(){
        ArrayList<QuestionFragment> questions = new ArrayList<>();

        int index = 0;

        for (Survey survey : QuestionList) {
            QuestionFragment questionFragment = new QuestionFragment();
            questionFragment.questionIndex = index;
            questionFragment.questionCount = QuestionList.size();
            questionFragment.question = survey;
            questions.add(questionFragment);

            // Each result is keyed by the IDSurvey of the question's first option, so every
            // question needs at least one option.
            SurveyResult surveyResult = new SurveyResult(survey.getModList().get(0).getIDSurvey());
            SurveyResultList.add(surveyResult);

            index++;
        }

        // Saved answers replace the fresh blank results only when the counts agree. Five saved
        // answers against five downloaded questions are kept, but if the server now returns six
        // questions the blanks stay.
        if(savedSurveyResultList != null && savedSurveyResultList.size() == SurveyResultList.size()) {
            SurveyResultList = savedSurveyResultList;
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, QuestionList, questions);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        pageControl.setViewPager(viewPager);
        pageControl.setPosition(0);
    }

    public void leftButtonClick(View view){
        // Steps back from pageIndex; onPageSelected hides this arrow on the first page.
        pageControl.setPosition(pageIndex - 1);
    }

    public void rightButtonClick(View view){
        pageControl.setPosition(pageIndex + 1);
    }

    @Override
    public void onItemSelected(final ModList modList, final int questionIndex) {
        // Example with four questions: a choice on index 2 stores its mod and moves to index 3
        // after 750 ms. A choice on index 3 stays on that page, where the send button is shown.
        SurveyResultList.get(questionIndex).setMod(modList.getMod());

        if(questionIndex < (QuestionList.size() - 1)){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    pageControl.setPosition(questionIndex + 1);
                }
            }, 750);
        }
    }

    @Override
    public void onItemDeSelected(ModList modList, int questionIndex) {
        SurveyResultList.get(questionIndex).setMod("");
    }

    @Override
    public void getRequestFinished() {
        jdata = webServiceRequest.jdata;

        // Failed and Exception statuses each show an error dialog built from their own string
        // resources; any other status counts as success.
        if (jdata.getStatus() == EnumList.Status.Failed.Value) {
            getRequestFailed(getString(R.string.app_error_message), getString(R.string.app_error_message));
        } else if (jdata.getStatus() == EnumList.Status.Exception.Value) {
            getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        } else {
            if(surveySent){
                builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.survey_send_success));

                // This date key must use the same pattern and Locale.US as
                // MainActivity.checkSurvey, which hides the survey button for a flagged day.
                String today = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date());

                preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(today, true);
                editor.apply();

                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                // With cancelling disabled, the dialog can close only through OK, which finishes
                // the activity.
                builder.setCancelable(false);
                builder.show();
            } else{
                String content = jdata.getContent();

                // The anonymous TypeToken subclass keeps the List<Survey> element type, which Gson
                // needs to build Survey objects instead of generic maps.
                QuestionList = new Gson().fromJson(content, new TypeToken<List<Survey>>() {}.getType());

                createQuestionFragment();
            }
        }
    }

    @Override
    public void getRequestFailed(String message, String title) {
        // A shared error dialog, also used by postRequestFailed and by the status checks; its OK
        // button only closes it.
        builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        // add a button
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // create and show the alert dialog
        builder.show();
    }

    @Override
    public void postRequestFinished() {
        jdata = webServiceRequest.jdata;

        // Same status handling as getRequestFinished, but success here shows a fixed message and
        // leaves the activity and the stored date flag untouched.
        if (jdata.getStatus() == EnumList.Status.Failed.Value) {
            getRequestFailed(getString(R.string.app_error_message), getString(R.string.app_error_message));
        } else if (jdata.getStatus() == EnumList.Status.Exception.Value) {
            getRequestFailed(getString(R.string.server_error_message), getString(R.string.server_error));
        } else {
            builder = new AlertDialog.Builder(this);
            builder.setMessage("Anket basariyla gonderildi");
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    @Override
    public void postRequestFailed(String message, String title) {
        getRequestFailed(message, title);
    }

    public void sendButtonClick(View view){
        // Sends the answers as they stand, including any that onItemDeSelected cleared.
        webServiceRequest.postSurveyResult(SurveyResultList);
        surveySent = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageIndex = position;

        // The last-page check comes first, so a single-question survey shows the send button at
        // index 0. The left arrow then stays hidden.
        if(pageIndex == QuestionList.size() - 1){
            sendSurveyButton.setVisibility(View.VISIBLE);
            rightArrowButton.setVisibility(View.INVISIBLE);
            leftArrowButton.setVisibility(pageIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        else if(pageIndex == 0){
            sendSurveyButton.setVisibility(View.INVISIBLE);
            leftArrowButton.setVisibility(View.INVISIBLE);
            rightArrowButton.setVisibility(View.VISIBLE);
        }
        else{
            leftArrowButton.setVisibility(View.VISIBLE);
            rightArrowButton.setVisibility(View.VISIBLE);
            sendSurveyButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
