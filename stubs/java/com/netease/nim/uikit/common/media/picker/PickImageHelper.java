// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.common.media.picker.PickImageHelper): asks camera or album, then PickImageActivity
// answers the caller's request code with the picture's path under "file_path".
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

public class PickImageHelper {
    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect = true;
        public boolean crop;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
    }

    public static void pickImage(final Context context, final int requestCode, final PickImageOption option) {
        // option.multiSelect is never passed on, so only one picture can be chosen; the real
        // helper lets the album pick several when it is set.
        new AlertDialog.Builder(context)
                .setTitle(option.titleResId)
                .setItems(new String[]{"拍照", "从相册中选择"}, (dialog, which) ->
                        ((Activity) context).startActivityForResult(new Intent(context, PickImageActivity.class)
                                .putExtra(PickImageActivity.FROM_CAMERA, which == 0)
                                .putExtra(PickImageActivity.CROP, option.crop)
                                .putExtra(PickImageActivity.WIDTH, option.cropOutputImageWidth)
                                .putExtra(PickImageActivity.HEIGHT, option.cropOutputImageHeight), requestCode))
                .show();
    }
}
