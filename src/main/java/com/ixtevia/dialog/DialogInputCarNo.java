/*
 * A dialog that asks for a car plate number and stays open until one is entered. The constructor
 * inflates the layout, blocks every form of cancel, finds the views and wires the OK button to
 * onClick. onClick reads the text and, if it is not empty, passes it to the listener and
 * dismisses. setTitle writes into the inflated title view, so it depends on initView having run.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

/**
 * 输入车牌号
 */
public class DialogInputCarNo extends Dialog implements
		View.OnClickListener {
	private TextView tv_title;
	private EditText et_content;
	private Button btn_ok;
	private onDialogInputCarNoListener listener;

	public DialogInputCarNo(Context context,
			onDialogInputCarNoListener listener) {
		super(context, R.style.dialog_alert);
		this.listener = listener;
		View view = getLayoutInflater().inflate(R.layout.dialog_dialoginputcarno, null);
		setContentView(view);
		setCanceledOnTouchOutside(false);
		// Back and outside touches are both disabled, so from the UI the dialog closes only
		// through a non-empty OK.
		setCancelable(false);
		// TYPE_SYSTEM_ALERT lets the window appear above other apps; Android requires the overlay
		// permission for this type.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		initView(view);
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView(View view) {
		btn_ok = (Button) view.findViewById(R.id.btn_ok);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		et_content = (EditText) view.findViewById(R.id.et_content);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			String carNo = StringUtils.getEditText(et_content);
			// An empty or blank-read entry leaves the dialog open with no feedback.
			if (!TextUtils.isEmpty(carNo)) {
				if (listener != null) {
					// With a null listener the dialog still dismisses and the entered number is
					// dropped.
					listener.DialogInputCarNoListener(carNo);
				}
				dismiss();
			}
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// Writes to the layout's own title TextView instead of the window title used by Dialog.
		tv_title.setText(title);
	}

	public interface onDialogInputCarNoListener {
		void DialogInputCarNoListener(String carNo);
	}

}
