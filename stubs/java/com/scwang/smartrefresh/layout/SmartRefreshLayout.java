// Stand-in for SmartRefreshLayout: wraps its content; a pull down at the top refreshes, a pull up at the bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mColors;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true, mNoMoreData, mRefreshing, mLoading;
    private float mDownY;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) { sHeaderCreator = creator; }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) { sFooterCreator = creator; }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) mHeader = (RefreshHeader) child;
            else if (child instanceof RefreshFooter) mFooter = (RefreshFooter) child;
            else if (content == null) content = child;
        }
        removeAllViews();
        if (mHeader == null) mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        if (mFooter == null) mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        addView(mHeader.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (content != null) addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeader.getView().setVisibility(GONE);
        mFooter.getView().setVisibility(GONE);
        applyColors();
    }

    private void applyColors() {
        if (mColors == null) return;
        if (mHeader != null) mHeader.setPrimaryColors(mColors);
        if (mFooter != null) mFooter.setPrimaryColors(mColors);
    }

    private static boolean canScroll(View v, int direction) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) if (canScroll(group.getChildAt(i), direction)) return true;
        }
        return false;
    }

    private View content() { return getChildCount() == 3 ? getChildAt(1) : null; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && !mLoading && content() != null) {
            // Refresh or load-more fires as soon as a drag passes 48dp; the library drags the
            // header or footer into view with the finger.
            float dy = ev.getY() - mDownY, threshold = 48 * getResources().getDisplayMetrics().density;
            if (dy > threshold && !canScroll(content(), -1)) return autoRefresh();
            if (-dy > threshold && mEnableLoadMore && !canScroll(content(), 1)) return startLoadMore();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mRefreshing || mLoading || super.onTouchEvent(event);
    }

    private boolean startLoadMore() {
        mFooter.getView().setVisibility(VISIBLE);
        if (mNoMoreData || mLoadMoreListener == null) {
            postDelayed(() -> { if (!mLoading) mFooter.getView().setVisibility(GONE); }, 1000);
            return false;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    /** Shows the header and calls the refresh listener. */
    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mRefreshListener == null) return false;
        mRefreshing = true;
        // The header appears and the listener runs at once; the library first animates the header
        // open.
        if (mHeader != null) mHeader.getView().setVisibility(VISIBLE);
        mRefreshListener.onRefresh(this);
        return true;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        mColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) mColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        applyColors();
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() { return finishRefresh(true); }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // The header hides at once and success is ignored; the library animates it closed and can
        // show a failed state.
        mRefreshing = false;
        if (mHeader != null) mHeader.getView().setVisibility(GONE);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() { return finishLoadMore(true); }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        mLoading = false;
        if (mFooter != null) mFooter.getView().setVisibility(GONE);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }
}
