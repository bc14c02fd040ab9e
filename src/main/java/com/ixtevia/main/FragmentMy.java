/*
 * Drives the account page: it shows the stored patient's name and card number and sends each menu
 * row to its screen. Most rows read the "Cardcode" preference on every click; when it is empty,
 * they show a prompt to complete the user's information instead of opening the screen. The card
 * registration row is the exception, because it opens only while no code is stored. Patient
 * details come from the Room database through an RxJava subscription held in subscribe and
 * disposed in onDestroy. The My Code row first requests patient info over HTTP, Resule writes the
 * reply to the database, and dataComplete opens MyCode.
 */
package com.ixtevia.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevia.common.BaseFragment;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.home.HaveMyCardOr;
import com.ixtevia.home.MyAndCoupleInfo;
import com.ixtevia.home.UpdateCardNo;
import com.ixtevia.home.infoquery.ConsumptionList;
import com.ixtevia.home.infoquery.SheetList;
import com.ixtevia.home.mycode.MyCode;
import com.ixtevia.home.order.MyOrderListOffline;
import com.ixtevia.home.visithousekeeper.VisitKeeper;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.my.FeedBack;
import com.ixtevia.my.MyMoneyOffline;
import com.ixtevia.my.Setting;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FragmentMy extends BaseFragment implements View.OnClickListener, DialogOKListener,HttpResult {

    /**
     * Static handle to the live fragment; it is set in init and cleared in onDestroy, so it is
     * null outside that span.
     */
    public static FragmentMy intance;
    private Activity mActivity;

    private LinearLayout layout_info;

    private RelativeLayout rl_update_cardno;
    private RelativeLayout rl_mycode;
    private RelativeLayout rl_mymoney;
    private RelativeLayout rl_money_record;
    private RelativeLayout rl_myorder;
    private RelativeLayout rl_myrecord;
    private RelativeLayout rl_myup;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_settings;

    private TextView tv_name;
    private TextView tv_cardcode;

    private DialogOK dialogok;

    private static final int FUNID = 0;

    /**
     * Database subscription created by loadData, kept so that onDestroy can dispose it.
     */
    private Disposable subscribe;

    @Override
    public void init() {
    	this.intance = this;
        mActivity = getActivity();

        initView();
        initData();
        setListener();
    }

    private void initView() {
        layout_info = getViewById(R.id.layout_info);
        rl_update_cardno= getViewById(R.id.rl_update_cardno);
        rl_mycode = getViewById(R.id.rl_mycode);
        rl_mymoney = getViewById(R.id.rl_mymoney);
        rl_money_record = getViewById(R.id.rl_money_record);
        rl_myorder = getViewById(R.id.rl_myorder);
        rl_myrecord= getViewById(R.id.rl_myrecord);
        rl_myup = getViewById(R.id.rl_myup);
        rl_feedback = getViewById(R.id.rl_feedback);
        rl_settings = getViewById(R.id.rl_settings);

        tv_name = getViewById(R.id.tv_name);
        tv_cardcode = getViewById(R.id.tv_cardcode);
    }

    private void initData() {
        loadData();
        // The prompt asks the user to complete their information to make visits easier, with
        // buttons for later and for completing it now. This fragment is passed as the listener, so
        // its onCancel and onOK methods receive the choice.
        dialogok=new DialogOK(mActivity,this);
        dialogok.setContent("尊敬的用户你好，为了方便您的就诊，请完善您的信息。");
        dialogok.setButtonName("稍后再说","立即完善");
    }

    private void setListener() {
        // Every row shares the single onClick below, which branches on the view id.
        layout_info.setOnClickListener(FragmentMy.this);
        rl_update_cardno.setOnClickListener(this);
        rl_mycode.setOnClickListener(this);
        rl_mymoney.setOnClickListener(this);
        rl_money_record.setOnClickListener(this);
        rl_myorder.setOnClickListener(FragmentMy.this);
        rl_myrecord.setOnClickListener(this);
        rl_myup.setOnClickListener(this);
        rl_feedback.setOnClickListener(FragmentMy.this);
        rl_settings.setOnClickListener(this);
    }

    @Override
    public int getMainLayout() {
        return R.layout.fragment_my_offline;
    }

    @Override
    public void onClick(View v) {
        // Read fresh on each click, so a card code saved elsewhere takes effect without rebuilding
        // the fragment.
        String cardcode = MyShared.GetString(mActivity,"Cardcode","");
        switch (v.getId()) {
            case R.id.rl_mycode: {//我的代码
                if (TextUtils.isEmpty(cardcode)){
                    dialogok.show();
                } else {
                    // MyCode is not opened here; dataComplete starts it once the patient-info
                    // request finishes.
                    getPatientInfoList(true);
                }
                break;
            }
            case R.id.rl_update_cardno: {//办理医卡通
                // Reversed check: card registration opens only when no code is stored. Otherwise
                // the user is told the card already exists and must be changed at the hospital's
                // cashier.
                if (TextUtils.isEmpty(cardcode)){
                    UpdateCardNo.startUpdateCardNo(mActivity);
                }else {
                    ToastUtil.showToastError("您已经办理了医卡通，如需修改请到医院收费处修改！");
                }
                break;
            }
            case R.id.rl_mymoney: {//我的余额
                if (TextUtils.isEmpty(cardcode)){
                    dialogok.show();
                } else {
                    startActivity(new Intent(mActivity,MyMoneyOffline.class));
                }
                break;
            }
            case R.id.rl_money_record: {//消费记录
                if (TextUtils.isEmpty(cardcode)){
                    dialogok.show();
                } else {
                    startActivity(new Intent(mActivity, ConsumptionList.class));
                }
                break;
            }
            case R.id.layout_info: {//我和家人

                if (TextUtils.isEmpty(cardcode)){
                    dialogok.show();
                } else {
                    startActivity(new Intent(mActivity,MyAndCoupleInfo.class));
                }
                break;
            }
            case R.id.rl_myorder: {//我的预约
                if (TextUtils.isEmpty(cardcode)){
                    dialogok.show();
                } else {
                    startActivity(new Intent(mActivity,MyOrderListOffline.class));
                }
                break;
            }
            case R.id.rl_myrecord: {
                if (TextUtils.isEmpty(cardcode)){
                    dialogok.show();
                } else {
                    if (TextUtils.isEmpty(cardcode)){
                        dialogok.show();
                    } else {
                        startActivity(new Intent(mActivity,VisitKeeper.class));
                    }
                }
                break;
            }
            case R.id.rl_myup: {
                if (TextUtils.isEmpty(cardcode)){
                    dialogok.show();
                } else {
                    startActivity(new Intent(mActivity,SheetList.class));
                }
                break;
            }
            // Feedback and settings open without any card-code check.
            case R.id.rl_feedback: {//意见反馈
                FeedBack.startFeedBack(mActivity);
                break;
            }
            case R.id.rl_settings: {//设置
                startActivity(new Intent(mActivity,Setting.class));

                break;
            }
        }
    }


    @Override
    public void onCancel() {
    }


    @Override
    public void onOK() {
        // Accepting the prompt opens HaveMyCardOr.
        HaveMyCardOr.startHaveMyCardOr(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so that no other code can reach this fragment through the static handle
        // after it is destroyed. The database subscription is then disposed if still active, so
        // its callback no longer writes to these views.
        intance = null;
        if (subscribe != null && !subscribe.isDisposed()){
            subscribe.dispose();
        }
    }

    private void loadData() {
        // The query runs on the io scheduler and the result is delivered on the main thread,
        // because accept writes to TextViews.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) {
                        if (patientInfoData != null){
                            //姓名
                            String patientName = patientInfoData.getPatientName();
                            // An empty name is shown as the "new user" placeholder.
                            tv_name.setText(TextUtils.isEmpty(patientName) ? "新用户" : patientName);
                            //卡号
                            String cardcode = FragmentHome.instance.patientInfoData.getCardcode();
                            // With no card number, the "no card number yet" placeholder is shown;
                            // otherwise the number is prefixed with a card-number label.
                            tv_cardcode.setText(StringUtils.isEmptyStr(cardcode) ? "暂无医卡通号" : "医卡通号：" + cardcode);
                        }
                    }
                });
    }

    @Override
    public void Resule(String result,int id) {
        if (JsonUtil.getBoolean(result,"IsSuccess")){
            if (id == FUNID){
                PatientInfoData patientInfoData = JsonUtil.convertJsonToObject(JsonUtil.getString(result,"GetPatientInfo_Result"),
                        PatientInfoData.class);
                // A null parse result is replaced by an empty PatientInfoData, so a successful
                // reply always leads to a database update.
                if (patientInfoData == null){
                    patientInfoData = new PatientInfoData();
                }
                RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
            }
        }else {
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }
    }

    @Override
    public void dataComplete(int id) {
        // Opens MyCode once the request tagged FUNID completes; nothing here checks whether Resule
        // succeeded.
        if (id == FUNID){
            startActivity(new Intent(mActivity, MyCode.class));
        }
    }

    @Override
    public void dataError(int id) {

    }

    @Override
    public void dataSuccess(int id) {

    }

    private void getPatientInfoList(boolean showDialog) {
        // Queries only by the "pPatientID" preference, with the other filters left blank. The
        // FUNID tag routes the reply to the FUNID branches in Resule and dataComplete.
        HttpRequest.getInstance().getPatientInfoList(mActivity,"","",
                MyShared.GetString(mActivity, "pPatientID", ""),"","","",
                "3",showDialog,FUNID,this);
    }
}
