/*
 * Fills a detail screen with text fields taken from string extras on the launching intent, one
 * TextView per extra. initView looks up the views and initData writes into them, so initView must
 * run first. The "rq" extra is the only one converted to another format. Every other field falls
 * back to a placeholder when its extra is missing or empty.
 */
package com.ixtevia.home.visithousekeeper;

import android.text.TextUtils;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

/**
 * 就诊人详情
 *
 */
public class Visitdetails extends BaseTitleActivity {

    private TextView tv_rq;
    private TextView tv_ys;
    private TextView tv_zs;
    private TextView tv_xbs;
    private TextView tv_tgjc;
    private TextView tv_cbzd_title;
    private TextView tv_cbzd;
    private TextView tv_yz;
    private TextView tv_r_xm;

    @Override
    public void initView() {
        setTitle("病历详情");
        updateSuccessView();
        tv_rq = (TextView) getViewById(R.id.tv_rq);
        tv_ys = (TextView) getViewById(R.id.tv_ys);
        tv_zs = (TextView) getViewById(R.id.tv_zs);
        tv_xbs = (TextView) getViewById(R.id.tv_xbs);
        tv_tgjc = (TextView) getViewById(R.id.tv_tgjc);
        tv_cbzd_title = (TextView) getViewById(R.id.tv_cbzd_title);
        tv_cbzd = (TextView) getViewById(R.id.tv_cbzd);
        tv_yz = (TextView) getViewById(R.id.tv_yz);
        tv_r_xm = (TextView) getViewById(R.id.tv_r_xm);
    }

    @Override
    public int getMainLayout() {
        return R.layout.binglixiangqing;
    }

    @Override
    public void initData() {
        String tv_r_xm_title = getIntent().getStringExtra("tv_r_xm");
        // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty extra
        // show the same placeholder.
        tv_r_xm.setText(TextUtils.isEmpty(tv_r_xm_title) ? "暂无" : tv_r_xm_title);
        // Reformats a date-time such as yyyy-MM-dd'T'HH:mm:ss into date only, dropping the time
        // part. Unlike the other fields, no placeholder is applied here: whatever convertDate
        // returns is shown as is.
        String rq = StringUtils.convertDate(getIntent().getStringExtra("rq"), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        tv_rq.setText(rq);
        String ys = getIntent().getStringExtra("ys");
        tv_ys.setText(TextUtils.isEmpty(ys) ? "暂无" : ys);
        String zs = getIntent().getStringExtra("zs");
        tv_zs.setText(TextUtils.isEmpty(zs) ? "暂无" : zs);
        String xbs = getIntent().getStringExtra("xbs");
        tv_xbs.setText(TextUtils.isEmpty(xbs) ? "暂无" : xbs);
        String tgjc = getIntent().getStringExtra("tgjc");
        tv_tgjc.setText(TextUtils.isEmpty(tgjc) ? "暂无" : tgjc);
        String cbzd_title = getIntent().getStringExtra("cbzd_title");
        tv_cbzd_title.setText(TextUtils.isEmpty(cbzd_title) ? "暂无" : cbzd_title);
        String cbzd = getIntent().getStringExtra("cbzd");
        tv_cbzd.setText(TextUtils.isEmpty(cbzd) ? "暂无" : cbzd);
        String yz = getIntent().getStringExtra("yz");
        tv_yz.setText(TextUtils.isEmpty(yz) ? "暂无" : yz);
    }

    /**
     * The screen only displays values, so there are no listeners to attach.
     */
    @Override
    public void setListener() {

    }

}
