/*
 * Checks that the program screen's list adapter yields one row per entry of the three day string
 * arrays, section by section. Each row carries its section's title in a header that is visible
 * only on the section's first row. It keeps one running adapter position across all sections, then
 * reads the list's private pinned header by reflection and scrolls into the second section to see
 * the pinned title change.
 */
package com.zallelia.klivet;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zallelia.klivet.Activity.ProgramActivity;
import com.zallelia.klivet.Widget.AmazingListView.AmazingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scientific program: every section with its rows in order, under a pinned section header.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    @Test
    public void listsEverySectionInOrderAndPinsTheTopSectionsTitle() throws Exception {
        ProgramActivity program = Robolectric.buildActivity(ProgramActivity.class).setup().get();
        AmazingListView listView = program.findViewById(R.id.programListView);
        ListAdapter adapter = listView.getAdapter();
        Resources resources = program.getResources();
        String[] titles = resources.getStringArray(R.array.program_titles);
        int[] days = {R.array.program_day_1, R.array.program_day_2, R.array.program_day_3};
        // The day arrays pair with the titles by index, so the loop below can read titles[section]
        // for each day.
        assertEquals(days.length, titles.length);

        int position = 0;
        // After the first section this holds the adapter position of day 2's first row; for
        // example, if day 1 has 5 rows it becomes 5.
        int secondSection = 0;
        for (int section = 0; section < days.length; section++) {
            String[] rows = resources.getStringArray(days[section]);
            // position is never reset per section, so it is the flat adapter index; for example,
            // day 2's row 0 is at position 5 when day 1 has 5 rows.
            for (int row = 0; row < rows.length; row++, position++) {
                View view = adapter.getView(position, null, listView);
                assertEquals(rows[row], text(view.findViewById(R.id.rowTextView)));
                TextView header = view.findViewById(R.id.header);
                assertEquals(row == 0 ? View.VISIBLE : View.GONE, header.getVisibility());
                assertEquals(titles[section], text(header));
            }
            if (section == 0) {
                secondSection = position;
            }
        }
        // Once every section has been walked, position equals the total row count, so the adapter
        // holds no rows beyond the arrays.
        assertEquals(position, adapter.getCount());

        // pinnedHeaderView is private, so reflection is the only way to reach the header view the
        // list draws above its rows.
        Field pinned = AmazingListView.class.getDeclaredField("pinnedHeaderView");
        pinned.setAccessible(true);
        View pinnedHeader = (View) pinned.get(listView);
        assertEquals(titles[0], text(pinnedHeader));

        // One past day 2's first row puts a later day 2 row at the top; idling the main looper
        // lets the list lay out and refresh the pinned header before the checks.
        listView.setSelection(secondSection + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(secondSection + 1, listView.getFirstVisiblePosition());
        assertEquals(titles[1], text(pinnedHeader));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
