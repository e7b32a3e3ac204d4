// Stand-in for SImageView: a round image showing one picture, or up to nine pictures in a grid (group heads), loaded with Glide.
package com.szysky.customize.siv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class SImageView extends View {
    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private final Path mClip = new Path();
    private int mGeneration;

    public SImageView(Context context) { super(context); }

    public SImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setImageUrls(String... urls) {
        final int generation = ++mGeneration;
        mBitmaps.clear();
        invalidate();
        for (int i = 0; i < urls.length && i < 9; i++) {
            final int index = i;
            mBitmaps.add(null);
            if (urls[i] == null || urls[i].isEmpty()) continue;
            Glide.with(getContext().getApplicationContext()).asBitmap().load(urls[i]).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (generation != mGeneration) return;
                    mBitmaps.set(index, bitmap);
                    invalidate();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {}
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight(), n = mBitmaps.size();
        if (w == 0 || h == 0) return;
        mClip.reset();
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        canvas.drawColor(Color.LTGRAY);
        int cols = n <= 1 ? 1 : n <= 4 ? 2 : 3, rows = n == 0 ? 1 : (n + cols - 1) / cols;
        int cw = w / cols, ch = h / rows;
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = mBitmaps.get(i);
            if (bitmap == null) continue;
            int row = i / cols, inRow = Math.min(cols, n - row * cols);
            int left = (w - inRow * cw) / 2 + (i % cols) * cw, top = (h - rows * ch) / 2 + row * ch;
            int bw = bitmap.getWidth(), bh = bitmap.getHeight();
            int sw = Math.min(bw, bh * cw / ch), sh = Math.min(bh, bw * ch / cw);
            Rect src = new Rect((bw - sw) / 2, (bh - sh) / 2, (bw + sw) / 2, (bh + sh) / 2);
            canvas.drawBitmap(bitmap, src, new Rect(left, top, left + cw, top + ch), null);
        }
        canvas.restore();
    }
}
