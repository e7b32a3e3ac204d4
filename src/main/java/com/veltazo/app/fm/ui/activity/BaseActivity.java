/*
 * Base for the app's activities: onCreate configures an ImmersionBar with dark status-bar text and
 * keyboard handling, then creates a LoadingDialog and a Gson that subclasses share. onDestroy
 * dismisses that dialog and releases the bar. Subclasses choose whether the keyboard is forced
 * visible and supply initData, initUI and initEvent, which BaseActivity never calls itself.
 * getResources resets the configuration on every call so the system font size does not change
 * layouts.
 */
package com.veltazo.app.fm.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
    public ImmersionBar mImmersionBar;
    public Gson gson;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later bar call in onCreate works on this one instance, which onDestroy releases.
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        mImmersionBar.keyboardEnable(true);
        if (needKeyBoardAutoVisible()) {
            // When a subclass returns true, this two-argument call replaces the plain keyboard
            // mode set just above with resize plus always-visible.
            mImmersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//解决软键盘与底部输入框冲突问题
        }
        // Applies all the settings chained above; the calls before it only configure.
        mImmersionBar.init();
        // Created here, so onDestroy relies on onCreate having run before it dismisses this
        // dialog.
        loadingDialog = new LoadingDialog(this);
        gson = new Gson();
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();  //在BaseActivity里销毁

    }

    protected abstract boolean needKeyBoardAutoVisible();

    protected abstract void initData();

    protected abstract void initUI();

    protected abstract void initEvent();

    /**
     * 禁止APP调整系统字体大小对布局造成的影响
     */
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // A fresh Configuration reset to defaults carries the default font scale of 1 and is
        // pushed into the shared Resources on each call.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
