/*
 * Lists the refund orders carried in a RefundOrderAllData passed by startActivity, and lets the
 * user submit a refund for one row. The row's jyfs chooses the request. A value of "3" or "4"
 * sends a direct refund (FUNID) built from the row's trade fields. Anything else sends an
 * overdue-order refund (FUNID1) keyed by the shared refundtradeno and the row's refundno. The
 * tapped position is kept in index, so Resule can mark that row with ynkcode "0", redraw the list
 * and show a dialogBack message that matches the refund route.
 */
package com.ixtevia.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ixtevia.adapter.RefundOrdersAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.DialogBack;
import com.ixtevia.entity.RefundOrderAllData;
import com.ixtevia.entity.RefundOrdersData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RefundOrdersActivity extends BaseTitleActivity implements HttpResult {

    /**
     * Request codes that tell direct-refund replies (FUNID) from overdue-refund replies (FUNID1)
     * in Resule.
     */
    private static final int FUNID = 0x00;
    private static final int FUNID1 = 0x01;

    private ListView mListView;
    private RefundOrdersAdapter adapter;
    private List<RefundOrdersData> list;

    private String refundtradeno;

    private DialogBack dialogBack;
    /**
     * Only the most recent tap is remembered. Resule updates whichever row index points to when
     * the reply arrives.
     */
    private int index;

    /**
     * Launcher: the data travels as a Serializable extra under "data", which initData reads back.
     */
    public static void startActivity(Context context, RefundOrderAllData refundAllData) {
        Intent intent = new Intent(context, RefundOrdersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", refundAllData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.base_listview_norefresh;
    }

    @Override
    public void initView() {
        setTitle("退费明细");
        updateSuccessView();
        dialogBack = new DialogBack(this, null);
        mListView = (ListView) getViewById(R.id.mListView);
        // Starts as an empty list, so the adapter still gets a list if the "data" extra is
        // missing.
        list = new ArrayList<>();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        RefundOrderAllData refundAllData = (RefundOrderAllData) bundle.getSerializable("data");
        if (refundAllData != null) {
            refundtradeno = refundAllData.getRefundtradeno();
            // list is replaced by the list inside the extra, and adapter positions are looked up
            // in it by index.
            list = refundAllData.getRefundOrdersDatas();
        }

        adapter = new RefundOrdersAdapter(this, list);
        mListView.setAdapter(adapter);
    }

    @Override
    public void setListener() {

        adapter.setOnRefundOrdersListener(new RefundOrdersAdapter.OnRefundOrdersListener() {
            @Override
            public void onRefundOrder(int position) {
                index = position;
                RefundOrdersData data = list.get(position);
                String jyfs = data.getJyfs();
                // jyfs "3" (Alipay in the success text) and "4" (WeChat) go to the direct route.
                // Every other value takes the overdue route, whose message points to a bank card.
                if ("3".equals(jyfs) || "4".equals(jyfs)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tradeno", data.getTradeno());
                    map.put("intradeno", data.getIntradeno());
                    map.put("tkintradeno", data.getTkintradeno());
                    // The refund amount tkje is the row's full transaction amount jyje.
                    map.put("tkje", data.getJyje());
                    map.put("brsfzhm", data.getBrsfzhm());
                    map.put("cardno", data.getCardno());
                    darewayRefund(map);
                } else {
                    submitDarewayOverdueRefundOrder(refundtradeno, data.getRefundno());
                }
            }
        });
    }

    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void Resule(String result, int requestCode) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        if (requestCode == FUNID) {
            // Success needs both the top-level success flag and errorcode "0" in the nested data.
            // Otherwise errortext or the top-level errormsg is toasted and the row is left
            // unchanged.
            if (JsonUtil.getBoolean(jsonObject, "success")) {
                jsonObject = JsonUtil.getJSONObject(jsonObject, "data");
                if ("0".equals(JsonUtil.getString(jsonObject, "errorcode"))) {
                    RefundOrdersData data = list.get(index);
                    // Setting ynkcode to "0" records the submitted refund on the row, and
                    // notifyDataSetChanged redraws the list from it.
                    data.setYnkcode("0");
                    adapter.notifyDataSetChanged();

                    String jyfs = data.getJyfs();
                    // The dialog text follows jyfs again: Alipay for "3", WeChat for "4".
                    if ("3".equals(jyfs)) {
                        dialogBack.setContent("提交退款操作成功，系统将退至您的支付宝，请耐心等待");
                    } else if ("4".equals(jyfs)) {
                        dialogBack.setContent("提交退款操作成功，系统将退至您的微信，请耐心等待");
                    } else {
                        dialogBack.setContent("退款申请提交成功，退款金额将会在10个工作日内退至您填写的银行卡内，请注意查收");
                    }
                    dialogBack.show();
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(jsonObject, "errortext"));
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "errormsg"));
            }
        } else if (requestCode == FUNID1) {
            if (JsonUtil.getBoolean(jsonObject, "success")) {
                jsonObject = JsonUtil.getJSONObject(jsonObject, "data");
                String errorCode = JsonUtil.getString(jsonObject, "errorcode");
                if ("0".equals(errorCode)) {
                    RefundOrdersData data = list.get(index);
                    data.setYnkcode("0");
                    adapter.notifyDataSetChanged();
                    // Overdue refunds always show the bank-card message, whatever the row's jyfs.
                    dialogBack.setContent("退款申请提交成功，退款金额将会在10个工作日内退至您填写的银行卡内，请注意查收");
                    dialogBack.show();
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(jsonObject, "errortext"));
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "errormsg"));
            }
        }
    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {

    }

    /**
     * 直接退款
     *
     * @param map
     */
    private void darewayRefund(Map<String, String> map) {
        // The reply arrives in Resule under FUNID.
        HttpRequest.getInstance().darewayRefund(this, map, true, FUNID, this);
    }

    /**
     * 过期订单退款
     */
    private void submitDarewayOverdueRefundOrder(String refundTradeNo, String refundNo) {
        // The reply arrives in Resule under FUNID1.
        HttpRequest.getInstance().submitDarewayOverdueRefundOrder(this, refundTradeNo, refundNo, true, FUNID1, this);
    }
}
