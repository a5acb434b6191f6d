/*
 * Displays the invitation layout with no logic of its own; up navigation is enabled and simply
 * finishes the activity, returning to the screen underneath.
 */
package com.zallelia.klivet.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zallelia.klivet.R;

public class InvitationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }
}
