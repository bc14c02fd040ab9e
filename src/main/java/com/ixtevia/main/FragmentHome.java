/*
 * Drives the patient home screen: it shows fees, deposits, coin and coupon counts, finished tasks,
 * companion days and the patient name from a locally stored patient record, keeps that record
 * current from the server, and sends taps on the feature tiles to other screens. The flow begins
 * in init, which finds the views, builds the "complete your info" dialog, gets the Room DAOs and
 * subscribes to the stored patient query. The first emission from that query starts either a
 * password login or a patient-and-couple fetch. HttpRequest replies return through Resule, keyed
 * by the FUNID constants, which writes patient data to the DAO and to MyShared; the screen itself
 * is only refreshed by the subscription's setData. The Cardcode value in MyShared gates every
 * tile: without it, a tile shows the dialog instead.
 */
package com.ixtevia.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.lib.DefaultCaptureActivity;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.db.PatientCoupleInfoDao;
import com.ixtevia.db.PatientInfoDao;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogHtml;
import com.ixtevia.dialog.DialogNotice;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.home.HaveMyCardOr;
import com.ixtevia.home.bookdinner.BookDinnerBaseInfo;
import com.ixtevia.home.circle.DoctorCircleList;
import com.ixtevia.home.embryon.MyEmbryon;
import com.ixtevia.home.infoquery.QueryService;
import com.ixtevia.home.introduce.HospitalIntroduce;
import com.ixtevia.home.mission.MissionHome;
import com.ixtevia.home.mycode.MyCode;
import com.ixtevia.home.order.OrderRegistration;
import com.ixtevia.home.recipe.RecipeList;
import com.ixtevia.home.visithousekeeper.VisitKeeper;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.login.Login;
import com.ixtevia.my.MyMoneyOffline;
import com.ixtevia.offline.main.R;
import com.ixtevia.offline.main.wx.WXAPIUtil;
import com.ixtevia.utils.DesUtil;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.webview.WebViewActivity;
import com.ixtevia.widget.materialrefreshlayout.MaterialRefreshLayout;
import com.ixtevia.widget.materialrefreshlayout.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the HttpResult sink for every request it sends, and as the listener for both the
 * booking-tips dialog and the embryo notice dialog.
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener, HttpResult, DialogHtml.DialogHtmlListener, DialogNotice.DialogNoticeListener {

    private MaterialRefreshLayout mMaterialRefreshLayout;
    private TextView tv_fee;      //预交费用
    private TextView tv_hospital_fee;      //住院押金
    private TextView tv_operation_fee;      //手术押金
    private TextView xnbs;      //益币
    private TextView tv_yhqs;      //优惠券数
    private TextView rws;      //已完成的任务数
    private TextView tv_onlinedays;      // 代表陪伴天数
    private TextView tv_patientname;      //就诊人姓名
    private RelativeLayout rl_order_num;      //预约就诊
    private RelativeLayout rl_my_code;      //生成代码
    private RelativeLayout rl_visiting_records;
    private RelativeLayout rl_book_dinner;      //订餐
    private RelativeLayout rl_doctor_circle;    //圈子
    private RelativeLayout rl_doctor_peitai;    //胚胎培育
    private RelativeLayout rl_small_routine;    //小程序
    private LinearLayout ll_info_query;       //信息查询
    private LinearLayout ll_hospital_introduction;       //医院介绍
    private LinearLayout ll_taskcenter;    //任务中心

    private LinearLayout ll_questionnaire;    //调查问卷

    private LinearLayout ll_recipe;    //处方

    private TextView mtv_recharge;      //余额充值
    private ImageView iv_scan;         //扫一扫
    private ImageView iv_info_pointer; //提示小红点
    private LinearLayout layout_gyb;   //购药包所在的主布局
    /**
     * Cached in init and used as the Context for every dialog, preference read, HTTP call and
     * screen start.
     */
    private Activity mActivity;

    /**
     * Request ids passed to HttpRequest and handed back to Resule and dataComplete to pick the
     * handler: 0 is a plain refresh, 1 opens MyCode afterwards, 2 opens HaveMyCardOr afterwards, 3
     * is login, 4 is the patient info list, 5 is the unread count and 6 is the app configuration.
     */
    private static final int FUNID = 0x000;//0
    private static final int FUNID1 = 0x001;//1
    private static final int FUNID2 = 0x002;//2
    private static final int FUNID3 = 0x003;//3
    private static final int FUNID4 = 0x004;//4
    private static final int FUNID5 = 0x005;//5
    private static final int FUNID6 = 0x006;//6

    /**
     * Set in init and cleared in onDestroy, so it is non-null only while this fragment is alive.
     */
    public static FragmentHome instance;

    private PatientInfoDao patientInfoDao;

    private Disposable subscribe;

    /**
     * Makes sure the login or initial fetch runs on the first database emission only; while it is
     * still true, onStart skips its own network refreshes. onDestroy sets it back to true so that
     * a rebuilt fragment starts over.
     */
    private boolean isfirst = true;                //是否是进来的第一次请求数据，   true -- 是   false   不是

    private DialogOK dialogok;

    public PatientInfoData patientInfoData;
    private PatientCoupleInfoDao patientCoupleInfoDao;
    /**
     * Read and cleared in onStart. When it is true, the next onStart reloads patient and couple
     * data with FUNID instead of fetching the patient info list.
     */
    public static boolean refresh; //是否需要刷新首页数据， true - 需要， false -不需要

    /**
     * Stays false until a FUNID6 configuration reply sets it from ShowBookingTips, so booking
     * opens directly until that reply arrives.
     */
    private boolean showTips = false;
    private DialogHtml dialogHtml;  //预约说明
    private DialogNotice dialogNotice; //胚胎培育弹窗提示


    /**
     * The order matters: the views must exist before initData, because startLoad's subscriber
     * writes to them, and before initListener attaches click handlers to them.
     */
    @Override
    public void init() {
        mActivity = getActivity();
        instance = this;
        initView();
        initData();
        initListener();
    }


    @Override
    public int getMainLayout() {
        return R.layout.fragment_home2;
    }


    private void initView() {
        mMaterialRefreshLayout = getViewById(R.id.mMaterialRefreshLayout);

        rl_order_num = getViewById(R.id.rl_order_num);
        rl_my_code = getViewById(R.id.rl_my_code);
        rl_visiting_records = getViewById(R.id.rl_visiting_records);
        rl_book_dinner = getViewById(R.id.rl_book_dinner);
        ll_info_query = getViewById(R.id.ll_info_query);
        ll_hospital_introduction = getViewById(R.id.ll_hospital_introduction);
        rl_doctor_circle = getViewById(R.id.rl_doctor_circle);
        rl_doctor_peitai = getViewById(R.id.rl_doctor_peitai);
        rl_small_routine = getViewById(R.id.rl_small_routine);

        ll_taskcenter = getViewById(R.id.ll_taskcenter);

        ll_questionnaire = getViewById(R.id.ll_questionnaire);

        ll_recipe = getViewById(R.id.ll_recipe);

        layout_gyb = getViewById(R.id.layout_gyb);

        mtv_recharge = getViewById(R.id.mtv_recharge);
        iv_scan = getViewById(R.id.iv_scan);
        iv_info_pointer = getViewById(R.id.iv_info_pointer);
        tv_fee = getViewById(R.id.tv_fee);
        tv_hospital_fee = getViewById(R.id.tv_hospital_fee);
        tv_operation_fee = getViewById(R.id.tv_operation_fee);
        xnbs = getViewById(R.id.xnbs);
        tv_yhqs = getViewById(R.id.tv_yhqs);
        rws = getViewById(R.id.rws);
        tv_onlinedays = getViewById(R.id.tv_onlinedays);
        tv_patientname = getViewById(R.id.tv_patientname);

        // The medicine-package section is always hidden, and nothing else in this class shows it
        // again.
        layout_gyb.setVisibility(View.GONE);
    }

    private void initData() {
        // One shared prompt that every tile click shows when there is no card code; its confirm
        // action is handled by mDialogOKListener.
        dialogok = new DialogOK(mActivity,mDialogOKListener);
        dialogok.setContent("尊敬的用户您好，为了方便您的就诊，请完善您的信息。");
        dialogok.setButtonName("稍后再说","立即完善");
        patientInfoDao = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao();
        patientCoupleInfoDao = RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao();
        patientInfoData = new PatientInfoData();
        // Called last, because its subscriber uses dialogok and the DAOs set up just above.
        startLoad();
    }

    private void initListener() {
        rl_order_num.setOnClickListener(this);
        rl_my_code.setOnClickListener(this);
        rl_visiting_records.setOnClickListener(this);
        rl_doctor_circle.setOnClickListener(this);
        rl_doctor_peitai.setOnClickListener(this);
        rl_book_dinner.setOnClickListener(this);
        rl_small_routine.setOnClickListener(this);
        ll_info_query.setOnClickListener(this);
        ll_hospital_introduction.setOnClickListener(this);
        ll_taskcenter.setOnClickListener(this);

        ll_questionnaire.setOnClickListener(this);

        ll_recipe.setOnClickListener(this);


        mtv_recharge.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        // The pull gesture reuses the FUNID patient-and-couple request; its dataComplete callback
        // stops the spinner.
        setMaterialRefreshListener();
    }


    @Override
    public void onClick(View v) {
        // Read again on each click rather than cached, so a card code saved by a later Resule
        // takes effect at once. Every branch except default returns early with the prompt when it
        // is empty.
        String Cardcode = MyShared.GetString(mActivity, "Cardcode", "");
        switch (v.getId()) {
            case R.id.iv_scan:        //扫码
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }
                goToScan();
                break;
            case R.id.rl_order_num:   //预约挂号
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }

                // The tips dialog is created lazily and reused; confirming it reaches
                // onDialogHtmlOk, which opens registration.
                if (showTips){
                    if (dialogHtml == null){
                        dialogHtml = new DialogHtml(mActivity,this);
                    }
                    dialogHtml.setLoadUrl("https://sp.hospital.example:7064/protocol/bookingtips");
                    dialogHtml.show();
                } else {
                    startActivity(new Intent(mActivity, OrderRegistration.class));
                }

                break;
            case R.id.rl_my_code:     //生成代码
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }

                // Passes FUNID1, so MyCode opens from dataComplete only after the patient and
                // couple data request completes.
                getPatientCoupleInfo(true, 1);
                break;
            case R.id.rl_visiting_records://就诊记录
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }
                startActivity(new Intent(mActivity, VisitKeeper.class));
                break;
            case R.id.rl_book_dinner:    //订餐
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }
                startActivity(new Intent(mActivity, BookDinnerBaseInfo.class));
                break;
            case R.id.ll_info_query:     //信息查询
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }
                startActivity(new Intent(mActivity, QueryService.class));
                break;
            case R.id.ll_hospital_introduction:    //医院介绍
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }
                startActivity(new Intent(mActivity, HospitalIntroduce.class));
                break;
            case R.id.rl_doctor_circle:  //圈子
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }

                startActivity(new Intent(mActivity, DoctorCircleList.class));
                break;
            case R.id.rl_doctor_peitai:  //胚胎培育
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }

                // The notice shows until the user confirms it once, because onDialogNoticeOk
                // stores false under this key; when the key is missing it defaults to true.
                if (MyShared.GetBooleanDefault(mActivity, "IsShowEmbryonNotice", true)){
                    if (dialogNotice == null){
                        dialogNotice = new DialogNotice(mActivity,this);
                    }
                    // Resets the checkbox each time the reused dialog is shown, so a previous tick
                    // does not carry over.
                    dialogNotice.setCheckBox(false);
                    dialogNotice.show();
                } else {
                    MyEmbryon.startMyEmbryon(mActivity);
                }

                break;
            case R.id.rl_small_routine: //小程序
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }
                WXAPIUtil.openMiniprogram(mActivity);
                break;
            case R.id.mtv_recharge:    //余额充值
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }
                startActivity(new Intent(mActivity, MyMoneyOffline.class));
                break;
            case R.id.ll_taskcenter:    //任务中心
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }
                startActivity(new Intent(mActivity, MissionHome.class));
                break;

            case R.id.ll_questionnaire:    //调查问卷
                if (TextUtils.isEmpty(Cardcode)){
                    dialogok.show();
                    return;
                }

                String key="YOUR_KEY";
                // Derives a token by passing the card code and the local key through
                // DesUtil.encode and then GetEncodeTransData. The page receives both the plain
                // card code and this token as query parameters.
                String tk = DesUtil.GetEncodeTransData(DesUtil.encode(key, Cardcode));
                WebViewActivity.startWebViewActivity(getActivity(), "http://pa.hospital.example:8012/paper/paperlist?yktno=" + Cardcode+"&tk="+tk);
 
                break;

            case R.id.ll_recipe:    //处方
                if (TextUtils.isEmpty(Cardcode)) {
                    dialogok.show();
                    return;
                }

                RecipeList.startRecipeList(mActivity);
                break;

            default:
                break;
        }
    }

    /**
     * Public, and opens the capture screen with no card check of its own; inside this class it is
     * only reached after the iv_scan card check.
     */
    public void goToScan() {                 //扫码
        startActivity(new Intent(mActivity, DefaultCaptureActivity.class));
    }

    /**
     * Only FUNID and FUNID1 react here. Every refresh path (pull, the first fetch and the refresh
     * flag) uses FUNID, so each of them stops the refresh spinner.
     */
    @Override
    public void dataComplete(int FunID) {
        if (FunID == FUNID) {
            mMaterialRefreshLayout.finishRefresh();
        } else if (FunID == FUNID1) {
            // Opens the code screen once the request started from the rl_my_code tile has
            // finished.
            startActivity(new Intent(mActivity, MyCode.class));
        }
    }

    @Override
    public void dataError(int FunID) {


    }

    @Override
    public void dataSuccess(int FunID) {

    }


    private void setMaterialRefreshListener() {
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getPatientCoupleInfo(true, FUNID);
            }
        });
    }

    /**
     * Configuration is requested on every start, provided a card code exists. The other requests
     * wait until startLoad has handled its first emission, so the first start does not double the
     * initial fetch.
     */
    @Override
    public void onStart() {
        super.onStart();
        getAppConfiguration(false);
        if (!isfirst) {
            getUnreadMessageCount(false);
            if (refresh){
                refresh = false;
                getPatientCoupleInfo(true,FUNID);
            } else {
                // On an ordinary return to the screen only the patient record is reloaded
                // (FUNID4), and the prompt is shown again if there is still no card code.
                getPatientInfoList(false);
                String cardcode = MyShared.GetString(mActivity, "Cardcode", "");
                if (TextUtils.isEmpty(cardcode)){
                    dialogok.show();
                    return;
                }
            }


        }
    }


    /**
     * Also replaces patientInfoData, which mDialogOKListener reads to decide which path to take.
     * Fee and deposit values pass through String.valueOf, while coin and coupon values go to
     * setText as they are.
     */
    private void setData(PatientInfoData data) {
        patientInfoData = data;
        tv_fee.setText(String.valueOf(data.getFee()));
        tv_hospital_fee.setText(String.valueOf(data.getDepositHospitalization()));
        tv_operation_fee.setText(String.valueOf(data.getDepositOperation()));
        xnbs.setText(data.getXnbs());
        tv_yhqs.setText(data.getYhqs());
        // Formats the count as "completed N tasks"; for example, 3 becomes 已完成3个任务.
        rws.setText("已完成"+data.getRws()+"个任务");
        String PatientName = data.getPatientName();
        tv_onlinedays.setText(data.getOnlineDays() + "");
        // An empty name shows as the "new user" label.
        tv_patientname.setText(TextUtils.isEmpty(PatientName) ? "新用户" : PatientName);

    }

    /**
     * 首页用户数据实时显示，监听数据库变化，更新ui
     */

    private void startLoad() {// 界面变化监听
        // The query runs on the IO scheduler and results are delivered on the main thread, so
        // setData can touch the views. The handle is kept so that onDestroy can dispose it.
        subscribe = patientInfoDao.queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData data) throws Exception {
                        // An empty table emits null here; an empty record stands in for it, so
                        // setData never dereferences null.
                        if (data == null) {
                            data = new PatientInfoData();
                        }
                        setData(data);
                        if (isfirst) {
                            isfirst = false;
                            String password = MyShared.GetString(mActivity, "password", "");
                            // With a saved password, the FUNID3 login is sent, and its reply is
                            // parsed like a patient-and-couple result. Without one, the
                            // patient-and-couple data is fetched directly.
                            if (TextUtils.isEmpty(password)) {
                                getPatientCoupleInfo(true, FUNID);//无保存的密码时直接获取患者信息
                            } else {
                                patientLogin(password);
                            }
                            // Called on the first emission only; later counts come from onStart
                            // once isfirst is false.
                            getUnreadMessageCount(false);
                            // Checks the card code from the stored record rather than from
                            // MyShared, so a new install with no record shows the prompt.
                            String cardcode = StringUtils.getString(data.getCardcode());
                            if (TextUtils.isEmpty(cardcode)){
                                dialogok.show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting these means a new instance starts with its one-time load and the static
        // reference no longer points at a destroyed fragment.
        isfirst = true;
        instance = null;
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }


    @Override
    public void Resule(String json, int FunNo) {
        JSONObject jsonObject = JsonUtil.getJSONObject(json);

        // Ids 0 to 3 share one parser: element 0 of PatientCoupleInfoList is the patient, and
        // element 1, when present, is the couple record.
        if (FunNo == FUNID || FunNo == FUNID1 || FunNo == FUNID2 || FunNo == FUNID3) {
            if (JsonUtil.getBoolean(json, "IsSuccess")) {
                JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "PatientCoupleInfoList");
                if (!JsonUtil.isEmpty(jsonArray)) {
                    if (jsonArray.length() >= 1) {
                        // A reply that cannot be converted still produces an empty record, so the
                        // update and the saved preferences never see null.
                        patientInfoData = JsonUtil.convertJsonToObject(JsonUtil.getString(jsonArray, 0), PatientInfoData.class);
                        if (patientInfoData == null){
                            patientInfoData = new PatientInfoData();
                        }
                        // Screen fields are not set here; setData runs only from the startLoad
                        // subscription on the patient query.
                        patientInfoDao.update(patientInfoData);
                        // These saved values feed later requests and checks: Cardcode gates the
                        // tiles and the unread and configuration calls, and Telephone is the login
                        // name used by patientLogin.
                        MyShared.SetString(mActivity, "AccountID", patientInfoData.getAccountID());
                        MyShared.SetString(mActivity, "Cardcode", patientInfoData.getCardcode());
                        MyShared.SetString(mActivity,"Telephone",patientInfoData.getTelephone());
                    }
                    // A single-element list leaves the couple table untouched.
                    if (jsonArray.length() >= 2) {
                        PatientCoupleInfoData couple = JsonUtil.convertJsonToObject(JsonUtil.getString(jsonArray, 1), PatientCoupleInfoData.class);
                        if (couple == null) {
                            couple = new PatientCoupleInfoData();
                        }
                        patientCoupleInfoDao.insert(couple);
                    }

                    // For FUNID2, the card screen opens only after the records above are stored. A
                    // failed or empty reply never opens it.
                    if (FunNo == FUNID2) {//处理完患者数据，再跳转页面
                        HaveMyCardOr.startHaveMyCardOr(mActivity);
                    }
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
                // Only a failed login clears the login flag and replaces the host activity with
                // the login screen; other failures only show the server message.
                if (FunNo == FUNID3) {//登录失败，返回登录页
                    MyShared.SetBoolean(mActivity, "islogin", false);
                    startActivity(new Intent(mActivity, Login.class));
                    mActivity.overridePendingTransition(R.anim.roll_btm_to_top,R.anim.roll_btm_to_top);
                    mActivity.finish();
                }
            }
        } else if (FunNo ==  FUNID4) {//获取患者信息列表
            // Read without an IsSuccess check; a missing or malformed result writes an empty
            // record through update.
            patientInfoData = JsonUtil.convertJsonToObject(JsonUtil.getString(jsonObject, "GetPatientInfo_Result"), PatientInfoData.class);
            if (patientInfoData == null){
                patientInfoData = new PatientInfoData();
            }
            patientInfoDao.update(patientInfoData);
        } else if (FunNo ==  FUNID5) {//获取未读消息数量
            if (JsonUtil.getBoolean(jsonObject, "IsSuccess")) {
                int UnreadMessageCount = JsonUtil.getInt(jsonObject, "UnreadMessageCount");
                // A zero or negative count hides the red dot. A failed reply leaves the dot as it
                // was.
                if (UnreadMessageCount > 0) {//收到小红点提示
                    iv_info_pointer.setVisibility(View.VISIBLE);
                } else {
                    iv_info_pointer.setVisibility(View.GONE);
                }
            }
        } else if (FunNo == FUNID6) {//获取app配置
            if (JsonUtil.getBoolean(jsonObject, "IsSuccess")) {
                JSONObject AppConfiguration = JsonUtil.getJSONObject(jsonObject, "AppConfiguration");
                // A failed reply leaves showTips at its previous value.
                showTips = JsonUtil.getBoolean(AppConfiguration,"ShowBookingTips");
            }
        }
    }

    //获取患者和配偶信息
    private void getPatientCoupleInfo(boolean IsShowErrorToast, int FunID) {
        // The patient id always comes from MyShared, so the request goes out even before any id
        // has been saved, with an empty string in that case.
        HttpRequest.getInstance().getPatientCoupleInfo(mActivity, "", "", MyShared.GetString(mActivity, "pPatientID", ""), "", "", "", "3", IsShowErrorToast, FunID, this);
    }


    //用户登录
    //password 原始密码，提交前进行MD5加密
    //登录方式传"1"
    private void patientLogin(String password) {
        // The phone number is the one Resule last saved. Errors are always shown, and the reply
        // goes to the FUNID3 handler.
        HttpRequest.getInstance().patientLogin(mActivity, MyShared.GetString(mActivity, "Telephone", ""), password, "", "1", true, FUNID3, this);
    }

    //获取患者信息列表
    private void getPatientInfoList(boolean IsShowErrorToast) {
        HttpRequest.getInstance().getPatientInfoList(mActivity, "", "", MyShared.GetString(mActivity, "pPatientID", ""), "", "", "", "3", IsShowErrorToast, FUNID4, this);
    }

    //获取未读消息数量
    public void getUnreadMessageCount(boolean IsShowErrorToast) {
        // Returns without a request when there is no card code, so no red dot can appear before
        // the patient is identified.
        String Cardcode = MyShared.GetString(mActivity, "Cardcode", "");
        if (TextUtils.isEmpty(Cardcode)) {
            return;
        }
        HttpRequest.getInstance().getUnreadMessageCount(mActivity, Cardcode, IsShowErrorToast, FUNID5, this);
    }

    //获取App配置
    public void getAppConfiguration(boolean IsShowErrorToast) {
        // Gated on the card code in the same way; without it, showTips stays false.
        String Cardcode = MyShared.GetString(mActivity, "Cardcode", "");
        if (TextUtils.isEmpty(Cardcode)) {
            return;
        }
        HttpRequest.getInstance().getAppConfiguration(mActivity, IsShowErrorToast,FUNID6,this);
    }

    /**
     * Used by dialogok, whose confirm action picks between fetching patient data first and opening
     * the card screen directly.
     */
    private DialogOKListener mDialogOKListener = new DialogOKListener() {
        @Override
        public void onOK() {
            // An unparsable or missing id counts as 0, as in "" → 0. In that case the data is
            // fetched with FUNID2, and Resule opens HaveMyCardOr after saving it.
            if (StringUtils.stringToInt(patientInfoData.getpPatientID(),0) == 0){
                getPatientCoupleInfo(true,FUNID2);
            } else {
                HaveMyCardOr.startHaveMyCardOr(mActivity);
            }
        }

        @Override
        public void onCancel() {

        }
    };


    /**
     * DialogHtml回调--确定后进入预约挂号
     */
    @Override
    public void onDialogHtmlOk() {
        // Reached only from the booking-tips dialog, which is shown when showTips is true.
        startActivity(new Intent(mActivity, OrderRegistration.class));
    }


    /**
     * 胚胎培育弹窗提示-----  button
     */
    @Override
    public void onDialogNoticeOk() {
        // Saving false first means later taps on the embryo tile skip the notice and open the
        // embryo screen directly.
        MyShared.SetBoolean(mActivity, "IsShowEmbryonNotice", false);
        MyEmbryon.startMyEmbryon(mActivity);
    }
}
