/*
 * Shows one consultation's patient question, doctor reply and star rating, all read from the
 * "data" extra, with the photo from the "photoPath" extra. onCreate looks up the views, fills
 * them, then attaches listeners, in that order because the later steps use the views found first.
 * The continue button opens ConsultSubmit with the dpcid. The evaluate button opens GiveAMark for
 * a result, and onActivityResult passes the returned "evaluate" string back through getEvaluate to
 * redraw the stars.
 */
package com.ixtevia.home.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixtevia.common.BaseActivity;
import com.ixtevia.entity.CommunicationsData;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.RippleView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 咨询详情
 */
public class ConsultDetail extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener, RippleView.onRippleViewClickListener,HttpResult{
	/**是否刷新*/
	public static boolean isRefresh = false;
	/**
	 * Set to this screen in initView and cleared in onDestroy, so a non-null value means the
	 * screen is alive.
	 */
	public static ConsultDetail intance=null;
	private ImageView imageview;
	private ImageView iv_photo,ic_user1,ic_user2;
	private TextView tv_question,tv_reply;
	private LinearLayout layout_buttom;
	private RippleView btn_evalue,btn_consult;
	private RatingBar mRatingBar;
	
	/**
	 * dpcid and cid come from the CommunicationsData extra and stay null if it is missing; both
	 * are forwarded to the follow-up screens.
	 */
	private String dpcid;
	private String photoPath;
	private String cid;
	private static final int EVALUATE = 0;
	/**标识：0显示底部按钮；1隐藏底部按钮*/
	private int flags=0;

	@Override
	public int getMainLayout() {
		return R.layout.liaotianshi;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		setListener();
	}

	
	private void initView() {
		intance=this;
		imageview = getViewById(R.id.imageview);
		iv_photo = getViewById(R.id.iv_photo);
		ic_user1 = getViewById(R.id.ic_user1);
		ic_user2 = getViewById(R.id.ic_user2);
		tv_question = getViewById(R.id.tv_question);
		tv_reply = getViewById(R.id.tv_reply);
		btn_evalue = getViewById(R.id.btn_evalue);
		btn_consult = getViewById(R.id.btn_consult);
		mRatingBar=getViewById(R.id.mRatingBar);
		// Indicator mode makes the bar display-only, so the rating changes only through
		// getEvaluate.
		mRatingBar.setIsIndicator(true);
		layout_buttom = getViewById(R.id.layout_buttom);
	}

	private void initData() {
		Bundle bundle=getIntent().getExtras();
		CommunicationsData data=(CommunicationsData) bundle.getSerializable("data");
		if (data!=null) {
			dpcid =data.getDpcid();
			cid =data.getCid();
			tv_question.setText(data.getPatientquestion());
			tv_reply.setText(data.getDoctorreply());
			// The evaluate button is offered only once the doctor has replied; an empty or null
			// reply hides it.
			btn_evalue.setVisibility(TextUtils.isEmpty(data.getDoctorreply())?View.GONE:View.VISIBLE);
			getEvaluate(data.getEvaluate());
		}
		photoPath=getIntent().getStringExtra("photoPath");
		ImageLoader.getInstance().displayImage(photoPath, iv_photo,ImageLoaderConfig.initDisplayOptions3(true,R.drawable.doctor_profile_default));
		ImageLoader.getInstance().displayImage(photoPath, ic_user2,ImageLoaderConfig.initDisplayOptions3(true,R.drawable.doctor_profile_default));
		// The intent's flags choose the bottom bar's visibility: 0 shows it, 1 hides it, and any
		// other value leaves the layout's default.
		flags=getIntent().getFlags();
		if (flags==0) {
			layout_buttom.setVisibility(View.VISIBLE);
		}else if (flags==1) {
			layout_buttom.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		imageview.setOnClickListener(this);
		tv_question.setOnLongClickListener(this);
		tv_reply.setOnLongClickListener(this);
		btn_evalue.setonRippleViewClickListener(this);
		btn_consult.setonRippleViewClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageview:
        	finish();
            break;

        default:
            break;
        }
    }

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
		// Returning true marks every long press as handled, even though no view has a case here.
		return true;
	}

	@Override
	public void RippleViewClickListener(View view) {
        switch (view.getId()) {
		case R.id.btn_consult://继续咨询
			Intent intent=new Intent(this,ConsultSubmit.class);
			intent.putExtra("dpcid", dpcid);
			startActivity(intent);
			break;
		// Started with request code EVALUATE so that onActivityResult can update the stars when
		// the rating screen returns.
		case R.id.btn_evalue://去评价
			Intent intent1=new Intent(this,GiveAMark.class);
			intent1.putExtra("dpcid", dpcid);
			intent1.putExtra("cid", cid);
			startActivityForResult(intent1, EVALUATE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 服务评价
	 * @param evaluate
	 */
	private void getEvaluate(String evaluate){
        // Maps a score string to stars in bands of 20. For example, "45" gives 3 stars and "95"
        // gives 5. A result of 0 or below matches no band, so the bar keeps its previous rating.
        int ev=StringUtils.stringToInt(evaluate, 0);
		if (ev>0&&ev<=20) {
			mRatingBar.setRating(1f);
		}else if (ev>20&&ev<=40) {
			mRatingBar.setRating(2f);
		}else if (ev>40&&ev<=60) {
			mRatingBar.setRating(3f);
		}else if (ev>60&&ev<=80) {
			mRatingBar.setRating(4f);
		}else if (ev>80) {
			mRatingBar.setRating(5f);
		}
	}

	@Override
	public void dataComplete(int requestId) {
		
	}

	@Override
	public void dataSuccess(int requestId) {
		
	}

	@Override
	public void dataError(int requestId) {
		
	}

	@Override
	public void Resule(String str, int requestId) {
        // Only failures are shown to the user; a successful response changes nothing on screen.
        if (!JsonUtil.getBoolean(str, "IsSuccess")) {
            ToastUtil.showToastError(JsonUtil.getString(str, "Message"));
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh=false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		intance=null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results that come back without an intent are ignored, so the stars change only when an
		// evaluate value is returned.
		if (requestCode==EVALUATE&&intent!=null) {
			String evaluate=intent.getStringExtra("evaluate");
			getEvaluate(evaluate);
		}
	}
}
