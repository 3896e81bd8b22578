/*
 * Shows a dialog with the number and time strings passed to the constructor and ignores touches
 * outside it. Tapping the use button calls the abstract initWindow, where a subclass defines what
 * using the item does.
 */
package cn.ixrelix.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;

/**
 * 兑奖成功dialog
 *
 */

public abstract class ExchangeSuccessDialog extends BaseDialog implements View.OnClickListener {

	private TextView numView;

	private TextView timeView;

	private String num;

	private String time;

    protected ExchangeSuccessDialog(Context context, String num, String time) {

		super(context);

		this.num = num;

		this.time = time;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.exchange_success_dialog_layout);

		initViews();
	}

    /**
     * 初始化控件
     */
	private void initViews() {

		numView = (TextView) findViewById(R.id.tv_num);

		timeView = (TextView) findViewById(R.id.tv_time);

		// The strings are set once at creation; no setters change them later.
		numView.setText(num);

		timeView.setText(time);

		findViewById(R.id.iv_use).setOnClickListener(this);

		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_use:

				// The dialog does not dismiss itself; any dismissal belongs to the subclass's
				// initWindow.
				initWindow();

				break;
			default:
				break;
		}
	}

	/**
	 * 点击使用按钮
	 */
    public abstract void initWindow();
}
