/*
 * Lets the user change the ID number and ID type stored for the local patient. It loads the
 * patient record from the Room database into the form and requests an SMS code for the record's
 * phone. After checking the input, it sends the edit to the server. Both server replies come back
 * through Resule, told apart by the request ids FUNID (code) and FUNID1 (edit). On a successful
 * edit, the new number and type are written to the same record object and it is updated locally.
 * patientInfoData and IDType are shared between the query callback, the dialog callback, the
 * submit step and the reply handler.
 */
package com.ixtevia.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogSelect;
import com.ixtevia.dialog.DialogSelectListener;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ArrayUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UpdateCardNo extends BaseTitleActivity implements View.OnClickListener, DialogSelectListener, HttpResult {

    /**
     * Passes no extras, since every value shown comes from the local database.
     */
    public static void startUpdateCardNo(Activity activity) {
        Intent intent = new Intent(activity, UpdateCardNo.class);
        activity.startActivity(intent);
    }

    private EditText et_phone, et_cardno, et_code;
    private TextView tv_send, tv_idtype;
    private Button btn_submit;
    private PatientInfoData patientInfoData;
    private DialogSelect dialogSelect;
    /**
     * Holds a 1-based index into ArrayUtils.IDTYPE, kept as a string. It is set from the record in
     * getinfo or by onItem, and sent with the edit request.
     */
    private String IDType;
    /**
     * The database query subscription, disposed in onDestroy.
     */
    private Disposable subscribe;

    private Handler mHandler = new Handler();
    /**
     * Seconds left before the code can be resent; set back to 180 when the countdown ends.
     */
    private int longtime = 180;
    private static final long delayMillis = 1000;
    /**
     * Request ids passed to HttpRequest and handed back to Resule to pick the branch.
     */
    private static final int FUNID = 0, FUNID1 = 1;

    @Override
    public int getMainLayout() {
        return R.layout.home_updatecardno;
    }

    @Override
    public void initView() {
        setTitle("证件号");
        updateSuccessView();
        tv_idtype = (TextView) getViewById(R.id.tv_idtype);
        et_phone = (EditText) getViewById(R.id.et_phone);
        // The phone comes only from the stored record and cannot be typed in.
        et_phone.setEnabled(false);
        et_code = (EditText) getViewById(R.id.et_code);
        et_cardno = (EditText) getViewById(R.id.et_cardno);
        tv_send = (TextView) getViewById(R.id.tv_send);
        btn_submit = (Button) getViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        // An empty record so the submit comparison has an object even before the query answers.
        patientInfoData = new PatientInfoData();
        dialogSelect = new DialogSelect(this, this);
        getinfo();
    }

    @Override
    public void setListener() {
        tv_idtype.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void getinfo() {
        // The query runs on the io scheduler and its result is delivered on the main thread, so
        // the views can be set directly in accept.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()//查询患者信息
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoDataRoom) {
                        // A null record is replaced by an empty one so the getters below and later
                        // saves work on an object.
                        if (patientInfoDataRoom == null)
                            patientInfoDataRoom = new PatientInfoData();
                        patientInfoData = patientInfoDataRoom;
                        IDType = patientInfoDataRoom.getIDType();
                        // The stored type becomes a 1-based index, with 1 passed as the default,
                        // and 0 is clamped to the first entry. For example "3" shows IDTYPE[2] and
                        // "0" shows IDTYPE[0].
                        int idt = StringUtils.stringToInt(IDType, 1);
                        tv_idtype.setText(ArrayUtils.IDTYPE[idt == 0 ? 0 : idt - 1]);
                        et_phone.setText(patientInfoDataRoom.getTelephone());
                        et_cardno.setText(patientInfoDataRoom.getCardNO());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send://发送
                String phone = StringUtils.getEditText(et_phone);
                if (TextUtils.isEmpty(phone))
                    ToastUtil.showToastError("请输入手机号");
                else {
                    if (!StringUtils.isMobileNO11(phone)) {
                        ToastUtil.showToastError("请输入正确的手机号");
                        return;
                    }
                    getMobileCode(phone);
                }
                break;
            case R.id.tv_idtype://证件类型
                dialogSelect.setTitle("证件类型");
                dialogSelect.setContentArray(ArrayUtils.IDTYPE);
                dialogSelect.show();
                break;
            case R.id.btn_submit://保存
                String phone1 = StringUtils.getEditText(et_phone);
                String code1 = StringUtils.getEditText(et_code);
                String cardno1 = StringUtils.getEditText(et_cardno);

                // Checks run in order and only the first failure is shown. A number equal to the
                // stored one, ignoring case, closes the screen without any request, because only
                // the number is compared.
                if (TextUtils.isEmpty(phone1))
                    ToastUtil.showToastError("请输入手机号");
                else if (!StringUtils.isMobileNO11(phone1))
                    ToastUtil.showToastError("请输入正确的手机号");
                else if (TextUtils.isEmpty(code1))
                    ToastUtil.showToastError("验证码不可为空");
                else if (TextUtils.isEmpty(cardno1))
                    ToastUtil.showToastError("证件号不可为空");
                else if (cardno1.equalsIgnoreCase(patientInfoData.getCardNO()))//是否修改
                    finish();
                else
                    editPatientCardNo(phone1, code1, cardno1);
                break;
        }
    }

    @Override
    public void onItem(String content, int position) {
        // The dialog position is 0-based and is stored 1-based to match getinfo. For example,
        // position 2 becomes "3".
        IDType = "" + (position + 1);
        tv_idtype.setText(content);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the query from touching views after destroy, and clearing the handler
        // stops a running countdown.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void Resule(String data, int id) {
        // Both replies carry IsSuccess; on failure the server's Message is shown as the error.
        boolean isTrue = JsonUtil.getBoolean(data, "IsSuccess");
        if (id == FUNID) {
            if (isTrue) {
                // The send button stays disabled while the runnable reposts itself every second.
                // The first tick shows 179 and the last shows 0. The tick after that resets the
                // count to 180 and enables the button again.
                tv_send.setEnabled(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (longtime > 0) {
                            longtime--;
                            tv_send.setText("重发(" + longtime + ")");
                            mHandler.postDelayed(this, delayMillis);
                        } else {
                            longtime = 180;
                            tv_send.setText("重发");
                            tv_send.setEnabled(true);
                            // This tick does not repost, so the countdown ends here.
                            mHandler.removeCallbacks(this);
                        }
                    }
                }, delayMillis);
            } else {
                String Message = JsonUtil.getString(data, "Message");
                ToastUtil.showToastError(Message);
            }
        } else if (id == FUNID1) {
            if (isTrue) {
                String Message = JsonUtil.getString(data, "Message");
                ToastUtil.showToastSuccess(Message);

                // The number and ID type are written locally only after the server reports success.
                // The number is read from the field at the time of the response.
                patientInfoData.setCardNO(StringUtils.getEditText(et_cardno));
                patientInfoData.setIDType(IDType);
                // Updates the row that getinfo loaded, or the empty object if none was found,
                // before the screen closes.
                RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
                finish();
            } else {
                String Message = JsonUtil.getString(data, "Message");
                ToastUtil.showToastError(Message);
            }
        }
    }


    /**
     * The progress callbacks are left empty; all reply handling happens in Resule.
     */
    @Override
    public void dataSuccess(int pos) {

    }

    @Override
    public void dataError(int pos) {

    }

    @Override
    public void dataComplete(int pos) {

    }

    /**
     * 获取验证码
     *
     * @param MobileNO 手机号
     */
    private void getMobileCode(String MobileNO) {
        // The reply arrives in Resule under FUNID and starts the countdown on success.
        HttpRequest.getInstance().getMobileCode(this, MobileNO, true, FUNID, this);
    }

    /**
     * 修改证件号
     *
     * @param MobileNO 手机号
     * @param Code1    验证码
     * @param CardNO   证件号
     */
    private void editPatientCardNo(String MobileNO, String Code1, String CardNO) {
        // Sends the current IDType together with the new number; the reply arrives in Resule under
        // FUNID1.
        HttpRequest.getInstance().editPatientCardNo(this, MobileNO, Code1, CardNO, IDType, true, FUNID1, this);
    }
}
