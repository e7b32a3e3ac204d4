// Stand-in for Qiniu's com.qiniu.android.storage.UpCancellationSignal: asked whether to give up an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
