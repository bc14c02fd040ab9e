/*
 * Shows a payment amount and starts the UnionPay plugin, taking both the amount and the trade
 * number from the launching intent. onCreate stores the trade number, which the plugin call later
 * reads, and a dialog offers to install the plugin when it returns an error code.
 */
package com.ixtevia.pay.yinlian;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.offline.main.R;
import com.unionpay.UPPayAssistEx;

public class JARActivity extends BaseActivity {
	
	private String tn="";
	private TextView tv_sum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		tv_sum = (TextView)findViewById(R.id.tv_sum);
		
		String sum = getIntent().getStringExtra("sum");
		// Overwrites the empty default, and is null if the launching intent has no "tradeno"
		// extra.
		tn=getIntent().getStringExtra("tradeno");
		
		// A missing "sum" extra shows as "null元".
		tv_sum.setText(sum+"元");
	}
	
	@Override
	public void updateTextView(TextView mTextView) {
		
	}
	
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// the trade number comes from the intent, not from the parameter
		int ret = UPPayAssistEx.startPay(activity, null, null, this.tn, mode);
		// Only return codes -1 and 2 lead to the install prompt; any other value is ignored here.
		if (ret == -1||ret == 2) {
			// 需要重新安装控件
			Log.e("PayDemo", " plugin not found or need upgrade!!!");
			new DialogOK(JARActivity.this, "提示", "完成购买需要安装银联支付控件，是否安装？",new DialogOKListener() {
				
				@Override
				public void onOK() {
					// 重新安装控件
					UPPayAssistEx.installUPPayPlugin(JARActivity.this);
				}
				
				@Override
				public void onCancel() {
					
				}
			}).show();
		}

	}


}
