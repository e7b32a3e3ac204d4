/*
 * Checks whether the foreground task started from another activity of this app.
 */
package com.veltazo.app.fm.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 系统信息
 */
public class SysInfoUtil {

    // 任务栈是否从后台恢复：栈里除了当前页还有别的页面
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        ComponentName base = task.baseActivity;
        // True only when the top task has more than one activity, its base activity is from this
        // package, and that base isn't the class of the passed context; with an application
        // context the comparison is against the Application class.
        return task.numActivities > 1 && base != null
                && context.getPackageName().equals(base.getPackageName())
                && !base.getClassName().equals(context.getClass().getName());
    }
}
