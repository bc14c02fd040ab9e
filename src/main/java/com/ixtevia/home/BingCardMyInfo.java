/*
 * Shows a patient's details passed in by the launching intent and turns coded fields into display
 * text through a local config database and a static ID-type array. initView binds the views and
 * publishes the instance, and initData reads the serializable extra and fills the screen at once
 * or after the permission round-trip in onActivityResult. setData also hands the data and a shared
 * entity to BingCardUtils. The submit button then forwards that entity and the patient relation ID
 * to the next screen.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.ReadSysConfigDataBase;
import com.ixtevia.entity.BingCardMyInfoData;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.utils.ArrayUtils;
import com.ixtevia.utils.BingCardUtils;
import com.ixtevia.utils.StringUtils;

public class BingCardMyInfo extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Set in initView to the latest created screen, so code elsewhere can reach it through the
     * class.
     */
    public static BingCardMyInfo instance;

    /**
     * Request code handed to PermissionsUtil and checked again in onActivityResult to tell this
     * permission result from others.
     */
    private final static int Permissions = 100;
    private TextView tv_name, tv_sex, tv_telephone, tv_cardno, tv_birthday, tv_nation, tv_marriage, tv_job, tv_education, tv_area1,
            tv_area2, tv_areaother1, tv_areaother2, tv_idtype;
    private Button btn_submit;
    private OnlineCardOpenEntiity onlineCardOpenEntiity;
    private BingCardMyInfoData bingCardMyInfoData;
    private ReadSysConfigDataBase dataBase;


    @Override
    public void initView() {
        instance = this;
        setTitle("我的信息");
        updateSuccessView();
        tv_name = (TextView) getViewById(R.id.tv_name);
        tv_sex = (TextView) getViewById(R.id.tv_sex);
        tv_nation = (TextView) getViewById(R.id.tv_nation);

        tv_telephone = (TextView) getViewById(R.id.tv_telephone);
        tv_cardno = (TextView) getViewById(R.id.tv_cardno);
        tv_idtype = (TextView) getViewById(R.id.tv_idtype);


        tv_birthday = (TextView) getViewById(R.id.tv_birthday);
        tv_job = (TextView) getViewById(R.id.tv_job);
        tv_education = (TextView) getViewById(R.id.tv_education);
        tv_marriage = (TextView) getViewById(R.id.tv_marriage);
        tv_area1 = (TextView) getViewById(R.id.tv_area1);
        tv_areaother1 = (TextView) getViewById(R.id.tv_areaother1);
        tv_area2 = (TextView) getViewById(R.id.tv_area2);
        tv_areaother2 = (TextView) getViewById(R.id.tv_areaother2);
        btn_submit = (Button) getViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        dataBase = new ReadSysConfigDataBase(BingCardMyInfo.this);
        onlineCardOpenEntiity = new OnlineCardOpenEntiity();
        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing key only yields null, which the next line replaces with an empty object.
        bingCardMyInfoData = (BingCardMyInfoData) getIntent().getExtras().getSerializable("bingCardMyInfoData");
        if (bingCardMyInfoData == null)
            bingCardMyInfoData = new BingCardMyInfoData();

        // If openPermissions returns true the screen is filled now; otherwise filling waits until
        // onActivityResult gets this request code.
        if (PermissionsUtil.openPermissions(BingCardMyInfo.this, PermissionsUtil.PERMISSIONS2, Permissions))
            setData();
    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
    }

    private void setData() {
        tv_name.setText(bingCardMyInfoData.getPatientName());
        // A gender code of "2" shows the first label; every other value, null included, shows the
        // second.
        tv_sex.setText("2".equals(bingCardMyInfoData.getGenderCode()) ? "男" : "女");
        String nationCode = StringUtils.getString(bingCardMyInfoData.getNationCode());
        // The first argument of getSubNm picks the code category in the config database; the same
        // pattern is used for job, education and marriage below.
        tv_nation.setText(dataBase.getSubNm(8, nationCode));
        tv_telephone.setText(bingCardMyInfoData.getTelephone());
        tv_cardno.setText(bingCardMyInfoData.getCardNO());
        // IDType is parsed with 1 as fallback and used one-based: "3" shows IDTYPE[2], while 0 or
        // a value above the array length leaves the field blank.
        int IDtype = StringUtils.stringToInt(bingCardMyInfoData.getIDType(), 1);
        if (IDtype <= ArrayUtils.IDTYPE.length && IDtype > 0)
            tv_idtype.setText(ArrayUtils.IDTYPE[IDtype - 1]);
        else tv_idtype.setText("");
        // Keeps only the date part of an ISO-style timestamp for display.
        String birthday = StringUtils.convertDate(bingCardMyInfoData.getBirthDay(),
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        tv_birthday.setText(birthday);
        String jobCode = StringUtils.getString(bingCardMyInfoData.getJobCode());
        tv_job.setText(dataBase.getSubNm(2, jobCode));
        String educationCode = StringUtils.getString(bingCardMyInfoData.getEducationCode());
        tv_education.setText(dataBase.getSubNm(9, educationCode));
        String marriageStatus = StringUtils.getString(bingCardMyInfoData.getMarriageStatus());
        tv_marriage.setText(dataBase.getSubNm(6, marriageStatus));

        tv_area1.setText(StringUtils.getString(bingCardMyInfoData.getResidenceAreaAll()));
        tv_areaother1.setText(StringUtils.getString(bingCardMyInfoData.getResidenceAreaOther()));
        tv_area2.setText(StringUtils.getString(bingCardMyInfoData.getAreaNowAll()));
        tv_areaother2.setText(StringUtils.getString(bingCardMyInfoData.getAreaNowOther()));
        // Runs last so the entity sent by the submit button is the one passed here together with
        // the received data.
        BingCardUtils.saveBingcCardInfo(this, onlineCardOpenEntiity, bingCardMyInfoData);
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_bingcardmyinfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                Intent intent = new Intent(BingCardMyInfo.this, HaveMyCoupleCardOr.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("onlineCardOpenEntiity", onlineCardOpenEntiity);
                intent.putExtra("PatientRelationID", bingCardMyInfoData.getPatientRelationID());
                intent.putExtras(bundle);
                // setFlags replaces any flags already on the intent with only the read-URI grant.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Permissions) {
            // A result code of 1 counts as a refusal and closes the screen; any other code fills
            // the screen as if permission had been granted.
            if (resultCode == 1) {
                Toast.makeText(this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
                this.finish();
            } else setData();

        }
    }
}
