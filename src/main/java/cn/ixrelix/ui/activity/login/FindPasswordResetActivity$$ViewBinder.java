/*
 * ButterKnife binder for the password reset screen. bind finds the two required password EditTexts
 * and casts them into the activity's fields, and sends clicks on the back icon and the commit
 * button to the activity's onViewClick through debouncing listeners that drop rapid repeat taps.
 * unbind only nulls the two fields; the click listeners stay attached to their views.
 */
package cn.ixrelix.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixrelix.R;

public class FindPasswordResetActivity$$ViewBinder<T extends FindPasswordResetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
        view = finder.findRequiredView(source, R.id.et_re_password, "field 'et_re_password'");
        target.et_re_password = finder.castView(view, R.id.et_re_password, "field 'et_re_password'");
        // The description names the target method and appears in the error raised if this required
        // view is missing.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClick(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.et_password = null;
        target.et_re_password = null;
    }
}
