// Stand-in for OkGo's com.lzy.okgo.callback.FileCallback: writes the body to a file (default folder <external storage>/download).
package com.lzy.okgo.callback;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this(Environment.getExternalStorageDirectory() + File.separator + "download", destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            // The name comes only from the url's last path segment; OkGo first tries the
            // Content-Disposition header.
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
            if (name.isEmpty()) name = "unknownfile_" + System.currentTimeMillis();
        }
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        // No download progress is reported while copying, unlike OkGo's FileCallback.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return file;
    }
}
