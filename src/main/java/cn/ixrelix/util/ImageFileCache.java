/*
 * Stores bitmaps as JPEG files under a fixed folder on external storage, one file per URL named by
 * CommonUtil.hashKey plus a .cache suffix. loadBitmap decodes a hit and refreshes its modification
 * time, deleting files that no longer decode; saveBitmap writes only while at least 20 MB is free.
 * The singleton's constructor runs cleanCacheDir once, which deletes the oldest cache files when
 * their total exceeds 30 MB or free space is low, so modification time serves as the recency
 * order.
 */
package cn.ixrelix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import cn.ixrelix.common.util.Logger;

public class ImageFileCache {

    private static ImageFileCache instance;
    private static final String CACHE_DIR_NAME = "Brightnest/ImgCache";
    private static final String CACHE_SUFFIX = ".cache";
    private static final int BYTES_PER_MB = 1024 * 1024;
    private static final int SAFE_FREE_MB = 30;
    private static final int MIN_FREE_MB = 20;

    private ImageFileCache() {
        cleanCacheDir(getCacheDirPath());
    }

    public static synchronized ImageFileCache getInstance() {
        if (instance == null) {
            instance = new ImageFileCache();
        }
        return instance;
    }

    public Bitmap loadBitmap(String url) {
        String filePath = getCacheDirPath() + "/" + buildCacheFileName(url);
        File file = new File(filePath);
        if (file.exists()) {
            // A file BitmapFactory cannot decode is deleted so the next call does not retry it; a
            // good one is touched so cleanup treats it as recently used.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                file.delete();
            } else {
                touchFile(filePath);
                return bitmap;
            }
        }

        return null;
    }

    public void saveBitmap(Bitmap bitmap, String url) {
        if (bitmap == null) {
            return;
        }
        // Below 20 MB of free external space nothing is written, and any existing file for the URL
        // keeps its old content.
        if (MIN_FREE_MB > getFreeSpaceMb()) {

            return;
        }
        String filename = buildCacheFileName(url);
        String dir = getCacheDirPath();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dir + "/" + filename);
        try {
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            try {
                // Quality 100 JPEG, which keeps no alpha channel; write errors are only logged.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
        } catch (FileNotFoundException e) {
            Logger.error("ImageFileCache", "FileNotFoundException");
        } catch (IOException e) {
            Logger.error("ImageFileCache", "IOException");
        }

    }

    private boolean cleanCacheDir(String dir) {
        try {
            File dirFile = new File(dir);
            File[] files = dirFile.listFiles();
            // listFiles gives null when the folder is missing or not a directory, which counts as
            // nothing to clean.
            if (files == null) {
                return true;
            }

            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return false;
            }

            int dirSize = 0;
            for (int i = 0; i < files.length; i++) {
                // Only names containing .cache count toward the 30 MB (31457280-byte) limit.
                if (files[i].getName().contains(CACHE_SUFFIX)) {
                    dirSize += files[i].length();
                }
            }
            if (dirSize > SAFE_FREE_MB * BYTES_PER_MB
                    || MIN_FREE_MB > getFreeSpaceMb()) {
                // Removes 40% of all listed files plus one, truncated: 10 files give (int)(4.0 +
                // 1) = 5, and 2 files give 1.
                int removeFactor = (int) ((0.4 * files.length) + 1);

                // Ascending modification time puts the least recently saved or loaded files first;
                // among those, only .cache files are deleted.
                Arrays.sort(files, new LastModifiedComparator());

                for (int i = 0; i < removeFactor; i++) {

                    if (files[i].getName().contains(CACHE_SUFFIX))
                        files[i].delete();
                }

            }

            if (getFreeSpaceMb() <= SAFE_FREE_MB) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    public void touchFile(String filePath) {
        File file = new File(filePath);
        file.setLastModified(System.currentTimeMillis());
    }

    @SuppressWarnings("deprecation")
    private int getFreeSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // Computed in double so blocks times block size cannot overflow int: 5000000 blocks of
        // 4096 bytes give 19531 MB after truncation.
        double sdFreeMb = ((double) stat.getAvailableBlocks() * (double) stat
                .getBlockSize()) / (1024 * 1024);

        return (int) sdFreeMb;
    }

    private String buildCacheFileName(String url) {
        return CommonUtil.hashKey(url) + CACHE_SUFFIX;
    }

    private String getCacheDirPath() {
        return getExternalRootPath() + "/" + CACHE_DIR_NAME;
    }

    private String getExternalRootPath() {
        // Stays empty unless external storage is mounted.
        String sdPath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdPath;
    }

    /**
     * Orders files oldest first by last-modified time, comparing explicitly so the long timestamps
     * are never narrowed to int.
     */
    private class LastModifiedComparator implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            return compareModified(f1, f2);
        }

        public int compareModified(File f1, File f2) {
            if (f1.lastModified() > f2.lastModified()) {
                return 1;
            } else if (f1.lastModified() == f2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }

    }


}
