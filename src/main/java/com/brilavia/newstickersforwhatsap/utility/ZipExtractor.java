/*
 * Extracts a zip archive into a target folder entry by entry, making folders as needed. unzip
 * reads entries in stream order until getNextEntry returns null. writeStream copies only the
 * current entry, because ZipInputStream.read returns -1 at each entry's end. Any IOException from
 * reading or writing goes to the caller.
 */
package com.brilavia.newstickersforwhatsap.utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor
{
    private void writeStream(ZipInputStream zipInputStream, String outputPath) throws IOException
    {
        // try-with-resources closes the output file even when a read or write throws.
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputPath)))
        {
            byte[] buffer = new byte[8196];
            int read = zipInputStream.read(buffer);
            while (read != -1)
            {
                bufferedOutputStream.write(buffer, 0, read);
                read = zipInputStream.read(buffer);
            }
        }
    }

    public void unzip(String zipPath, String targetDir) throws IOException
    {
        File file = new File(targetDir);
        if (!file.exists())
        {
            // mkdir makes only the last level, so the parent of targetDir must already exist.
            file.mkdir();
        }
        // The trailing separator keeps a sibling such as /files/p2 from passing a prefix check for
        // /files/p.
        String targetRoot = file.getCanonicalPath() + File.separator;
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath)))
        {
            while (true)
            {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null)
                {
                    // Example: with target /files/p, the entry name ../x resolves to /files/x,
                    // which lacks the prefix /files/p/, so the entry is skipped.
                    String entryPath = targetDir + File.separator + nextEntry.getName();
                    // Skip entries whose path leads out of the target folder
                    if (!new File(entryPath).getCanonicalPath().startsWith(targetRoot))
                    {
                        // Skips the rest of the rejected entry's data before the next one is read.
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (!nextEntry.isDirectory())
                    {
                        // A file entry's parent folders are made here, since an archive need not
                        // hold an entry for each folder.
                        new File(entryPath).getParentFile().mkdirs();
                        writeStream(zipInputStream, entryPath);
                    } else
                    {
                        // Parent folders of a directory entry may already exist from mkdirs on an
                        // earlier file entry.
                        new File(entryPath).mkdir();
                    }
                    zipInputStream.closeEntry();
                } else
                {
                    return;
                }
            }
        }
    }
}
