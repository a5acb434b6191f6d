/*
 * Shows one speaker's name and description and lets up navigation finish the screen. The Speaker
 * comes from the "Speaker" parcelable extra that SpeakersListActivity puts on its intent.
 */
package com.zallelia.klivet.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zallelia.klivet.Modal.Speaker;
import com.zallelia.klivet.R;

public class SpeakerDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_detail);

        // The activity expects to be started with that extra; it reads only the name and
        // description, not the title or image.
        Speaker speaker = getIntent().getExtras().getParcelable("Speaker");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
        TextView descriptionTextView = (TextView) findViewById(R.id.speakerDescriptionTextView);

        nameTextView.setText(speaker.getName());
        descriptionTextView.setText(speaker.getDescription());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }
}
