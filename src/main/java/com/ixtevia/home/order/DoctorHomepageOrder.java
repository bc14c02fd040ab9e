/*
 * Books an outpatient appointment for the stored patient or their spouse and, on success, opens
 * the new order's detail screen. When the launching intent has extras, the "data" extra supplies a
 * doctor's work slot, the user must fetch and pick a time from that slot's booking table, and
 * submission goes through bookingSubmitBooking with the chosen BookingId. Without extras, the time
 * row is hidden and bookingQuickBooking sends the static projectid and endpoint for today's date.
 * Patient and spouse records load from Room on an io thread into fields that onClick reads. Server
 * replies arrive in Resule and are routed by the request code each call passed.
 */
package com.ixtevia.home.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogJzTime;
import com.ixtevia.dialog.DialogSelect;
import com.ixtevia.dialog.DialogSelectListener;
import com.ixtevia.entity.BookingTableData;
import com.ixtevia.entity.DoctorWorksData;
import com.ixtevia.entity.OrderListOfflineData;
import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.webview.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

/**
 * 医生主页-预约
 */
public class DoctorHomepageOrder extends BaseTitleActivity implements View.OnClickListener, DialogSelectListener, HttpResult {

    private TextView tv_detp;  //科室名
    private TextView tv_doctor;  //医生名字
    private TextView tv_workdate;
    private TextView tv_jzr; // 就诊人
    private TextView tv_jztime; // 就诊时间
    private TextView tv_protocol; // 协议内容
    private TextView tv_statement;  //声明
    private RelativeLayout layout_jztime; // 就诊时间
    private Button btn_submit;  //提交按钮
    private CheckBox mCheckBox;

    /**
     * Set only when the extras hold a "data" slot; onClick uses null here to choose quick booking
     * over slot booking.
     */
    private DoctorWorksData doctorWorksData;

    private DialogSelect dialogselect;

    private DialogJzTime dialogJzTime;

    /**
     * Request codes passed with each HttpRequest call and handed back to Resule: FUNID fetches the
     * time table, FUNID1 submits a slot booking, FUNID2 submits a quick booking.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    private static final int FUNID2 = 2;

    /**
     * workId comes from the slot and selects which booking table to fetch; BookingId is filled
     * only when a time is picked in dialogJzTime and is sent with bookingSubmitBooking.
     */
    private String workId;
    private String BookingId;

    /**
     * Turns true after the first successful table fetch, so later taps on the time row reopen the
     * filled dialog instead of asking the server again.
     */
    private boolean isJzTime = false;

    /**
     * Index picked in the patient dialog: 0 sends patientInfoData, 1 sends patientCoupleInfoData;
     * it stays 0 until a pick is made.
     */
    private int position = 0;

    private PatientInfoData patientInfoData;

    /**
     * Preset to an empty instance in initData so the tv_jzr and submit handlers can call its
     * getters before the Room query answers.
     */
    private PatientCoupleInfoData patientCoupleInfoData;

    /**
     * Both queries are disposed in onDestroy so their callbacks stop once the screen is gone.
     */
    private Disposable subscribe;
    private Disposable subscribe2;

    @Override
    public int getMainLayout() {
        return R.layout.home_doctorhomepageorder;
    }

    @Override
    public void initView() {

        setTitle("预约");

        updateSuccessView();

        tv_detp = (TextView) findViewById(R.id.tv_detp);
        tv_doctor = (TextView) findViewById(R.id.tv_doctor);
        tv_workdate = (TextView) findViewById(R.id.tv_workdate);
        tv_jzr = (TextView) findViewById(R.id.tv_jzr);
        tv_jztime = (TextView) findViewById(R.id.tv_jztime);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_statement = (TextView) findViewById(R.id.tv_statement);
        // setFlags replaces every paint flag, which drops anti-aliasing, so it is switched back on
        // afterwards.
        tv_statement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_statement.getPaint().setAntiAlias(true);//抗锯齿
        layout_jztime = (RelativeLayout) findViewById(R.id.layout_jztime);
        mCheckBox = (CheckBox) findViewById(R.id.mCheckBox);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Stays disabled until the agreement checkbox is ticked; the checkbox listener keeps the
        // two in step.
        btn_submit.setEnabled(false);
    }

    @Override
    public void initData() {

        Bundle bundle = getIntent().getExtras();

        // An absent or empty "Protocol" extra shows "无" (none) rather than a blank field.
        String Protocol = getIntent().getStringExtra("Protocol");

        if (TextUtils.isEmpty(Protocol)){
            tv_protocol.setText("无");
        }else {
            tv_protocol.setText(Protocol);
        }

        // The layout mode follows whether any extras exist, while the submit path follows whether
        // "data" produced a DoctorWorksData, so an intent carrying only "Protocol" shows the time
        // row yet quick-books.
        if (bundle != null) {

            layout_jztime.setVisibility(View.VISIBLE);

            doctorWorksData = (DoctorWorksData) bundle.getSerializable("data");

            if (doctorWorksData != null) {
                tv_detp.setText(doctorWorksData.getDepartmentName());
                tv_doctor.setText(doctorWorksData.getDoctorName());

                // Only the exact value "AM" gives 上午 (morning); any other value, null included,
                // gives 下午 (afternoon).
                if ("AM".equals(doctorWorksData.getMeridiem())) {
                    tv_workdate.setText(doctorWorksData.getWorkDate() + " 上午");
                } else {
                    tv_workdate.setText(doctorWorksData.getWorkDate() + " 下午");
                }

                workId = doctorWorksData.getWorkId();
            }
        } else {

            // Hiding the time row also lifts onClick's rule that a visit time must be chosen.
            layout_jztime.setVisibility(View.GONE);

            // These static fields must be assigned before this screen is started without extras.
            tv_detp.setText(departmentname);
            tv_doctor.setText(proname);

            tv_workdate.setText(StringUtils.getCurrentDate());
        }

        // dialogJzTime is created here, so initData must run before setListener registers the time
        // listener on it.
        dialogselect = new DialogSelect(DoctorHomepageOrder.this, DoctorHomepageOrder.this);

        patientCoupleInfoData = new PatientCoupleInfoData();
        getinfo();

        dialogJzTime = new DialogJzTime(this);
        dialogJzTime.setTitle("就诊时间");
    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
        tv_jzr.setOnClickListener(this);
        tv_jztime.setOnClickListener(this);
        tv_statement.setOnClickListener(this);
        dialogJzTime_setonDialogJzTimeListener();
        mCheckBox_OnCheckedChangeListener();
    }

    /**
     * Runs the patient query and the spouse query independently; each result replaces its field on
     * the main thread whenever it arrives.
     */
    private void getinfo(){
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao()
                .queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData infoData) {
                        // A null row becomes an empty object, so later getter calls don't meet a
                        // null record.
                        if (infoData == null) {
                            infoData = new PatientInfoData();
                        }
                        patientInfoData = infoData;
                    }
                });

        subscribe2 = RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao()
                .queryPatientCoupleInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientCoupleInfoData>() {
                    @Override
                    public void accept(PatientCoupleInfoData infoData) {
                        if (infoData == null) {
                            infoData = new PatientCoupleInfoData();
                        }
                        patientCoupleInfoData = infoData;
                    }
                });
    }

    private void mCheckBox_OnCheckedChangeListener() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }
            }
        });
    }

    private void dialogJzTime_setonDialogJzTimeListener() {
        dialogJzTime.setonDialogJzTimeListener(new DialogJzTime.DialogJzTimeListener() {
            @Override
            public void onDialogJzTimeListener(BookingTableData data) {

                // The id is kept for submission while the label is shown; onClick's empty-time
                // check reads that label.
                BookingId = data.getBookingId();

                tv_jztime.setText(data.getTimePoint());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:

                // Validation reads the visible labels, not the stored records.
                String jzr = StringUtils.getText(tv_jzr);
                String jztime = StringUtils.getText(tv_jztime);

                if (TextUtils.isEmpty(jzr)) {
                    ToastUtil.showToastError("请选择就诊人");
                    return;
                }

                // A time is required only while the time row is visible, which holds only in slot
                // mode.
                if (TextUtils.isEmpty(jztime) && layout_jztime.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastError("请选择就时间");
                    return;
                }

                if (doctorWorksData == null) {
                    // With a position outside 0 and 1, no request is sent.
                    if (position == 0) {
                        bookingQuickBooking(patientInfoData.getCardNO(), patientInfoData.getPatientName(), patientInfoData.getGenderCode(), patientInfoData.getCardcode(), patientInfoData.getTelephone());
                    } else if (position == 1) {
                        // The spouse record is refused when it has no name, including the empty
                        // placeholder used before Room answers.
                        if (TextUtils.isEmpty(patientCoupleInfoData.getPatientName())) {
                            ToastUtil.showToastError("配偶信息不全！");
                            return;
                        }
                        bookingQuickBooking(patientCoupleInfoData.getCardNO(), patientCoupleInfoData.getPatientName(), patientCoupleInfoData.getGenderCode(), patientCoupleInfoData.getCardcode(), patientCoupleInfoData.getTelephone());
                    }
                }else {
                    if (position == 0) {
                        bookingSubmitBooking(patientInfoData.getCardNO(), patientInfoData.getPatientName(), patientInfoData.getGenderCode(), patientInfoData.getCardcode(), patientInfoData.getTelephone());
                    } else if (position == 1) {
                        if (TextUtils.isEmpty(patientCoupleInfoData.getPatientName())) {
                            ToastUtil.showToastError("配偶信息不全！");
                            return;
                        }
                        bookingSubmitBooking(patientCoupleInfoData.getCardNO(), patientCoupleInfoData.getPatientName(), patientCoupleInfoData.getGenderCode(), patientCoupleInfoData.getCardcode(), patientCoupleInfoData.getTelephone());
                    }
                }

                break;
            case R.id.tv_jzr:
                // The patient row is read asynchronously; until it arrives there is no one to offer.
                if (patientInfoData == null) {
                    break;
                }
                String[] arr;

                // The spouse is offered only when their record has a card code, so the dialog
                // shows one or two names and onItem gets index 0 or 1.
                if(StringUtils.isEmptyStr(patientCoupleInfoData.getCardcode())){
                    arr = new String[]{patientInfoData.getPatientName()};
                }else {
                    arr = new String[]{patientInfoData.getPatientName(), patientCoupleInfoData.getPatientName()};
                }


                dialogselect.setContentArray(arr);
                dialogselect.setTitle("就诊人");
                dialogselect.show();
                break;
            case R.id.tv_jztime:

                if (isJzTime) {
                    dialogJzTime.show();
                } else {
                    // The FUNID branch of Resule fills and shows dialogJzTime when the fetch
                    // succeeds.
                    bookingGetBookingTable();
                }

                break;
            case R.id.tv_statement:
                // Opens the booking statement page in the in-app web view.
                WebViewActivity.startWebViewActivity(this, "https://booking.example:7064/Protocol/Booking");
                break;
        }
    }

    @Override
    public void onItem(String content, int i) {
        // The index matches the order of arr built in onClick: 0 is the patient, 1 the spouse.
        position = i;

        tv_jzr.setText(content);
    }

    @Override
    public void dataComplete(int requestCode) {

    }

    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }

        if (subscribe2 != null && !subscribe2.isDisposed()) {
            subscribe2.dispose();
        }
    }

    @Override
    public void Resule(String result, int function) {

        // A reply that does not parse as JSON is dropped without any message.
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        OrderListOfflineData orderListOfflineData;
        if (jsonObject != null) {

            if (function == FUNID) {

                if (JsonUtil.getBoolean(result, "IsSuccess")) {

                    // Set before parsing the table, so even an empty list marks the table as
                    // fetched.
                    isJzTime = true;

                    String table = JsonUtil.getString(jsonObject, "BookingTable");

                    List<BookingTableData> bookingTableDatas = JsonUtil.convertJsonToList(table, new TypeToken<List<BookingTableData>>() {
                    }.getType());

                    dialogJzTime.setContentList(bookingTableDatas);

                    dialogJzTime.show();

                } else {
                    ToastUtil.showToastError(JsonUtil.getString(jsonObject, "Message"));
                }

            } else if (function == FUNID1) {

                if (JsonUtil.getBoolean(result, "IsSuccess")) {

                    // The slot-booking reply carries the order under "BookInfo", while the
                    // quick-booking reply further down uses "BookingInfo".
                    orderListOfflineData = JsonUtil.convertJsonToObject(JsonUtil.getString(result, "BookInfo"), OrderListOfflineData.class);

                    ToastUtil.showToastSuccess("提交成功");

                    // Finishes the earlier booking screens held in their static instance fields,
                    // so leaving the order detail does not land back in the booking flow; then
                    // opens the detail with the parsed order under "data" and closes this screen.
                    if (OrderRegistration.instance != null) {
                        OrderRegistration.instance.finish();
                    }

                    if (OrderRegistrationList.instance != null) {
                        OrderRegistrationList.instance.finish();
                    }

                    if (ClinicDoctorList.instance != null) {
                        ClinicDoctorList.instance.finish();
                    }

                    if (DoctorHomepage.instance != null) {
                        DoctorHomepage.instance.finish();
                    }

                    Intent intent = new Intent(DoctorHomepageOrder.this, MyOrderListOfflineDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", orderListOfflineData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                } else {
                    // On failure, the server's Message text is shown and the screen stays open for
                    // another try.
                    ToastUtil.showToastError(JsonUtil.getString(jsonObject, "Message"));
                }

            } else if (function == FUNID2) {

                if (JsonUtil.getBoolean(result, "IsSuccess")) {

                    orderListOfflineData = JsonUtil.convertJsonToObject(JsonUtil.getString(result, "BookingInfo"), OrderListOfflineData.class);

                    ToastUtil.showToastSuccess("提交成功");

                    if (OrderRegistration.instance != null) {
                        OrderRegistration.instance.finish();
                    }

                    if (OrderRegistrationList.instance != null) {
                        OrderRegistrationList.instance.finish();
                    }

                    if (ClinicDoctorList.instance != null) {
                        ClinicDoctorList.instance.finish();
                    }

                    if (DoctorHomepage.instance != null) {
                        DoctorHomepage.instance.finish();
                    }

                    Intent intent = new Intent(DoctorHomepageOrder.this, MyOrderListOfflineDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", orderListOfflineData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                } else {
                    ToastUtil.showToastError(JsonUtil.getString(jsonObject, "Message"));
                }

            }

        }

    }

    //获取就时间
    private void bookingGetBookingTable() {
        HttpRequest.getInstance().bookingGetBookingTable(DoctorHomepageOrder.this, workId, FUNID, DoctorHomepageOrder.this);
    }

    // 提交挂号
    private void bookingSubmitBooking(String CardNO, String PatientName, String GenderCode, String Cardcode, String Telphone) {
        // BookingId must already be set by the time dialog; onClick only checks the time label,
        // not this field.
        HttpRequest.getInstance().bookingSubmitBooking(DoctorHomepageOrder.this, BookingId, CardNO, PatientName, GenderCode, Cardcode, Telphone, "", FUNID1, DoctorHomepageOrder.this);
    }

    //快速挂号
    private void bookingQuickBooking(String CardNO, String PatientName, String GenderCode, String Cardcode, String Telphone) {
        // Uses the static projectid and endpoint, so both must be set before a quick booking is
        // sent.
        HttpRequest.getInstance().bookingQuickBooking(DoctorHomepageOrder.this, projectid, CardNO, PatientName, GenderCode, Cardcode, Telphone, "", endpoint, FUNID2, DoctorHomepageOrder.this);
    }

    /**
     * Being static, these keep their last values across launches until something assigns them
     * again.
     */
    public static String projectid = "";
    public static String departmentname = "";
    public static String proname = "";
    public static String endpoint = "";

}
