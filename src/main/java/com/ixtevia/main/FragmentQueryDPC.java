package com.ixtevia.main;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.FragmentQueryDPCAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.FragmentQueryDPCData;
import com.ixtevia.entity.QueryDPCData;
import com.ixtevia.home.HaveMyCardOr;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Tab page that lists items from getGroupedDpcList in at most two groups. Groups always stay
 * expanded and can't be clicked. Results come back through the HttpResult callbacks with request
 * code FUNID.
 */
public class FragmentQueryDPC extends BaseFragment implements View.OnClickListener, HttpResult
{
	private static final int FUNID = 0;
	private Activity mActivity;
	private Button btn_search;
	private EditText et_key;
	private PuToRefreshExpandableListView mListView;
	private FragmentQueryDPCAdapter adapter;
	private LinearLayout ll_view_main, ll_no_data;
	private List<FragmentQueryDPCData> fragmentQueryDPCDatas;
	private String keyword = "";
	private DialogOK dialogok;
	/**
	 * Set in init and cleared in onDestroy. It is null outside that span.
	 */
	public static FragmentQueryDPC instance;

	public static boolean isrefresh;

	@Override
	public int getMainLayout() {
		return R.layout.fragment_querydpc;
	}

	@Override
	public void init() {
		mActivity = getActivity();
		instance = this;
		initView();
		initData();
		initListener();
	}

	private void initView() {
		et_key = (EditText) getViewById(R.id.et_key);
		btn_search = (Button) getViewById(R.id.btn_search);
		// The search button starts hidden. The text watcher shows it only while the field has
		// text.
		btn_search.setVisibility(View.GONE);

		mListView = (PuToRefreshExpandableListView) getViewById(R.id.mExpandableListView);

		ll_view_main = (LinearLayout) getViewById(R.id.ll_view_main);
		ll_no_data = (LinearLayout) getViewById(R.id.ll_no_data);

		updateSuccessView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		dialogok = new DialogOK(mActivity, mDialogOKListener);
		dialogok.setContent("尊敬的用户您好，为了方便您的就诊，请完善您的信息。");
		dialogok.setButtonName("稍后再说", "立即完善");

		fragmentQueryDPCDatas = new ArrayList<FragmentQueryDPCData>();
		adapter = new FragmentQueryDPCAdapter(mActivity, fragmentQueryDPCDatas);
		mListView.setAdapter(adapter);

		getGroupedDpcList(true);
	}

	/**
	 * 监听
	 */
	private void initListener() {
		btn_search.setOnClickListener(this);

		mListView_onpuListener();

		mListView_onitemListener();

		et_key_addTextChangedListener();

		setOnGroupClickListener();
		setOnEditorActionListener();
	}


	private void setOnEditorActionListener() {
		et_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyword = StringUtils.getEditText(et_key);
					// A search with an empty field is consumed but sends no request, because
					// clearing the field already reloads through the text watcher.
					if(!TextUtils.isEmpty(keyword)) {
						refreshData(true);
					}
					return true;
				}
				return false;
			}
		});
	}

	private void et_key_addTextChangedListener() {
		et_key.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// keyword tracks every edit, so the search button and pull-to-refresh both send
				// the current text.
				keyword = String.valueOf(s);

				if(TextUtils.isEmpty(keyword)) {
					if(btn_search.getVisibility() == View.VISIBLE) {
						btn_search.setVisibility(View.GONE);
					}
					// Clearing the field reloads the unfiltered list at once, with isRefresh
					// false.
					refreshData(false);
				}
				else {
					if(btn_search.getVisibility() == View.GONE) {
						btn_search.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void mListView_onitemListener() {
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Without a stored Cardcode, a child click shows the completion dialog instead of
				// opening the item.
				if (TextUtils.isEmpty(MyShared.GetString(mActivity, "Cardcode", "")))
				{
					dialogok.show();
				}
				else
				{
					// groupPosition and childPosition index into fragmentQueryDPCDatas, which
					// Resule fills in the same order it hands to the adapter.
					QueryDPCData queryDPCData = fragmentQueryDPCDatas.get(groupPosition).getQueryDPCDatas().get(childPosition);
					DoctorCircle.startDoctorCircle(mActivity, queryDPCData);
				}
				return true;
			}
		});
	}

	/**
	 * 个人信息完善
	 */
	private DialogOKListener mDialogOKListener = new DialogOKListener() {

		@Override
		public void onOK() {
			// Only a nonzero patient ID opens HaveMyCardOr. With the default of 0, confirming does
			// nothing here.
			int pPatientID = StringUtils.stringToInt(MyShared.GetString(mActivity, "pPatientID", ""), 0);
			if(pPatientID != 0) {
				HaveMyCardOr.startHaveMyCardOr(mActivity);
			}
		}

		@Override
		public void onCancel() {
		}
	};

	/**
	 *
	 * 下拉刷新
	 *
	 */
	private void mListView_onpuListener() {
		mListView.setOnPullListener(new PuToRefreshExpandableListView.OnPullListener() {

			@Override
			public void onRefresh() {
				refreshData(true);
			}

			@Override
			public void onLoad() {

			}
		});
	}



	/**
	 * 刷新页面
	 */
	private void refreshData(boolean isRefresh) {
		getGroupedDpcList(isRefresh);
		// These flags are re-enabled for the request in flight, and onRefreshComplete turns them
		// off when it ends. onLoad does nothing, so pull-load is only enabled while a request is
		// in flight.
		mListView.setHasMoreData(true);
		mListView.setPullLoadEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_search:
				refreshData(true);
				break;

			default:
				break;
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// The flag is reset before loading, so each time it is set gives exactly one reload.
		if(isrefresh) {
			isrefresh = false;
			getGroupedDpcList(true);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 *
	 * 获得网络数据
	 */
	private void getGroupedDpcList(boolean isRefresh){
		HttpRequest.getInstance().getGroupedDpcList(mActivity, keyword, MyShared.GetString(mActivity, "Cardcode", ""), isRefresh, FUNID, FragmentQueryDPC.this);
	}

	/**
	 * 设置分组不可点击
	 */
	private void setOnGroupClickListener() {
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true blocks collapsing, which keeps every group expanded.
				return true;
			}
		});
	}

	/**
	 * 全部展开
	 */
	private void expandGroup() {
		// After a reload every group ends up expanded, whatever state it was in before.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mListView.collapseGroup(i);
		}
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}
	}
	/** 显示列表 */
	public void updateSuccessView() {
		ll_view_main.setVisibility(View.VISIBLE);
		ll_no_data.setVisibility(View.GONE);
	}
	/** 显示无数据 */
	public void updateNoDataView() {
		ll_view_main.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.VISIBLE);

	}
	@Override
	public void Resule(String result, int resqu) {
		JSONObject json = JsonUtil.getJSONObject(result);
		switch (resqu) {
			case FUNID:
				if (JsonUtil.getBoolean(json, "IsSuccess")) {
					// This is the same list instance the adapter was built with, so clearing it
					// replaces the old results instead of appending to them.
					if(fragmentQueryDPCDatas != null) {
						fragmentQueryDPCDatas.clear();
					}

					List<QueryDPCData> myQueryDpcList = JsonUtil.convertJsonToList(JsonUtil.getString(json, "MemberDpcList"), new TypeToken<List<QueryDPCData>>()
					{}.getType());
					List<QueryDPCData> otherQueryDpcList = JsonUtil.convertJsonToList(JsonUtil.getString(json, "Others"), new TypeToken<List<QueryDPCData>>()
					{}.getType());

					// An empty section adds no group, so the list holds 0, 1 or 2 groups. When the
					// followed group is present it is always first.
					if (!StringUtils.isEmpty(myQueryDpcList)) {
						FragmentQueryDPCData fragmentQueryDPCData = new FragmentQueryDPCData();
						fragmentQueryDPCData.setTitle("已关注的医患圈");
						fragmentQueryDPCData.setQueryDPCDatas(myQueryDpcList);

						fragmentQueryDPCDatas.add(fragmentQueryDPCData);
					}

					if (!StringUtils.isEmpty(otherQueryDpcList)) {
						FragmentQueryDPCData fragmentQueryDPCData = new FragmentQueryDPCData();
						fragmentQueryDPCData.setTitle("未关注的医患圈");
						fragmentQueryDPCData.setQueryDPCDatas(otherQueryDpcList);

						fragmentQueryDPCDatas.add(fragmentQueryDPCData);
					}
					adapter.setContentList(fragmentQueryDPCDatas);
					expandGroup();

				} else {
					// On failure the current list is kept and the server's Message is shown.
					ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
				}
				break;
		}
	}

	@Override
	public void dataError(int resqu) {
	}

	@Override
	public void dataSuccess(int resqu) {
		if (StringUtils.isEmpty(fragmentQueryDPCDatas)) {
			updateNoDataView();
		} else {
			updateSuccessView();
		}
	}

	@Override
	public void dataComplete(int resqu) {
		onRefreshComplete();
	}

	private void onRefreshComplete() {
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
	}
}
