/*
 * Shows the static boards layout with the action bar's up arrow enabled; onSupportNavigateUp
 * finishes the activity, so up returns to the screen that opened it.
 */
package com.zallelia.klivet.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zallelia.klivet.R;

public class BoardsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boards);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
