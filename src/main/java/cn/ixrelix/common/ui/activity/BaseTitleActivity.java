/*
 * Title-bar base activity built on the app-compat base. setContentView nests the subclass content
 * inside a shared title layout and then caches the bar's views. All helper methods act on those
 * views, which stay null before that call. Clicks on most bar buttons come back to onClick, where
 * only the left button acts, by finishing the activity. callPhone turns the service button into a
 * shortcut that opens the phone dialer.
 */
package cn.ixrelix.common.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.ixrelix.R;


public abstract class BaseTitleActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private TextView titleView = null;
    private FrameLayout titleLayout = null;
    private ImageView leftButton = null;
    public ImageView rightButton = null;
    public TextView rightTextButton = null;
    public ImageView shareButton = null;
    public ImageView questionButton = null;
    public ImageView serviceButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.newbase_title);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content_layout);
        // The subclass layout is inflated into content_layout, which exists only because the title
        // frame was set on the line above.
        LayoutInflater.from(this).inflate(layoutResID, linearLayout);
        initViews3();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.newbase_title);
        ((LinearLayout) findViewById(R.id.content_layout)).addView(view);
        // View variant: the given view is appended to content_layout as it is, instead of being
        // inflated from a resource.
        initViews3();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Looks up each bar view from the frame layout. The title and service views are cached but get
     * no listener here, so taps on them do nothing until callPhone or a subclass sets one.
     */
    private void initViews3() {
        this.titleView = (TextView) findViewById(R.id.title);
        this.leftButton = (ImageView) findViewById(R.id.left_btn);
        this.rightButton = (ImageView) findViewById(R.id.right_btn);
        this.rightTextButton = (TextView) findViewById(R.id.right_btn2);
        this.titleLayout = (FrameLayout) findViewById(R.id.title_layout);
        this.shareButton = (ImageView) findViewById(R.id.right_btn_share);
        this.questionButton = (ImageView) findViewById(R.id.right_btn_question);
        this.serviceButton = (ImageView) findViewById(R.id.right_btn_service);
        this.rightButton.setOnClickListener(this);
        this.rightTextButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.questionButton.setOnClickListener(this);
    }

    protected void showShareButton() {
        this.shareButton.setVisibility(View.VISIBLE);
    }

    public int getTitleLayoutHeight() {
        return this.titleLayout.getHeight();
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        this.rightButton.setOnClickListener(listener);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        this.rightTextButton.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // Right, right-text, share and question taps also arrive here but have no effect unless a
        // subclass overrides this method.
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    protected void showLeftButton() {
        this.leftButton.setVisibility(View.VISIBLE);
    }

    protected void showRightButton() {
        this.rightButton.setVisibility(View.VISIBLE);
    }

    protected void showRightTextButton() {
        this.rightTextButton.setVisibility(View.VISIBLE);
    }

    protected void showQuestionButton() {
        this.questionButton.setVisibility(View.VISIBLE);
    }

    protected void hideLeftButton() {
        // INVISIBLE keeps the hidden button's space in the bar, so the other items do not shift.
        this.leftButton.setVisibility(View.INVISIBLE);
    }

    protected void hideRightButton() {
        this.rightButton.setVisibility(View.INVISIBLE);
    }

    protected void hideRightTextButton() {
        this.rightTextButton.setVisibility(View.INVISIBLE);
    }

    protected void setLeftButtonImage(int resid) {
        this.leftButton.setImageResource(resid);
    }

    protected void setRightButtonImage(int resid) {
        // Setting an image also makes the button visible.
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setImageResource(resid);
    }

    protected void setRightTextResource(int resid) {
        this.rightTextButton.setVisibility(View.VISIBLE);
        this.rightTextButton.setText(resid);
    }

    protected void setRightText(String str) {
        this.rightTextButton.setVisibility(View.VISIBLE);
        this.rightTextButton.setText(str);
    }

    /**
     * Shows the service button and makes it open the dialer with the number filled in, so "12345"
     * becomes the URI tel:12345. ACTION_DIAL only opens the dialer and does not place the call.
     * Calling this again replaces the earlier listener and its number.
     */
    protected void callPhone(final String phoneNumber) {
        this.serviceButton.setVisibility(View.VISIBLE);
        this.serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseTitleActivity.this.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber)));
            }
        });
    }

    protected void setRightTextColor(int color) {
        this.rightTextButton.setVisibility(View.VISIBLE);
        this.rightTextButton.setTextColor(color);
    }

    protected ImageView getRightButton() {
        return this.rightButton;
    }

    protected void setTitleResource(int resid) {
        this.titleView.setText(resid);
    }

    protected void setTitle(String title) {
        this.titleView.setText(title);
    }

    protected void setTitleSize(int size) {
        this.titleView.setTextSize((float) size);
    }

    protected void hideTitleLayout() {
        // GONE removes the whole bar from the layout, so it takes no space.
        this.titleLayout.setVisibility(View.GONE);
    }

    protected void showTitleLayout() {
        this.titleLayout.setVisibility(View.VISIBLE);
    }
}
