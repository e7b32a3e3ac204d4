/*
 * Callback for a loading step: one method reports success, the other reports failure with a reason
 * text.
 */
package com.veltazo.app.fm.common.album;

/**
 * 压缩程序加载结果回调
 */
public interface InitListener {
    void onLoadSuccess();

    void onLoadFail(String reason);
}
