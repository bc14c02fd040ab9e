/*
 * Shows the current card holder's bookings in a pull-to-refresh list, where a tap opens a
 * booking's detail screen and a long press offers to cancel it. The list is fetched with the
 * stored "Cardcode" value under request id FUNID, and Resule replaces the adapter's content from
 * the "BookingInfo" array, switching between the no-data and success views. A cancel request goes
 * out under FUNID1, and its success triggers a fresh fetch, as does a RESULT_OK return from the
 * detail screen. The index field carries the long-pressed row from the long-click listener to the
 * dialog's delete callback.
 */
package com.ixtevia.home.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.MyOrderListOfflineAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.DialogDelete;
import com.ixtevia.entity.OrderListOfflineData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的挂号预约
 *
 */
public class MyOrderListOffline extends BaseTitleActivity implements
		HttpResult {
	protected static final int RESULT = 0;
	private PuToRefreshListView mListView;
	private MyOrderListOfflineAdapter adapter;
	private List<OrderListOfflineData> orderListOfflineDatas;
	/**
	 * Request ids passed to HttpRequest and echoed back to Resule, so one callback can tell a list
	 * fetch (0) from a cancellation (1).
	 */
	private final static int FUNID = 0;
	private final static int FUNID1 = 1;
	private DialogDelete dialogDelete;
	/**
	 * Data index of the row last long-pressed; it is set before the dialog is shown and read when
	 * the dialog's delete button fires.
	 */
	private int index;
	@Override
	public void initView() {
		setTitle("我的预约");
		updateSuccessView();
		mListView = (PuToRefreshListView) getViewById(R.id.mListView);

	}

	@Override
	public void initData() {
		dialogDelete = new DialogDelete(this);
		orderListOfflineDatas = new ArrayList<OrderListOfflineData>();
		adapter = new MyOrderListOfflineAdapter(this, orderListOfflineDatas);
		mListView.setAdapter(adapter);
		// The fetch is started only after the adapter is attached, so Resule always has an adapter
		// to fill.
		bookingGetBookingInfo(true);

	}


	@Override
	public void setListener() {
		mListView_setOnPullListener();
		mListView_onitemListener();
		mListView_OnItemLongClickListener();
		setonDialogDeleteListener();
	}

	/**
	 * 设置删除按钮的监听
	 */
	private void setonDialogDeleteListener() {
		dialogDelete
				.setonDialogDeleteListener(new DialogDelete.onDialogDeleteListener() {

					@Override
					public void onDialogDelete() {
						// The booking is looked up at delete time from the index saved by the long
						// press, not captured when the dialog opened.
						OrderListOfflineData orderListOffflineData=orderListOfflineDatas.get(index);
						bookingCancelBooking(orderListOffflineData.getBookingId(), orderListOffflineData.getPatientIdCard(), orderListOffflineData.getPatientCardNo());
					}
				});
	}

	/**
	 * 长按列表项弹出取消预约对话框
	 */

	private void mListView_OnItemLongClickListener() {
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Converts the list position to an index into orderListOfflineDatas by subtracting
				// one, e.g. position 3 selects element 2.
				index = position - 1;
				dialogDelete.setTitle("取消后将不会出现在列表里");
				dialogDelete.setDeleteText("取消预约");
				dialogDelete.setCancelText("放弃");
				dialogDelete.show();
				// Returning true consumes the long press, so the normal item click listener does
				// not also open the detail screen.
				return true;
			}
		});
	}

	/**
	 * 下拉刷新监听
	 */
	private void mListView_setOnPullListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				bookingGetBookingInfo(true);
			}

			@Override
			public void onLoad() {

			}
		});
	}

	/**
	 * 点击事件
	 */
	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(MyOrderListOffline.this,
						MyOrderListOfflineDetail.class);
				Bundle bundle = new Bundle();
				// Uses the same minus-one mapping as the long press, and the whole entry goes in
				// as a Serializable under "data", the key the detail screen reads.
				bundle.putSerializable("data",
						orderListOfflineDatas.get(arg2 - 1));
				intent.putExtras(bundle);
				// Started for a result so that a cancellation made on the detail screen
				// (RESULT_OK) reloads this list in onActivityResult.
				startActivityForResult(intent, RESULT);
			}
		});
	}

	@Override
	public void dataError(int funId) {

	}

	@Override
	public void dataSuccess(int funId) {

	}

	@Override
	public void dataComplete(int funId) {
		// Runs for every request id, so both a list fetch and a cancellation stop the refresh
		// indicator.
		onRefreshComplete();
	}

	private void onRefreshComplete() {
		// There is no paging: load-more is switched off on every completion, and onLoad is left
		// empty.
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	@Override
	public void Resule(String result, int funId) {
		if (JsonUtil.getBoolean(result, "IsSuccess")) {
			if (funId == FUNID) {
				// The field is reassigned rather than filled in place, so later lookups by index
				// use the same list the adapter now shows.
				orderListOfflineDatas = JsonUtil.convertJsonToList(JsonUtil
						.getString(result, "BookingInfo"),
						new TypeToken<List<OrderListOfflineData>>() {
						}.getType());
				adapter.setContentList(orderListOfflineDatas);
				if (StringUtils.isEmpty(orderListOfflineDatas)) {
					updateNoDataView();
				} else {
					updateSuccessView();
				}
			} else if (funId == FUNID1) {
				// A successful cancellation re-fetches instead of removing the row locally, so the
				// list shows what the server returns.
				bookingGetBookingInfo(true);
			}
		} else {
			// A response without a true IsSuccess, for either request id, shows the server's
			// Message as an error toast.
			ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
		}
	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	private void bookingGetBookingInfo(boolean show) {
		// The card code is read from shared preferences on each call, so a stored change takes
		// effect on the next refresh.
		HttpRequest.getInstance().bookingGetBookingInfo(this,
				MyShared.GetString(this,"Cardcode",""), show,
				FUNID, this);
	}

	private void bookingCancelBooking(String BookingId,String PatientIdCard,String PatientCardNo){
		HttpRequest.getInstance().bookingCancelBooking(this, BookingId, PatientIdCard, PatientCardNo, FUNID1, this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==RESULT&&resultCode==RESULT_OK){
			bookingGetBookingInfo(true);
		}
	}
}
