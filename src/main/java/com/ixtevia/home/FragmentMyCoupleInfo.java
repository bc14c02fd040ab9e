/*
 * Shows the spouse's profile in a fragment and lets the user edit it. On init it reads the stored
 * couple record from Room to learn GenderCode and to seed an EditPatientInfoSubData with the
 * patient ID and card number. It then requests the couple list over HTTP, and the FUNID reply
 * refreshes both Room tables and fills the views. Tapping a field opens a picker activity or the
 * ID-type dialog. onActivityResult or onItem writes the choice into the shared
 * editPatientInfoSubData and posts it under tag FUNID1, after which Resule copies address changes
 * back using the stored requestCode. dataSuccess and dataError switch between the main layout and
 * the retry panel.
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
 * 夫妻信息
 */
public class FragmentMyCoupleInfo extends BaseFragment implements
        View.OnClickListener, DialogSelectListener, HttpResult {

    private Activity mActivity;
    /**
     * Tags passed to HttpRequest and handed back as Resule's type argument: FUNID marks the
     * couple-info query and FUNID1 marks the edit post.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    /**
     * Activity request codes, kept apart from the HTTP tags, so JOB sharing the value 1 with
     * FUNID1 does not collide. AREA1 and AREA2 are also compared inside Resule through the
     * requestCode field.
     */
    private static final int JOB = 1;
    private static final int NATION = 0;
    private static final int EDUCATION = 2;
    private static final int MARRIAGE = 3;
    private static final int AREA1 = 4;
    private static final int AREA2 = 5;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_phone;
    private TextView tv_cardno;
    private TextView tv_cardcode;
    private TextView tv_birthday;
    private ImageView iv_photo;
    private TextView tv_nation;
    private TextView tv_area1;
    private TextView tv_area2;
    private TextView tv_job;
    private TextView tv_education;
    private TextView tv_marriage;
    private TextView tv_idtype;
    /**
     * ID-type chooser; because this fragment is passed as its listener, a pick arrives in onItem.
     */
    private DialogSelect dialogSelect;
    private LinearLayout ll_view_main;
    private LinearLayout ll_loading_error;
    private TextView tv_retry;
    /**
     * Latest couple record, first from Room and then replaced by the HTTP reply. The area editors
     * read their starting codes from it, and Resule writes confirmed address edits back into it.
     */
    private PatientCoupleInfoData patientCoupleInfoData;
    /**
     * One request object reused for every edit: each change sets one more field and the whole
     * object is posted, so earlier edits are sent again with later ones.
     */
    private EditPatientInfoSubData editPatientInfoSubData;
    private ReadSysConfigDataBase dataBase;
    /**
     * Gender code of the stored couple record: "3" routes every edit into the Women-prefixed
     * fields of editPatientInfoSubData, and any other value, null included, into the Men-prefixed
     * ones.
     */
    private String GenderCode;
    /**
     * Public static, so code outside this class can read the handle and set refresh; onResume
     * consumes refresh to trigger one reload.
     */
    public static FragmentMyCoupleInfo instance;
    public static boolean refresh;
    private Disposable subscribe;
    /**
     * Request code of the last activity result, kept so the FUNID1 reply knows which address block
     * to copy back.
     */
    private int requestCode;

    /**
     * init
     */
    @Override
    public void init() {
        // Order matters here: views are bound before initData starts requests whose replies fill
        // them, and before InitListener attaches click handlers to them.
        instance = this;
        mActivity = getActivity();
        initView();
        initData();
        InitListener();
    }

    /**
     * view
     */
    private void initView() {
        instance = null;
        ll_view_main = getViewById(R.id.ll_view_main);
        ll_loading_error = getViewById(R.id.ll_loading_error);
        tv_retry = getViewById(R.id.tv_retry);
        iv_photo = getViewById(R.id.iv_photo);
        tv_name = getViewById(R.id.tv_name);
        tv_sex = getViewById(R.id.tv_sex);
        tv_phone = getViewById(R.id.tv_phone);
        tv_birthday = getViewById(R.id.tv_birthday);
        tv_cardcode = getViewById(R.id.tv_cardcode);
        tv_cardno = getViewById(R.id.tv_cardno);
        tv_idtype = getViewById(R.id.tv_idtype);
        tv_nation = getViewById(R.id.tv_nation);
        tv_job = getViewById(R.id.tv_job);
        tv_education = getViewById(R.id.tv_education);
        tv_marriage = getViewById(R.id.tv_marriage);
        tv_area1 = getViewById(R.id.tv_area1);
        tv_area2 = getViewById(R.id.tv_area2);
    }

    /**
     * data
     */
    private void initData() {
        // Built with this fragment as the listener, so a selection calls onItem.
        dialogSelect = new DialogSelect(mActivity, this);
        // The Room query and the HTTP request both start here and complete asynchronously in
        // either order. The HTTP path sets patientCoupleInfoData but never GenderCode or
        // editPatientInfoSubData.
        getinfo();
        // Created before the HTTP request because the FUNID branch of Resule maps stored codes to
        // display names through it.
        dataBase = new ReadSysConfigDataBase(mActivity);
        getPatientCoupleInfo(true);
    }

    /**
     * click
     */
    private void InitListener() {
        iv_photo.setOnClickListener(this);
        tv_nation.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_education.setOnClickListener(this);
        tv_marriage.setOnClickListener(this);
        tv_idtype.setOnClickListener(this);
        tv_area1.setOnClickListener(this);
        tv_area2.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
    }

    private void getinfo() {
        // The Disposable is kept so onDestroy can cancel the query. The query runs on the io
        // scheduler and its result is delivered on the main thread, where the fields are written.
        subscribe = RoomDaoHelper.getinInstance()
                .getAppDatabase().patientCoupleInfoDao()
                .queryPatientCoupleInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientCoupleInfoData>() {
                    @Override
                    public void accept(PatientCoupleInfoData patientCoupleInfoData) {
                        // A null result is swapped for an empty record, so the getters below have
                        // an object to call on.
                        if (patientCoupleInfoData == null) {
                            patientCoupleInfoData = new PatientCoupleInfoData();
                        }
                        FragmentMyCoupleInfo.this.patientCoupleInfoData = patientCoupleInfoData;
                        GenderCode = patientCoupleInfoData.getGenderCode();
                        // editPatientInfoSubData and GenderCode are assigned only in this
                        // callback, so every edit path depends on it having run first.
                        editPatientInfoSubData = new EditPatientInfoSubData();
                        // The operate type and the side chosen for the ID and card number here
                        // match the Women or Men side that every later edit writes to.
                        if ("3".equals(GenderCode)) {
                            editPatientInfoSubData.setOperateType("2");
                            editPatientInfoSubData.setHIS_WomenPatientID(patientCoupleInfoData.getPatientID());
                            editPatientInfoSubData.setWomenCardNO(patientCoupleInfoData.getCardNO());
                        } else {
                            editPatientInfoSubData.setOperateType("1");
                            editPatientInfoSubData.setHIS_MenPatientID(patientCoupleInfoData.getPatientID());
                            editPatientInfoSubData.setMenCardNO(patientCoupleInfoData.getCardNO());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Four pickers share SelectNation, each with a title and an ID. The ID sent for a field is
        // the same value Resule passes to dataBase.getSubNm for that field, for example 8 for
        // tv_nation.
        switch (v.getId()) {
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
            case R.id.tv_idtype:
                // ID type uses an in-place dialog instead of an activity, so its result comes
                // through onItem rather than onActivityResult.
                dialogSelect.setTitle("证件类型");
                dialogSelect.setContentArray(ArrayUtils.IDTYPE);
                dialogSelect.show();
                break;
            case R.id.tv_area1:
                // The area editor is seeded with the current three codes and the free-text part
                // from patientCoupleInfoData, which must already be non-null when this is tapped.
                intent = new Intent(mActivity, InfoUpdateSingle.class);
                intent.putExtra("title", "修改户籍");
                intent.putExtra("title1", "户籍");
                intent.putExtra("ProvinceCode", patientCoupleInfoData.getResidenceProvinceCode());
                intent.putExtra("CityCode", patientCoupleInfoData.getResidenceCityCode());
                intent.putExtra("AreaCode", patientCoupleInfoData.getResidenceAreaCode());
                intent.putExtra("areaother", patientCoupleInfoData.getResidenceAreaOther());
                startActivityForResult(intent, AREA1);
                break;
            case R.id.tv_area2:
                intent = new Intent(mActivity, InfoUpdateSingle.class);
                intent.putExtra("title", "修改现居住地");
                intent.putExtra("title1", "居住地");
                intent.putExtra("ProvinceCode", patientCoupleInfoData.getProvinceNowCode());
                intent.putExtra("CityCode", patientCoupleInfoData.getCityNowCode());
                intent.putExtra("AreaCode", patientCoupleInfoData.getAreaNowCode());
                intent.putExtra("areaother", patientCoupleInfoData.getAreaNowOther());
                startActivityForResult(intent, AREA2);
                break;
            // Retry repeats the initial query; the layout switches back through dataSuccess or
            // dataError.
            case R.id.tv_retry:
                getPatientCoupleInfo(true);
                break;
        }
    }

    @Override
    public void onItem(String string, int position) {
        // The chosen position is stored 1-based, so position 0 sends "1"; this matches how Resule
        // reads IDType back as an index minus one.
        tv_idtype.setText(string);
        if ("3".equals(GenderCode)) {
            editPatientInfoSubData.setWomenIDType(position + 1 + "");
        } else {
            editPatientInfoSubData.setMenIDType(position + 1 + "");
        }
        // Posts the whole accumulated request under FUNID1, so Resule handles the reply in its
        // edit branch.
        userManageEditPatientInfo(editPatientInfoSubData);
    }

    /**
     * The main layout and the loading-error panel are always toggled together, one shown and one
     * gone; dataSuccess and dataError choose between them.
     */
    private void updateSuccessView() {
        ll_loading_error.setVisibility(View.GONE);
        ll_view_main.setVisibility(View.VISIBLE);
    }

    private void updateErrorView() {
        ll_loading_error.setVisibility(View.VISIBLE);
        ll_view_main.setVisibility(View.GONE);
    }

    @Override
    public void Resule(String Resule, int type) {
        // IsSuccess is read and acted on for both response types.
        boolean isSuccess = JsonUtil.getBoolean(Resule, "IsSuccess");
        // In a FUNID reply, element 0 of PatientCoupleInfoList is stored as the patient's own
        // record and element 1 as the couple record that drives the views.
        if (type == FUNID) {
            if (isSuccess) {
                JSONObject json = JsonUtil.getJSONObject(Resule);
                if (json != null) {
                    JSONArray list = JsonUtil.getJSONArray(json, "PatientCoupleInfoList");
                    if (!JsonUtil.isEmpty(list)) {
                        // With exactly one element only the patient table is updated and the views
                        // keep their previous text. With two or more, element 1 also refreshes the
                        // screen and any later elements are ignored.
                        if (list.length() >= 1) {
                            JSONObject data = JsonUtil.getJSONObject(list, 0);
                            String s1 = data.toString();
                            PatientInfoData patientInfoData = JsonUtil.convertJsonToObject(s1,
                                    PatientInfoData.class);
                            // If conversion yields null, an empty PatientInfoData is passed to
                            // update instead.
                            if (patientInfoData == null) {
                                patientInfoData = new PatientInfoData();
                            }
                            RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
                        }
                        if (list.length() >= 2) {
                            JSONObject data1 = JsonUtil.getJSONObject(list, 1);
                            if (data1 != null) {
                                String s = data1.toString();
                                // Replaces the record read from Room, so later area taps start
                                // from the server's codes.
                                patientCoupleInfoData = JsonUtil.convertJsonToObject(s,
                                        PatientCoupleInfoData.class);
                                if (patientCoupleInfoData == null) {
                                    patientCoupleInfoData = new PatientCoupleInfoData();
                                }
                                RoomDaoHelper.getinInstance()
                                        .getAppDatabase().patientCoupleInfoDao()
                                        .update(patientCoupleInfoData);
                                tv_name.setText(patientCoupleInfoData.getPatientName());
                                // Only the code "2" shows the first label; every other value, null
                                // included, shows the second.
                                tv_sex.setText("2".equals(patientCoupleInfoData.getGenderCode()) ? "男" : "女");
                                tv_phone.setText(patientCoupleInfoData.getTelephone());
                                String birthDay = patientCoupleInfoData.getBirthDay();
                                // StringUtils.convertDate receives the timestamp pattern with a
                                // time part and the date-only pattern, so the label shows just the
                                // date.
                                tv_birthday.setText(StringUtils.convertDate(birthDay,
                                        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                                tv_cardcode.setText(patientCoupleInfoData.getCardcode());
                                tv_cardno.setText(patientCoupleInfoData.getCardNO());
                                // IDType is read as a 1-based position in ArrayUtils.IDTYPE, with
                                // 1 passed as the second argument of stringToInt. For example "2"
                                // shows IDTYPE[1], while 0, a negative value or anything past the
                                // array length leaves the label empty.
                                int idtypeindex = StringUtils.stringToInt(patientCoupleInfoData.getIDType(), 1);
                                if (idtypeindex > 0 && idtypeindex <= ArrayUtils.IDTYPE.length) {
                                    tv_idtype.setText(ArrayUtils.IDTYPE[idtypeindex - 1]);
                                } else {
                                    tv_idtype.setText("");
                                }
                                // Each code is resolved through dataBase.getSubNm with the same ID
                                // its picker uses (8, 2, 9 and 6), so the label matches the
                                // entries SelectNation offers for that field.
                                String s2 = StringUtils.getString(patientCoupleInfoData.getNationCode());
                                tv_nation.setText(dataBase.getSubNm(8, s2));

                                String s3 = StringUtils.getString(patientCoupleInfoData.getJobCode());
                                tv_job.setText(dataBase.getSubNm(2, s3));

                                String s4 = StringUtils.getString(patientCoupleInfoData.getEducationCode());
                                tv_education.setText(dataBase.getSubNm(9, s4));

                                String s5 = StringUtils.getString(patientCoupleInfoData.getMarriageStatus());
                                tv_marriage.setText(dataBase.getSubNm(6, s5));

                                // Area labels use the stored full text as is; the codes themselves
                                // are only used to seed InfoUpdateSingle.
                                tv_area1.setText(StringUtils.getString(patientCoupleInfoData.getResidenceAreaAll()));

                                tv_area2.setText(StringUtils.getString(patientCoupleInfoData.getAreaNowAll()));
                            }
                        }
                    }
                }
            } else {
                // On failure the server's Message is shown as an error toast and the current views
                // stay as they were.
                ToastUtil.showToastError(JsonUtil.getString(Resule, "Message"));
            }
        } else if (type == FUNID1) {
            // Edit reply: on failure the message is shown and local state is kept. On success only
            // address edits are copied back, chosen by the requestCode saved in onActivityResult.
            if (!isSuccess) {
                ToastUtil.showToastError(JsonUtil.getString(Resule, "Message"));
                return;
            }
            // Copying the codes into patientCoupleInfoData makes the next tap on the same area
            // field open with the values just saved. Nation, job, education, marriage and ID type
            // are not copied back here.
            if (requestCode == AREA1) {
                if ("3".equals(GenderCode)) {
                    patientCoupleInfoData.setResidenceAreaAll(editPatientInfoSubData.getWomenResidenceAreaAll());
                    patientCoupleInfoData.setResidenceAreaOther(editPatientInfoSubData.getWomenResidenceAreaOther());
                    patientCoupleInfoData.setResidenceProvinceCode(editPatientInfoSubData.getWomenResidenceProvinceCode());
                    patientCoupleInfoData.setResidenceCityCode(editPatientInfoSubData.getWomenResidenceCityCode());
                    patientCoupleInfoData.setResidenceAreaCode(editPatientInfoSubData.getWomenResidenceAreaCode());
                } else {
                    patientCoupleInfoData.setResidenceAreaAll(editPatientInfoSubData.getMenResidenceAreaAll());
                    patientCoupleInfoData.setResidenceAreaOther(editPatientInfoSubData.getMenResidenceAreaOther());
                    patientCoupleInfoData.setResidenceProvinceCode(editPatientInfoSubData.getMenResidenceProvinceCode());
                    patientCoupleInfoData.setResidenceCityCode(editPatientInfoSubData.getMenResidenceCityCode());
                    patientCoupleInfoData.setResidenceAreaCode(editPatientInfoSubData.getMenResidenceAreaCode());
                }
            } else if (requestCode == AREA2) {
                // Same side selection as the request itself, so the values read here are the ones
                // onActivityResult filled for AREA2.
                if ("3".equals(GenderCode)) {
                    patientCoupleInfoData.setAreaNowAll(editPatientInfoSubData.getWomenAreaNowAll());
                    patientCoupleInfoData.setAreaNowOther(editPatientInfoSubData.getWomenAreaNowOther());
                    patientCoupleInfoData.setProvinceNowCode(editPatientInfoSubData.getWomenProvinceNowCode());
                    patientCoupleInfoData.setCityNowCode(editPatientInfoSubData.getWomenCityNowCode());
                    patientCoupleInfoData.setAreaNowCode(editPatientInfoSubData.getWomenAreaNowCode());
                } else {
                    patientCoupleInfoData.setAreaNowAll(editPatientInfoSubData.getMenAreaNowAll());
                    patientCoupleInfoData.setAreaNowOther(editPatientInfoSubData.getMenAreaNowOther());
                    patientCoupleInfoData.setProvinceNowCode(editPatientInfoSubData.getMenProvinceNowCode());
                    patientCoupleInfoData.setCityNowCode(editPatientInfoSubData.getMenCityNowCode());
                    patientCoupleInfoData.setAreaNowCode(editPatientInfoSubData.getMenAreaNowCode());
                }
            }
        }
    }

    /**
     * Required by HttpResult; no action is needed when a request completes, since success and
     * error already switch the layout.
     */
    @Override
    public void dataComplete(int type) {

    }

    @Override
    public void dataSuccess(int type) {
        // The type argument is not checked, so any request reported as successful shows the main
        // layout.
        updateSuccessView();
    }

    @Override
    public void dataError(int type) {
        // The type argument is not checked, so any request reported as failed shows the retry
        // panel.
        updateErrorView();
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_fragmentmycoupleinfo;
    }

    private void getPatientCoupleInfo(boolean isDialog) {
        // Queries by the patient ID saved in MyShared under "pPatientID" and tags the reply FUNID;
        // isDialog is forwarded to HttpRequest unchanged.
        HttpRequest.getInstance().getPatientCoupleInfo(mActivity, "", "",
                MyShared.GetString(mActivity, "pPatientID", ""), "", "", "",
                "3", isDialog, FUNID, this);
    }

    private void userManageEditPatientInfo(EditPatientInfoSubData editPatientInfoSubData) {
        // Tagged FUNID1 so Resule routes the reply to its edit branch.
        HttpRequest.getInstance().userManageEditPatientInfo(mActivity,
                editPatientInfoSubData, FUNID1, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one set triggers exactly one request.
        if (refresh) {
            refresh = false;
            getPatientCoupleInfo(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static handle and disposing the Room subscription stop the query callback
        // from writing to this fragment after it is destroyed.
        instance = null;
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing changes, and requestCode keeps the value from the previous
        // result.
        if (data == null) {
            return;
        }
        // Saved before branching so the FUNID1 reply can tell which address block was edited.
        this.requestCode = requestCode;
        if (requestCode == NATION) {
            // Picker results carry a SysConfigData under "data": SUB_NM is shown in the field and
            // SUB_ID is what gets sent.
            SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
            tv_nation.setText(sysConfigData.getSUB_NM());
            if ("3".equals(GenderCode)) {
                editPatientInfoSubData.setWomenNationCode(sysConfigData.getSUB_ID());
            } else {
                editPatientInfoSubData.setMenNationCode(sysConfigData.getSUB_ID());
            }
            userManageEditPatientInfo(editPatientInfoSubData);
        } else if (requestCode == JOB) {
            SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
            tv_job.setText(sysConfigData.getSUB_NM());
            if ("3".equals(GenderCode)) {
                editPatientInfoSubData.setWomenJobCode(sysConfigData.getSUB_ID());
            } else {
                editPatientInfoSubData.setMenJobCode(sysConfigData.getSUB_ID());
            }
            userManageEditPatientInfo(editPatientInfoSubData);
        } else if (requestCode == EDUCATION) {
            SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
            tv_education.setText(sysConfigData.getSUB_NM());
            if ("3".equals(GenderCode)) {
                editPatientInfoSubData.setWomenEducationCode(sysConfigData.getSUB_ID());
            } else {
                editPatientInfoSubData.setMenEducationCode(sysConfigData.getSUB_ID());
            }
            userManageEditPatientInfo(editPatientInfoSubData);
        } else if (requestCode == MARRIAGE) {
            SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
            tv_marriage.setText(sysConfigData.getSUB_NM());
            if ("3".equals(GenderCode)) {
                editPatientInfoSubData.setWomenMarriageStatus(sysConfigData.getSUB_ID());
            } else {
                editPatientInfoSubData.setMenMarriageStatus(sysConfigData.getSUB_ID());
            }
            userManageEditPatientInfo(editPatientInfoSubData);
        } else if (requestCode == AREA1) {
            // Area results return the full text, the free-text part and three codes as separate
            // extras. Only AreaAll is shown, all five go into the request, and Resule copies them
            // into patientCoupleInfoData once the post succeeds.
            tv_area1.setText(data.getStringExtra("AreaAll"));
            if ("3".equals(GenderCode)) {
                editPatientInfoSubData.setWomenResidenceAreaAll(data.getStringExtra("AreaAll"));
                editPatientInfoSubData.setWomenResidenceAreaOther(data.getStringExtra("areaother"));
                editPatientInfoSubData.setWomenResidenceProvinceCode(data.getStringExtra("ProvinceCode"));
                editPatientInfoSubData.setWomenResidenceCityCode(data.getStringExtra("CityCode"));
                editPatientInfoSubData.setWomenResidenceAreaCode(data.getStringExtra("AreaCode"));
            } else {
                editPatientInfoSubData.setMenResidenceAreaAll(data.getStringExtra("AreaAll"));
                editPatientInfoSubData.setMenResidenceAreaOther(data.getStringExtra("areaother"));
                editPatientInfoSubData.setMenResidenceProvinceCode(data.getStringExtra("ProvinceCode"));
                editPatientInfoSubData.setMenResidenceCityCode(data.getStringExtra("CityCode"));
                editPatientInfoSubData.setMenResidenceAreaCode(data.getStringExtra("AreaCode"));
            }
            userManageEditPatientInfo(editPatientInfoSubData);
        } else if (requestCode == AREA2) {
            // Mirrors the AREA1 branch for the current-residence fields, which Resule copies back
            // under AREA2.
            tv_area2.setText(data.getStringExtra("AreaAll"));
            if ("3".equals(GenderCode)) {
                editPatientInfoSubData.setWomenAreaNowAll(data.getStringExtra("AreaAll"));
                editPatientInfoSubData.setWomenAreaNowOther(data.getStringExtra("areaother"));
                editPatientInfoSubData.setWomenProvinceNowCode(data.getStringExtra("ProvinceCode"));
                editPatientInfoSubData.setWomenCityNowCode(data.getStringExtra("CityCode"));
                editPatientInfoSubData.setWomenAreaNowCode(data.getStringExtra("AreaCode"));
            } else {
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
