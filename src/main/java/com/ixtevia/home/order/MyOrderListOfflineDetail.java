/*
 * Shows one booking passed in the "data" extra, queries the server for its live queue position,
 * and lets the user cancel it after a confirmation dialog. initData copies the booking id, patient
 * id card and patient card number into fields that both requests reuse, then fires the queue query
 * under FUNID1. Confirming the dialog sends the cancellation under FUNID. On success Resule sets
 * RESULT_OK and finishes, which makes the list screen reload.
 */
package com.ixtevia.home.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.OrderListOfflineData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

/**
 * 离线预约挂号详情
 */
public class MyOrderListOfflineDetail extends BaseTitleActivity implements View.OnClickListener, DialogOKListener, HttpResult  {

	private TextView tv_no, tv_dept, tv_doctor, tv_jzdate, tv_timepoint,
			tv_patient, tv_alert_title, tv_alert_info,tv_callingn;
	private OrderListOfflineData orderListOfflineData;
	private String BookingId, PatientIdCard, PatientCardNo;
	private Button btn_cancel_order;
	private LinearLayout layout_callingno;
	private DialogOK dialogOK;
	/**
	 * Request ids local to this screen: 0 marks a cancellation and 1 the queue query, the reverse
	 * of the list screen's numbering.
	 */
	private final int FUNID = 0;
	private final int FUNID1 = 1;

	@Override
	public void initView() {
		setTitle("");
		updateSuccessView();
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_doctor = (TextView) findViewById(R.id.tv_doctor);
		tv_jzdate = (TextView) findViewById(R.id.tv_jzdate);
		tv_timepoint = (TextView) findViewById(R.id.tv_timepoint);
		tv_patient = (TextView) findViewById(R.id.tv_patient);
		tv_alert_title = (TextView) findViewById(R.id.tv_alert_title);
		tv_alert_info = (TextView) findViewById(R.id.tv_alert_info);
		tv_callingn=(TextView) findViewById(R.id.tv_callingn);
		layout_callingno=(LinearLayout) findViewById(R.id.layout_callingno);
		// The queue row stays hidden until a successful queue response arrives.
		layout_callingno.setVisibility(View.GONE);
		btn_cancel_order = (Button) getViewById(R.id.btn_cancel_order);
	}

	@Override
	public void initData() {
		dialogOK = new DialogOK(this, this);
		dialogOK.setContent("确定取消预约吗？");
		Bundle bundle = getIntent().getExtras();
		// Reads the booking that the list screen put under "data".
		orderListOfflineData = (OrderListOfflineData) bundle
				.getSerializable("data");
		// If no booking was passed, the id fields stay null, the views stay empty and no queue
		// request is made.
		if (orderListOfflineData != null) {
			BookingId = orderListOfflineData.getBookingId();
			PatientIdCard = orderListOfflineData.getPatientIdCard();
			PatientCardNo = orderListOfflineData.getPatientCardNo();
			tv_no.setText(orderListOfflineData.getBookingNo());
			tv_dept.setText(orderListOfflineData.getDepartmentName());
			tv_doctor.setText(orderListOfflineData.getProjectName());
			// Reformats the server's date-time text from the yyyy-MM-dd'T'HH:mm:ss pattern to its
			// date part alone.
			tv_jzdate.setText(StringUtils.convertDate(orderListOfflineData.getWorkDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
			tv_timepoint.setText(orderListOfflineData.getTimePoint());
			tv_patient.setText(orderListOfflineData.getPatientName());
			tv_alert_title.setText(orderListOfflineData.getWaitingText());
			tv_alert_info.setText(orderListOfflineData.getTips());
			// Runs last because the request reads PatientCardNo and BookingId, which are set
			// above.
			getQueueInfo(true);
		}
	}
	
	@Override
	public void setListener() {
		btn_cancel_order.setOnClickListener(this);
	}

	@Override
	public void dataError(int funId) {
		
	}

	@Override
	public void dataSuccess(int funId) {
		
	}

	@Override
	public void dataComplete(int funId) {
		
	}

	@Override
	public void Resule(String result, int funId) {
		if (funId == FUNID) {
			if (JsonUtil.getBoolean(result, "IsSuccess")) {
				ToastUtil.showToastSuccess("取消预约成功");
				// RESULT_OK tells the list screen, which started this one for a result, to fetch
				// its bookings again.
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		} else if (funId == FUNID1) {
			// A failed queue query shows nothing and leaves the row hidden, unlike a failed
			// cancellation, which shows a toast.
			if (JsonUtil.getBoolean(result, "IsSuccess")) {
				layout_callingno.setVisibility(View.VISIBLE);
				// When the booking has been called, the row says so. Otherwise it shows the
				// current calling number and the count of people ahead, both inserted as strings
				// from the response.
				if (JsonUtil.getBoolean(result, "IsCalled")) {
					tv_callingn.setText("已呼叫");
				} else {
					tv_callingn.setText("当前叫号"
							+ JsonUtil.getString(result, "CurrentCallingNo")
							+ "，前面还有"
							+ JsonUtil.getString(result, "RemainingCount")
							+ "人");
				}

			}
		}
	}

	@Override
	public int getMainLayout() {
		
		return R.layout.home_myorderlistofflinedetail;
	}

	@Override
	public void onOK() {
		// Called by DialogOK when the user confirms; onCancel is empty, so declining sends no
		// request.
		bookingCancelBooking();
	}
	
	private void bookingCancelBooking(){
		HttpRequest.getInstance().bookingCancelBooking(this, BookingId, PatientIdCard, PatientCardNo, FUNID, this);
	}
	
	private void getQueueInfo(boolean show){
		HttpRequest.getInstance().getQueueInfo(this, PatientCardNo, BookingId, show, FUNID1, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_order:
			dialogOK.show();
			break;
		}
	}

	@Override
	public void onCancel() {

	}
}
