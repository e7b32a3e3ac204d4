/*
 * Passes image picking straight through to the UIKit PickImageHelper. Its option type only
 * subclasses the UIKit one, so a caller's options reach UIKit unchanged.
 */
package com.veltazo.app.fm.common.album;

import android.content.Context;

import com.netease.nim.uikit.common.media.picker.PickImageHelper;

/**
 * 选择（并裁剪）一张图片，交给 UIKit 的选图流程；结果的 "file_path" 是图片路径
 */
public class MyPickImageHelper {

    public static class PickImageOption extends PickImageHelper.PickImageOption {
    }

    public static void pickImage(Context context, int requestCode, PickImageOption option) {
        PickImageHelper.pickImage(context, requestCode, option);
    }
}
