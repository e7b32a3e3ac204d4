/*
 * Frame layout that builds one full-size RecyclerView in code, with a vertical linear layout
 * manager. setAdapter hands the adapter to that list, and the list field is public so callers can
 * scroll it directly.
 */
package com.veltazo.app.fm.common.widget.contactIndexView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;

/**
 * 按首字母分组的联系人列表，列表控件 mRecyclerView 公开给外部滚动
 */
public class MyIndexStickView extends FrameLayout {
    public RecyclerView mRecyclerView;

    public MyIndexStickView(Context context) {
        // Delegates to the two-argument constructor, so the list is built on every construction
        // path.
        this(context, null);
    }

    public MyIndexStickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(IndexStickyViewAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }
}
