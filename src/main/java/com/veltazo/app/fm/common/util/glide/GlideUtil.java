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
     * Does nothing if context or imageView is null; null options mean Glide defaults. model goes to
     * Glide as is.
     */
    public static void load(Context context, Object model, ImageView imageView, RequestOptions options) {
        if(context != null && imageView != null){
            if(options != null){
                Glide
                        .with(context)
                        .load(model)
                        .apply(options)
                        .into(imageView);
            } else {
                Glide
                        .with(context)
                        .load(model)
                        .into(imageView);
            }
        }
    }
}
