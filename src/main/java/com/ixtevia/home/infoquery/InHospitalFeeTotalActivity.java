/*
 * Shows an inpatient's fee summary in two columns, medical insurance and self-pay, and issues or
 * voids the invoices for both. initData sends four requests, each with its own request id: the two
 * fee summaries and the two invoice business numbers. Every response comes back through Resule,
 * which fills the views and sets hasYibao, hasZifei, yibaobusno and zifeibusno. The invoice button
 * reads those fields, so it acts only after the matching responses have arrived. Issuing runs
 * self-pay then insurance, and voiding runs insurance then self-pay; in each case Resule sends the
 * second request after the first succeeds.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住院费用汇总
 */
public class InHospitalFeeTotalActivity extends BaseTitleActivity implements HttpResult {

    /**
     * Request ids handed to HttpRequest and echoed back to Resule, which branches on them. Each
     * must stay distinct, or two responses would fall into the same branch.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    private static final int KAIZIFEI = 2;
    private static final int KAIYIBAO = 3;
    private static final int ZUOFEIZIFEI = 4;
    private static final int ZUOFEIYIBAO = 5;
    private static final int FUN_GETFAPIAOBUSNO=6;
    private static final int ZIFEICHARGE=7;
    private static final int YIBAOCHARGE=8;
    
    /**
     * Inpatient stay id from the launching intent. Every request and both detail screens are keyed
     * by it.
     */
    private String PatInHosID;
    /**
     * True means an invoice already exists and the button voids it; false means the button issues
     * one.
     */
    private boolean IsValid;

    private TextView tv_selfhuayanfee;

    private TextView tv_selfqitafee;

    private TextView tv_selfcailiaofee;

    private TextView tv_InPatName;

    private TextView tv_selfchaungweifee;

    private TextView tv_chaungweifee;

    private TextView tv_shoushufee;

    private TextView tv_selfshoushufee;

    private TextView tv_huayanfee;

    private TextView tv_cailiaofee;

    private TextView tv_zhenliaofee;

    private TextView tv_selfjianchafee;

    private TextView tv_jianchafee;

    private TextView tv_yaopinfee;

    private TextView tv_selfyaopinfee;

    private TextView tv_qitafee;

    private TextView tv_selfzhenliaofee;

    private TextView tv_selfInPatName;

    private Button openinvoice;

    private Activity        mActivity;
    private Disposable      subscribe;
    /**
     * Business numbers of the self-pay and insurance invoices, filled from the ZIFEICHARGE and
     * YIBAOCHARGE responses. They stay null until then, or when the response has no row, and
     * voiding needs them.
     */
    private String zifeibusno;
    private String yibaobusno;
    /**
     * Each is set only when its summary response has at least one row. The button and the chained
     * requests use them to decide which charge types take part.
     */
    private boolean hasYibao=false;
    private boolean hasZifei=false;
    
    private RelativeLayout yibao_layout;
    
    private RelativeLayout zifei_layout;

    @Override
    public int getMainLayout () {
        return R.layout.home_infoquery_inhospitalfeetotal;
    }

    @Override
    public void initView () {
        mActivity = this;
        setTitle("费用汇总");
        updateSuccessView();
    }

    @Override
    public void initData () {
        // Both extras are required: getExtras() must be non-null, and casting a missing IsValid to
        // boolean throws a NullPointerException on unboxing.
        PatInHosID = (String) getIntent().getExtras().get("PatInHosID");
        IsValid = (boolean) getIntent().getExtras().get("IsValid");
        tv_InPatName = (TextView) findViewById(R.id.tv_InPatName);
        tv_chaungweifee = (TextView) findViewById(R.id.tv_chaungweifee);
        tv_huayanfee = (TextView) findViewById(R.id.tv_huayanfee);
        tv_shoushufee = (TextView) findViewById(R.id.tv_shoushufee);
        tv_cailiaofee = (TextView) findViewById(R.id.tv_cailiaofee);
        tv_zhenliaofee = (TextView) findViewById(R.id.tv_zhenliaofee);
        tv_jianchafee = (TextView) findViewById(R.id.tv_jianchafee);
        tv_yaopinfee = (TextView) findViewById(R.id.tv_yaopinfee);
        tv_qitafee = (TextView) findViewById(R.id.tv_qitafee);
        openinvoice = (Button) findViewById(R.id.openinvoice);
        tv_selfInPatName = (TextView) findViewById(R.id.tv_selfInPatName);
        tv_selfchaungweifee = (TextView) findViewById(R.id.tv_selfchaungweifee);
        tv_selfhuayanfee = (TextView) findViewById(R.id.tv_selfhuayanfee);
        tv_selfshoushufee = (TextView) findViewById(R.id.tv_selfshoushufee);
        tv_selfcailiaofee = (TextView) findViewById(R.id.tv_selfcailiaofee);
        tv_selfzhenliaofee = (TextView) findViewById(R.id.tv_selfzhenliaofee);
        tv_selfjianchafee = (TextView) findViewById(R.id.tv_selfjianchafee);
        tv_selfyaopinfee = (TextView) findViewById(R.id.tv_selfyaopinfee);
        tv_selfqitafee = (TextView) findViewById(R.id.tv_selfqitafee);
        yibao_layout = (RelativeLayout) findViewById(R.id.yibao_layout);
        zifei_layout = (RelativeLayout) findViewById(R.id.zifei_layout);
        // The four requests may answer in any order; Resule handles each one by its request id.
        getYbChargeTotal(true);
        GetChargeTotal(true);
        getFapiaoBusno(true,"1",ZIFEICHARGE);
        getFapiaoBusno(true,"2",YIBAOCHARGE);

        // The label follows the mode: issue when no valid invoice exists, void otherwise.
        if(!IsValid) {
            openinvoice.setText("开具发票");
        }
        else {
            openinvoice.setText("作废发票");
        }
    }

    @Override
    public void setListener(){ //跳到明细界面
        // chargetype "2" opens the insurance details and "1" the self-pay details, the same codes
        // used when issuing or voiding invoices.
        yibao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity,InHospitalInvoiceDetailActivity.class);
                i.putExtra("IsValid",IsValid);
                i.putExtra("PatInHosID",PatInHosID);
                i.putExtra("chargetype","2");
                mActivity.startActivity(i);
            }
        });

        zifei_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity,InHospitalInvoiceDetailActivity.class);
                i.putExtra("IsValid",IsValid);
                i.putExtra("PatInHosID",PatInHosID);
                i.putExtra("chargetype","1");
                mActivity.startActivity(i);
            }
        });

        openinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Issuing starts with self-pay when it exists, and Resule requests the insurance
                // invoice after KAIZIFEI succeeds. With neither flag set yet, the click does
                // nothing.
                if(!IsValid) {
                    if(hasZifei){
                        to_openinvoice(true,"","1","1",KAIZIFEI);
                    }else if(hasYibao){
                        to_openinvoice(true,"","1","2",KAIYIBAO);
                    }
                }else {
                    // Voiding runs in the opposite order: insurance first, then self-pay from the
                    // ZUOFEIYIBAO branch of Resule.
                    if (hasYibao){
                        // yibaobusno is still null if the YIBAOCHARGE response has not arrived or
                        // had no row. The click then does nothing.
                        if (yibaobusno != null) {
                            to_openinvoice(true,yibaobusno,"0", "2",ZUOFEIYIBAO);
                        }
                    }else if(hasZifei && zifeibusno != null){
                        to_openinvoice(true,zifeibusno,"0","1",ZUOFEIZIFEI);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void Resule (String result, int requestId) {
        // The success flag may arrive as IsSuccess or as success, and success wins when both are
        // present. Example: {"IsSuccess":true,"success":false} gives false. A body with neither
        // key also gives false, which shows the no-data view whichever request it answered.
        JSONObject resultObject = JsonUtil.getJSONObject(result);
        boolean resultCode = resultObject.has("IsSuccess") ? JsonUtil.getBoolean(result, "IsSuccess") : false;
        resultCode = resultObject.has("success") ? JsonUtil.getBoolean(result, "success") : resultCode;
        if (resultCode) {
            if (FUNID == requestId) {
                JSONObject jsonobj = JsonUtil.getJSONObject(result);
                JSONArray jsonarray = JsonUtil.getJSONArray(jsonobj, "OpinvoiceDetail");
                // Only the first row is shown. hasYibao depends only on the row count, so it is
                // set even if reading a field below throws.
                if(jsonarray.length()>0){
                    hasYibao=true;
                    try {
                        JSONObject jsondata = jsonarray.getJSONObject(0);
                        String  InPatName = jsondata.getString("InPatName");
                        double  OTC1 = jsondata.getDouble("床位费");
                        double  OTC2 = jsondata.getDouble("诊疗费");
                        double  OTC3 = jsondata.getDouble("化验费");
                        double  OTC4 = jsondata.getDouble("检查费");
                        double  OTC5 = jsondata.getDouble("手术费");
                        double  OTC6 = jsondata.getDouble("药品费");
                        double  OTC7 = jsondata.getDouble("材料费");
                        double  OTC8 = jsondata.getDouble("其他费");

                        tv_InPatName.setText(InPatName);
                        // Two decimals in the default locale; for example 120.5 becomes "120.50".
                        tv_chaungweifee.setText(String.format("%.2f", OTC1));
                        tv_zhenliaofee.setText(String.format("%.2f", OTC2));
                        tv_huayanfee.setText(String.format("%.2f", OTC3));
                        tv_jianchafee.setText(String.format("%.2f", OTC4));
                        tv_shoushufee.setText(String.format("%.2f", OTC5));
                        tv_yaopinfee.setText(String.format("%.2f", OTC6));
                        tv_cailiaofee.setText(String.format("%.2f", OTC7));
                        tv_qitafee.setText(String.format("%.2f", OTC8));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (FUNID1 == requestId) {
                JSONObject jsonobj = JsonUtil.getJSONObject(result);
                JSONArray jsonarray = JsonUtil.getJSONArray(jsonobj, "OpinvoiceDetail");

                // Same parsing as the insurance branch, but it fills the self-pay column and
                // hasZifei.
                if(jsonarray.length()>0){
                    hasZifei=true;
                    try {
                        JSONObject jsondata = jsonarray.getJSONObject(0);
                        String  InPatName = jsondata.getString("InPatName");
                        double  SELF1 = jsondata.getDouble("床位费");
                        double  SELF2 = jsondata.getDouble("诊疗费");
                        double  SELF3 = jsondata.getDouble("化验费");
                        double  SELF4 = jsondata.getDouble("检查费");
                        double  SELF5 = jsondata.getDouble("手术费");
                        double  SELF6 = jsondata.getDouble("药品费");
                        double  SELF7 = jsondata.getDouble("材料费");
                        double  SELF8 = jsondata.getDouble("其他费");

                        tv_selfInPatName.setText(InPatName);
                        tv_selfchaungweifee.setText(String.format("%.2f", SELF1));
                        tv_selfzhenliaofee.setText(String.format("%.2f", SELF2));
                        tv_selfhuayanfee.setText(String.format("%.2f", SELF3));
                        tv_selfjianchafee.setText(String.format("%.2f", SELF4));
                        tv_selfshoushufee.setText(String.format("%.2f", SELF5));
                        tv_selfyaopinfee.setText(String.format("%.2f", SELF6));
                        tv_selfcailiaofee.setText(String.format("%.2f", SELF7));
                        tv_selfqitafee.setText(String.format("%.2f", SELF8));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Self-pay issued: continue with insurance if it exists, otherwise open the invoice
            // list and close this screen. KAIYIBAO ends the chain the same way.
            if (KAIZIFEI == requestId) {
                if(hasYibao){
                    to_openinvoice(true,"","1","2",KAIYIBAO);
                }else {
                    InHospitalInvoiceActivity.startActivity(this);
                    finish();
                }
            }
            if (KAIYIBAO == requestId) {
                InHospitalInvoiceActivity.startActivity(this);
                finish();
            }

            // Insurance voided: void self-pay next if its busno is known. Otherwise return to
            // InHospitalUnInvoiceActivity, where CLEAR_TOP closes the activities above an existing
            // instance of it in the task.
            if (ZUOFEIYIBAO == requestId) {
                if (hasZifei && zifeibusno != null){
                    to_openinvoice(true,zifeibusno, "0", "1",ZUOFEIZIFEI);
                }else {
                    Intent intent = new Intent(this, InHospitalUnInvoiceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            if (ZUOFEIZIFEI == requestId) {
                Intent intent = new Intent(this, InHospitalUnInvoiceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            if (ZIFEICHARGE == requestId){
                JSONObject jsonobj = JsonUtil.getJSONObject(result);
                JSONArray jsonArray=JsonUtil.getJSONArray(jsonobj,"OpinvoiceDetail");
                try {
                    // On an empty array getJSONObject(0) throws JSONException, which is caught, so
                    // zifeibusno stays null.
                    zifeibusno = jsonArray.getJSONObject(0).getString("busno");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (YIBAOCHARGE == requestId){
                JSONObject jsonobj = JsonUtil.getJSONObject(result);
                JSONArray jsonArray=JsonUtil.getJSONArray(jsonobj,"OpinvoiceDetail");
                try {
                    // Same as the self-pay branch: with no row, yibaobusno stays null and voiding
                    // insurance is skipped.
                    yibaobusno = jsonArray.getJSONObject(0).getString("busno");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
        } else {
            updateNoDataView();
        }
    }

    @Override
    public void dataError (int requestId) {

    }

    @Override
    public void dataComplete (int requestId) {

    }

    @Override
    public void dataSuccess (int requestId) {
        // Shows the success view whichever requestId succeeded.
        updateSuccessView();
    }

    //获取医保费用汇总
    private void getYbChargeTotal(boolean showLoading){
        HttpRequest.getInstance().getYbChargeTotal(this, PatInHosID, showLoading, FUNID, this);
    }

    //获取自费费用汇总
    private void GetChargeTotal(boolean showLoading){
        HttpRequest.getInstance().getChargeTotal(this, PatInHosID, showLoading, FUNID1, this);
    }

    //开具（validFlag="1"）或作废（validFlag="0"）发票，chargeType：1 自费 2 医保
    private void to_openinvoice(boolean showLoading,String busNo,String validFlag,String chargeType,int requestId){
        // The same request serves issuing and voiding. The mode comes only from validFlag, and
        // busNo is empty when issuing.
        HttpRequest.getInstance().OpenZyFapiaoInfo(this,PatInHosID,busNo,validFlag,chargeType,showLoading,requestId,this);
    }

    //获取发票的busno
    private void getFapiaoBusno(boolean showLoading,String chargetype,int requestId){
        // The request id, not the chargetype, decides which busno field Resule fills, so the two
        // must be passed in matching pairs.
        HttpRequest.getInstance().getFapiaoBusno(this,PatInHosID,chargetype,showLoading,requestId,this);
    }

}
