package com.brilavia.newstickersforwhatsap.utility;

/**
 * Empty f.a.b implementation that the downloader registers through C.
 */
public final class NoOpDownloadCallback implements f.a.b
{
    NoOpDownloadCallback() {
    }
}
