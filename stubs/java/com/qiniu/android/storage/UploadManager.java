// Stand-in for Qiniu's com.qiniu.android.storage.UploadManager: Qiniu's storage can't be reached, so the data
// is POSTed through OkHttp to the backend stand-in's file store, ${fanmi.backend}/files/<key>.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final OkHttpClient client = new OkHttpClient();

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            done(handler, key, new ResponseInfo(-3, "file can not read: " + e), null);
            return;
        }
        put(data, key, token, handler, options);
    }

    public void put(final byte[] data, final String key, String token, final UpCompletionHandler handler, final UploadOptions options) {
        String backend = System.getProperty("fanmi.backend");
        HttpUrl base = backend == null ? null : HttpUrl.parse(backend);
        // Only a null or empty token fails; Qiniu's manager also rejects a token it cannot parse.
        if (token == null || token.isEmpty()) {
            done(handler, key, new ResponseInfo(ResponseInfo.InvalidToken, "invalid token"), null);
            return;
        }
        if (base == null) {
            done(handler, key, new ResponseInfo(ResponseInfo.NetworkError, "no upload host"), null);
            return;
        }
        // Only the MIME type is read from the options; params, CRC checking, progress and
        // cancellation are ignored, unlike Qiniu's manager.
        String type = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        Request request = new Request.Builder()
                .url(base.newBuilder().addPathSegment("files").addPathSegments(key).build())
                .post(RequestBody.create(MediaType.parse(type), data)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(handler, key, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (!response.isSuccessful()) {
                    done(handler, key, new ResponseInfo(response.code(), response.message()), null);
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("key", key);
                    // A hex SHA-1 of the bytes, made here, not the etag hash that Qiniu's server
                    // returns.
                    json.put("hash", hash(data));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                done(handler, key, new ResponseInfo(200, null), json);
            }
        });
    }

    private static void done(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, json));
    }

    private static String hash(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
