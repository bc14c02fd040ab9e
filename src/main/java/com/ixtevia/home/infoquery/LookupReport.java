/*
 * Asks for a report code and opens that physical examination report page in WebViewActivity.
 * onClick builds the page address by placing the entered code between Urls.LookupReportUrl and
 * Urls.LookupReportUrl_End.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.Urls;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.webview.WebViewActivity;

/**
 * 类描述：查体查询
 */
public class LookupReport extends BaseTitleActivity implements View.OnClickListener {

    private EditText et_code;
    private Button btn_submit;

    /**
     * Entry point used by QueryService; it needs no extras.
     */
    public static void startLookupReport(Activity activity) {
        activity.startActivity(new Intent(activity, LookupReport.class));
    }

    @Override
    public void initView() {
        setTitle("查体报告查询");
        updateSuccessView();
        et_code = (EditText) getViewById(R.id.et_code);
        btn_submit = (Button) getViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    public int getMainLayout() {
        return R.layout.lookupreport;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String editText = StringUtils.getEditText(et_code);
                // An empty code does nothing, so no page opens until something is typed.
                if (!TextUtils.isEmpty(editText)) {
                    WebViewActivity.startWebViewActivity(this, Urls.LookupReportUrl + editText + Urls.LookupReportUrl_End);
                }
                break;
        }
    }
}
