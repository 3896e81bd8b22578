package cn.ixrelix.common.util.interfaceadapter;

import cn.ixrelix.common.ui.widget.subscaleview.SubsamplingScaleImageView;

public class SubsamplingImageListenerAdapter implements SubsamplingScaleImageView.OnImageEventListener {
    @Override
    public void a() {

    }

    @Override
    public void a(Exception e) {

    }

    @Override
    public void b() {

    }

    @Override
    public void b(Exception e) {

    }

    @Override
    public void c() {

    }

    @Override
    public void c(Exception e) {

    }
}
