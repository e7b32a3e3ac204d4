/*
 * Converts dp to pixels and widens a view's touch area through its parent.
 */
package com.veltazo.app.fm.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 把 view 的可点击范围向四周扩大 expand 像素
    public static void setTouchDelegate(final View view, final int expand) {
        final View parent = (View) view.getParent();
        // Posted so the hit rect is read after layout; a parent keeps one TouchDelegate, so a
        // later call for another child replaces it.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.top -= expand;
                rect.bottom += expand;
                rect.left -= expand;
                rect.right += expand;
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
