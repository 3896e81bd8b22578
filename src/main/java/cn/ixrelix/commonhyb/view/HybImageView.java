package cn.ixrelix.commonhyb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;


import cn.ixrelix.commonhyb.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class HybImageView extends SimpleDraweeView {
    public HybImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public HybImageView(Context context) {
        super(context);
    }

    public HybImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HybImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public HybImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HybImageView);
            if (ta != null) {
                // -1 is returned when imgsrc is absent; in that case loading is skipped and the
                // view stays empty.
                int imgSrc = ta.getResourceId(R.styleable.HybImageView_imgsrc, -1);
                if (imgSrc != -1) {
                    setImageURI(Uri.parse("res://cn.haoyunbang/" + imgSrc));
                }
                // Recycled only after the id has been read. The TypedArray must not be used after
                // this.
                ta.recycle();
            }
        }
    }

    public void setImageRes(@DrawableRes int id) {
        // Builds the same URI form as init, so a resource set in code loads exactly like one set
        // in XML.
        setImageURI(Uri.parse("res://cn.haoyunbang/" + id));
    }
}
