package cn.ixrelix.callback;

/**
 * 获取图片URL回调
 */
public interface ImageUrlListener {

    /**
     * 获取到URL
     *
     * @param url 图片URL
     */
    void onImageUrl(String url);

}
