// Stand-in for FloatWindow: floats a view over each resumed activity of the app that the filter allows (inside its decor view).
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

public class FloatWindow {
    private static FloatWindow sDefault;

    private final B mB;
    private final FrameLayout.LayoutParams mParams;

    /**
     * No touch dragging is wired up; the library lets the user move the window.
     */
    private FloatWindow(B b) {
        mB = b;
        DisplayMetrics dm = b.context.getResources().getDisplayMetrics();
        mParams = new FrameLayout.LayoutParams(size(b.width, dm), size(b.height, dm));
        mParams.leftMargin = b.x == null ? 0 : size(b.x, dm);
        mParams.topMargin = b.y == null ? 0 : size(b.y, dm);
        ((Application) b.context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (mB.filter == null || mB.filter.contains(activity.getClass()) == mB.showInFilter) {
                    attach(activity);
                    show();
                } else {
                    hide();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** A size given either in pixels or as {screenType (0 width, 1 height), ratio}. */
    private static int size(float[] spec, DisplayMetrics dm) {
        if (spec == null) return ViewGroup.LayoutParams.WRAP_CONTENT;
        if (spec.length == 1) return (int) spec[0];
        return (int) ((spec[0] == 0 ? dm.widthPixels : dm.heightPixels) * spec[1]);
    }

    private void attach(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = mB.view;
        if (view.getParent() == decor) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        // The view sits inside each resumed activity's decor view; the library puts it in its own
        // WindowManager window.
        decor.addView(view, mParams);
    }

    public static B with(Context context) { return new B(context); }

    public static FloatWindow get() { return sDefault; }

    public View getView() { return mB.view; }

    public void show() {
        if (mB.view.getParent() == null) return;
        mB.view.bringToFront();
        if (mB.viewStateListener != null) mB.viewStateListener.onShow();
    }

    /** Takes the view off the screen; its own visibility is left as the caller set it. */
    public void hide() {
        if (mB.view.getParent() != null) ((ViewGroup) mB.view.getParent()).removeView(mB.view);
        if (mB.viewStateListener != null) mB.viewStateListener.onHide();
    }

    public static class B {
        final Context context;
        View view;
        float[] width, height, x, y;
        boolean showInFilter = true;
        List<Class<?>> filter;
        ViewStateListener viewStateListener;
        PermissionListener permissionListener;

        B(Context context) { this.context = context; }

        public B setView(View view) { this.view = view; return this; }

        public B setWidth(int width) { this.width = new float[]{width}; return this; }

        public B setHeight(int screenType, float ratio) { this.height = new float[]{screenType, ratio}; return this; }

        public B setX(int x) { this.x = new float[]{x}; return this; }

        public B setY(int screenType, float ratio) { this.y = new float[]{screenType, ratio}; return this; }

        /** Showing on the desktop needs a system window, which this stand-in does not use. */
        public B setDesktopShow(boolean show) { return this; }

        public B setViewStateListener(ViewStateListener listener) { viewStateListener = listener; return this; }

        public B setPermissionListener(PermissionListener listener) { permissionListener = listener; return this; }

        /** show true: only on these activities; false: on all but these. */
        public B setFilter(boolean show, Class<?>... activities) {
            showInFilter = show;
            filter = Arrays.asList(activities);
            return this;
        }

        public void build() {
            // Each build replaces the single window that get() returns; the library keys windows
            // by tag.
            sDefault = new FloatWindow(this);
            // onSuccess runs at once and onFail never runs; the library may first ask for overlay
            // permission.
            if (permissionListener != null) permissionListener.onSuccess();
        }
    }
}
