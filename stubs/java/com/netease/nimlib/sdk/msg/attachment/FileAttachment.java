// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment.FileAttachment): a file sent with a message.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected final String path;
    protected final long size;
    protected final String displayName;
    /** Where the receiver fetches the file: the stand-in's transfer stays on this device, so it is the path. */
    protected final String url;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName != null ? displayName : file.getName();
        this.url = path;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
