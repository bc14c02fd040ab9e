/*
 * Runs the first screen for booking nutrition meals. On start it requests a hint HTML page, shown
 * in a WebView, and the patient status, read with the stored card code; both replies come back
 * through Resule, keyed by request code. The patient status fills the static Address and
 * DiningTime and sets categoryCode, which decides which of the type, surgery and surgery-date rows
 * are shown. One DialogSelect serves both the disease-type and surgery questions, and dialog_temp
 * tells onItem which one is open. Submit checks only the visible rows, makes sure the
 * BookDinnerCar cart exists, then opens BookSelectMealTime.
 */
package com.ixtevia.home.bookdinner;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.DialogSelect;
import com.ixtevia.dialog.DialogSelectListener;
import com.ixtevia.entity.HintMessageData;
import com.ixtevia.entity.MealGetEntity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ArrayUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.webview.MyWebView;
import com.ixtevia.wheel.lib.WheelUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookDinnerBaseInfo extends BaseTitleActivity implements View.OnClickListener, DialogSelectListener, HttpResult {

    /**
     * Shared by the disease-type and surgery questions; its content and title are reset before
     * each show.
     */
    private DialogSelect dialogSelect;
    private TextView tv_type, tv_or, tv_operationtime, tv_dinner_phone;
    private MyWebView mWebView;
    private Button btn_submit;
    private RelativeLayout layout_type;
    private LinearLayout layout_or, layout_time;

    /**
     * Public and static, so they outlive this instance and keep the last values; a successful
     * patient-status reply overwrites both.
     */
    public static String DiningTime = "";
    public static String Address = "";

    /**
     * Parallel to mealGetEntities: typelist[i] is the name of entity i, so a dialog index maps
     * straight back to its entity.
     */
    private String[] typelist;
    private List<MealGetEntity> mealGetEntities;

    /**
     * 0 means the disease-type dialog is open and 1 the surgery dialog; onItem branches on it.
     */
    private int dialog_temp = 0;

    /**
     * Becomes true only after a non-empty entity list arrives; until then each tap on the type row
     * sends a new request.
     */
    private boolean isLoadType = false;

    /**
     * Request codes: FUNID is the patient status, FUNID1 the hint message and FUNID2 the
     * disease-type list.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    private static final int FUNID2 = 2;

    /**
     * Stays "0" until patient status arrives; it is sent with the type-list request and passed on
     * at submit.
     */
    private String categoryCode = "0";

    /**
     * Set either by a disease-type pick or, for category "1", from the BZFL field of the patient
     * status.
     */
    private String entityId = "";

    @Override
    public int getMainLayout() {
        return R.layout.home_bookdinner_baseinfo;
    }

    @Override
    public void initView() {
        setTitle("营养餐预定");
        updateSuccessView();
        setShowRight1(true);
        setTvRight1("历史订单");

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_or = (TextView) findViewById(R.id.tv_or);
        tv_operationtime = (TextView) findViewById(R.id.tv_operationtime);
        mWebView = (MyWebView) findViewById(R.id.mWebView);
        tv_dinner_phone = (TextView) findViewById(R.id.tv_dinner_phone);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        layout_type = (RelativeLayout) findViewById(R.id.layout_type);
        layout_or = (LinearLayout) findViewById(R.id.layout_or);
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
        // All three rows stay hidden until the patient-status reply sets their visibility by
        // category.
        layout_type.setVisibility(View.GONE);
        layout_or.setVisibility(View.GONE);
        layout_time.setVisibility(View.GONE);

        initWebView();
    }

    @Override
    public void initData() {
        tv_dinner_phone.setText("0000-12345678");

        // Must exist before any FUNID2 reply, because that reply shows the dialog directly.
        dialogSelect = new DialogSelect(this, this);
        mealGetEntities = new ArrayList<>();

        // Creates the cart only if none exists. onDestroy clears it, and so does a submitted order.
        BookDinnerCar.getInstance().setAccountDatas();

        // Only the patient-status request drives the success and error views (see dataSuccess and
        // dataError).
        getHintMessage(false);
        userManageGetPatientStatus(true);
    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
        tv_operationtime.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_or.setOnClickListener(this);
        tv_dinner_phone.setOnClickListener(this);
    }

    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        startActivity(new Intent(this,HistoryOrder.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String type = StringUtils.getText(tv_type);
                String operationtime = StringUtils.getText(tv_operationtime);
                String or = StringUtils.getText(tv_or);
                // Each check applies only when its row is visible; with categories "2" and "3" all
                // rows are hidden, so submit goes straight through with an empty date.
                if (TextUtils.isEmpty(type) && layout_type.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastError("请选择病种类型！");
                } else if (TextUtils.isEmpty(or) && layout_or.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastError("请选择是否手术！");
                } else if ("是".equals(or) && TextUtils.isEmpty(operationtime) && layout_or.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastError("请选择手术时间！");
                } else {
                    // A submitted order empties the cart (BalanceAccounts2), so each meal choice starts with one.
                    BookDinnerCar.getInstance().setAccountDatas();
                    BookSelectMealTime.startBookSelectMealTime(this, entityId, operationtime, categoryCode);
                }
                break;
            case R.id.tv_dinner_phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + StringUtils.getText(tv_dinner_phone));
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.tv_operationtime:
                // The picked date is written as yyyy-MM-dd text, which is the value submit passes
                // on.
                WheelUtil.alertTimerPicker(this, "yyyy-MM-dd", new WheelUtil.onTimerPickerCallBack() {
                    @Override
                    public void onTimerPickerSelect(String data) {
                        tv_operationtime.setText(data);
                    }
                });
                break;
            case R.id.tv_or:
                dialog_temp = 1;
                dialogSelect.setTitle("手术患者");
                dialogSelect.setContentArray(ArrayUtils.whether);
                dialogSelect.show();
                break;
            case R.id.tv_type:
                dialog_temp = 0;
                // On the first tap the list is fetched, and the FUNID2 reply opens the dialog once
                // it arrives.
                if (isLoadType) {
                    dialogSelect.setTitle("病种类型");
                    dialogSelect.setContentArray(typelist);
                    dialogSelect.show();
                } else {
                    nutritiousMealGetEntity();
                }
                break;
        }
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //关闭缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The client returns true from shouldOverrideUrlLoading, so links tapped in the hint page
        // do not navigate.
        MyWebViewClient mWebViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(mWebViewClient);
    }

    @Override
    public void onItem(String itemName, int postion) {
        // postion indexes typelist, so entity postion has the matching name; for example, picking
        // row 2 takes the entityId of mealGetEntities[2].
        if (dialog_temp == 0) {
            tv_type.setText(itemName);
            entityId = mealGetEntities.get(postion).getEntityId();
        } else if (dialog_temp == 1) {
            tv_or.setText(itemName);
            // Shows the date row only for "是", so a later "否" hides it again.
            if ("是".equals(itemName)) {
                layout_time.setVisibility(View.VISIBLE);
            } else {
                layout_time.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void action_ReTryData() {
        // Sends the same two requests as initData.
        super.action_ReTryData();

        getHintMessage(false);
        userManageGetPatientStatus(true);
    }

    //病种编码转病种名称
    private String getBzmc(String code) {
        // Several codes share a name: "10", "19" and "20" all give 腹腔镜. An unknown code gives an
        // empty string.
        switch (code) {
            case "10":
            case "19":
            case "20":
                return "腹腔镜";
            case "11":
                return "电切";
            case "13":
                return "卵巢过度刺激综合征";
            case "14":
            case "23":
            case "24":
                return "取卵后";
            case "15":
                return "保胎";
            case "16":
            case "17":
                return "胚胎停育";
            case "18":
                return "异位妊娠保守治疗";
            case "21":
                return "减胎";
            case "25":
                return "妊娠巨吐";
            default:
                return "";
        }
    }

    @Override
    public void Resule(String json, int requestCode) {
        if (requestCode == FUNID) {
            JSONObject obj = JsonUtil.getJSONObject(json);
            if (JsonUtil.getBoolean(obj, "IsSuccess")) {
                JSONObject statusOutPutObj = JsonUtil.getJSONObject(obj, "patientStatusOutPut");
                Address = JsonUtil.getString(statusOutPutObj, "Address");
                DiningTime = JsonUtil.getString(statusOutPutObj, "DiningTime");
                // If CARDCODE is empty, the code is "0". Otherwise it is the VIPBZ value; for
                // example, a VIPBZ of "1" selects the locked-type branch below.
                categoryCode = TextUtils.isEmpty(JsonUtil.getString(statusOutPutObj, "CARDCODE")) ? "0" : JsonUtil.getString(statusOutPutObj, "VIPBZ");
                // The type comes from the reply and is locked, the surgery question is shown, and
                // the date row waits for a "是" answer.
                if ("1".equals(categoryCode)) {
                    entityId = JsonUtil.getString(statusOutPutObj, "BZFL");
                    tv_type.setText(JsonUtil.getString(statusOutPutObj, "BZFLMC"));
                    tv_type.setEnabled(false);
                    layout_type.setVisibility(View.VISIBLE);
                    layout_or.setVisibility(View.VISIBLE);
                    layout_time.setVisibility(View.GONE);
                } else if ("2".equals(categoryCode)) {
                    layout_type.setVisibility(View.GONE);
                    layout_or.setVisibility(View.GONE);
                    layout_time.setVisibility(View.GONE);
                    tv_type.setEnabled(true);
                } else if ("3".equals(categoryCode)) {
                    layout_type.setVisibility(View.GONE);
                    layout_or.setVisibility(View.GONE);
                    layout_time.setVisibility(View.GONE);
                    tv_type.setEnabled(true);
                } else {
                    layout_type.setVisibility(View.VISIBLE);
                    layout_or.setVisibility(View.GONE);
                    layout_time.setVisibility(View.GONE);
                    tv_type.setEnabled(true);
                }
            } else {
                // The message is read from the raw json string, not from obj.
                ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
            }
        } else if (requestCode == FUNID1) {
            HintMessageData data = JsonUtil.convertJsonToObject(json, HintMessageData.class);
            // A reply that cannot be parsed is ignored without any message.
            if (data == null) {
                return;
            }
            if (data.isIsSuccess()) {
                // A null base URL means relative links in the HTML have nothing to resolve
                // against.
                mWebView.loadDataWithBaseURL(null, data.getHintMessage(), "text/html", "utf-8", null);
            } else {
                ToastUtil.showToastError(data.getMessage());
            }
        } else if (requestCode == FUNID2) {
            JSONObject obj = JsonUtil.getJSONObject(json);
            if (JsonUtil.getBoolean(obj, "IsSuccess")) {
                mealGetEntities = JsonUtil.convertJsonToList(JsonUtil.getString(obj, "Entities"),
                        new TypeToken<List<MealGetEntity>>() {
                        }.getType());
                // An empty or missing list leaves isLoadType false, so the next tap asks again.
                if (!StringUtils.isEmpty(mealGetEntities)) {
                    isLoadType = true;
                    typelist = new String[mealGetEntities.size()];
                    for (int i = 0; i < mealGetEntities.size(); i++) {
                        typelist[i] = mealGetEntities.get(i).getEntityName();
                    }
                    dialogSelect.setTitle("病种类型");
                    dialogSelect.setContentArray(typelist);
                    dialogSelect.show();
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(obj, "Message"));
            }
        }
    }

    @Override
    public void dataSuccess(int requestCode) {
        // Only the patient-status request switches between the success and error views; failures
        // of the other two requests do not.
        if (requestCode == FUNID) {
            updateSuccessView();
        }
    }

    @Override
    public void dataError(int requestCode) {
        if (requestCode == FUNID) {
            updateErrorView();
        }
    }

    /**
     * Nothing is needed once a request finishes.
     */
    @Override
    public void dataComplete(int requestCode) {

    }

    private void userManageGetPatientStatus(boolean view) {
        // The card code is read from shared preferences under "Cardcode", with an empty default.
        HttpRequest.getInstance().userManageGetPatientStatus(
                this, MyShared.GetString(this, "Cardcode", ""),
                view, FUNID, this);
    }

    private void getHintMessage(boolean view) {
        HttpRequest.getInstance().getHintMessage(this, view, FUNID1, this);
    }

    private void nutritiousMealGetEntity() {
        // Sends the categoryCode current at tap time, so a tap before the status reply sends "0".
        HttpRequest.getInstance().nutritiousMealGetEntity(this, categoryCode, FUNID2, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cart is emptied when this screen is destroyed (and by BalanceAccounts2 once an order is submitted).
        BookDinnerCar.getInstance().cleanAccountDatas();
    }

    /**
     * It blocks all navigation; the overridden onPageFinished adds nothing to the base behaviour.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

}
