/*
 * Menu screen of six ripple buttons, each opening one query screen: lab sheets, consumption
 * details, physical examination reports, B-ultrasound reports, invoices, and discharge invoices
 * not yet issued. initView binds the buttons, setListener routes all six to this activity, and
 * RippleViewClickListener picks the screen by view id.
 */
package com.ixtevia.home.infoquery;

import android.view.View;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.RippleView;

/**
 * 类描述：信息查询
 */
public class QueryService extends BaseTitleActivity implements RippleView.onRippleViewClickListener {
    private RippleView rv_sheet;//化验单查询
    private RippleView rv_consumer_details;//消费明细查询
    private RippleView rv_lookup_details;//查体报告查询
    private RippleView rv_B_US;//B超报告查询
    private RippleView rv_invoice_details;//发票详情
    private RippleView rv_zhuyuan_invoice;//查询出院待开发票信息

    @Override
    public void initView() {
        setTitle("信息查询");
        updateSuccessView();
        // The casts require each of these ids to be a RippleView in the home_queryservice layout.
        rv_sheet = (RippleView) findViewById(R.id.rv_sheet);
        rv_consumer_details = (RippleView) findViewById(R.id.rv_consumer_details);
        rv_lookup_details = (RippleView) findViewById(R.id.rv_lookup_details);
        rv_B_US = (RippleView) findViewById(R.id.rv_B_US);
        rv_invoice_details = (RippleView) findViewById(R.id.rv_invoice_details);
        rv_zhuyuan_invoice = (RippleView) findViewById(R.id.rv_zhuyuan_invoice);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        // All buttons share one listener, so adding a button needs both a
        // setonRippleViewClickListener call here and a case in RippleViewClickListener.
        rv_sheet.setonRippleViewClickListener(this);
        rv_consumer_details.setonRippleViewClickListener(this);
        rv_lookup_details.setonRippleViewClickListener(this);
        rv_B_US.setonRippleViewClickListener(this);
        rv_invoice_details.setonRippleViewClickListener(this);
        rv_zhuyuan_invoice.setonRippleViewClickListener(this);
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_queryservice;
    }


    @Override
    public void RippleViewClickListener(View view) {
        // Each screen is opened through its own static starter with this activity as the context;
        // an id with no case is ignored.
        switch (view.getId()) {
            case R.id.rv_sheet://化验单查询
                SheetList.startSheetList(this);
                break;
            case R.id.rv_consumer_details://消费明细查询
                ConsumptionList.startConsumptionList(this);
                break;
            case R.id.rv_lookup_details://查体报告查询
                LookupReport.startLookupReport(this);
                break;
            case R.id.rv_B_US://B超报告查询
                BUSActivity.startActivity(this);
                break;
            case R.id.rv_invoice_details://发票详情
                InvoiceActivity.startInvoiceActivity(this);
                break;
            case R.id.rv_zhuyuan_invoice://查询出院待开发票信息
                InHospitalUnInvoiceActivity.startActivity(this);
                break;
        }
    }
}
