// Stand-in for XTabLayout: a scrollable row of text tabs, one selected, optionally following a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    /**
     * In this stub a selected tab shows only through this colour and bold text, and no indicator
     * line is drawn, unlike the library.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#8352D9");
    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelected;
    private ViewPager mPager;

    public XTabLayout(Context context) { this(context, null); }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() { return new Tab(); }

    public void addTab(Tab tab) { addTab(tab, mTabs.isEmpty()); }

    public void addTab(Tab tab, boolean setSelected) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        tab.update();
        if (setSelected) tab.select();
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        mTabs.clear();
        mSelected = null;
    }

    public int getTabCount() { return mTabs.size(); }

    public Tab getTabAt(int index) { return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null; }

    public int getSelectedTabPosition() { return mSelected != null ? mSelected.mPosition : -1; }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.clear();
        if (listener != null) mListeners.add(listener);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) { mListeners.add(listener); }

    /** Makes one tab per page, titled by the adapter, and keeps tab and page in step. */
    public void setupWithViewPager(ViewPager pager) {
        mPager = pager;
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        // In this stub the tabs are built once from the adapter as it is now; later changes to the
        // adapter's pages do not rebuild them, as they do in the library.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)), i == pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPager == pager && position != getSelectedTabPosition() && getTabAt(position) != null) getTabAt(position).select();
            }
        });
    }

    private void selectTab(Tab tab) {
        Tab old = mSelected;
        if (old == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        mSelected = tab;
        if (old != null) old.update();
        tab.update();
        if (mPager != null && mPager.getCurrentItem() != tab.mPosition) mPager.setCurrentItem(tab.mPosition);
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            if (old != null) l.onTabUnselected(old);
            l.onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {
        private final TextView mView;
        private Object mTag;
        private CharSequence mText;
        private int mPosition = -1;

        Tab() {
            mView = new TextView(getContext());
            mView.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            mView.setPadding(pad, pad / 2, pad, pad / 2);
            mView.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            mText = text;
            update();
            return this;
        }

        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public Object getTag() { return mTag; }

        public boolean isSelected() { return mSelected == this; }

        public void select() { selectTab(this); }

        void update() {
            mView.setText(mText);
            mView.setTextColor(isSelected() ? SELECTED_COLOR : Color.GRAY);
            mView.setTypeface(isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
