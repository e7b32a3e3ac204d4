/*
 * Holds one shared upload manager and starts a file upload with a caller-supplied token, returning
 * the storage key at once. The transfer runs asynchronously: the key is chosen before the upload
 * starts and the completion callback only logs the outcome, so a returned key doesn't show that
 * the file arrived.
 */
package com.veltazo.app.fm.common.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.File;

/**
 * 全局唯一的七牛上传管理器
 */
public class SingletonUtil {
    private static SingletonUtil instance;
    public UploadManager uploadManager = new UploadManager();

    public static synchronized SingletonUtil getInstance() {
        if (instance == null) {
            instance = new SingletonUtil();
        }
        return instance;
    }

    // 上传文件到七牛云，返回文件的 key；没有 token 时不能上传，返回 ""
    public String upLoadDataForQiNiuYun(String filePath, String token) {
        if (token == null) {
            return "";
        }
        File file = new File(filePath);
        // nanoTime in the path keeps keys for files with the same name apart from one call to the
        // next.
        String key = "fanmi/head/" + System.nanoTime() + "/" + file.getName();
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.d("SingletonUtil", "上传" + key + " " + info.isOK());
            }
        }, new UploadOptions(null, null, true, null, null));
        return key;
    }
}
