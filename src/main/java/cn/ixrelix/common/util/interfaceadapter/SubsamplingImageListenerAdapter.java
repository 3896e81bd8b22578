/*
 * Gives empty bodies to all six image-event callbacks of the scale image view's listener, so a
 * subclass overrides only the events it handles; events it leaves alone, load errors included, are
 * ignored.
 */
package cn.ixrelix.common.util.interfaceadapter;

import cn.ixrelix.common.ui.widget.subscaleview.SubsamplingScaleImageView;

public class SubsamplingImageListenerAdapter implements SubsamplingScaleImageView.OnImageEventListener {
    @Override
    public void onReady() {

    }

    @Override
    public void onPreviewLoadError(Exception e) {

    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageLoadError(Exception e) {

    }

    @Override
    public void onPreviewReleased() {

    }

    @Override
    public void onTileLoadError(Exception e) {

    }
}
