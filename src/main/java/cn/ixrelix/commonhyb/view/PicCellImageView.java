/*
 * One cell of a picture picker: a square Fresco image with a delete button, inflated from
 * pic_cell_image_view. The image is filled either from a Bitmap or from a URL path sized to the
 * cell width. The path reported on delete is a separate value set through setPath. Tapping delete
 * passes that path to the registered OnPicDeleteListener.
 */
package cn.ixrelix.commonhyb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixrelix.common.util.BitmapUtil;
import cn.ixrelix.commonhyb.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class PicCellImageView extends RelativeLayout {

    /**
     * Cell side in pixels, 100 until setImageWidth changes it. setImagePath uses it for both the
     * layout and the URL size.
     */
    private int width = 100;
    private Context context;
    private SimpleDraweeView mCellImage;
    private Bitmap mBitmap;
    private String path;
    private ImageView cell_btn_delete;
    private OnPicDeleteListener picDeleteListener;

    public PicCellImageView(Context context) {
        this(context, null);
    }

    public PicCellImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with this as the root, so the layout's views become children of this
        // RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pic_cell_image_view, this);
        mCellImage = (SimpleDraweeView) view.findViewById(R.id.cell_image);
        cell_btn_delete = (ImageView) view.findViewById(R.id.cell_btn_delete);
        cell_btn_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless a listener is set and setPath has given a non-empty path.
                if (picDeleteListener != null && !TextUtils.isEmpty(path)) {
                    picDeleteListener.deletePath(path);
                }
            }
        });
    }

    public void setImage(Bitmap bitmap) {
        // The processed bitmap, not the argument, is stored, so getBitmap returns what is shown.
        mBitmap = BitmapUtil.processBitmap(bitmap);
        mCellImage.setImageBitmap(mBitmap);
    }

    public void setImagePath(String path) {
        // Empty or null paths are ignored and the current image stays. This method does not set
        // path, so delete still reports the value from setPath.
        if (!TextUtils.isEmpty(path)) {
            mCellImage.setLayoutParams(new FrameLayout.LayoutParams(width, width));
            // For example, width 100 appends the suffix for 100x100. Call setImageWidth first to
            // get a different size.
            mCellImage.setImageURI(Uri.parse(path + BitmapUtil.getSizeSuffix(width, width, 90)));
        }
    }

    public void setImageWidth(int width) {
        // Only the layout changes now. An image already loaded keeps the URL size it was requested
        // at.
        this.width = width;
        mCellImage.setLayoutParams(new FrameLayout.LayoutParams(width, width));
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public void setPicDeleteListener(OnPicDeleteListener picDeleteListener) {
        this.picDeleteListener = picDeleteListener;
    }

    public interface OnPicDeleteListener {
        void deletePath(String path);
    }
}
