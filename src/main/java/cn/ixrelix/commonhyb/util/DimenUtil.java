/*
 * Converts sizes from a design drawn at double density: each constant holds the design pixel
 * count, which is halved to get dp and then scaled by screen density to get px.
 */
package cn.ixrelix.commonhyb.util;

import android.content.Context;

/**
 * 设计稿尺寸：xN 为 2 倍设计稿上的 N 像素，即 N/2 dp
 */
public enum DimenUtil {
    x2(2),
    x6(6),
    x10(10),
    x16(16),
    x18(18),
    x20(20),
    x22(22),
    x24(24),
    x25(25),
    x26(26),
    x30(30),
    x40(40),
    x57(57),
    x64(64),
    x78(78),
    x90(90),
    x100(100),
    x106(106),
    x112(112),
    x120(120),
    x128(128),
    x134(134),
    x150(150),
    x256(256);

    private final int designPx;

    DimenUtil(int designPx) {
        this.designPx = designPx;
    }

    /**
     * dp 值
     */
    public float getValue() {
        return designPx / 2f;
    }

    public int toPx(Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel; x25 at density 3 gives 12.5 * 3
        // + 0.5 = 38.
        return (int) (getValue() * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int toPixels(Context context) {
        return toPx(context);
    }

    /**
     * sp 值
     */
    public int toTextSize() {
        // Integer division drops the half, so x25 gives 12 while getValue gives 12.5.
        return designPx / 2;
    }
}
