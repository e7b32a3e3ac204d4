/*
 * Shows an update prompt as soon as it is constructed and, on confirmation, queues the new package
 * for download into the public Downloads folder through the system DownloadManager. Static helpers
 * read this app's version code and version name from PackageManager.
 */
package com.veltazo.app.fm.common.util.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * 版本号读取和新版本下载
 */
public class VersionUpdataHelper {

    // 弹出更新提示，确认后用系统下载器下载安装包；isForce 时不能取消
    public VersionUpdataHelper(final Activity activity, final String url, boolean isForce) {
        // When forced, back presses and outside taps can't dismiss the dialog and no cancel button
        // is added, so only the update button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("是否下载新版本？")
                .setCancelable(!isForce)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        // The system shows download progress and a notification on completion; the
                        // download runs in the system service, not in this activity.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Every download uses the same fixed file name.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "fanmi.apk");
                        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        Toast.makeText(activity, "正在下载新版本", Toast.LENGTH_SHORT).show();
                    }
                });
        if (!isForce) {
            // A null listener lets the button simply dismiss the dialog.
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to an empty string when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request no extra package details, only the basic fields such as version code
            // and name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
