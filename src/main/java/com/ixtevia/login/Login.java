/*
 * Drives a login screen that signs a patient in either by phone plus password or by phone plus SMS
 * code. Every HTTP reply comes back through Resule, keyed by a request id. Sending a code first
 * checks that the phone is registered, then requests the code and starts a resend countdown. A
 * successful login stores the returned patient and couple records in Room and shared preferences,
 * sets the push alias and logs into JMessage, whose callbacks then open SetShapeLocker and close
 * this screen. On launch it also checks the app version and may show a forced update dialog.
 */
package com.ixtevia.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.ixtevia.application.MyApplication;
import com.ixtevia.common.BaseActivity;
import com.ixtevia.common.fileview.FileDownLoadTask;
import com.ixtevia.db.PatientInfoDao;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogUpdatePublish;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.shapeLocker.SPUtil;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.Manager;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.CleanableEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class Login extends BaseActivity implements View.OnClickListener, HttpResult {
    /**
     * Request code handed to the permission request before a download; onActivityResult compares
     * against the literal 0, which equals this value.
     */
    private static final int REQUEST_PERMISSION_LOGIN = 0;
    /**
     * Request ids that route replies in Resule: FUNID is the registration check, FUNID1 the SMS
     * code, FUNID2 the login and FUNID3 the version check.
     */
    private final static int FUNID = 0, FUNID1 = 1, FUNID2 = 2, FUNID3 = 3;
    /**
     * Interval between countdown ticks of the resend button, in milliseconds.
     */
    private static final long DELAY_MILLIS = 1000;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy, so it is null
     * whenever no instance is alive.
     */
    public static Login instance = null;
    private RelativeLayout rlTopView;
    private RelativeLayout rlYzm;
    private ImageView ivTop;
    private ImageView ivSelect1;
    private ImageView ivSelect2;
    private LinearLayout llPass;
    private CleanableEditText etPhone;
    private CleanableEditText etPassword;
    private CleanableEditText etCode;
    private TextView mtvForgetpass;
    private TextView tvSend;
    private Button btnLogin;
    private TextView mtvRegister;
    private TextView mtvSelect1;
    private TextView mtvSelect2;
    private TextView mtvGuide;
    private MyProgressDialog myProgressDialog2;
    private DialogUpdatePublish dialogUpdatePublish;
    private PatientInfoData patientInfoData;
    /**
     * Sent with every login request: "1" on the password tab and "0" on the code tab. onClick
     * always changes it together with loginType, and the two must stay in step.
     */
    private String conditionType = "1";//登录类型
    /**
     * Set only when the version reply reports a newer server version; the update dialog and
     * onActivityResult both read it.
     */
    private String downloadUrl;
    private PatientInfoDao patientInfoDao;
    /**
     * Keeps the database query subscription so that onDestroy can dispose it.
     */
    private Disposable subscribe;
    private LoginType loginType;
    /**
     * Runs the resend countdown; onDestroy removes its pending callbacks and then sets it to null.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left before a code may be resent; it drops by one per tick and is reset to 180 when
     * it reaches zero.
     */
    private int longtime = 180; //重发验证码间隔
    private boolean isShowToast = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, Login.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; the isShowToast extra
     * makes initData show the remote-login warning.
     */
    public static void startActivityTop(Context context, boolean isShowToast) {
        Intent intent = new Intent(context, Login.class);
        intent.putExtra("isShowToast", isShowToast);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the views are built, so other screens can reach this instance for its
        // whole lifetime.
        instance = this;
        initView();
        initData();
        // initData must run before initListener: initListener registers a listener on
        // dialogUpdatePublish, which is only created in initData.
        initListener();
    }

    private void initView() {
        btnLogin = getViewById(R.id.btn_login);
        mtvRegister = getViewById(R.id.mtv_register);
        mtvGuide = getViewById(R.id.mtv_guide);
        mtvForgetpass = getViewById(R.id.mtv_forgetpass);
        ivTop = getViewById(R.id.iv_top);
        mtvSelect1 = getViewById(R.id.mtv_select1);
        mtvSelect2 = getViewById(R.id.mtv_select2);
        tvSend = getViewById(R.id.tv_send);
        ivSelect1 = getViewById(R.id.iv_select1);
        ivSelect2 = getViewById(R.id.iv_select2);
        llPass = getViewById(R.id.ll_pass);
        rlTopView = getViewById(R.id.rl_top_view);
        rlYzm = getViewById(R.id.rl_yzm);
        etPhone = getViewById(R.id.et_phone);
        etPassword = getViewById(R.id.et_password);
        etCode = getViewById(R.id.et_code);

        // The screen opens in password mode, which matches the initial conditionType of "1".
        llPass.setVisibility(View.VISIBLE);
        rlYzm.setVisibility(View.GONE);
        loginType = LoginType.PASS;

        int width = Manager.getScreenWidthPercent(this, 1);
        // Keeps the header at a 563:413 width-to-height ratio; for example, a width of 1126 gives
        // a height of 1126 * 413 / 563 = 826.
        int height = width * 413 / 563;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        rlTopView.setLayoutParams(layoutParams);

        // Prefills the phone number that a previous successful login saved under "Telephone".
        etPhone.setText(MyShared.GetString(this, "Telephone", ""));
    }

    private void initData() {
        // Clears the push alias of any earlier account; a new alias is set only after the next
        // successful login.
        JPushInterface.deleteAlias(this, 0); //删除别名

        myProgressDialog2 = new MyProgressDialog(this);
        dialogUpdatePublish = new DialogUpdatePublish(this);
        patientInfoDao = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao();

        // Runs asynchronously on every launch, and its reply is handled in the FUNID3 branch of
        // Resule.
        appManagementGetVersionInfo();//版本号更新
        isShowToast = getIntent().getBooleanExtra("isShowToast", false);
        if (isShowToast) {
            ToastUtil.showToastError("发现您的账号从异地登录，如非本人操作，请尽快修改密码。");
        }

        // Loads the stored patient so that patientInfoData holds an object before any login reply
        // replaces it.
        setDdata();
    }

    private void initListener() {
        btnLogin.setOnClickListener(this);
        mtvRegister.setOnClickListener(this);
        mtvGuide.setOnClickListener(this);
        mtvForgetpass.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        mtvSelect1.setOnClickListener(this);
        mtvSelect2.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        setonDialogUpdatePublishListener();
    }

    private void setonDialogUpdatePublishListener() {
        dialogUpdatePublish.setonDialogUpdatePublishListener(new DialogUpdatePublish.OnDialogUpdatePublishListener() {
            @Override
            public void onDialogUpdateOk() {
                // downloadUrl stays empty if no newer-version reply has arrived or if that reply
                // had no URL.
                if (StringUtils.isEmptyStr(downloadUrl)) {
                    ToastUtil.showToastError("找不到下载地址！");
                    return;
                }
                // The download starts here only when openPermissions returns true; when it returns
                // false, nothing else happens in this listener.
                if (PermissionsUtil.openPermissions(Login.this, PermissionsUtil.PERMISSIONS2, REQUEST_PERMISSION_LOGIN))
                    new FileDownLoadTask(Login.this, downloadUrl).execute();
            }
        });
    }

    /**
     * 查询登陆者信息
     */
    private void setDdata() {
        // The query runs on the IO scheduler and delivers on the main thread, so the assignment
        // below touches the field only from the UI thread.
        subscribe = patientInfoDao.queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) {
                        // A null result is replaced by an empty object, so later getters on the
                        // field do not run against null.
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        Login.this.patientInfoData = patientInfoData;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Checks run in order: empty phone, phone format, then empty password. The first
                // failure shows a toast and returns without sending any request.
                if (loginType == LoginType.PASS) {
                    String phone = StringUtils.getEditText(etPhone);
                    String password = StringUtils.getEditText(etPassword);
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showToastError("手机号不可为空！");
                        return;
                    }
                    if (!StringUtils.isMobileNO11(phone)) {
                        ToastUtil.showToastError("请输入正确的手机号！");
                        return;
                    }

                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToastError("密码不可为空！");
                        return;
                    }

                    // The password is sent MD5-hashed with an empty code. The progress dialog is
                    // closed later by a failure branch in Resule, by dataError or by the JMessage
                    // callbacks.
                    patientLogin(phone, MD5Utils.MD5Encrypt(password), "");
                    myProgressDialog2.show();
                } else {
                    String phone = StringUtils.getEditText(etPhone);
                    String code = StringUtils.getEditText(etCode);
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showToastError("手机号不可为空！");
                        return;
                    }
                    if (!StringUtils.isMobileNO11(phone)) {
                        ToastUtil.showToastError("请输入正确的手机号！");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToastError("验证码不可为空！");
                        return;
                    }
                    // Code mode sends an empty password together with the typed code.
                    patientLogin(phone, "", code);
                    myProgressDialog2.show();
                }

                break;
            case R.id.mtv_register:
                RegisterSelect.startRegisterSelect(Login.this);
                break;
            case R.id.mtv_guide:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://guide.example/note.pdf");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.mtv_forgetpass:
                Intent intent2 = new Intent(Login.this, ForgetPassword.class);
                startActivity(intent2);
                break;
            case R.id.mtv_select1:
                // Each tab switch sets conditionType, loginType and the visibility of both input
                // groups as one unit.
                conditionType = "1";
                loginType = LoginType.PASS;

                ivSelect1.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                llPass.setVisibility(View.VISIBLE);
                rlYzm.setVisibility(View.GONE);
                break;
            case R.id.mtv_select2:
                conditionType = "0";
                loginType = LoginType.CODE;

                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.VISIBLE);
                llPass.setVisibility(View.GONE);
                rlYzm.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_send:
                // The phone is validated, then only its registration is checked; the SMS code
                // itself is requested later from Resule, and only if the number is registered.
                String telephone = StringUtils.getEditText(etPhone);
                if (TextUtils.isEmpty(telephone)) {
                    ToastUtil.showToastError("手机号不可为空！");
                    return;
                }
                if (!StringUtils.isMobileNO11(telephone)) {
                    ToastUtil.showToastError("请输入正确的手机号！");
                    return;
                }
                userManageIsRegistered(telephone);
                myProgressDialog2.show();
                break;
        }
    }

    /**
     * Runs after a JMessage registration. On status 0 it logs in again with the same credentials
     * and ignores that result because the callback is null. Whatever the status, it then moves on
     * to SetShapeLocker.
     */
    private BasicCallback mBasicCallback2 = new BasicCallback() {
        @Override
        public void gotResult(int arg0, String arg1) {
            if (arg0 == 0) {//注册成功然后登录成功

                // The credentials are the telephone and the MD5 of the patient id, both taken from
                // patientInfoData as filled by the FUNID2 branch.
                JMessageClient.login(patientInfoData.getTelephone(), MD5Utils.MD5Encrypt(patientInfoData.getpPatientID()), null);

            } else {
                Log.e("RegisterOffline", arg1);
            }
            // Closes any open ShapeLockerActivity before the lock setup screen starts.
            if (ShapeLockerActivity.instance != null) {
                ShapeLockerActivity.instance.finish();
            }
            ToastUtil.showToastSuccess("登录成功");
            myProgressDialog2.dismiss();
            Intent intent = new Intent(Login.this, SetShapeLocker.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing SetShapeLocker in the
            // task instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Callback for the first JMessage login. Only status 801003 leads to a registration chained
     * into mBasicCallback2; every other status, success or failure, takes the user onward the same
     * way.
     */
    private BasicCallback mBasicCallback = new BasicCallback() {
        @Override
        public void gotResult(int arg0, String arg1) {
            if (arg0 == 801003) {//如果账号没注册 先注册 然后登录

                JMessageClient.register(patientInfoData.getTelephone(), MD5Utils.MD5Encrypt(patientInfoData.getpPatientID()), mBasicCallback2);

            } else {
                Log.e("LoginOffline", "arg0=" + arg0 + "arg1=" + arg1);
                if (ShapeLockerActivity.instance != null) {
                    ShapeLockerActivity.instance.finish();
                }
                ToastUtil.showToastSuccess("登录成功");
                myProgressDialog2.dismiss();
                Intent intent = new Intent(Login.this, SetShapeLocker.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Disposing stops the database callback from writing into this screen after it is
        // destroyed.
        if (subscribe != null && !subscribe.isDisposed()) subscribe.dispose();

        // Drops pending countdown ticks that would otherwise keep updating tvSend.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * 处理请求返回数据
     *
     * @param result
     * @param funId
     */
    @Override
    public void Resule(String result, int funId) {
        // Registration-check reply: a registered number moves on to the SMS code request; any
        // other outcome closes the dialog and shows a toast.
        if (funId == FUNID) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                boolean isRegistered = JsonUtil.getBoolean(result, "IsRegistered");
                if (isRegistered) {
                    // The phone is read from the field again when the reply arrives, not from the
                    // value that was checked.
                    getMobileCode(StringUtils.getEditText(etPhone));
                } else {
                    myProgressDialog2.dismiss();
                    ToastUtil.showToastError("此手机号未注册！");
                }
            } else {
                myProgressDialog2.dismiss();
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (funId == FUNID1) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                // Disables resend and starts a self-reposting tick. From 180, the first tick shows
                // "重发(179)" and the 180th shows "重发(0)"; the 181st resets the counter and enables
                // the button again, about 181 seconds after the reply.
                tvSend.setEnabled(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (longtime > 0) {
                            longtime--;
                            tvSend.setText("重发(" + longtime + ")");
                            mHandler.postDelayed(this, DELAY_MILLIS);
                        } else {
                            longtime = 180;
                            tvSend.setText("重发");
                            tvSend.setEnabled(true);

                            mHandler.removeCallbacks(this);
                        }
                    }
                }, DELAY_MILLIS);
            } else {
                // For this request the progress dialog is closed by dataComplete, not here.
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (funId == FUNID2) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                JSONObject jsonObject = JsonUtil.getJSONObject(result);
                if (jsonObject != null) {
                    JSONArray array = JsonUtil.getJSONArray(jsonObject, "PatientCoupleInfoList");
                    if (array != null) {
                        PatientCoupleInfoData patientCoupleInfoData = new PatientCoupleInfoData();
                        // Index 1 holds the couple record. With fewer than two elements, an empty
                        // PatientCoupleInfoData is still inserted.
                        if (array.length() >= 2) {
                            JSONObject object = JsonUtil.getJSONObject(array, 1);
                            if (object != null) {
                                patientCoupleInfoData = JsonUtil.convertJsonToObject(object.toString(), PatientCoupleInfoData.class);
                                if (patientCoupleInfoData == null) {
                                    patientCoupleInfoData = new PatientCoupleInfoData();
                                }
                            }
                        }

                        // The couple record is written before the patient record is parsed.
                        RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao().insert(patientCoupleInfoData);

                        // Login only completes when the list has at least one element; index 0
                        // holds the patient.
                        if (array.length() >= 1) {
                            JSONObject object = JsonUtil.getJSONObject(array, 0);
                            if (object != null) {
                                // Replaces the object loaded by setDdata; the JMessage callbacks
                                // read their credentials from this replacement.
                                patientInfoData = JsonUtil.convertJsonToObject(object.toString(), PatientInfoData.class);
                                if (patientInfoData == null) {
                                    patientInfoData = new PatientInfoData();
                                }

                                // These keys keep the account in shared preferences, and initView
                                // reads "Telephone" back on the next launch.
                                MyShared.SetString(this, "Cardcode", patientInfoData.getCardcode());
                                MyShared.SetString(this, "pPatientID", patientInfoData.getpPatientID());
                                MyShared.SetString(this, "AccountID", patientInfoData.getAccountID());
                                MyShared.SetString(this, "Telephone", patientInfoData.getTelephone());
                            }

                            patientInfoDao.insert(patientInfoData);

                            MyShared.SetBoolean(this, "islogin", true);
                            // An empty password field stores an empty string; otherwise the MD5 of
                            // the typed text is stored, even after a code login.
                            String password = StringUtils.getEditText(etPassword);
                            MyShared.SetString(this, "password", TextUtils.isEmpty(password) ? "" : MD5Utils.MD5Encrypt(password));

                            PackageInfo packageInfo = MyApplication.getInstance().getPackageInfo();
                            if (packageInfo != null) MyShared.SetString(this, "VersionName", packageInfo.versionName);

                            //设置别名
                            JPushInterface.setAlias(this, 0, patientInfoData.getpPatientID());

                            //删除锁屏密码
                            SPUtil.clearLock(Login.this);

                            // The chain continues in mBasicCallback, which leads to
                            // SetShapeLocker.
                            JMessageClient.login(patientInfoData.getTelephone(), MD5Utils.MD5Encrypt(patientInfoData.getpPatientID()), mBasicCallback);
                        }
                    }
                }
            } else {
                myProgressDialog2.dismiss();
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (funId == FUNID3) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                JSONObject jsonObject = JsonUtil.getJSONObject(result);
                PackageInfo packageInfo = MyApplication.getInstance().getPackageInfo();
                if (packageInfo != null) {
                    // A compareVersion result below zero is treated as the installed version being
                    // older than the server's, and only then is the update dialog shown.
                    JSONObject object = JsonUtil.getJSONObject(jsonObject, "VersionInfo");
                    String serverVersion = JsonUtil.getString(object, "Version");

                    if (StringUtils.compareVersion(packageInfo.versionName, serverVersion) < 0) {
                        downloadUrl = JsonUtil.getString(object, "DownloadUrl");
                        if (dialogUpdatePublish != null) {
                            if (StringUtils.compareVersion(packageInfo.versionName, serverVersion) < 0) {
                                dialogUpdatePublish.setCancelable(false);
                                dialogUpdatePublish.setCanceledOnTouchOutside(false);
                                dialogUpdatePublish.setForceUpdate(true);
                            }
                            // Turns literal backslash-n sequences in the introduction into real
                            // line breaks.
                            dialogUpdatePublish.setContent(JsonUtil.getString(object, "Introduction").replace("\\n", "\n"));
                            dialogUpdatePublish.showDialog();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void dataComplete(int funId) {
        // Only the SMS code request closes the dialog on completion; the other requests close it
        // in Resule branches or in the JMessage callbacks.
        if (funId == FUNID1) {//重发验证码
            myProgressDialog2.dismiss();
        }
    }

    @Override
    public void dataError(int funId) {
        // Any request failure closes the progress dialog, whatever its id.
        myProgressDialog2.dismiss();
    }

    @Override
    public void dataSuccess(int funId) {

    }

    /**
     * 返回加载布局文件
     *
     * @return
     */
    @Override
    public int getMainLayout() {
        return R.layout.loginoffline;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 starts the in-app download; any other value opens downloadUrl in a
        // viewing activity.
        if (requestCode == 0) {
            if (resultCode == 0)
                new FileDownLoadTask(Login.this, downloadUrl).execute();//去下载
            else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(downloadUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        }
    }

    /**
     * 验证手机是否已经注册
     *
     * @param telephone
     */
    private void userManageIsRegistered(String telephone) {
        // Each request passes this screen as its HttpResult together with its own id, so the reply
        // is routed back into Resule.
        HttpRequest.getInstance().userManageIsRegistered(this, telephone, false, FUNID, this);
    }

    /**
     * 登陆时验证码
     *
     * @param telephone
     */
    private void getMobileCode(String telephone) {
        HttpRequest.getInstance().getMobileCode(this, telephone, false, FUNID1, this);
    }

    /**
     * 登陆
     *
     * @param telephone 手机号
     * @param password  密码
     * @param code      验证码
     */
    private void patientLogin(String telephone, String password, String code) {
        HttpRequest.getInstance().patientLogin(this, telephone, password, code, conditionType, false, FUNID2, this);
    }

    /**
     * 版本更新检测
     */
    private void appManagementGetVersionInfo() {
        HttpRequest.getInstance().appManagementGetVersionInfo(this, false, FUNID3, this);
    }

    /**
     * Selects which inputs the login button validates and sends; it is kept in step with
     * conditionType.
     */
    private enum LoginType {
        PASS, CODE
    }
}
