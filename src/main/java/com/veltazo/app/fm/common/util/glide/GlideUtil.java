package com.veltazo.app.fm.common.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 *  Glide 图片加载工具
 */

public class GlideUtil {

    /**
     * Does nothing if context or imageView is null; null options mean Glide defaults. obj goes to
     * Glide as is.
     */
    public static void load(Context context, Object obj, ImageView imageView, RequestOptions options) {
        if(context != null && imageView != null){
            if(options != null){
                Glide
                        .with(context)
                        .load(obj)
                        .apply(options)
                        .into(imageView);
            } else {
                Glide
                        .with(context)
                        .load(obj)
                        .into(imageView);
            }
        }
    }
}
