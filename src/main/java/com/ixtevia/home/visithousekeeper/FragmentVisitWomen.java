/*
 * Shows two record lists fetched for the card code saved in MyShared, requesting with the flag
 * "0", and opens Visitdetails for a tapped row. init wires the views, creates both adapters and
 * fires queryPatientMRResult. Resule parses the listFZ and listNvcz arrays, then dataSuccess or
 * dataError switches among the main, no-data and error containers. listFZDatasAll keeps every
 * parsed listFZ record, while listFZDatas, the list given to adapter1, shows all of them or only
 * the first, toggled by tapping layout_fz. The click handlers assemble the tgjc text from several
 * record fields, and for listNvcz rows this includes a BMI computed from the stored height and
 * weight.
 */
package com.ixtevia.home.visithousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.BinglichakanFzAdapter;
import com.ixtevia.adapter.BinglichakanNvczAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.entity.ListFZData;
import com.ixtevia.entity.ListNvczData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.NoScrollListView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 就诊管家里面的女性
 *
 */
public class FragmentVisitWomen extends BaseFragment implements View.OnClickListener, HttpResult {

    /**
     * Request type passed with every query; none of the callbacks in this class read their type
     * argument.
     */
    private static final int FOUND = 0;
    /**
     * True shows every listFZ record and false only the first; it starts collapsed and persists
     * across reloads, because Resule reads it when rebuilding the displayed list.
     */
    private boolean isExpandFz = false;
    private Activity mActivity;
    private NoScrollListView mListView1; // 门诊
    private NoScrollListView mListView2; // 初次
    /**
     * Rows shown by adapter1 and the source for item clicks; it is only cleared and refilled in
     * place, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<ListFZData> listFZDatas; // 门诊病历
    /**
     * Full parsed listFZ result; Resule replaces it wholesale and the expand toggle copies from
     * it.
     */
    private List<ListFZData> listFZDatasAll;
    /**
     * Null until the first successful Resule assigns the parsed listNvcz array.
     */
    private List<ListNvczData> listNvczDatas; // 初次女
    private BinglichakanFzAdapter adapter1 = null;; // 门诊
    private BinglichakanNvczAdapter adapter2 = null;; // 初次
    /**
     * Section headers; Resule hides each one when its list is empty, and layout_fz doubles as the
     * expand toggle.
     */
    private LinearLayout layout_fz, layout_cz;
    private ImageView miv_image1;
    /**
     * Page-state containers; each update*View method leaves exactly one of the three visible.
     */
    private LinearLayout ll_view_main, ll_loading_error, ll_no_data;
    private TextView tv_retry;

    @Override
    public int getMainLayout() {
        return R.layout.home_fragmentvisit;
    }

    @Override
    public void init() {
        mActivity = this.getActivity();
        // Views must be looked up first because initData attaches adapters to mListView1 and
        // mListView2.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_view_main = (LinearLayout) getViewById(R.id.ll_view_main);
        ll_loading_error = (LinearLayout) getViewById(R.id.ll_loading_error);
        ll_no_data = (LinearLayout) getViewById(R.id.ll_no_data);
        tv_retry = (TextView) getViewById(R.id.tv_retry);
        mListView1 = (NoScrollListView) getViewById(R.id.mListView1);
        mListView2 = (NoScrollListView) getViewById(R.id.mListView2);
        layout_fz = (LinearLayout) getViewById(R.id.layout_fz);
        layout_cz = (LinearLayout) getViewById(R.id.layout_cz);
        miv_image1 = (ImageView) getViewById(R.id.miv_image1);
    }

    private void initData() {
        listFZDatasAll = new ArrayList<ListFZData>();
        listFZDatas = new ArrayList<ListFZData>();
        adapter1 = new BinglichakanFzAdapter(mActivity, listFZDatas);
        mListView1.setAdapter(adapter1);
        // adapter2 is given listNvczDatas while it is still null; the parsed list reaches it later
        // through setContentList in Resule.
        adapter2 = new BinglichakanNvczAdapter(mActivity, listNvczDatas);
        mListView2.setAdapter(adapter2);
        // The request goes out before initListener registers the click handlers; its outcome
        // arrives through the HttpResult callbacks below.
        queryPatientMRResult();
    }

    private void initListener() {
        mListView1_OnItemClickListener();
        mListView2_OnItemClickListener();
        layout_fz.setOnClickListener(this);
        // layout_cz gets this listener too, but onClick has no case for its id, so its taps reach
        // default and do nothing.
        layout_cz.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_fz:
            // The flag is flipped first so the branch below applies the new state: with 5 records,
            // the collapsed view shows 1 row and the next tap shows all 5. The arrow icon changes
            // even when no records exist.
            isExpandFz = !isExpandFz;
            if (isExpandFz) {
                miv_image1.setImageResource(R.drawable.ic_btn_search_up);
                if (!StringUtils.isEmpty(listFZDatasAll)) {
                    listFZDatas.clear();
                    listFZDatas.addAll(listFZDatasAll);
                    adapter1.notifyDataSetChanged();
                }
            } else {
                miv_image1.setImageResource(R.drawable.ic_btn_search_down);
                if (!StringUtils.isEmpty(listFZDatasAll)) {
                    listFZDatas.clear();
                    // The collapsed view keeps only index 0, which the emptiness check guarantees
                    // exists.
                    listFZDatas.add(listFZDatasAll.get(0));
                    adapter1.notifyDataSetChanged();
                }
            }
            break;
        case R.id.tv_retry: // 重试
            // Retry reissues the same request; the error container stays until dataSuccess or
            // dataError switches the state.
            queryPatientMRResult();
            break;
        default:
            break;
        }
    }

    /**
     * 门诊
     */
    private void mListView1_OnItemClickListener() {
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                // position indexes listFZDatas, the displayed subset, so while collapsed only row
                // 0 can be tapped.
                ListFZData item = listFZDatas.get(position);

                Intent intent = new Intent(mActivity, Visitdetails.class);
                intent.putExtra("rq", item.getRq());
                intent.putExtra("ys", item.getYzys());
                intent.putExtra("zs", item.getZs());
                intent.putExtra("xbs", item.getXbs());
                // tgjc stays empty unless getTgjc_v converts to true, with false as the default
                // passed in. When filled, a record with sg 170 and tz 65 yields "身高：170cm,
                // 体重：65kg, ", followed by the stored BMI and getBp1/getBp2 joined by "/".
                String tgjc = "";
                if (StringUtils.stringToBoolean(item.getTgjc_v(), false)) {
                    // 身高
                    tgjc += "体格检查：\n";
                    tgjc += "身高：" + item.getSg() + "cm, ";
                    // 体重
                    tgjc += "体重：" + item.getTz() + "kg, ";
                    // BMI
                    tgjc += "BMI：" + StringUtils.getString(item.getBmi()) + "kg/㎡, ";
                    // 血压
                    tgjc += "血压：" + StringUtils.getString(item.getBp1()) + "/" + StringUtils.getString(item.getBp2()) + "mmHg, \n";
                    tgjc += "体格检查：" + StringUtils.getString(item.getTgjc());
                }
                intent.putExtra("tgjc", tgjc);
                intent.putExtra("cbzd_title", "诊断");
                intent.putExtra("cbzd", item.getZd());
                intent.putExtra("yz", item.getYz());
                intent.putExtra("tv_r_xm", item.getPatientname());
                startActivity(intent);
            }
        });
    }

    /**
     * 初次女
     */
    private void mListView2_OnItemClickListener() {
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                // Rows come from listNvczDatas; xbs is taken from getXbs_qt and the title is
                // "初步诊断".
                ListNvczData item = listNvczDatas.get(position);

                Intent intent = new Intent(mActivity, Visitdetails.class);
                intent.putExtra("rq", item.getRq());
                intent.putExtra("ys", item.getYs());
                intent.putExtra("zs", item.getZs());
                intent.putExtra("xbs", item.getXbs_qt());
                intent.putExtra("cbzd", item.getCbzd());
                intent.putExtra("cbzd_title", "初步诊断");
                // fzjc stays empty when getNfmyw() is 0, which leaves a blank line where it is
                // placed in the tgjc text. Otherwise the nfmsj time is reformatted from
                // "yyyy-MM-dd'T'HH:mm:ss" to "yyyy-MM-dd HH:mm:ss" and seven lab values follow
                // with their units.
                String fzjc = "";
                if (item.getNfmyw() != 0) {
                    // 辅助检查
                    fzjc += "辅助检查：\n";
                    fzjc += "检查时间：" + StringUtils.convertDate(item.getNfmsj(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss") + ", ";
                    // FSH,LH,E2,PRL,TO,TSH,P
                    fzjc += "FSH：" + StringUtils.getString(item.getFsh()) + "IU/L, ";
                    fzjc += "LH：" + StringUtils.getString(item.getLh()) + "IU/L, ";
                    fzjc += "E2：" + StringUtils.getString(item.getE2()) + "pg/ml, ";
                    fzjc += "PRL：" + StringUtils.getString(item.getPrl()) + "ng/ml, ";
                    fzjc += "TO：" + StringUtils.getString(item.getT0()) + "ng/dl, ";
                    fzjc += "TSH：" + StringUtils.getString(item.getTsh()) + "μIU/ml, ";
                    fzjc += "P：" + StringUtils.getString(item.getNfm_p()) + "ng/ml";
                }

                // BMI is weight divided by the square of height in metres, in float arithmetic:
                // ybjc_tz 60 and ybjc_sg 160 give 60 / (1.6 × 1.6) ≈ 23.4375, which is rounded
                // half-up to 23.44.
                BigDecimal b = null;
                float bmi = 0.0f;
                // With ybjc_sg 0 the float division does not throw but yields Infinity or NaN. new
                // BigDecimal(double) rejects those with NumberFormatException, which is caught, so
                // b stays null and bmi falls back to 0.0.
                try {
                    // 保留两位小数
                    bmi = item.getYbjc_tz() / ((item.getYbjc_sg() / 100.0f) * (item.getYbjc_sg() / 100.0f));
                    b = new BigDecimal(bmi);
                } catch (NumberFormatException e) {
                }
                if (b != null) {
                    bmi = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                } else {
                    bmi = 0.0f;
                }

                // Each section starts on its own line. Raw ybjc_sg and ybjc_tz are concatenated
                // directly, while the pressure values, tgjc, tyjg and qtfzjc pass through
                // StringUtils.getString.
                intent.putExtra("tgjc", "体格检查：\n" + "身高：" + item.getYbjc_sg() + "cm, " + "体重：" + item.getYbjc_tz() + "kg, " + "BMI："
                        + bmi + "kg/㎡, " + "血压：" + StringUtils.getString(item.getYbjc_ssy()) + "/" + StringUtils.getString(item.getYbjc_szy())
                        + "mmHg\n" + "测试体格检查：" + StringUtils.getString(item.getTgjc()) + "\n" + fzjc + "\n" + "体格检查：" + StringUtils.getString(item.getTyjg()) + "\n"
                        + "其他：" + StringUtils.getString(item.getQtfzjc()));
                // Unlike the listFZ handler, yz and patientname are wrapped in
                // StringUtils.getString here.
                intent.putExtra("yz", StringUtils.getString(item.getYz()));
                intent.putExtra("tv_r_xm", StringUtils.getString(item.getPatientname()));
                startActivity(intent);
            }
        });
    }

    private void updateSuccessView() {
        ll_loading_error.setVisibility(View.GONE);
        ll_view_main.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
    }

    private void updateNoDataView() {
        ll_loading_error.setVisibility(View.GONE);
        ll_view_main.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
    }

    private void updateErrorView() {
        ll_loading_error.setVisibility(View.VISIBLE);
        ll_view_main.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
    }

    @Override
    public void Resule(String result, int type) {
        // When IsSuccess is false, the Message text is shown as an error toast and both lists and
        // the section visibility stay as they were.
        boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess");
        if (IsSuccess) {
            if (listFZDatas != null) {
                // Cleared before parsing so the rebuild below starts from an empty displayed list.
                listFZDatas.clear();
            }
            String listFZ = JsonUtil.getString(result, "listFZ");
            Type listType1 = new TypeToken<List<ListFZData>>() {
            }.getType();
            // The displayed list is rebuilt from the new result, matching the current expanded state.
            listFZDatasAll = JsonUtil.convertJsonToList(listFZ, listType1);

            if (!StringUtils.isEmpty(listFZDatasAll)) {
                if (isExpandFz) {
                    listFZDatas.addAll(listFZDatasAll);
                } else {
                    listFZDatas.add(listFZDatasAll.get(0));
                }
            }
            adapter1.notifyDataSetChanged();

            // listNvczDatas is replaced by a new list rather than refilled, so the new list must
            // be passed to adapter2 through setContentList.
            String listNvcz = JsonUtil.getString(result, "listNvcz");
            Type listType3 = new TypeToken<List<ListNvczData>>() {
            }.getType();
            listNvczDatas = JsonUtil.convertJsonToList(listNvcz, listType3);
            adapter2.setContentList(listNvczDatas);

            // Header visibility follows the displayed list, which is non-empty exactly when
            // listFZDatasAll is, since the collapsed view still shows one record.
            if (StringUtils.isEmpty(listFZDatas)) {
                layout_fz.setVisibility(View.GONE);
            } else {
                layout_fz.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(listNvczDatas)) {
                layout_cz.setVisibility(View.GONE);
            } else {
                layout_cz.setVisibility(View.VISIBLE);
            }

        } else {
            String msg = JsonUtil.getString(result, "Message");
            ToastUtil.showToastError(msg);
        }
    }

    @Override
    public void dataSuccess(int type) {
        // The no-data panel appears only when both parsed lists are empty; one non-empty list is
        // enough for the main view. The check uses the lists as Resule last left them.
        if (StringUtils.isEmpty(listFZDatasAll) && StringUtils.isEmpty(listNvczDatas)) {
            updateNoDataView();
        } else {
            updateSuccessView();
        }
    }

    @Override
    public void dataError(int type) {
        // Shows the error container, whose tv_retry runs the query again.
        updateErrorView();
    }

    @Override
    public void dataComplete(int type) {

    }

    private void queryPatientMRResult() {
        // Sends the saved Cardcode ("" when none is stored), two empty arguments, the flag "0" and
        // FOUND, with this fragment as the HttpResult receiver.
        HttpRequest.getInstance().queryPatientMRResult(mActivity, MyShared.GetString(mActivity, "Cardcode", ""), "", "", "0", FOUND, this);
    }

}
