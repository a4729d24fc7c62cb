// Stand-in for PRDownloader (not served here): start() fetches the URL on a background thread into
// dirPath/fileName, and reports the start, the progress in bytes (when the size is known) and then
// the completion or the error on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger lastId = new AtomicInteger();
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    /**
     * This stub drops the listener, so onPause never fires, whereas PRDownloader keeps it and
     * calls it when the download is paused.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * The listener is dropped here too; PRDownloader calls onCancel when the download is
     * cancelled.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            if (startListener != null) {
                main.post(startListener::onStartOrResume);
            }
            try {
                URLConnection connection = new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                // This stub always writes the whole file afresh, whereas PRDownloader can resume a
                // partly downloaded file.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(createFile())) {
                    byte[] buffer = new byte[8192];
                    long written = 0;
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        written += read;
                        Progress progress = new Progress(written, total);
                        if (progressListener != null && total > 0) {
                            main.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                main.post(() -> listener.onError(new com.downloader.Error()));
            }
        }).start();
        return lastId.incrementAndGet();
    }

    /** Called only once the response has opened, so a failed download leaves no folder behind. */
    private File createFile() {
        File dir = new File(dirPath);
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
