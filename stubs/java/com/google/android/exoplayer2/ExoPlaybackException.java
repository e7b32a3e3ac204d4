// Stand-in for ExoPlayer: a playback failure.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /**
     * ExoPlayer also marks this failure as TYPE_SOURCE; this stub keeps only the cause.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
