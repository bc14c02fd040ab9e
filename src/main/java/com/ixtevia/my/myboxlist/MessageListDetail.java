/*
 * Shows one message whose fields are parsed from a JSON string passed in the launching intent, and
 * asks the server to mark it read as soon as it opens. A successful reply sets isRead, and only
 * then does leaving through onBtnCancel report RESULT_OK, which the list uses to mark its row. A
 * PointID of "20" reveals a button that opens MissionHome.
 */
package com.ixtevia.my.myboxlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.home.mission.MissionHome;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 我的消息 消息详情
 */
public class MessageListDetail extends BaseTitleActivity implements HttpResult {

    /**
     * Taken from the intent in initData and sent with the mark-as-read request.
     */
    private String messageId;
    private TextView tv_igcontent, tv_igplace, tv_igbz, tv_expirydate;
    private Button btn_goto_ketang;
    /**
     * Becomes true only after the server confirms the read; checked when leaving through
     * onBtnCancel.
     */
    private boolean isRead = false;
    private static final int FUNID = 0;

    @Override
    public int getMainLayout() {
        return R.layout.messagelist_detail;
    }

    /**
     * Started for a result, so requestCode comes back to the caller's onActivityResult along with
     * any result set here.
     */
    public static void startMessageListDetail(Activity context, String messageId, String messagecontent, int requestCode) {
        Intent intent = new Intent(context, MessageListDetail.class);
        intent.putExtra("messageId", messageId);
        intent.putExtra("messagecontent", messagecontent);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        setTitle("消息详情");
        updateSuccessView();
        tv_igcontent = (TextView) getViewById(R.id.tv_igcontent);
        tv_igplace = (TextView) getViewById(R.id.tv_igplace);
        tv_igbz = (TextView) getViewById(R.id.tv_igbz);
        tv_expirydate = (TextView) getViewById(R.id.tv_expirydate);
        btn_goto_ketang = (Button) getViewById(R.id.btn_goto_ketang);
    }

    @Override
    public void initData() {
        messageId = getIntent().getStringExtra("messageId");
        // The message body arrives as a JSON string, and each field is read by its key from that
        // object.
        JSONObject json = JsonUtil.getJSONObject(getIntent().getStringExtra("messagecontent"));
        tv_igcontent.setText(JsonUtil.getString(json, "IGcontent"));
        tv_igplace.setText(JsonUtil.getString(json, "IGPlace"));
        tv_igbz.setText(JsonUtil.getString(json, "IGbz"));
        tv_expirydate.setText(JsonUtil.getString(json, "expiryDate"));
        String pointId = JsonUtil.getString(json, "PointID");
        JsonUtil.getString(json, "jl_ID");
        // Only PointID "20" shows the button; for any other value it keeps its layout visibility.
        if (pointId.equals("20")) {
            btn_goto_ketang.setVisibility(View.VISIBLE);
            btn_goto_ketang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), MissionHome.class);
                    startActivity(intent);
                }
            });
        }
        // Sent without a progress dialog, right after the content is on screen.
        updateMessageStatus(false);
    }

    @Override
    public void onBtnCancel() {
        if (isRead) {
            // The result must be set before the activity finishes to reach the caller; without it
            // the caller gets RESULT_CANCELED and leaves the row unchanged.
            setResult(RESULT_OK);
        }
        super.onBtnCancel();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void Resule(String response, int funId) {
        JSONObject json = JsonUtil.getJSONObject(response);
        // A false IsSuccess leaves isRead false with no message to the user.
        if (JsonUtil.getBoolean(json, "IsSuccess")) {
            isRead = true;
        }
    }

    /**
     * 更新信息为已读
     */
    private void updateMessageStatus(boolean isShowDialog) {
        HttpRequest.getInstance().updateMessageStatus(this, messageId, isShowDialog, FUNID, this);
    }

    @Override
    public void dataError(int funId) {

    }

    @Override
    public void dataComplete(int funId) {
    }

    @Override
    public void dataSuccess(int funId) {
    }
}
