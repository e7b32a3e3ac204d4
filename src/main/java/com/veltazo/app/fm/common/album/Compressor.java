/*
 * Runs an ffmpeg binary as a child process. loadBinary must succeed first: it looks in the app
 * files directory and then each PATH entry for an executable file named ffmpeg and remembers its
 * path. execCommand splits the argument string on whitespace, starts the process on a new thread
 * with stderr merged into stdout, passes each output line to the UI thread as progress, and
 * reports success only for exit code 0. All callbacks except the early not-loaded failure run on
 * the activity's UI thread.
 */
package com.veltazo.app.fm.common.album;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频压缩：调用 ffmpeg 可执行文件（应用 files 目录下或 PATH 中）执行压缩命令
 */
public class Compressor {
    private Activity activity;
    private String ffmpegPath;

    public Compressor(Activity activity) {
        this.activity = activity;
    }

    /**
     * 查找 ffmpeg 可执行文件，找到即加载成功
     */
    public void loadBinary(InitListener listener) {
        List<String> dirs = new ArrayList<>();
        // The files directory is checked before PATH, so a copy there takes precedence.
        dirs.add(activity.getFilesDir().getAbsolutePath());
        String path = System.getenv("PATH");
        // With no PATH variable only the files directory is searched.
        if (path != null) dirs.addAll(Arrays.asList(path.split(File.pathSeparator)));
        for (String dir : dirs) {
            File file = new File(dir, "ffmpeg");
            if (file.isFile() && file.canExecute()) {
                ffmpegPath = file.getAbsolutePath();
                // The search runs on the calling thread, so the callback fires before loadBinary
                // returns.
                listener.onLoadSuccess();
                return;
            }
        }
        listener.onLoadFail("ffmpeg not found");
    }

    /**
     * 在后台线程执行 ffmpeg 命令（参数以空格分隔），输出逐行作为进度回调
     */
    public void execCommand(final String cmd, final CompressListener listener) {
        // This failure is reported at once on the caller's thread, not through runOnUiThread.
        if (ffmpegPath == null) {
            listener.onExecFail("ffmpeg not loaded");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>();
                command.add(ffmpegPath);
                // Quotes are not interpreted, so an argument containing spaces, such as a path,
                // becomes several arguments. Example: "-i a.mp4 -vcodec h264 out.mp4" becomes five
                // arguments after the binary path.
                command.addAll(Arrays.asList(cmd.trim().split("\\s+")));
                final StringBuilder output = new StringBuilder();
                int exitCode;
                Process process = null;
                BufferedReader reader = null;
                try {
                    // Merging stderr into stdout lets one reader drain all output; ffmpeg writes
                    // its progress to stderr, and a pipe nobody reads can fill and stall the
                    // process.
                    process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        // Copied to a final local because the anonymous Runnable can only capture
                        // final values.
                        final String progress = line;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onExecProgress(progress);
                            }
                        });
                    }
                    // waitFor runs after the stream has ended, so the exit code is read once all
                    // output is consumed.
                    exitCode = process.waitFor();
                } catch (Exception e) {
                    output.append(e.toString());
                    // Any exception, such as a failed start or an interrupt, becomes exit code -1,
                    // so the failure callback gets whatever output was read followed by the
                    // exception text.
                    exitCode = -1;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (process != null) {
                        // destroy also runs after a normal exit and ends the process if an
                        // exception left it running.
                        process.destroy();
                    }
                }
                // Only exit code 0 counts as success; either callback gets the whole collected
                // output.
                final boolean succeed = exitCode == 0;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (succeed) {
                            listener.onExecSuccess(output.toString());
                        } else {
                            listener.onExecFail(output.toString());
                        }
                    }
                });
            }
        }).start();
    }
}
