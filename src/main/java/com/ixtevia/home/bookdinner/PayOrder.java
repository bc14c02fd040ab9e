/*
 * Sets up a payment screen with a pull-to-refresh list and a pay button. The base class calls
 * initView to find the views, initData to attach the list's adapter and setListener to send the
 * button's clicks to this activity's onClick.
 */
package com.ixtevia.home.bookdinner;

import android.view.View;
import android.widget.TextView;

import com.ixtevia.adapter.PayOrderAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.PuToRefreshListView;

/**
 * 付款页
 */
public class PayOrder extends BaseTitleActivity implements View.OnClickListener{
	private PuToRefreshListView mListView;
	private PayOrderAdapter adapter;
	private TextView mtv_pay;
	
	@Override
	public int getMainLayout() {
		return R.layout.home_bookdinner_payorder;
	}

	@Override
	public void initView() {
		setTitle("支付订单");
		updateSuccessView();
		mListView = getViewById(R.id.mListView);
		mtv_pay = getViewById(R.id.mtv_pay);
	}

	@Override
	public void initData() {
		mListView.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		mtv_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
