/*
 * Shows the sponsorship layout as it is; the only behavior is the up arrow, which
 * onSupportNavigateUp handles by finishing the activity.
 */
package com.zallelia.klivet.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zallelia.klivet.R;

public class SponsorshipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsorship);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }
}
