/*
 * Layout manager that lays items left to right and starts a new row when the next item would pass
 * the right padding edge. Each row is as tall as its tallest item. All items are created and
 * placed in one pass, and no scrolling is overridden, so it suits short lists such as tags.
 */
package com.veltazo.app.fm.common.widget.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自动换行的布局管理器：条目从左到右排列，一行放不下时换到下一行（用于标签）
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
        // Auto-measure lets the RecyclerView size itself from the laid-out children, so a
        // wrap_content height works.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass detaches all views and re-adds every item from scratch.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // An item wraps only when it would overflow and is not first on its row, so an item
            // wider than the row sits alone on its own row. With no padding, width 300, x 250 and
            // w 80, 330 > 300 moves the item to x 0 on the next row.
            if (x + w > getPaddingLeft() + width && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // w and h include the margins, so the margins are removed here to get the view's own
            // bounds.
            layoutDecorated(view, x + lp.leftMargin, y + lp.topMargin,
                    x + w - lp.rightMargin, y + h - lp.bottomMargin);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
