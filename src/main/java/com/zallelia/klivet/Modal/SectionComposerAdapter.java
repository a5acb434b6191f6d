/*
 * Flattens a list of (title, rows) pairs into one run of list positions, section after section.
 * getPositionForSection finds where a section starts by adding up the sizes of the sections before
 * it, and getSectionForPosition finds the section that holds a position by subtracting sizes in
 * turn. getCount, getItem and getView are built from these two lookups, and each lookup rescans
 * the sections.
 */
package com.zallelia.klivet.Modal;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zallelia.klivet.R;

import java.util.List;

/**
 * Lists the rows of every (title, rows) section in order; a section's first row also shows the
 * section's title. As a SectionIndexer it tells AmazingListView which title to pin.
 */
public class SectionComposerAdapter extends BaseAdapter implements SectionIndexer {

    private List<Pair<String, List<String>>> sections;
    private Context context;

    public SectionComposerAdapter(List<Pair<String, List<String>>> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Passing sections.size() adds up every section, so the count is the total number of rows:
        // sizes 3 and 2 give 5, and an empty list gives 0.
        return getPositionForSection(sections.size());
    }

    @Override
    public String getItem(int position) {
        int section = getSectionForPosition(position);
        // The row inside the section is the position minus the section's first position. With
        // sizes 3 and 2, position 4 falls in section 1 and gives its row 4 - 3 = 1.
        return sections.get(section).second.get(position - getPositionForSection(section));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        String[] titles = new String[sections.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = sections.get(i).first;
        }
        return titles;
    }

    /**
     * The position of the section's first row; for sections.size(), the row count.
     */
    @Override
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section; i++) {
            position += sections.get(i).second.size();
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // The loop stops at the last section even when the position lies beyond it, so any
        // position past the end maps to the last section. With sizes 3 and 2, position 4 is at
        // least 3, becomes 1 in section 1, and the loop stops because section 1 is the last.
        while (section < sections.size() - 1 && position >= sections.get(section).second.size()) {
            position -= sections.get(section).second.size();
            section++;
        }
        return section;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_pre_scientific_program, parent, false);
        }

        int section = getSectionForPosition(position);
        TextView header = (TextView) view.findViewById(R.id.header);
        header.setText(sections.get(section).first);
        // A recycled view may come from a section's first row, so visibility is set on every call
        // rather than only after inflating. The header shows only when the position equals its
        // section's first position.
        header.setVisibility(position == getPositionForSection(section) ? View.VISIBLE : View.GONE);

        ((TextView) view.findViewById(R.id.rowTextView)).setText(getItem(position));

        return view;
    }
}
