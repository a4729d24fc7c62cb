package com.brilavia.newstickersforwhatsap.utility;

/**
 * Empty OnCancelListener implementation that the downloader registers through setOnCancelListener.
 */
public final class NoOpDownloadCallback implements com.downloader.OnCancelListener
{
    NoOpDownloadCallback() {
    }

    @Override
    public void onCancel() {
    }
}
