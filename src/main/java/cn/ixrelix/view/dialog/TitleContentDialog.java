/*
 * Builds a two-button dialog whose title, content, right-button and cancel-button texts are stored
 * by setters and applied once when the dialog is created. The right button calls the abstract
 * initWindow and the cancel button calls the abstract onCancelClick, so a subclass supplies both
 * actions, including any dismissal. Setters called after creation do not update the views.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;

/**
 * 带标题、内容和两个按钮的对话框
 */

public abstract class TitleContentDialog extends BaseDialog implements View.OnClickListener {

	private String title = "";

	private String content = "";

	private String rightText = "";

	private String cancelText = "";

	private String subtitle = "";

	/**
	 * 0 means no colour was set, and the layout's title colour is kept.
	 */
	private int titleColor;

	private boolean cancelable = false;

	private boolean hideCancel = false;

	private TextView titleView;

	private TextView contentView;

	private TextView rightButton;

	private TextView cancelButton;

	private LinearLayout titleLayout;

	private LinearLayout contentLayout;

	protected TitleContentDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.girlhead_dialog_layout);

		initViews();
	}
	
	private void initViews(){

		titleView = (TextView)findViewById(R.id.title_text);

		titleLayout = (LinearLayout)findViewById(R.id.title_text_layout);

		// An empty title, which is the default, hides the whole title row rather than showing
		// blank text.
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
			titleLayout.setVisibility(View.VISIBLE);
		}else{
			titleLayout.setVisibility(View.GONE);
		}

		if (titleColor != 0) {
			titleView.setTextColor(titleColor);
		}

		contentLayout = (LinearLayout)findViewById(R.id.content_text_layout);

		contentView = (TextView)findViewById(R.id.content_text);

		// Empty content hides the content row in the same way.
		if(!TextUtils.isEmpty(content)){
			contentLayout.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}else{
			contentLayout.setVisibility(View.GONE);
		}
		
		rightButton = (TextView)findViewById(R.id.tv_right_btn);

		// An empty rightText keeps the label defined in the layout.
		if(!TextUtils.isEmpty(rightText)){
			rightButton.setText(rightText);
		}

		rightButton.setOnClickListener(this);

		cancelButton = (TextView) findViewById(R.id.cancle_btn);

		// A hidden cancel button still receives the click listener below.
		if (hideCancel) {

			cancelButton.setVisibility(View.GONE);

		}

		// An empty cancelText keeps the layout's cancel label.
		if (!TextUtils.isEmpty(cancelText)){

			cancelButton.setText(cancelText);

		}

		cancelButton.setOnClickListener(this);
	}
	
	public void setTitleColor(int titleColor){
		this.titleColor = titleColor;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setContent(String content){
		this.content = content;
	}

	public void setRightText(String rightText){
		this.rightText = rightText;
	}

	public void setCancelText(String cancelText) {

		this.cancelText = cancelText;

	}

	@Override
	public void onClick(View v) {

		// Clicks from other ids fall through with no action.
		switch (v.getId()) {

			case R.id.tv_right_btn:

				initWindow();

				break;

			case R.id.cancle_btn:

				onCancelClick();

				break;
		}
	}

	/**
	 * 点击确定按钮
	 */
	public abstract void initWindow();

	/**
	 * 点击取消
	 */
	public abstract void onCancelClick();

}
