/*
 * Shows the hospital introduction text and image fetched from the server, with a button that opens
 * OrderRegistrationList. Both initData and action_ReTryData send the same request. The reply fills
 * the text and decodes the image string into a bitmap, while dataSuccess and dataError switch
 * between the success and error views.
 */
package com.ixtevia.home.introduce;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.home.order.OrderRegistrationList;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageUtil2;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.Manager;
import com.ixtevia.utils.ToastUtil;

import org.json.JSONObject;

public class HospitalIntroduce extends BaseTitleActivity implements View.OnClickListener,HttpResult {

    private ImageView iv_photo;
    private TextView tv_content;
    private Button btn_look;

    private static final int FUNID = 0;
    @Override
    public int getMainLayout() {
        return R.layout.home_hospitalintroduce2;
    }

    @Override
    public void initView() {
        setTitle("医院介绍");
        updateSuccessView();
        iv_photo = (ImageView) getViewById(R.id.iv_photo);
        tv_content = (TextView) getViewById(R.id.tv_content);
        btn_look = (Button) getViewById(R.id.btn_look);

        // Sizes the image to a fixed 384:161 aspect ratio from the width that Manager returns; for
        // example, a width of 1080 gives a height of 1080*161/384 = 452 with integer division.
        int screenWidthPercent = Manager.getScreenWidthPercent(this, 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidthPercent
                , screenWidthPercent * 161 / 384);
        iv_photo.setLayoutParams(params);
    }

    @Override
    public void initData() {
        hospitalGetHospitalInfo();
    }

    @Override
    public void setListener() {
        btn_look.setOnClickListener(this);
    }

    /**
     * Calls the base retry first and then sends the same info request again.
     */
    @Override
    public void action_ReTryData() {
        super.action_ReTryData();
        hospitalGetHospitalInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_look:
                Intent intent = new Intent(this,OrderRegistrationList.class);
                intent.putExtra("title","科室介绍");
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the HospitalInfo object from the reply, sets its HospitalIntroduction text, and
     * converts its HospitalImage string to a bitmap with ImageUtil2. When IsSuccess is false, only
     * a toast appears and the views keep their content.
     */
    @Override
    public void Resule(String result, int funId) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            JSONObject jsonObject = JsonUtil.getJSONObject(JsonUtil.getJSONObject(result)
                    , "HospitalInfo");
            tv_content.setText(JsonUtil.getString(jsonObject,"HospitalIntroduction"));
            Bitmap bitmap = ImageUtil2.stringtoBitmap(JsonUtil.getString(jsonObject,"HospitalImage"));
            iv_photo.setImageBitmap(bitmap);
        } else {
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }
    }

    @Override
    public void dataComplete(int funId) {

    }

    @Override
    public void dataSuccess(int funId) {
        updateSuccessView();
    }

    @Override
    public void dataError(int funId) {
        updateErrorView();
    }

    private void hospitalGetHospitalInfo(){
        // Passes the fixed code shown along with FUNID; this activity serves as both the context
        // and the result listener.
        HttpRequest.getInstance().hospitalGetHospitalInfo(this, "37010001", FUNID,this);
    }
}
