/*
 * Lets a married patient pick one of three spouse options and routes each choice to its next step.
 * initData reads the intent's flags, the serialized OnlineCardOpenEntiity, PatientRelationID and
 * isShowPerfectMy. RippleViewClickListener sets an operate type on the entity from the marriage
 * status, flags and PatientRelationID. It then starts BingCardCouple or MyCoupleInfoActivity with
 * the entity, or sends the entity to the server. Resule handles that server reply, and the static
 * instance is set in initView and cleared in onDestroy so other screens can finish this one.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.main.FragmentHome;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.RippleView;

public class HaveMyCoupleCardOr extends BaseTitleActivity implements View.OnClickListener, RippleView.onRippleViewClickListener, HttpResult {

	public static HaveMyCoupleCardOr instance;
	private FrameLayout layout_perfect_my;
	private TextView tv_perfect_my;
	private RippleView rv_have, rv_no;
	private RippleView rv_no_couple;
	private OnlineCardOpenEntiity onlineCardOpenEntiity;
	// 是否显示完善个人信息
	private boolean isShowPerfectMy = true;
	private static final int FUNID = 0;
	private String PatientRelationID;
	/**
	 * Copied from the starting intent's flags. The click handler acts only on 0 and 1; any other
	 * value leaves the operate type untouched but still navigates.
	 */
	private int flags = 0;

	@Override
	public int getMainLayout() {
		return R.layout.home_mycouple_select;
	}

	@Override
	public void dataSuccess(int funId) {

	}

	@Override
	public void dataError(int funId) {

	}

	@Override
	public void dataComplete(int funId) {

	}

	@Override
	public void initView() {
		instance = this;
		setTitle("配偶信息");
		updateSuccessView();
		layout_perfect_my = (FrameLayout) getViewById(R.id.layout_perfect_my);
		tv_perfect_my = (TextView) getViewById(R.id.tv_perfect_my);
		rv_have = (RippleView) getViewById(R.id.rv_have);
		rv_no = (RippleView) getViewById(R.id.rv_no);
		rv_no_couple = (RippleView) getViewById(R.id.rv_no_couple);
	}

	@Override
	public void initData() {
		flags = getIntent().getFlags();
		// A missing entity is replaced by a new empty one, so the click handler never dereferences
		// null.
		onlineCardOpenEntiity = (OnlineCardOpenEntiity) getIntent().getExtras().getSerializable("onlineCardOpenEntiity");
		if (onlineCardOpenEntiity == null) {
			onlineCardOpenEntiity = new OnlineCardOpenEntiity();
		}
		PatientRelationID = getIntent().getStringExtra("PatientRelationID");
		// Defaults to true. MyAndCoupleInfo passes false on the online card path, which hides the
		// layout and swaps in the infertility-department note.
		isShowPerfectMy = getIntent().getBooleanExtra("isShowPerfectMy", true);
		if (isShowPerfectMy) {
			layout_perfect_my.setVisibility(View.VISIBLE);
		} else {
			layout_perfect_my.setVisibility(View.GONE);
			tv_perfect_my.setText("注：看不孕不育科室请选择有配偶并完善配偶信息");
		}
	}

	@Override
	public void setListener() {
		rv_have.setonRippleViewClickListener(this);
		rv_no.setonRippleViewClickListener(this);
		rv_no_couple.setonRippleViewClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void RippleViewClickListener(View view) {
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.rv_have:
			// Either spouse's status equal to "1" counts as married. Comparing with "1".equals
			// lets a null status fall through to the not-married toast.
			if ("1".equals(onlineCardOpenEntiity.getMenMarriageStatus()) || "1".equals(onlineCardOpenEntiity.getWomenMarriageStatus())) {
				if (flags == 0) {// 挂号缴费单未完善
					onlineCardOpenEntiity.setOperateType("2");
				} else if (flags == 1) {// 在线开卡
					// Example: PatientRelationID "37" gives operate type "5". A null, empty or "0"
					// value gives "3".
					if (!TextUtils.isEmpty(PatientRelationID) && !"0".equals(PatientRelationID)) {// 线下已绑定夫妻俩张卡号
						onlineCardOpenEntiity.setOperateType("5");
					} else {// 未绑定配偶卡号
						onlineCardOpenEntiity.setOperateType("3");
					}
				}
				Intent intent = new Intent(HaveMyCoupleCardOr.this, BingCardCouple.class);
				bundle.putSerializable("onlineCardOpenEntiity", onlineCardOpenEntiity);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				ToastUtil.showToastError("你当前不是已婚状态，不能完善配偶信息");
			}

			break;
		case R.id.rv_no:
			// An existing offline binding (non-empty and not "0") is checked before marriage
			// status, so a bound couple is sent to the other button whatever their status.
			if (!TextUtils.isEmpty(PatientRelationID) && !"0".equals(PatientRelationID)) {// 线下已经绑定夫妻俩张卡信息
				ToastUtil.showToastError("您线下已经绑定配偶信息，请选择 [有配偶，配偶有医卡通号] 进行下一步，如需解绑，请到收费处进行解绑。");
			} else if ("1".equals(onlineCardOpenEntiity.getMenMarriageStatus()) || "1".equals(onlineCardOpenEntiity.getWomenMarriageStatus())) {
				if (flags == 0) {
					// flags 0 gives "1" and flags 1 gives "2". Note that rv_have with flags 0 also
					// produces "2".
					onlineCardOpenEntiity.setOperateType("1");// 有配偶，配偶无卡
				} else if (flags == 1) {
					onlineCardOpenEntiity.setOperateType("2");// 有配偶，配偶无卡
				}
				Intent intent = new Intent(HaveMyCoupleCardOr.this, MyCoupleInfoActivity.class);
				bundle.putSerializable("onlineCardOpenEntiity", onlineCardOpenEntiity);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				ToastUtil.showToastError("你当前不是已婚状态，不能完善配偶信息");
			}

			break;
		case R.id.rv_no_couple:
			// This is the exact negation of the bound check above, and there is no marriage check
			// here. Type "4" goes straight to the server, and the reply comes back to Resule.
			if ("0".equals(PatientRelationID) || TextUtils.isEmpty(PatientRelationID)) {// 线下没有绑定夫妻俩张卡信息
				onlineCardOpenEntiity.setOperateType("4");
				onlineCardOpen(onlineCardOpenEntiity);
			} else {
				ToastUtil.showToastError("你线下已经绑定了配偶信息, 请继续完善配偶信息");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void Resule(String ResultString, int funId) {
		if (JsonUtil.getBoolean(ResultString, "IsSuccess")) {
			// MenCardCode is read from the nested CardOpenOutPut object and stored under
			// "Cardcode". MyAndCoupleInfo reads that key back in its dialog's onOK.
			String Cardcode = JsonUtil.getString(JsonUtil.getJSONObject(JsonUtil.getJSONObject(ResultString), "CardOpenOutPut"), "MenCardCode");
			MyShared.SetString(this, "Cardcode", Cardcode);

			// The null checks skip screens whose static instance is not set, so only open ones are
			// finished.
			if (HaveMyCardOr.instance != null) {
				HaveMyCardOr.instance.finish();
			}
			if (BingCard.instance != null) {
				BingCard.instance.finish();
			}
			if (MyInfoActivity.instance != null) {
				MyInfoActivity.instance.finish();
			}
			if (BingCardMyInfo.instance != null) {
				BingCardMyInfo.instance.finish();
			}
			FragmentHome.refresh = true;
			finish();
		} else {
			String Message = JsonUtil.getString(ResultString, "Message");
			ToastUtil.showToastError(Message);
		}
	}

	// 在线开卡
	private void onlineCardOpen(OnlineCardOpenEntiity onlineCardOpenEntiity) {
		// This activity is passed as the HttpResult, so the reply arrives in Resule tagged with
		// FUNID 0.
		HttpRequest.getInstance().onlineCardOpen(this, onlineCardOpenEntiity, true, FUNID, this);
	}

}
