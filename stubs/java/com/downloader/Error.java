// Stand-in for PRDownloader (not served here): a download that failed.
package com.downloader;

public class Error {
}
