/*
 * Draws a laid-out view into a new bitmap, and writes a bitmap as a JPEG into a folder on shared
 * external storage, reporting the result with a toast.
 */
package com.veltazo.app.fm.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取 View 和保存图片
 */
public class PictureUtil {

    public static Bitmap getCacheBitmapFromView(View view) {
        // Uses the view's current size, so the view must already be laid out; a width or height of
        // 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveBitmapToSdCard(Context context, Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "fanmi");
        dir.mkdirs();
        // Characters not allowed in file names, plus spaces, become underscores; a file with the
        // same name is overwritten.
        File file = new File(dir, name.replaceAll("[\\\\/:*?\"<>| ]", "_") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The media scan broadcast makes the new file show up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "图片已保存至" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
