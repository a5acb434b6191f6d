/*
 * Draws a header view across the top of the list that shows the section title of the first visible
 * row. The list registers itself as its own scroll listener, so each scroll resets the header's
 * text from the adapter's SectionIndexer. onMeasure and onLayout size the header and place it at
 * the top left, and dispatchDraw paints it after the rows so that it covers them. The header is
 * never added as a child; the list measures, lays out and draws it itself.
 */
package com.zallelia.klivet.Widget.AmazingListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * A ListView that draws a pinned header at its top, showing the title of the section whose rows
 * are at the top; the adapter tells the sections as a SectionIndexer.
 */
public class AmazingListView extends ListView implements AbsListView.OnScrollListener {

    private View pinnedHeaderView;

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A scroll listener that a caller sets later replaces this one, and the header text then
        // no longer follows the scrolling.
        setOnScrollListener(this);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, pinnedHeaderView.getMeasuredWidth(), pinnedHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn until an adapter with at least one row is set.
        if (pinnedHeaderView != null && getAdapter() != null && !getAdapter().isEmpty()) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configurePinnedHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void configurePinnedHeader(int position) {
        if (pinnedHeaderView == null || !(getAdapter() instanceof SectionIndexer) || getAdapter().isEmpty()) {
            return;
        }
        // The header must be a TextView. The section index from getSectionForPosition picks the
        // title out of getSections, so the two methods must agree on the section order.
        SectionIndexer indexer = (SectionIndexer) getAdapter();
        ((TextView) pinnedHeaderView).setText(indexer.getSections()[indexer.getSectionForPosition(position)].toString());
    }
}
