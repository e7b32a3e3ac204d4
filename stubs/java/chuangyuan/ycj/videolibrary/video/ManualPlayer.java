// Stand-in for videolibrary: plays a URI in a VideoPlayerView with the platform VideoView and
// reports start, end and errors to the VideoInfoListeners.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ManualPlayer {
    private final VideoView videoView;
    private final List<VideoInfoListener> listeners = new ArrayList<>();
    private int position;

    public ManualPlayer(Activity activity, VideoPlayerView playerView) {
        videoView = playerView.getVideoView();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                for (VideoInfoListener l : listeners) {
                    l.onPlayStart(mp.getDuration());
                    l.isPlaying(true);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (VideoInfoListener l : listeners) l.onPlayEnd();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Every platform media error reaches the listeners as a source-type
                // ExoPlaybackException wrapping an IOException, whatever its cause; the
                // ExoPlayer-based library can also report renderer or unexpected errors. Returning
                // true keeps VideoView from showing its own error dialog.
                ExoPlaybackException e = ExoPlaybackException.createForSource(new IOException("media error " + what + "/" + extra));
                for (VideoInfoListener l : listeners) l.onPlayerError(e);
                return true;
            }
        });
    }

    public void setPlayUri(String uri) {
        if (uri != null) videoView.setVideoURI(Uri.parse(uri));
    }

    public void setShowVideoSwitch(boolean show) {
    }

    public void startPlayer() {
        videoView.start();
    }

    public void addVideoInfoListener(VideoInfoListener listener) {
        listeners.add(listener);
    }

    public void onResume() {
        videoView.seekTo(position);
        videoView.start();
    }

    public void onPause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onDestroy() {
        videoView.stopPlayback();
        listeners.clear();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** True when the screen may close (no full-screen mode to leave first). */
    public boolean onBackPressed() {
        return true;
    }
}
