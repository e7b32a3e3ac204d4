// Stand-in for cameralibrary: camera/audio failure callback.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
