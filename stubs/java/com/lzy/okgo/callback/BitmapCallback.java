// Stand-in for OkGo's com.lzy.okgo.callback.BitmapCallback: the body decoded as a Bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : BitmapFactory.decodeStream(body.byteStream());
    }
}
