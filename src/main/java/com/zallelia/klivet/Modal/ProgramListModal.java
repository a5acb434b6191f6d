package com.zallelia.klivet.Modal;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.zallelia.klivet.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the scientific program from the resources: program_titles and, at the same index in
 * program_rows, the string array of that section's rows.
 */
public class ProgramListModal {

    private Context context;

    public ProgramListModal(Context context) {
        this.context = context;
    }

    public ArrayList<ModelSectionItem> prepareResults() {
        Resources resources = context.getResources();
        String[] titles = resources.getStringArray(R.array.program_titles);
        TypedArray rows = resources.obtainTypedArray(R.array.program_rows);

        ArrayList<ModelSectionItem> sections = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String[] sectionRows = resources.getStringArray(rows.getResourceId(i, 0));
            sections.add(new ModelSectionItem(titles[i], Arrays.asList(sectionRows)));
        }
        rows.recycle();

        return sections;
    }
}
