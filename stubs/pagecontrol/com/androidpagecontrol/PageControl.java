package com.androidpagecontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the outside page-control library's PageControl, which no registry serves here:
 * one dot per page of the ViewPager given to setViewPager, the current page's dot marked, and
 * setPosition moves the pager. Only the members the app calls.
 */
public class PageControl extends View {

    private ViewPager viewPager;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    public void setPosition(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float spacing = radius * 3;
        float x = (getWidth() - (count - 1) * spacing) / 2;
        for (int i = 0; i < count; i++, x += spacing) {
            paint.setColor(i == viewPager.getCurrentItem() ? 0xFF1B5E20 : 0xFFBDBDBD);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
