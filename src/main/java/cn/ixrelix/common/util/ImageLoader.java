/*
 * Each public entry point turns its source into a Uri. It then either hands the Uri straight to
 * the view or builds an ImageRequest or controller for resizing, inversion, animation or a load
 * callback. toUri and toFileUri map null or empty strings to null, and the plain and request paths
 * then pass null to setImageURI. Every controller is built with the view's current controller as
 * the old one. The many other names only forward to loadImage, loadLocalImage, loadResource or the
 * inverted loaders.
 */
package cn.ixrelix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;

/**
 * Loads images into Fresco drawee views: remote URLs, local files and drawable resources, plain,
 * animated, as thumbnails or with colours inverted (test-paper photos). An empty source clears the view.
 */
public class ImageLoader {

    /** Appended to a remote image URL to ask the server for a display-sized copy. */
    public static final String IMAGE_URL_SUFFIX = "?imageView2/2/w/720/q/90";

    /** Edge of the square a thumbnail is decoded to. */
    private static final int THUMBNAIL_SIZE = 200;

    /**
     * Called after the final image of a load(view, url, callback) call is set; nothing calls it
     * when the load fails.
     */
    public interface LoadCallback {
        void onLoaded();
    }

    // ---- remote images

    public static void loadImage(SimpleDraweeView view, String url) {
        // An empty url becomes a null Uri here, which clears the view.
        view.setImageURI(toUri(url));
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void display(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadUrl(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadAvatar(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadIcon(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void displayIcon(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    /**
     * Loads the image and calls back once its final image is set.
     */
    public static void load(SimpleDraweeView view, String url, final LoadCallback callback) {
        // Passing the view's current controller as the old one lets Fresco reuse it rather than
        // replace it on every load.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // A null callback is allowed; the image still loads.
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }
                })
                .build());
    }

    /**
     * GIF or animated WebP, played as soon as it is loaded.
     */
    public static void loadAnimatedImage(SimpleDraweeView view, String url) {
        // setAutoPlayAnimations starts playback as soon as the animation is ready; a still image
        // loads as usual.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    /** Avatar pendants may be animated. */
    public static void loadPendant(SimpleDraweeView view, String url) {
        loadAnimatedImage(view, url);
    }

    public static void loadThumbnail(SimpleDraweeView view, String url) {
        Uri uri = toUri(url);
        // A missing source clears the view and skips building a request.
        if (uri == null) {
            view.setImageURI((Uri) null);
            return;
        }
        // ResizeOptions asks the pipeline to decode at about 200 by 200 rather than at full size,
        // which saves memory.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(THUMBNAIL_SIZE, THUMBNAIL_SIZE))
                .build();
        setRequest(view, request);
    }

    /** Asks the server for the display-sized copy. */
    public static void loadSmallImage(SimpleDraweeView view, String url) {
        // An empty url is passed through unchanged so that it still clears the view instead of
        // turning into the suffix alone. For example, a/b.jpg becomes
        // a/b.jpg?imageView2/2/w/720/q/90.
        loadImage(view, TextUtils.isEmpty(url) ? url : url + IMAGE_URL_SUFFIX);
    }

    // ---- local files and resources

    public static void loadLocalImage(SimpleDraweeView view, String path) {
        // toFileUri accepts a plain path as well as a string that already has a file: or content:
        // scheme.
        view.setImageURI(toFileUri(path));
    }

    public static void loadLocal(SimpleDraweeView view, String path) {
        loadLocalImage(view, path);
    }

    public static void loadResource(SimpleDraweeView view, int resId) {
        view.setImageURI(getResourceUri(view.getContext(), resId));
    }

    public static void loadRes(SimpleDraweeView view, int resId) {
        loadResource(view, resId);
    }

    /**
     * Builds a resource URI from resId that Fresco's pipeline can load the drawable from.
     */
    public static Uri getResourceUri(Context context, int resId) {
        return UriUtil.getUriForResourceId(resId);
    }

    // ---- colour-inverted

    public static void loadInvertedImage(SimpleDraweeView view, String url) {
        // The URL loaders and the local-path loaders meet in loadInverted and differ only in how
        // the Uri is made.
        loadInverted(view, toUri(url));
    }

    public static void loadInvertedLocalImage(SimpleDraweeView view, String path) {
        loadInverted(view, toFileUri(path));
    }

    public static void loadUrlInverted(SimpleDraweeView view, String url) {
        loadInvertedImage(view, url);
    }

    public static void loadLocalInverted(SimpleDraweeView view, String path) {
        loadInvertedLocalImage(view, path);
    }

    public static void loadUrlColored(SimpleDraweeView view, String url) {
        loadInvertedImage(view, url);
    }

    public static void loadLocalColored(SimpleDraweeView view, String path) {
        loadInvertedLocalImage(view, path);
    }

    private static void loadInverted(SimpleDraweeView view, Uri uri) {
        // Same rule as for thumbnails: without a source the view is cleared and no request is
        // built.
        if (uri == null) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(INVERT)
                .build();
        setRequest(view, request);
    }

    /**
     * One shared instance with no state of its own. process changes the pixels of the bitmap it is
     * handed.
     */
    private static final Postprocessor INVERT = new BasePostprocessor() {
        @Override
        public String getName() {
            return "invertColors";
        }

        @Override
        public void process(Bitmap bitmap) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Uses one int per pixel, so a 1000x1000 image needs a 4 MB array.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Each colour channel becomes 255 minus itself and alpha is kept. For example,
                // opaque white turns black, and (200,100,0) becomes (55,155,255).
                pixels[i] = Color.argb(Color.alpha(p), 255 - Color.red(p), 255 - Color.green(p), 255 - Color.blue(p));
            }
            // Writes the changed pixels back into the same bitmap at the same stride.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
    };

    // ---- helpers

    private static void setRequest(SimpleDraweeView view, ImageRequest request) {
        // Used by the thumbnail and inverted loads; it, too, passes the view's current controller
        // as the old one.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        view.setController(builder.setImageRequest(request).setOldController(view.getController()).build());
    }

    private static Uri toUri(String url) {
        // A null or empty string gives null, which callers treat as "clear the view".
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    private static Uri toFileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file:") || path.startsWith("content:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }
}
