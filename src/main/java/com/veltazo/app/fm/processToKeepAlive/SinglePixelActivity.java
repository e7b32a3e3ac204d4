/*
 * Shrinks its window to 1×1 pixel at the top-left corner and registers itself with ScreenManager
 * so it can be finished later.
 */
package com.veltazo.app.fm.processToKeepAlive;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 熄屏时显示的1像素Activity，提高进程优先级
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Without this registration, ScreenManager.finishActivity has nothing to finish.
        ScreenManager.getInstance(this).setActivity(this);
    }
}
