/*
 * ViewPager for zoomable images that catches the IllegalArgumentException its own touch
 * interception can throw.
 */
package com.veltazo.app.fm.common.widget.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：多指缩放时 ViewPager 拦截会抛 IllegalArgumentException，这里吞掉
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false on that exception leaves the gesture with the child, so a
            // multi-finger zoom goes on instead of crashing.
            return false;
        }
    }
}
