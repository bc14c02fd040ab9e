/*
 * Shows scanned text passed in the "result" intent extra, either by startScanResult or by a caller
 * building the same intent. The base class supplies the layout from getMainLayout, and initView
 * then fills tv_result.
 */
package com.google.zxing.lib;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;

/**
 * @function  扫描结果展示
 */
public class ScanResult extends BaseTitleActivity {
	private TextView tv_result;

	/**
	 * Packs the text under the key that initView reads.
	 */
	public static void startScanResult(Activity mActivity,String result) {
		Intent intent=new Intent(mActivity,ScanResult.class);
		intent.putExtra("result", result);
		mActivity.startActivity(intent);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		this.setTitle("扫描结果");
		updateSuccessView();
		tv_result=(TextView) getViewById(R.id.tv_result);
		
		// A missing extra yields null, which leaves the text view empty.
		String result=getIntent().getStringExtra("result");
		tv_result.setText(result);
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_scanresult;
	}

	@Override
	public void setListener() {

	}
}
