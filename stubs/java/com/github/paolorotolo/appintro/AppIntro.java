// Stand-in for AppIntro: an activity paging through slide fragments, with skip, page dots and next/done at the bottom.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> mSlides = new ArrayList<>();
    private ViewPager mPager;
    private FragmentPagerAdapter mAdapter;
    private LinearLayout mBar, mDots;
    private TextView mSkip, mNext;
    private boolean mSkipShown = true, mProgressButtonEnabled = true;
    private int mSelectedColor = Color.WHITE, mUnselectedColor = Color.GRAY, mCurrent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mPager = new ViewPager(this);
        mPager.setId(View.generateViewId());
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) { return mSlides.get(position); }

            @Override
            public int getCount() { return mSlides.size(); }
        };
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment old = mCurrent < mSlides.size() ? mSlides.get(mCurrent) : null;
                mCurrent = position;
                updateBar();
                // Only this activity hook runs; AppIntro also tells slides implementing
                // ISlideSelectionListener that they were selected or deselected.
                onSlideChanged(old, mSlides.get(position));
            }
        });
        root.addView(mPager);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mBar = new LinearLayout(this);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mSkip = barButton("跳过", v -> onSkipPressed(currentSlide()));
        mDots = new LinearLayout(this);
        mDots.setGravity(Gravity.CENTER);
        mNext = barButton("", v -> {
            // Moves on with no check; AppIntro first asks a slide implementing ISlidePolicy
            // whether its policy is respected before leaving it.
            if (mCurrent < mSlides.size() - 1) mPager.setCurrentItem(mCurrent + 1);
            else onDonePressed(currentSlide());
        });
        mBar.addView(mSkip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mBar.addView(mDots, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mBar.addView(mNext, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mBar.setPadding(pad, pad, pad, pad);
        root.addView(mBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private TextView barButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.parseColor("#8352D9"));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        return button;
    }

    private Fragment currentSlide() { return mCurrent < mSlides.size() ? mSlides.get(mCurrent) : null; }

    private void updateBar() {
        boolean last = mCurrent >= mSlides.size() - 1;
        mSkip.setVisibility(mSkipShown && !last ? View.VISIBLE : View.INVISIBLE);
        mNext.setVisibility(mProgressButtonEnabled ? View.VISIBLE : View.INVISIBLE);
        mNext.setText(last ? "完成" : "下一步");
        mDots.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mSlides.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == mCurrent ? mSelectedColor : mUnselectedColor);
            View view = new View(this);
            view.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            mDots.addView(view, lp);
        }
    }

    public void addSlide(Fragment fragment) {
        mSlides.add(fragment);
        mAdapter.notifyDataSetChanged();
        updateBar();
    }

    public void setBarColor(int color) { mBar.setBackgroundColor(color); }

    public void showStatusBar(boolean show) {
        if (show) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The bar has no separator line to show. */
    public void showSeparator(boolean show) {}

    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        mSelectedColor = selectedIndicatorColor;
        mUnselectedColor = unselectedIndicatorColor;
        updateBar();
    }

    public void showSkipButton(boolean show) {
        mSkipShown = show;
        updateBar();
    }

    public void setProgressButtonEnabled(boolean enabled) {
        mProgressButtonEnabled = enabled;
        updateBar();
    }

    public void showPagerIndicator(boolean show) { mDots.setVisibility(show ? View.VISIBLE : View.INVISIBLE); }

    /** Buttons give no haptic feedback here. */
    public void setVibrate(boolean vibrate) {}

    /**
     * Ignored, as no vibration happens here; AppIntro uses it as the vibration duration when
     * setVibrate(true) is on.
     */
    public void setVibrateIntensity(int intensity) {}

    public void onSkipPressed(Fragment currentFragment) {}

    public void onDonePressed(Fragment currentFragment) {}

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {}
}
