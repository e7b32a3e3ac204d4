/*
 * Receives results from Compressor.execCommand: progress lines, the full output on success, or the
 * output or reason on failure.
 */
package com.veltazo.app.fm.common.album;

/**
 * 压缩命令执行结果回调（主线程）
 */
public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);
}
