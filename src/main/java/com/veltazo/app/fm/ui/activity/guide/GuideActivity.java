/*
 * An AppIntro screen that shows four guide fragments as slides, in the order they are added.
 * onCreate sets up the ImmersionBar first, then adds the slides and configures the intro: a
 * transparent bar, hidden status bar and separator, purple and grey page indicators, no skip
 * button, the progress button disabled, and vibration at intensity 30. The skip, done and
 * slide-change overrides only forward to AppIntro. onDestroy releases the bar.
 */
package com.veltazo.app.fm.ui.activity.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.gyf.barlibrary.ImmersionBar;
import com.veltazo.app.fm.ui.fragment.Guide.DistanceGuidePagerFragment;
import com.veltazo.app.fm.ui.fragment.Guide.DynamicGuidePagerFragment;
import com.veltazo.app.fm.ui.fragment.Guide.MapGuidePagerFragment;
import com.veltazo.app.fm.ui.fragment.Guide.SeekGuidePagerFragment;

/**
 * 引导页
 */
public class GuideActivity extends AppIntro {
    /**
     * Set in onCreate and released in onDestroy; the null check there covers a destroy that runs
     * before onCreate has set it.
     */
    public ImmersionBar mImmersionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        mImmersionBar.keyboardEnable(true);//解决软键盘与底部输入框冲突问题
        mImmersionBar.init();
        // Slides appear in this order: the distance guide first, the dynamic guide last.
        addSlide(new DistanceGuidePagerFragment());
        addSlide(new MapGuidePagerFragment());
        addSlide(new SeekGuidePagerFragment());
        addSlide(new DynamicGuidePagerFragment());
        // Override bar color.
        setBarColor(Color.parseColor("#00ffffff"));

        // The bar color set above is fully transparent, because its alpha byte is 00.
        showStatusBar(false);//隐藏状态栏
        showSeparator(false);//隐藏底部容器分割线
        setIndicatorColor(Color.parseColor("#8352d9"),
                Color.parseColor("#999999"));
        // With skip hidden and the progress button disabled, these calls leave AppIntro no skip or
        // next button to show.
        showSkipButton(false);
        setProgressButtonEnabled(false);

        // Turn vibration on and set intensity.
        setVibrate(true);
        // Intensity is passed to AppIntro as is; vibration only happens because setVibrate(true)
        // comes first.
        setVibrateIntensity(30);
    }

    /**
     * Adds no behaviour; AppIntro's own handling runs unchanged.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
