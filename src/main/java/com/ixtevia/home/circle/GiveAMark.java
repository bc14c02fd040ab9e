/*
 * Lets the user rate a consultation with a star bar and a written comment, then sends both to the
 * server along with the dpcid and cid taken from the launching intent. The bar starts at five
 * stars, and on submit the star count is turned into a score out of 100 and checked before the
 * request goes out. When the server reports success, open consult lists are flagged to reload and
 * the score is handed back to the caller as the activity result.
 */
package com.ixtevia.home.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

public class GiveAMark extends BaseTitleActivity implements View.OnClickListener, HttpResult {
    private static final int FUNID = 0;

    private RatingBar mRatingBar;
    private EditText et_content;
    private Button btn_submit;
    private String dpcid;
    private String cid;

    @Override
    public int getMainLayout() {
        return R.layout.circle_giveamark;
    }

    @Override
    public void initView() {
        setTitle("评分");
        updateSuccessView();

        mRatingBar = (RatingBar) getViewById(R.id.mRatingBar);
        // Five stars is the default, so a bar the user never touches submits a score of 100.
        mRatingBar.setRating(5);
        et_content = (EditText) getViewById(R.id.et_content);
        btn_submit = (Button) getViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        dpcid = getIntent().getStringExtra("dpcid");
        cid = getIntent().getStringExtra("cid");
    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The cast applies before the multiply, so only whole stars are scaled: 4.5 stars
                // gives 4 * 20 = 80, and anything under one star gives 0, which the next check
                // refuses.
                int score = (int)mRatingBar.getRating() * 20;
                String content = StringUtils.getEditText(et_content);

                if (score == 0) {
                    ToastUtil.showToastError("至少一星");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToastError("请输入评价内容");
                } else {
                    dPCEvaluateQuestion(score, content);
                }
                break;
        }
    }

    @Override
    public void Resule(String result, int id) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            ToastUtil.showToastSuccess("评分成功");
            // Each flag is raised only while that screen's static instance exists; MyConsultList
            // checks its flag in onResume and reloads from page 1.
            if (DoctorCircle.intance != null) {
                DoctorCircle.isRefresh = true;
            }
            if (MyConsultList.intance != null) {
                MyConsultList.isRefresh = true;
            }
            Intent intent = new Intent();
            // Recomputes the score the same way as on submit and returns it as text under
            // "evaluate", so 4 stars comes back as "80".
            intent.putExtra("evaluate", ((int)mRatingBar.getRating() * 20) + "");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            String message = JsonUtil.getString(result, "Message");
            ToastUtil.showToastError(message);
        }
    }

    @Override
    public void dataSuccess(int id) {

    }

    @Override
    public void dataError(int id) {

    }

    @Override
    public void dataComplete(int id) {

    }

    /**
     * 评分
     * @param content
     */
    private void dPCEvaluateQuestion(int score, String content) {
        HttpRequest.getInstance().dPCEvaluateQuestion(this, dpcid, cid, score, content, FUNID, this);
    }
}
