/*
 * Shows a fixed registration-complete screen with one button; tapping it finishes the activity and
 * returns to the screen that started it, with no data loaded or sent.
 */
package com.ixtevia.login;

import android.view.View;
import android.widget.Button;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;

public class RegisterSuccess extends BaseTitleActivity implements View.OnClickListener{

	@Override
	public int getMainLayout() {
		
		return R.layout.register_success;
	}

	private Button btn_ok;
	
	@Override
	public void initView() {
		setTitle("注册");
		updateSuccessView();
		btn_ok = (Button) getViewById(R.id.btn_ok);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			//完成
			finish();
			break;

		default:
			break;
		}
	}

}
