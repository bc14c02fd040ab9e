/*
 * Lets the user choose registration with or without a card, opening RegisterHaveCard or
 * RegisterNoCard. The live activity is published in the static instance, set in initView and
 * cleared in onDestroy, so RegisterNoCard can finish this chooser after a successful registration.
 */
package com.ixtevia.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.RippleView;

public class RegisterSelect extends BaseTitleActivity implements RippleView.onRippleViewClickListener{
	
	/**
	 * Null whenever no chooser is alive, so callers check it before calling finish().
	 */
	public static RegisterSelect instance;
	public static void startRegisterSelect(Activity activity) {
		Intent intent = new Intent(activity, RegisterSelect.class);
		activity.startActivity(intent);

	}

	@Override
	public int getMainLayout() {
		
		return R.layout.login_registerselect;
	}

	private RippleView rv_have,rv_no;
	
	@Override
	public void initView() {
		setTitle("注册");
		updateSuccessView();
		instance=this;
		rv_have=(RippleView) getViewById(R.id.rv_have);
		rv_no=(RippleView) getViewById(R.id.rv_no);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		rv_have.setonRippleViewClickListener(this);
		rv_no.setonRippleViewClickListener(this);
	}

	@Override
	public void RippleViewClickListener(View view) {
		switch (view.getId()) {
		case R.id.rv_have:
			RegisterHaveCard.startRegisterHaveCard(RegisterSelect.this);
			break;
		case R.id.rv_no:
			RegisterNoCard.startRegisterNoCard(RegisterSelect.this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}
	

}
