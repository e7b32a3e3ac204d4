// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.media.player.OnPlayListener).
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    /** Called about every half second with the position in milliseconds. */
    void onPlaying(long curPosition);
}
