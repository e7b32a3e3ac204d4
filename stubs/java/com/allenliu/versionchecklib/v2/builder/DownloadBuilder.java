// Stand-in for AllenVersionChecker: runs the version request with OkHttp (sent to System property
// fanmi.backend when set, keeping the path), hands the body to the app's listener on the main
// thread and, when it returns a UIData, offers the update in a dialog. Downloading does nothing.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String requestUrl;
    private final RequestVersionListener listener;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;

    DownloadBuilder(String requestUrl, RequestVersionListener listener) {
        this.requestUrl = requestUrl;
        this.listener = listener;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener l) { forceUpdateListener = l; return this; }
    public DownloadBuilder setOnCancelListener(OnCancelListener l) { onCancelListener = l; return this; }
    /**
     * These four flags are ignored and only return the builder, where the real library uses them
     * to control its download, its progress dialog, its notification and its failure dialog.
     */
    public DownloadBuilder setForceRedownload(boolean b) { return this; }
    public DownloadBuilder setShowDownloadingDialog(boolean b) { return this; }
    public DownloadBuilder setShowNotification(boolean b) { return this; }
    public DownloadBuilder setShowDownloadFailDialog(boolean b) { return this; }

    public void excuteMission(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl url = HttpUrl.get(requestUrl);
        // The real library requests the given URL as it is. Here, when the property is set, only
        // its scheme, host and port replace those of the request, so any path in the property
        // value is dropped, not prefixed to the request path.
        String backend = System.getProperty("fanmi.backend");
        if (backend != null && !backend.isEmpty()) {
            HttpUrl base = HttpUrl.get(backend);
            url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestVersionFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            listener.onRequestVersionFailure(body);
                            return;
                        }
                        UIData ui = listener.onRequestVersionSuccess(body);
                        if (ui != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                            showDialog(context, ui);
                        }
                    }
                });
            }
        });
    }

    private void showDialog(Context context, UIData ui) {
        new AlertDialog.Builder(context).setTitle(ui.getTitle()).setMessage(ui.getContent())
                .setPositiveButton("更新", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
                        if (onCancelListener != null) onCancelListener.onCancel();
                    }
                }).show();
    }
}
