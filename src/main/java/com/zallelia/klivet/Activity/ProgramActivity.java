/*
 * Shows the program as a sectioned list with a pinned header. setProgramListView takes the
 * sections built by ProgramListModal.prepareResults, wraps each as a Pair of its title and rows,
 * and hands the list to SectionComposerAdapter for the AmazingListView. Once the list is set up, a
 * message stored under "Title" and "Content" in "MyPreferences" is shown, and it is cleared when
 * OK is pressed.
 */
package com.zallelia.klivet.Activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.zallelia.klivet.Modal.ModelSectionItem;
import com.zallelia.klivet.Modal.ProgramListModal;
import com.zallelia.klivet.Modal.SectionComposerAdapter;
import com.zallelia.klivet.R;
import com.zallelia.klivet.Widget.AmazingListView.AmazingListView;

import java.util.ArrayList;
import java.util.List;

public class ProgramActivity extends AppCompatActivity {

    private SectionComposerAdapter adapter;
    private AmazingListView programListView;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        programListView = (AmazingListView) findViewById(R.id.programListView);

        setProgramListView();

        showNotification();
    }

    private void showNotification(){
        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        String title = preferences.getString("Title", "");
        String content = preferences.getString("Content", "");

        // An empty content value means there is nothing to show. The keys are cleared only from
        // the OK button, so a dialog closed another way appears again on the next creation.
        if(content.length() > 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("Title", "");
                    editor.putString("Content", "");
                    editor.commit();
                }
            });
            builder.show();
        }
    }

    private void setProgramListView(){
        // The list is passed as parent only for layout parameters. With attachToRoot false the
        // view is not added to the list; it goes to setPinnedHeaderView instead.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_section_item, programListView, false);
        programListView.setPinnedHeaderView(headerView);

        ArrayList<ModelSectionItem> programItems = new ProgramListModal(this).prepareResults();

        List sections = new ArrayList<>();

        //wrap every section in a convenient wrapper
        for (ModelSectionItem section : programItems) {
            // Raw Pair and List types: the adapter receives each section as its title paired with
            // its rows, in the order prepareResults returned them.
            sections.add(new Pair(section.title, section.rows));
        }

        adapter = new SectionComposerAdapter(sections, this);
        programListView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }
}
