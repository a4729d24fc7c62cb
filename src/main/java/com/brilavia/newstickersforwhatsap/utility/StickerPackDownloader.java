/*
 * Downloads each sticker pack as a zip with PRDownloader into a folder named after the pack id
 * under the app's files directory. It then unzips the archive there and reports progress,
 * completion and errors to registered listeners. downloadIds maps a pack id to the downloader's
 * request id while that download runs. The entry blocks a second download of the same pack, and it
 * is removed on completion or on error.
 */
package com.brilavia.newstickersforwhatsap.utility;

import android.content.Context;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.io.FilesKt;
import timber.log.Timber;

public final class StickerPackDownloader
{


    /**
     * Receives progress, error and completion events of pack downloads.
     */
    public interface DownloadListener
    {


        void onProgress(String packId, long progress);

        void onError(String packId);

        void onComplete(String packId);
    }



    public StickerPackDownloader(Context context)
    {
        // The context supplies getFilesDir, the parent of every pack folder.
        this.context = context;
        this.listeners = new HashSet();
        this.downloadIds = new HashMap();
    }


    private static final void onDownloadStarted()
    {

    }

    private static final void onDownloadPaused()
    {
    }

    private static final void onProgressUpdate(StickerPackDownloader downloader, String packId, Progress progress)
    {
        // Downloaded share in percent
        downloader.notifyProgress(packId, (progress.currentBytes * 100) / progress.totalBytes);
    }

    private  final void notifyProgress(String packId, long progress)
    {
        Iterator<DownloadListener> it = this.listeners.iterator();
        while (it.hasNext())
        {
            it.next().onProgress(packId, progress);
        }
    }

    public final void addListener(DownloadListener listener)
    {
        // A listener registered twice is kept and notified only once.
        if (!this.listeners.contains(listener))
        {
            this.listeners.add(listener);
        }
    }


    /**
     * True from downloadPack until the completion or error callback removes the id, including
     * while listeners run in onComplete.
     */
    public final boolean isPackDownloading(String packId)
    {
        return this.downloadIds.containsKey(packId);
    }

    public final void downloadPack(String packId, String packUrl)
    {
        // A pack already in progress is ignored, so repeated calls start no parallel download.
        if (!this.downloadIds.containsKey(packId))
        {
            File packFolder = new File(this.context.getFilesDir(), packId);
            // Clears any earlier copy of the pack, so old files do not mix with the new
            // extraction.
            if (packFolder.exists())
            {
                FilesKt.deleteRecursively(packFolder);
            }
            // Saves the archive as <filesDir>/<packId>/<packId>.zip.
            DownloadRequest request = PRDownloader.download(packUrl, packFolder.toString(), packId + ".zip").build();
            // The start, pause and cancel listeners do nothing.
            request.setOnStartOrResumeListener(() -> onDownloadStarted());
            request.setOnPauseListener(() -> onDownloadPaused());
            request.setOnCancelListener(new NoOpDownloadCallback());
            request.setOnProgressListener(progress -> onProgressUpdate(this, packId, progress));

            int id = request.start(new OnDownloadListener()
            {

                @Override
                public void onDownloadComplete()
                {
                    // The same path the request was built to write to.
                    File zipFile = new File(packFolder, packId + ".zip");
                    try
                    {
                        new ZipExtractor().unzip(zipFile.getAbsolutePath(), packFolder.getAbsolutePath());
                        // The zip is deleted only after extraction succeeds. If unzipping throws,
                        // the pack's folder is deleted and the failure is reported as onError, so
                        // a later downloadPack call fetches the pack again.
                        if (zipFile.exists())
                        {
                            zipFile.delete();
                        }
                        Iterator<DownloadListener> it = StickerPackDownloader.this.getListeners().iterator();
                        while (it.hasNext())
                        {
                            it.next().onComplete(packId);
                        }
                        // Removed only after every listener has had onComplete.
                        StickerPackDownloader.this.getDownloadIds().remove(packId);
                    }
                    catch (Exception e)
                    {
                        Timber.e("123123123009");
                        FilesKt.deleteRecursively(packFolder);
                        // Calls this object's own onError with null; that method does not read its
                        // argument, so listeners still get onError with packId and the id is
                        // cleared.
                        onError(null);

                    }
                }

                @Override
                public void onError(com.downloader.Error error)
                {
                    try
                    {
                        Iterator<DownloadListener> it = StickerPackDownloader.this.getListeners().iterator();
                        while (it.hasNext())
                        {
                            it.next().onError(packId);
                        }
                        // Clearing the id lets a later downloadPack call retry the pack.
                        StickerPackDownloader.this.getDownloadIds().remove(packId);
                    } catch (Exception e)
                    {
                    }
                }
            });

            // The request id returned by start is stored under the pack id.
            this.downloadIds.put(packId, id);
        }
    }

    private Context context;
    private HashSet<DownloadListener> listeners;
    /**
     * Pack id to PRDownloader request id, for downloads now in progress.
     */
    private HashMap<String, Integer> downloadIds;

    public final Context getContext()
    {
        return this.context;
    }

    public final HashSet<DownloadListener> getListeners()
    {
        return this.listeners;
    }

    public final HashMap<String, Integer> getDownloadIds()
    {
        return this.downloadIds;
    }

    public final void removeListener(DownloadListener downloadListener)
    {
        this.listeners.remove(downloadListener);
    }

}
