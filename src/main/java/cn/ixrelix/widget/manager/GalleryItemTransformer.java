/*
 * Maps an item's signed offset from the centre to its scale and alpha.
 */
package cn.ixrelix.widget.manager;

import android.view.View;

/**
 * 画廊条目变换：居中的条目原大，向两侧逐渐缩小变淡
 */
public class GalleryItemTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // The offset is clamped to one item: 0.5 gives scale 0.9 and alpha 0.8; 1 or more gives
        // 0.8 and 0.6.
        float scale = 1 - 0.2f * Math.min(1f, Math.abs(fraction));
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1 - 0.4f * Math.min(1f, Math.abs(fraction)));
    }
}
