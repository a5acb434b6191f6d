/*
 * Supplies a ViewPager with the QuestionFragment pages its caller builds, one page for each
 * fragment in the given list. The page count and each page come straight from that list, so the
 * caller fixes the order and number of pages.
 */
package com.zallelia.klivet.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zallelia.klivet.Fragment.QuestionFragment;
import com.zallelia.klivet.Modal.Survey;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<Survey> QuestionList;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<QuestionFragment> QuestionFragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<Survey> QuestionList, ArrayList<QuestionFragment> QuestionFragmentList) {
        super(fragmentManager);
        this.context = context;
        this.QuestionList = QuestionList;
        this.QuestionFragmentList = QuestionFragmentList;
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the caller's existing instance, and position must be from 0 to getCount() - 1.
        return QuestionFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return QuestionFragmentList.size();
    }


}
