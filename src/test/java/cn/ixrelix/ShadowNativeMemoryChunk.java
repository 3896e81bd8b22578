package cn.ixrelix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The host's part for Fresco: its encoded-image memory (NativeMemoryChunk) is native code built
 * only for Android (libimagepipeline.so), so under Robolectric its native methods are given here,
 * over Java byte arrays, the way Robolectric gives the framework's own native methods. Used with
 * instrumentedPackages = "com.facebook.imagepipeline.memory".
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {

    private static final ConcurrentSkipListMap<Long, byte[]> BLOCKS = new ConcurrentSkipListMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1L << 32);

    /** Loads no native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long address = NEXT.getAndAdd(size + 16L);
        BLOCKS.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static void nativeFree(long address) {
        BLOCKS.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = BLOCKS.floorEntry(address);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = BLOCKS.floorEntry(address);
        System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long dest, long src, int count) {
        byte[] bytes = new byte[count];
        nativeCopyToByteArray(src, bytes, 0, count);
        nativeCopyFromByteArray(dest, bytes, 0, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = BLOCKS.floorEntry(address);
        return block.getValue()[(int) (address - block.getKey())];
    }
}
