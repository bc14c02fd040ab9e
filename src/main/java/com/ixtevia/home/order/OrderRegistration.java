/*
 * Booking home menu with three ripple buttons. One opens the department list, one opens the doctor
 * list for a single fixed department, and one opens the user's own bookings. The static instance
 * refers to this activity from initView until onDestroy.
 */
package com.ixtevia.home.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.RegistrationListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.RippleView;

/**
 * 预约挂号
 */
public class OrderRegistration extends BaseTitleActivity implements
		RippleView.onRippleViewClickListener {

	/**
	 * Cleared in onDestroy so the static field does not keep a destroyed activity reachable.
	 */
	public static OrderRegistration instance = null;
	private RippleView rv_order, rv_ordercenter, rv_orderlist;

	@Override
	public void initView() {
		instance = this;
		setTitle("预约挂号");
		updateSuccessView();
		rv_order = (RippleView) getViewById(R.id.rv_order);
		rv_ordercenter = (RippleView) getViewById(R.id.rv_ordercenter);
		rv_orderlist = (RippleView) getViewById(R.id.rv_orderlist);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		rv_order.setonRippleViewClickListener(this);
		rv_ordercenter.setonRippleViewClickListener(this);
		rv_orderlist.setonRippleViewClickListener(this);
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_orderregistration;
	}

	@Override
	public void RippleViewClickListener(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.rv_order:
			intent = new Intent(this, OrderRegistrationList.class);
			startActivity(intent);
			break;
		case R.id.rv_ordercenter:
			// Builds a RegistrationListData by hand with a fixed department id and name, so
			// ClinicDoctorList receives it under "data" in the same form as a department tapped in
			// OrderRegistrationList.
			RegistrationListData registrationListData = new RegistrationListData();
			registrationListData.setDepartmentId("8571255b-5604-4038-bb95-ca11fe7b036f");
			registrationListData.setFullName("生殖健康管理部");
			registrationListData.setShortName("生殖健康管理部");
			intent = new Intent(this, ClinicDoctorList.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", registrationListData);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rv_orderlist:
			intent = new Intent(this, MyOrderListOffline.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}
}
