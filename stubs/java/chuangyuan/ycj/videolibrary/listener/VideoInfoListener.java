// Stand-in for videolibrary: playback state callbacks.
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {
    void onPlayStart(long duration);

    void onLoadingChanged();

    void onPlayerError(ExoPlaybackException error);

    void onPlayEnd();

    void isPlaying(boolean playWhenReady);
}
