/*
 * Gives every item the same fixed left, top, right and bottom offsets in pixels. Facing offsets
 * add up, so right 10 next to left 10 leaves a 20-pixel gap.
 */
package com.veltazo.app.fm.common.widget.recyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每个条目四周留出固定间距（左、上、右、下，像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int left, top, right, bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
