/*
 * Builds the speaker list from three string arrays read in parallel by index, attaches an image to
 * the first four entries by position, and shows them through SpeakerListAdapter. The same
 * speakerArrayList backs both the adapter and onItemClick. A clicked position therefore picks the
 * matching Speaker, which is passed as a parcelable to SpeakerDetailActivity.
 */
package com.zallelia.klivet.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallelia.klivet.Adapter.SpeakerListAdapter;
import com.zallelia.klivet.Modal.Speaker;
import com.zallelia.klivet.R;

import java.util.ArrayList;

public class SpeakersListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ArrayList<Speaker> speakerArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers_list);

        ListView speakerListView = (ListView) findViewById(R.id.speakersListView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] speakerNames = getResources().getStringArray(R.array.symposium_speakers);
        String[] speakerProfessions = getResources().getStringArray(R.array.symposium_speaker_professions);
        String[] speakerDescriptions = getResources().getStringArray(R.array.speaker_description);

        // The names array sets the count: entry i takes the i-th profession and description, so
        // those arrays need at least as many items as the names array.
        for (int i = 0; i < speakerNames.length; i++){
            Speaker speaker = new Speaker();
            speaker.setName(speakerNames[i]);
            speaker.setTitle(speakerProfessions[i]);
            speaker.setDescription(speakerDescriptions[i]);

            // Only positions 0 to 3 get an image; any later speaker is added without
            // setImageDarawable being called.
            switch (i){
                case 0:
                    speaker.setImageDarawable(R.drawable.costa_ronaldo);
                    break;
                case 1:
                    speaker.setImageDarawable(R.drawable.greg_ogilvie);
                    break;
                case 2:
                    speaker.setImageDarawable(R.drawable.helio_silva);
                    break;
                case 3:
                    speaker.setImageDarawable(R.drawable.paulo_steagall);
                    break;
            }

            speakerArrayList.add(speaker);
        }

        SpeakerListAdapter speakerListAdapter = new SpeakerListAdapter(this, speakerArrayList);
        speakerListView.setOnItemClickListener(this);
        speakerListView.setAdapter(speakerListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SpeakerDetailActivity.class);
        // The position indexes straight into speakerArrayList because the adapter was built from
        // that list in the same order.
        intent.putExtra("Speaker", speakerArrayList.get(position));
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }
}
