// Stand-in for OkGo's com.lzy.okgo.request.base.Request: url, tag and params of a request, sent through OkHttp.
// Whatever host the url names, the request goes to System property fanmi.backend when that is set (path and query kept).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds a parameter; without isReplace or with true it replaces earlier values of the key. Null values are dropped. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = params.get(key);
            if (values == null) params.put(key, values = new ArrayList<>());
            if (isReplace.length == 0 || isReplace[0]) values.clear();
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** The url with scheme, host and port replaced by System property fanmi.backend when it is set. */
    protected HttpUrl.Builder target() {
        // OkGo itself sends the request to the url's own host. Here, trailing slashes are cut from
        // the property, so the kept rest of the url, which begins with /, ? or #, gets no doubled
        // slash.
        String backend = System.getProperty("fanmi.backend");
        String u = url;
        int s = u.indexOf("://");
        if (backend != null && s >= 0) {
            int end = s + 3;
            while (end < u.length() && "/?#".indexOf(u.charAt(end)) < 0) end++;
            u = backend.replaceAll("/+$", "") + u.substring(end);
        }
        HttpUrl parsed = HttpUrl.parse(u);
        if (parsed == null) throw new IllegalArgumentException("unexpected url: " + u);
        return parsed.newBuilder();
    }

    /** The OkHttp request to send. */
    protected abstract okhttp3.Request generateRequest();

    /** Sends the request: onStart, then onSuccess or onError, then onFinish, all on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        runOnUiThread(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = generateRequest();
                if (tag != null) request = request.newBuilder().tag(tag).build();
            } catch (Throwable e) {
                deliver(callback, new Response<T>(null, e, null));
                return;
            }
            okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                int retries;

                @Override
                public void onFailure(Call call, IOException e) {
                    // Here, any IOException on a call that was not cancelled is retried, up to
                    // getRetryCount times; OkGo retries only on SocketTimeoutException.
                    if (!call.isCanceled() && retries++ < okGo.getRetryCount()) {
                        call.clone().enqueue(this);
                    } else {
                        deliver(callback, new Response<T>(null, e, null));
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response raw) {
                    try {
                        if (raw.code() == 404 || raw.code() >= 500) {
                            // A 404 or any 5xx counts as an error, as in OkGo, but OkGo reports it
                            // with its own HttpException rather than an IOException.
                            deliver(callback, new Response<T>(null, new IOException("HTTP " + raw.code() + " from " + raw.request().url()), raw));
                        } else {
                            deliver(callback, new Response<>(callback.convertResponse(raw), null, raw));
                        }
                    } catch (Throwable e) {
                        deliver(callback, new Response<T>(null, e, raw));
                    } finally {
                        raw.close();
                    }
                }
            });
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, final Response<T> response) {
        runOnUiThread(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }

    private static void runOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
