/*
 * Keeps decoded bitmaps in two memory tiers keyed by URL: a byte-bounded LruCache of strong
 * references, and an access-ordered map of at most 30 soft references that receives non-null
 * bitmaps the LruCache drops or replaces. getBitmap checks the strong tier, then promotes a
 * surviving soft entry back into it; putBitmap writes to the strong tier. Both tiers are static
 * fields set by the singleton's constructor, and where both locks are held, memoryCache is taken
 * before softCache.
 */
package cn.ixrelix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapMemoryCache {

    private static BitmapMemoryCache instance;
    private static LruCache<String, Bitmap> memoryCache;
    private static LinkedHashMap<String, SoftReference<Bitmap>> softCache;
    private static final int MAX_SOFT_ENTRIES = 30;

    private BitmapMemoryCache(Context context) {
        int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // A third of the heap class in bytes: memory class 64 gives 1048576 * 64 / 3 = 22369621.
        int maxMemory = 1024 * 1024 * memClass / 3;

        memoryCache = new LruCache<String, Bitmap>(maxMemory) {

            @Override
            protected void entryRemoved(boolean evicted, String key,
                                        Bitmap oldValue, Bitmap newValue) {
                // LruCache calls this for evictions, removes and replacing puts alike, so a bitmap
                // leaving the strong tier stays softly reachable.
                moveToSoftCache(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return measureBitmap(key, value);
            }

            protected int measureBitmap(String key, Bitmap bitmap) {
                if (bitmap != null) {
                    // Bytes, to match the budget: 400 bytes per row times 100 rows counts as
                    // 40000.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
                return 0;
            }

            protected void moveToSoftCache(boolean evicted, String key,
                                           Bitmap oldValue, Bitmap newValue) {
                if (oldValue != null) {
                    synchronized (softCache) {
                        softCache.put(key, new SoftReference<Bitmap>(oldValue));
                    }
                }
            }

        };

        // Access order plus removeEldestEntry drops the least recently used soft entry when a 31st
        // arrives.
        softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
                MAX_SOFT_ENTRIES, 0.75f, true) {
            private static final long serialVersionUID = 6040103833179403725L;

            @Override
            protected boolean removeEldestEntry(
                    Map.Entry<String, SoftReference<Bitmap>> eldest) {
                return size() > MAX_SOFT_ENTRIES;
            }
        };

    }

    /**
     * The context only matters on the first call, where it sizes the strong tier; later calls
     * return the same instance whatever context they pass.
     */
    public static synchronized BitmapMemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapMemoryCache(context);
        }
        return instance;
    }

    public Bitmap getBitmap(String url) {
        synchronized (memoryCache) {
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {
                // Remove and re-put marks the hit most recent; the remove also stores a soft copy
                // through entryRemoved.
                memoryCache.remove(url);
                memoryCache.put(url, bitmap);
                return bitmap;
            }
        }

        synchronized (memoryCache) {
            synchronized (softCache) {
                SoftReference<Bitmap> bitmapReference = softCache.get(url);
                if (bitmapReference != null) {
                    Bitmap bitmap = bitmapReference.get();
                    // A surviving bitmap is promoted back to the strong tier; a reference the
                    // collector already cleared is just dropped from the soft map, and the lookup
                    // ends in null.
                    if (bitmap != null) {
                        memoryCache.put(url, bitmap);
                        softCache.remove(url);
                        return bitmap;
                    } else {
                        softCache.remove(url);
                    }
                }
            }
        }
        return null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        // Null is skipped because LruCache rejects null values.
        if (null != bitmap) {
            synchronized (memoryCache) {
                memoryCache.put(url, bitmap);
            }
        }
    }

    public void clear() {
        // evictAll sends every strong entry into the soft map through entryRemoved, which is why
        // the soft map is cleared after it.
        memoryCache.evictAll();
        synchronized (softCache) {
            softCache.clear();
        }
    }
}
