// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment.VideoAttachment).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    private final long duration;
    private final int width;
    /**
     * Width and height are stored but have no getters here, unlike the SDK's VideoAttachment,
     * which offers getWidth and getHeight.
     */
    private final int height;

    public VideoAttachment(File file, long duration, int width, int height, String displayName) {
        super(file, displayName);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    /** Length in milliseconds. */
    public long getDuration() {
        return duration;
    }
}
