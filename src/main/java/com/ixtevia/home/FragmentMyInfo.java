/*
 * Shows the signed-in user's own patient record and lets them edit ID type, nation, job,
 * education, marriage status and the two addresses. On init it reads the locally stored record to
 * get the gender code and to seed an EditPatientInfoSubData with the women's or men's patient ID
 * and card number. It then requests the record from the server, and Resule fills the views and
 * writes the result to Room. Each edit is chosen in a dialog or a picker screen, written into the
 * same EditPatientInfoSubData and sent to the server. After a successful address save, the new
 * codes are copied into patientInfoData so the next address picker opens with them.
 */
package com.ixtevia.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.common.BaseFragment;
import com.ixtevia.db.ReadSysConfigDataBase;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogSelect;
import com.ixtevia.dialog.DialogSelectListener;
import com.ixtevia.entity.EditPatientInfoSubData;
import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.SysConfigData;
import com.ixtevia.home.select.SelectNation;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ArrayUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的个人信息
 */
public class FragmentMyInfo extends BaseFragment implements View.OnClickListener, DialogSelectListener, HttpResult {

    /**
     * Checked and cleared in onResume. If it is true when the fragment resumes, the record is
     * reloaded from the server once.
     */
    public static boolean refresh;//完善个人资料返回刷新

    private LinearLayout ll_view_main, ll_loading_error;
    private TextView tv_retry;//重试按钮

    private Activity mActivity;//Activity
    private ImageView iv_photo;//头像
    private TextView tv_name;//姓名
    private TextView tv_sex;//性别
    private TextView tv_phone;//手机号
    private TextView tv_birthday;//出生日期
    private TextView tv_cardcode;//健康卡号
    private TextView tv_cardno;//身份证号
    private TextView tv_idtype;//证件类型
    private TextView tv_nation;//民族
    private TextView tv_job;//职业
    private TextView tv_education;//学历
    private TextView tv_marriage;//婚姻状况
    private TextView tv_area1;//户籍地址
    private TextView tv_area2;//现居住地
    /**
     * Dictionary lookup that turns the stored codes into display names in Resule. It is created in
     * initData after getinfo has started.
     */
    private ReadSysConfigDataBase dataBase;//字典数据库
    /**
     * Starts empty in initData and is replaced by the first server record in Resule. The address
     * click handlers read their current codes from it, so before the server answers they pass
     * whatever an empty PatientInfoData returns.
     */
    private PatientInfoData patientInfoData;//当前个人信息
    /**
     * Single dialog used only for the ID type list. The chosen item comes back through onItem.
     */
    private DialogSelect dialogSelect;

    /**
     * Request code of the last picker that returned data. Resule checks it on the edit response to
     * decide which address block to copy into patientInfoData.
     */
    private int requestCode;
    /**
     * Subscription to the local record query. It is disposed in onDestroy so the callback does not
     * run on a destroyed fragment.
     */
    private Disposable subscribe;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult and in
     * Resule.
     */
    private static final int NATION = 0;//民族
    private static final int JOB = 1;//职业
    private static final int EDUCATION = 2;//学历
    private static final int MARRIAGE = 3;//婚姻状况
    private static final int AREA1 = 4;//户籍地址
    private static final int AREA2 = 5;//现居住地
    /**
     * dataId values that route HTTP callbacks in Resule: FUNID is for loading the record and
     * FUNID1 is for saving an edit.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    /**
     * Edit request that collects every change made on this screen. Each save sends the whole
     * object, so earlier picks are sent again with later ones. It exists only after the local
     * query in getinfo has emitted.
     */
    private EditPatientInfoSubData editPatientInfoSubData;
    /**
     * Gender code from the local record. "3" selects the women's fields of the edit request; any
     * other value, including null, selects the men's fields.
     */
    private String GenderCode;
    /**
     * Static reference to the live fragment, set in init and cleared in onDestroy.
     */
    public static FragmentMyInfo instance;

    @Override
    public void init() {
        instance = this;
        mActivity = getActivity();
        // initView runs first because InitListener and the later Resule callback use the bound
        // views.
        initView();
        initData();
        InitListener();
    }

    private void initView() {
        ll_view_main = getViewById(R.id.ll_view_main);//展示view
        ll_loading_error = getViewById(R.id.ll_loading_error);//错误view
        tv_retry = getViewById(R.id.tv_retry);//重试
        iv_photo = getViewById(R.id.iv_photo);//头像
        tv_name = getViewById(R.id.tv_name);//姓名
        tv_sex = getViewById(R.id.tv_sex);//性别
        tv_phone = getViewById(R.id.tv_phone);//手机号
        tv_birthday = getViewById(R.id.tv_birthday);//出生日期
        tv_cardcode = getViewById(R.id.tv_cardcode);//健康卡号
        tv_cardno = getViewById(R.id.tv_cardno);//身份证号
        tv_idtype = getViewById(R.id.tv_idtype);//证件类型
        tv_nation = getViewById(R.id.tv_nation);//民族
        tv_job = getViewById(R.id.tv_job);//职业
        tv_education = getViewById(R.id.tv_education);//学历
        tv_marriage = getViewById(R.id.tv_marriage);//婚姻状况
        tv_area1 = getViewById(R.id.tv_area1);//户籍地址
        tv_area2 = getViewById(R.id.tv_area2);//现居住地
    }

    private void initData() {
        dialogSelect = new DialogSelect(mActivity, this);
        patientInfoData = new PatientInfoData();
        // getinfo and the server request below both answer asynchronously, and nothing here orders
        // the two answers.
        getinfo();
        dataBase = new ReadSysConfigDataBase(mActivity);
        // true asks for a progress indicator. The answer is delivered to Resule with dataId FUNID.
        getPatientCoupleInfo(true);
    }

    private void InitListener() {
        iv_photo.setOnClickListener(this);
        tv_area1.setOnClickListener(this);
        tv_area2.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
        tv_nation.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_education.setOnClickListener(this);
        tv_marriage.setOnClickListener(this);
        tv_idtype.setOnClickListener(this);
    }

    private void getinfo() {
        // Queries Room on the IO thread and delivers on the main thread, so the fields set below
        // are written only on the UI thread.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()// 查询本地个人信息
                .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())// 指定 Subscriber 的回调发生在主线程
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData_) {
                        // A null record is replaced by an empty one so the getters below still
                        // work. The gender code is then null and the men's branch is taken.
                        if (patientInfoData_ == null) {
                            patientInfoData_ = new PatientInfoData();
                        }
                        GenderCode = patientInfoData_.getGenderCode();
                        editPatientInfoSubData = new EditPatientInfoSubData();
                        // Gender "3" makes this a women's edit with operate type "2"; anything
                        // else makes it a men's edit with operate type "1". Only that side's
                        // patient ID and card number are filled.
                        if ("3".equals(GenderCode)) {//女
                            editPatientInfoSubData.setOperateType("2");
                            editPatientInfoSubData.setHIS_WomenPatientID(patientInfoData_.getPatientID());
                            editPatientInfoSubData.setWomenCardNO(patientInfoData_.getCardNO());
                        } else {//男
                            editPatientInfoSubData.setOperateType("1");
                            editPatientInfoSubData.setHIS_MenPatientID(patientInfoData_.getPatientID());
                            editPatientInfoSubData.setMenCardNO(patientInfoData_.getCardNO());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each dictionary field opens SelectNation with a title and a category ID. The same IDs (8
        // nation, 2 job, 9 education, 6 marriage) are passed to dataBase.getSubNm in Resule to
        // show the stored codes.
        switch (v.getId()) {
            // The photo is clickable but does nothing.
            case R.id.iv_photo:
                break;
            case R.id.tv_nation:
                intent = new Intent(mActivity, SelectNation.class);
                intent.putExtra("title", "民族");
                intent.putExtra("ID", 8);
                startActivityForResult(intent, NATION);
                break;
            case R.id.tv_job:
                intent = new Intent(mActivity, SelectNation.class);
                intent.putExtra("title", "职业");
                intent.putExtra("ID", 2);
                startActivityForResult(intent, JOB);
                break;
            case R.id.tv_education:
                intent = new Intent(mActivity, SelectNation.class);
                intent.putExtra("title", "学历");
                intent.putExtra("ID", 9);
                startActivityForResult(intent, EDUCATION);
                break;
            case R.id.tv_marriage:
                intent = new Intent(mActivity, SelectNation.class);
                intent.putExtra("title", "婚姻状况");
                intent.putExtra("ID", 6);
                startActivityForResult(intent, MARRIAGE);
                break;
            case R.id.tv_area1:
                // Passes the current residence codes and free-text part so InfoUpdateSingle starts
                // from them. The result comes back under AREA1.
                intent = new Intent(mActivity, InfoUpdateSingle.class);
                intent.putExtra("title", "修改户籍");
                intent.putExtra("title1", "户籍");
                intent.putExtra("ProvinceCode", patientInfoData.getResidenceProvinceCode());
                intent.putExtra("CityCode", patientInfoData.getResidenceCityCode());
                intent.putExtra("AreaCode", patientInfoData.getResidenceAreaCode());
                intent.putExtra("areaother", patientInfoData.getResidenceAreaOther());
                startActivityForResult(intent, AREA1);
                break;
            case R.id.tv_area2:
                // Same as the residence case, but for the current address; the result comes back
                // under AREA2.
                intent = new Intent(mActivity, InfoUpdateSingle.class);
                intent.putExtra("title", "修改现居住地");
                intent.putExtra("title1", "居住地");
                intent.putExtra("ProvinceCode", patientInfoData.getProvinceNowCode());
                intent.putExtra("CityCode", patientInfoData.getCityNowCode());
                intent.putExtra("AreaCode", patientInfoData.getAreaNowCode());
                intent.putExtra("areaother", patientInfoData.getAreaNowOther());
                startActivityForResult(intent, AREA2);
                break;
            // The list position chosen here becomes the stored ID type in onItem.
            case R.id.tv_idtype:
                dialogSelect.setTitle("证件类型");
                dialogSelect.setContentArray(ArrayUtils.IDTYPE);
                dialogSelect.show();
                break;
            case R.id.tv_retry:
                // Retry reloads the record; dataSuccess hides the error view again once a load
                // succeeds.
                getPatientCoupleInfo(true);
                break;
        }
    }

    @Override
    public void onItem(String item, int position) {
        tv_idtype.setText(item);
        if ("3".equals(GenderCode)) {//女
            // ID types are stored 1-based, so position 0 is sent as "1" and position 2 as "3".
            // Resule reverses this by indexing IDTYPE with idtype - 1.
            editPatientInfoSubData.setWomenIDType((position + 1) + "");
        } else {//男
            editPatientInfoSubData.setMenIDType((position + 1) + "");
        }
        // The label is changed before the server confirms. A failed save only shows the server
        // message and leaves the label as chosen.
        userManageEditPatientInfo(editPatientInfoSubData);
    }

    /** 展示主View */
    private void updateSuccessView() {
        ll_loading_error.setVisibility(View.GONE);
        ll_view_main.setVisibility(View.VISIBLE);
    }

    /** 展示error的view */
    private void updateErrorView() {
        ll_loading_error.setVisibility(View.VISIBLE);
        ll_view_main.setVisibility(View.GONE);
    }


    /**
     * Nothing is done on completion; only success and failure switch the views.
     */
    @Override
    public void dataComplete(int dataId) {

    }

    @Override
    public void dataSuccess(int dataId) {
        updateSuccessView();

    }

    @Override
    public void dataError(int dataId) {
        updateErrorView();
    }

    /**
     * Handles both HTTP answers, told apart by dataId. For a load, the first entry of
     * PatientCoupleInfoList becomes patientInfoData, is written to Room and fills every view; the
     * second entry, when present, is only written to Room. For an edit, a success copies the saved
     * address back into patientInfoData.
     */
    @Override
    public void Resule(String result, int dataId) {
        if (dataId == FUNID) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                JSONObject jsonObject = JsonUtil.getJSONObject(result);
                if (jsonObject != null) {
                    JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "PatientCoupleInfoList");
                    // When the list is empty nothing below runs, and the views keep their previous
                    // text.
                    if (!JsonUtil.isEmpty(jsonArray)) {
                        if (jsonArray.length() >= 1) {
                            JSONObject json = JsonUtil.getJSONObject(jsonArray, 0);
                            if (json != null) {
                                // A record that fails to convert becomes an empty PatientInfoData,
                                // which is still written to Room and shown as blank fields.
                                patientInfoData = JsonUtil.convertJsonToObject(json.toString(), PatientInfoData.class);
                                if (patientInfoData == null) {
                                    patientInfoData = new PatientInfoData();
                                }
                                // Writes the server record to the local table that getinfo reads.
                                RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
                                //姓名
                                tv_name.setText(patientInfoData.getPatientName());
                                //性别
                                tv_sex.setText("2".equals(patientInfoData.getGenderCode()) ? "男" : "女");
                                //手机号
                                tv_phone.setText(patientInfoData.getTelephone());
                                //出生日期
                                String birthDay = patientInfoData.getBirthDay();
                                // Turns the server timestamp into a date, e.g.
                                // "1990-05-01T08:30:00" becomes "1990-05-01".
                                tv_birthday.setText(StringUtils.convertDate(birthDay, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                                //健康卡号
                                tv_cardcode.setText(patientInfoData.getCardcode());
                                //身份证号
                                tv_cardno.setText(patientInfoData.getCardNO());
                                //证件类型
                                int idtype = StringUtils.stringToInt(patientInfoData.getIDType(), 1);
                                if (idtype > 0 && idtype <= ArrayUtils.IDTYPE.length) {
                                    tv_idtype.setText(ArrayUtils.IDTYPE[idtype - 1]);
                                } else {
                                    tv_idtype.setText("");
                                }
                                //民族
                                String nationCode = StringUtils.getString(patientInfoData.getNationCode());
                                // Codes are looked up by category ID and code, using the same
                                // category IDs that onClick passes to SelectNation.
                                tv_nation.setText(dataBase.getSubNm(8, nationCode));
                                //职业
                                String jobCode = StringUtils.getString(patientInfoData.getJobCode());
                                tv_job.setText(dataBase.getSubNm(2, jobCode));
                                //学历
                                String educationCode = StringUtils.getString(patientInfoData.getEducationCode());
                                tv_education.setText(dataBase.getSubNm(9, educationCode));
                                //婚姻状况
                                String marriageStatus = StringUtils.getString(patientInfoData.getMarriageStatus());
                                tv_marriage.setText(dataBase.getSubNm(6, marriageStatus));
                                //户籍地址
                                tv_area1.setText(patientInfoData.getResidenceAreaAll());
                                //现居住地
                                tv_area2.setText(patientInfoData.getAreaNowAll());
                            }
                        }

                        // The second list entry is saved to Room but not shown on this screen.
                        if (jsonArray.length() >= 2) {
                            JSONObject json = JsonUtil.getJSONObject(jsonArray, 1);
                            if (json != null) {
                                PatientCoupleInfoData patientCoupleInfoData = JsonUtil.convertJsonToObject(json.toString(), PatientCoupleInfoData.class);
                                if (patientCoupleInfoData == null) {
                                    patientCoupleInfoData = new PatientCoupleInfoData();
                                }
                                RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao().update(patientCoupleInfoData);
                            }
                        }
                    }
                }
            } else {
                // A failed load only shows the server message and leaves the views unchanged.
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (dataId == FUNID1) {
            // A failed save shows the server message and stops, so patientInfoData keeps the
            // previous address.
            if (!JsonUtil.getBoolean(result, "IsSuccess")) {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
                return;
            }
            // Only the two address pickers need copying here, because their codes seed the next
            // InfoUpdateSingle launch from onClick. Dictionary edits leave patientInfoData
            // untouched.
            if (requestCode == AREA1) {
                if ("3".equals(GenderCode)) {//女
                    patientInfoData.setResidenceAreaAll(editPatientInfoSubData.getWomenResidenceAreaAll());
                    patientInfoData.setResidenceAreaOther(editPatientInfoSubData.getWomenResidenceAreaOther());
                    patientInfoData.setResidenceProvinceCode(editPatientInfoSubData.getWomenResidenceProvinceCode());
                    patientInfoData.setResidenceCityCode(editPatientInfoSubData.getWomenResidenceCityCode());
                    patientInfoData.setResidenceAreaCode(editPatientInfoSubData.getWomenResidenceAreaCode());
                } else {//男
                    patientInfoData.setResidenceAreaAll(editPatientInfoSubData.getMenResidenceAreaAll());
                    patientInfoData.setResidenceAreaOther(editPatientInfoSubData.getMenResidenceAreaOther());
                    patientInfoData.setResidenceProvinceCode(editPatientInfoSubData.getMenResidenceProvinceCode());
                    patientInfoData.setResidenceCityCode(editPatientInfoSubData.getMenResidenceCityCode());
                    patientInfoData.setResidenceAreaCode(editPatientInfoSubData.getMenResidenceAreaCode());
                }
            } else if (requestCode == AREA2) {
                if ("3".equals(GenderCode)) {//女
                    patientInfoData.setAreaNowAll(editPatientInfoSubData.getWomenAreaNowAll());
                    patientInfoData.setAreaNowOther(editPatientInfoSubData.getWomenAreaNowOther());
                    patientInfoData.setProvinceNowCode(editPatientInfoSubData.getWomenProvinceNowCode());
                    patientInfoData.setCityNowCode(editPatientInfoSubData.getWomenCityNowCode());
                    patientInfoData.setAreaNowCode(editPatientInfoSubData.getWomenAreaNowCode());
                } else {//男
                    patientInfoData.setAreaNowAll(editPatientInfoSubData.getMenAreaNowAll());
                    patientInfoData.setAreaNowOther(editPatientInfoSubData.getMenAreaNowOther());
                    patientInfoData.setProvinceNowCode(editPatientInfoSubData.getMenProvinceNowCode());
                    patientInfoData.setCityNowCode(editPatientInfoSubData.getMenCityNowCode());
                    patientInfoData.setAreaNowCode(editPatientInfoSubData.getMenAreaNowCode());
                }
            }
        }
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_fragmentmyinfo;
    }

    /**
     * 就诊人信息
     *
     * @param isShowProgress
     */
    private void getPatientCoupleInfo(boolean isShowProgress) {
        // Asks for the record of the patient ID saved under "pPatientID" (an empty string if none
        // is saved). The answer is routed to Resule as FUNID.
        HttpRequest.getInstance().getPatientCoupleInfo(mActivity, "", "", MyShared.GetString(mActivity, "pPatientID", ""), "", "", "", "3", isShowProgress, FUNID, this);
    }

    /**
     * 就诊人编辑
     *
     * @param editPatientInfoSubData
     */
    private void userManageEditPatientInfo(EditPatientInfoSubData editPatientInfoSubData) {
        // Sends the whole accumulated edit request; the answer reaches Resule as FUNID1.
        HttpRequest.getInstance().userManageEditPatientInfo(mActivity, editPatientInfoSubData, FUNID1, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so setting it once causes exactly one reload.
        if (refresh) {
            refresh = false;
            getPatientCoupleInfo(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // Stops a pending local query from calling back after destruction.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data changes nothing, not even requestCode.
        if (data != null) {
            this.requestCode = requestCode;
            if (requestCode == NATION) {
                // Each dictionary picker returns a SysConfigData under "data". SUB_NM is shown in
                // the view and SUB_ID is what gets sent.
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_nation.setText(sysConfigData.getSUB_NM());
                if ("3".equals(GenderCode)) {//女
                    editPatientInfoSubData.setWomenNationCode(sysConfigData.getSUB_ID());
                } else {//男
                    editPatientInfoSubData.setMenNationCode(sysConfigData.getSUB_ID());
                }
                // Saved at once, together with any earlier changes still held in
                // editPatientInfoSubData.
                userManageEditPatientInfo(editPatientInfoSubData);
            } else if (requestCode == JOB) {
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_job.setText(sysConfigData.getSUB_NM());
                if ("3".equals(GenderCode)) {//女
                    editPatientInfoSubData.setWomenJobCode(sysConfigData.getSUB_ID());
                } else {//男
                    editPatientInfoSubData.setMenJobCode(sysConfigData.getSUB_ID());
                }
                userManageEditPatientInfo(editPatientInfoSubData);
            } else if (requestCode == EDUCATION) {
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_education.setText(sysConfigData.getSUB_NM());
                if ("3".equals(GenderCode)) {//女
                    editPatientInfoSubData.setWomenEducationCode(sysConfigData.getSUB_ID());
                } else {//男
                    editPatientInfoSubData.setMenEducationCode(sysConfigData.getSUB_ID());
                }
                userManageEditPatientInfo(editPatientInfoSubData);
            } else if (requestCode == MARRIAGE) {
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_marriage.setText(sysConfigData.getSUB_NM());
                if ("3".equals(GenderCode)) {//女
                    editPatientInfoSubData.setWomenMarriageStatus(sysConfigData.getSUB_ID());
                } else {//男
                    editPatientInfoSubData.setMenMarriageStatus(sysConfigData.getSUB_ID());
                }
                userManageEditPatientInfo(editPatientInfoSubData);
            } else if (requestCode == AREA1) {
                // The address picker returns the full text under "AreaAll", the free-text part
                // under "areaother" and three region codes. All five go into the residence fields
                // for this gender, and Resule copies them into patientInfoData once the save
                // succeeds.
                tv_area1.setText(data.getStringExtra("AreaAll"));
                if ("3".equals(GenderCode)) {//女
                    editPatientInfoSubData.setWomenResidenceAreaAll(data.getStringExtra("AreaAll"));
                    editPatientInfoSubData.setWomenResidenceAreaOther(data.getStringExtra("areaother"));
                    editPatientInfoSubData.setWomenResidenceProvinceCode(data.getStringExtra("ProvinceCode"));
                    editPatientInfoSubData.setWomenResidenceCityCode(data.getStringExtra("CityCode"));
                    editPatientInfoSubData.setWomenResidenceAreaCode(data.getStringExtra("AreaCode"));
                } else {//男
                    editPatientInfoSubData.setMenResidenceAreaAll(data.getStringExtra("AreaAll"));
                    editPatientInfoSubData.setMenResidenceAreaOther(data.getStringExtra("areaother"));
                    editPatientInfoSubData.setMenResidenceProvinceCode(data.getStringExtra("ProvinceCode"));
                    editPatientInfoSubData.setMenResidenceCityCode(data.getStringExtra("CityCode"));
                    editPatientInfoSubData.setMenResidenceAreaCode(data.getStringExtra("AreaCode"));
                }
                userManageEditPatientInfo(editPatientInfoSubData);
            } else if (requestCode == AREA2) {
                // Same as AREA1, but filling the current-address fields.
                tv_area2.setText(data.getStringExtra("AreaAll"));
                if ("3".equals(GenderCode)) {//女
                    editPatientInfoSubData.setWomenAreaNowAll(data.getStringExtra("AreaAll"));
                    editPatientInfoSubData.setWomenAreaNowOther(data.getStringExtra("areaother"));
                    editPatientInfoSubData.setWomenProvinceNowCode(data.getStringExtra("ProvinceCode"));
                    editPatientInfoSubData.setWomenCityNowCode(data.getStringExtra("CityCode"));
                    editPatientInfoSubData.setWomenAreaNowCode(data.getStringExtra("AreaCode"));
                } else {//男
                    editPatientInfoSubData.setMenAreaNowAll(data.getStringExtra("AreaAll"));
                    editPatientInfoSubData.setMenAreaNowOther(data.getStringExtra("areaother"));
                    editPatientInfoSubData.setMenProvinceNowCode(data.getStringExtra("ProvinceCode"));
                    editPatientInfoSubData.setMenCityNowCode(data.getStringExtra("CityCode"));
                    editPatientInfoSubData.setMenAreaNowCode(data.getStringExtra("AreaCode"));
                }
                userManageEditPatientInfo(editPatientInfoSubData);
            }
        }
    }
}
