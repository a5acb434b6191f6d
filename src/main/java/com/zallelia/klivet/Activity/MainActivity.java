/*
 * Acts as the home menu, where each public click handler starts one screen; the social page goes
 * to WebViewActivity under the "URL" extra. On creation and on every resume, checkSurvey shows the
 * survey button only when today's date appears in the survey_dates array and today has not been
 * flagged in the "MyPreferences" store. SurveyActivity writes that flag after a successful send.
 * onCreate also shows a one-time message stored under "Title" and "Body" in the same store.
 */
package com.zallelia.klivet.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zallelia.klivet.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    Button btnSurvey;

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        checkSurvey();
        showNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again on resume, so returning from a completed survey hides the button straight
        // away.
        checkSurvey();
    }

    private void checkSurvey(){
        // The pattern and Locale.US must match the ones SurveyActivity uses when it stores the
        // flag, because the formatted date is the preference key.
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date());

        btnSurvey = (Button) findViewById(R.id.btnSurvey);

        String[] surveyDates = getResources().getStringArray(R.array.survey_dates);

        // Example with three dates where today is the second and unflagged: the first pass hides
        // the button, and the second shows it and returns. If today is flagged, every pass hides
        // the button. An empty array leaves the layout's own visibility.
        for (int i = 0; i < surveyDates.length; i++){
            if(surveyDates[i].equals(today)){
                preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

                if(!preferences.getBoolean(today, false)){
                    btnSurvey.setVisibility(View.VISIBLE);
                    return;
                } else{
                    btnSurvey.setVisibility(View.INVISIBLE);
                }
            }
            else{
                btnSurvey.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showNotification(){
        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        String title = preferences.getString("Title", "");
        String body = preferences.getString("Body", "");

        // An empty body means no message is waiting. Only the OK button clears both keys, and
        // commit writes them synchronously. Closing the dialog another way shows it again on the
        // next creation.
        if(body.length() > 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(body);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("Title", "");
                    editor.putString("Body", "");
                    editor.commit();
                }
            });
            builder.show();
        }
    }

    public void invitationButtonClick(View view){
        Intent intent = new Intent(this, InvitationActivity.class);
        startActivity(intent);
    }

    public void boardsButtonClick(View view){
        Intent intent = new Intent(this, BoardsActivity.class);
        startActivity(intent);
    }

    public void generalInformationButtonClick(View view){
        Intent intent = new Intent(this, GeneralInformationActivity.class);
        startActivity(intent);
    }

    public void informationButtonClick(View view){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", getString(R.string.social_url));
        startActivity(intent);
    }

    public void speakerButtonClick(View view){
        Intent intent = new Intent(this, SpeakersListActivity.class);
        startActivity(intent);
    }

    public void programButtonClick(View view){
        Intent intent = new Intent(this, ProgramActivity.class);
        startActivity(intent);
    }

    public void registrationButtonClick(View view){
        Intent intent = new Intent(this, FormActivity.class);
        startActivity(intent);
    }

    public void sponsorshipButtonClick(View view){
        Intent intent = new Intent(this, SponsorshipActivity.class);
        startActivity(intent);
    }

    public void contactButtonClick(View view){
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }

    public void surveyButtonClick(View view){
        Intent intent = new Intent(this, SurveyActivity.class);
        startActivity(intent);
    }
}
