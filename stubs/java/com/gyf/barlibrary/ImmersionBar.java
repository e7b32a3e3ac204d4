// Stand-in for ImmersionBar: applies the status bar font colour and the soft input mode to the window; reports keyboard show/hide.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Window mWindow;
    private boolean mDarkFont;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private OnKeyboardListener mKeyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    private ImmersionBar(Window window) { mWindow = window; }

    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity.getWindow()); }

    public static ImmersionBar with(Fragment fragment) { return new ImmersionBar(fragment.getActivity().getWindow()); }

    /** Works on the dialog's own window. */
    public static ImmersionBar with(Activity activity, Dialog dialog, String tag) { return new ImmersionBar(dialog.getWindow()); }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) { return keyboardEnable(enable, mKeyboardMode); }

    /**
     * The mode is only stored here for init's setSoftInputMode call; the real library also shifts
     * the content view's padding while the keyboard is up.
     */
    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        mKeyboardEnable = enable;
        mKeyboardMode = keyboardMode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        mKeyboardListener = listener;
        return this;
    }

    /**
     * Only the light-status-bar flag and the soft input mode are applied here; the real init also
     * colours the status bar, which is transparent by default.
     */
    public void init() {
        Window window = mWindow;
        if (window == null) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (mKeyboardEnable) window.setSoftInputMode(mKeyboardMode);
        if (mKeyboardListener != null && mLayoutListener == null) {
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                private int mLastHeight;

                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    decor.getWindowVisibleDisplayFrame(visible);
                    int height = decor.getRootView().getHeight() - visible.bottom;
                    if (height != mLastHeight) {
                        mLastHeight = height;
                        mKeyboardListener.onKeyboardChange(height > decor.getRootView().getHeight() / 5, height);
                    }
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    public void destroy() {
        if (mLayoutListener != null) mWindow.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        mLayoutListener = null;
    }
}
