package com.ixtevia.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtevia.common.BaseActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.ToastUtil;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, HttpResult
{
	private final static int FUNID = 0;
	// 首页
	private LinearLayout ll_home;
	private ImageView iv_home;
	private TextView tv_home;
	// 资讯
	private LinearLayout ll_info;
	private ImageView iv_info;
	private TextView tv_info;
	// 消息
	private LinearLayout ll_message;
	private ImageView iv_message;
	private TextView tv_message;
	// 我的
	private LinearLayout ll_my;
	private ImageView iv_my;
	private TextView tv_my;
	// fragment
	private FragmentHome fragmentHome;
	private FragmentQueryDPC fragmentQueryDPC;
	private FragmentMessage fragmentMessage;
	private FragmentMy fragmentMyOffline;
	private FragmentManager fragmentManager;
	private Fragment mContent;
	// 资讯小圆点
	public ImageView iv_info_pointer;
	// 消息小圆点
	public ImageView iv_message_pointer;
	// 二次点击退出
	private long mExitTime;
	/**
	 * Set in onCreate and cleared in onDestroy. It is null outside that span.
	 */
	public static MainActivity instance;

	@Override
	public int getMainLayout() {
		return R.layout.activity_main_offline;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// The keyboard stays hidden on entry. When it opens, the window pans instead of resizing
		// the layout with the bottom bar.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		initView();
		initData();
		setListener();
	}

	private void initView() {
		// 首页
		ll_home = (LinearLayout) getViewById(R.id.ll_home);
		// 资讯
		ll_info = (LinearLayout) getViewById(R.id.ll_info);
		// 消息
		ll_message = (LinearLayout) getViewById(R.id.ll_message);
		// 我的
		ll_my = (LinearLayout) getViewById(R.id.ll_my);

		// 首页
		iv_home = (ImageView) getViewById(R.id.iv_home);
		// 资讯
		iv_info = (ImageView) getViewById(R.id.iv_info);
		// 消息
		iv_message = (ImageView) getViewById(R.id.iv_message);
		// 我的
		iv_my = (ImageView) getViewById(R.id.iv_my);

		// 首页
		tv_home = (TextView) getViewById(R.id.tv_home);
		// 资讯
		tv_info = (TextView) getViewById(R.id.tv_info);
		// 消息
		tv_message = (TextView) getViewById(R.id.tv_message);
		// 我的
		tv_my = (TextView) getViewById(R.id.tv_my);

		// 资讯小圆点
		iv_info_pointer = (ImageView) getViewById(R.id.iv_info_pointer);
		// 消息小圆点
		iv_message_pointer = (ImageView) getViewById(R.id.iv_message_pointer);
	}

	private void initData() {
		fragmentHome = new FragmentHome();
		fragmentQueryDPC = new FragmentQueryDPC();
		fragmentMessage = new FragmentMessage();
		fragmentMyOffline = new FragmentMy();
		fragmentManager = getSupportFragmentManager();
		// Only the home fragment is added at start. replace clears anything already in fm_View,
		// and the other tabs are added on their first switch.
		fragmentManager.beginTransaction().replace(R.id.fm_View, fragmentHome).commit();
		// mContent must always be the visible fragment, because switchContent hides it on the next
		// switch.
		mContent = fragmentHome;

	}

	private void setListener() {
		// 首页
		ll_home.setOnClickListener(this);
		// 资讯
		ll_info.setOnClickListener(this);
		// 消息
		ll_message.setOnClickListener(this);
		// 我的
		ll_my.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 首页
		case R.id.ll_home:
			switchContent(mContent, fragmentHome);
			// Indexes passed to setlectTab must follow the tab order: 0 home, 1 info, 2 message, 3
			// my.
			setlectTab(0);
			break;
		// 资讯
		case R.id.ll_info:
			switchContent(mContent, fragmentQueryDPC);
			setlectTab(1);
			break;
		// 消息
		case R.id.ll_message:
			switchContent(mContent, fragmentMessage);
			setlectTab(2);
			break;
		// 我的
		case R.id.ll_my:
			switchContent(mContent, fragmentMyOffline);
			setlectTab(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 选项卡颜色切换
	 * 
	 * @param i
	 */
	public void setlectTab(int i) {
		// 取消选中状态
		// 还原
		iv_home.setImageResource(R.drawable.bottom_home_normal);
		// All four tabs are reset first so only the chosen one is highlighted. An index outside 0
		// to 3 leaves every tab in its normal state.
		tv_home.setTextColor(Color.parseColor("#ff666666"));
		iv_info.setImageResource(R.drawable.bottom_yiyuanquanbottom_message_normal);
		tv_info.setTextColor(Color.parseColor("#ff666666"));
		iv_message.setImageResource(R.drawable.bottom_message_normal);
		tv_message.setTextColor(Color.parseColor("#ff666666"));
		iv_my.setImageResource(R.drawable.bottom_me_normal);
		tv_my.setTextColor(Color.parseColor("#ff666666"));

		if (i == 0) {
			// 首页
			iv_home.setImageResource(R.drawable.bottom_home_click);
			tv_home.setTextColor(Color.parseColor("#1787F4"));
		} else if (i == 1) {
			// 资讯
			iv_info.setImageResource(R.drawable.bottom_yiyuanquanbottom_message_click);
			tv_info.setTextColor(Color.parseColor("#1787F4"));

		} else if (i == 2) {
			// 消息
			iv_message.setImageResource(R.drawable.bottom_message_click);
			tv_message.setTextColor(Color.parseColor("#1787F4"));

		} else if (i == 3) {
			// 我的
			iv_my.setImageResource(R.drawable.bottom_me_click);
			tv_my.setTextColor(Color.parseColor("#1787F4"));
		}

	}

	/**
	 * 采用隐藏和显示的方法切换页面
	 */
	public void switchContent(Fragment from, Fragment to) {
		// Re-clicking the current tab does nothing. Tabs are hidden, not removed, so each fragment
		// keeps its views and state between switches.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// A fragment is added at most once, because adding an already added fragment throws
			// IllegalStateException.
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.fm_View, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	/**
	 * 获得首页
	 */
	public FragmentHome getFragmentHome() {
		return fragmentHome;
	}
	@Override
	protected void onStart() {
		super.onStart();

		// The unread count is re-requested each time the activity becomes visible.
		getMsgUnreadMessageCount(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onBtnCancel() {
		// mExitTime starts at 0, so the first back press always shows the toast. Presses at 0 ms
		// and 1500 ms exit. Presses at 0 ms and 2500 ms only show the toast again and restart the
		// window.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			ToastUtil.showToastError("再按一次退出程序", 0);
			mExitTime = System.currentTimeMillis();
		} else {
			super.onBtnCancel();
		}
	}

	@Override
	public void dataError(int resqu) {
	}

	@Override
	public void dataSuccess(int resqu) {
	}

	@Override
	public void dataComplete(int resqu) {
	}

	@Override
	public void Resule(String result, int resqu) {
		JSONObject json = JsonUtil.getJSONObject(result);
		switch (resqu) {
			case FUNID:
				if (JsonUtil.getBoolean(json, "IsSuccess")) {
					// The dot shows only for a count above zero. A failed response leaves it
					// unchanged.
					if (JsonUtil.getInt(json, "UnreadMessageCount") > 0) {
						iv_message_pointer.setVisibility(View.VISIBLE);
					} else {
						iv_message_pointer.setVisibility(View.GONE);
					}
				}
				break;
		}
	}

	/**
	 *
	 *
	 * 获得未读消息数
	 *
	 */
	public void getMsgUnreadMessageCount(boolean isShowDimes) {
		String Cardcode = MyShared.GetString(this, "Cardcode", "");
		// With no stored Cardcode no request is sent, and the dot keeps its previous state.
		if (!TextUtils.isEmpty(Cardcode)) {
			HttpRequest.getInstance().getMsgUnreadMessageCount(this, Cardcode, isShowDimes, FUNID, MainActivity.this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 200 with RESULT_OK marks the messages as read.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			fragmentMessage.setRead();
		}
	}
}
