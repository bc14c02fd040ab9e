/*
 * Base for UnionPay payment pages. onCreate sets up the shared layout, and a tap on btn_pay passes
 * this activity and MODE to the subclass's doStartUnionPayPlugin. The plugin's answer returns
 * through onActivityResult, which maps pay_result to text in tv_result and then lets the subclass
 * adjust it through updateTextView.
 */
package com.ixtevia.pay.yinlian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 银联支付页的基类：显示支付金额(tv_sum)，点“确认支付”调起银联支付控件，控件返回后显示支付结果。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/** 银联环境："00" 正式环境 */
	private static final String MODE = "00";

	private TextView tv_result;

	/** 子类可在此调整支付结果的文字 */
	public abstract void updateTextView(TextView mTextView);

	/** 调起银联支付控件 */
	public abstract void doStartUnionPayPlugin(Activity activity, String tn, String mode);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yinlian_pay);
		setTitle("银联支付");
		tv_result = (TextView) findViewById(R.id.tv_result);
		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pay) {
			doStartUnionPayPlugin(this, null, MODE);
		}
	}

	/** 银联控件返回 pay_result：success / fail / cancel */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result intent, tv_result keeps its text and updateTextView is not called.
		if (data == null) {
			return;
		}
		String result = data.getStringExtra("pay_result");
		// Matching ignores case. An unrecognized or missing pay_result keeps the previous text,
		// but updateTextView is still called.
		if ("success".equalsIgnoreCase(result)) {
			tv_result.setText("支付成功");
		} else if ("fail".equalsIgnoreCase(result)) {
			tv_result.setText("支付失败");
		} else if ("cancel".equalsIgnoreCase(result)) {
			tv_result.setText("已取消支付");
		}
		updateTextView(tv_result);
	}
}
