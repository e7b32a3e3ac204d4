// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.common.media.picker.activity.PickImageActivity): takes a picture from the camera
// or the system album, crops it to the asked size when asked, saves it as JPEG and answers with "file_path".
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PickImageActivity extends Activity {
    public static final String FROM_CAMERA = "from_camera";
    public static final String CROP = "crop";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // With no EXTRA_OUTPUT, the camera returns only a small thumbnail in the "data" extra,
            // and that thumbnail is what gets saved; the kit's own picker has the camera write a
            // full-size file.
            startActivityForResult(getIntent().getBooleanExtra(FROM_CAMERA, false)
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap;
                if (data.getData() != null) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = (Bitmap) data.getExtras().get("data");
                }
                if (getIntent().getBooleanExtra(CROP, false)) {
                    bitmap = crop(bitmap, getIntent().getIntExtra(WIDTH, 720), getIntent().getIntExtra(HEIGHT, 720));
                }
                File dir = new File(getCacheDir(), "picker");
                dir.mkdirs();
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                path = null;
            }
        }
        setResult(path != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("file_path", path));
        finish();
    }

    /** The centre of the picture at the width:height ratio, scaled to that size. */
    private static Bitmap crop(Bitmap source, int width, int height) {
        // The crop is taken automatically from the centre, where the kit lets the user place it.
        // For example, a 1000x500 source cropped to 720x720 gives scale 1.44 and a 500x500 piece
        // at x=250, which is then scaled up to 720x720.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int w = Math.min(source.getWidth(), Math.round(width / scale));
        int h = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap centre = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(centre, width, height, true);
    }
}
