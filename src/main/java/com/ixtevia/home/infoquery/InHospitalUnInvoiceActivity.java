/*
 * Lists inpatient records that have not yet been invoiced, looked up by the card code of the
 * patient record stored in the Room database. getinfo reads that record off the main thread and
 * then calls getInvoiceDetail. The single response arrives in Resule and replaces the adapter's
 * list, and dataSuccess then picks the no-data view or the list view. getinfo runs from both
 * initData and onResume, so the list is requested again each time the screen resumes. Tapping a
 * row opens InHospitalFeeTotalActivity for that stay, and the right title button opens the
 * invoiced records.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.InHospitalUnInvoiceListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.InHospitalUnInvoiceData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.widget.PuToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName .InHospitalUnInvoiceActivity
 * @Description 住院未开发票
 */
public class InHospitalUnInvoiceActivity extends BaseTitleActivity implements HttpResult {

    /**
     * 获取发票详情
     */
    private static final int FUNID = 0;

    /**
     * Static launcher; no extras are needed because the card code comes from the local database.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, InHospitalUnInvoiceActivity.class));
    }

    private Activity mActivity;
    private PatientInfoData patientInfoData;
    private List<InHospitalUnInvoiceData> inHospitalUnInvoiceData;

    private InHospitalUnInvoiceListAdapter adapter;
    /**
     * Set only in getinfo's callback, from the stored record or from an empty one when none
     * exists.
     */
    private String CardCode;

    //view
    private PuToRefreshListView mListView;

    @Override
    public int getMainLayout() {
        return R.layout.home_infoquery_inhospitalinvoice;
    }

    @Override
    public void initView() {
        mActivity = this;
        setTitle("未开票记录");
        setShowRight1(true);
        setTvRight1("已开发票");
        updateSuccessView();
        mListView = getViewById(R.id.mListView);
    }

    @Override
    public void onResume() {
        super.onResume();

        getinfo();
    }

    @Override
    public void initData() {
        inHospitalUnInvoiceData = new ArrayList<>();
        adapter = new InHospitalUnInvoiceListAdapter(this, inHospitalUnInvoiceData);
        mListView.setAdapter(adapter);
        patientInfoData = new PatientInfoData();
        getinfo();
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();
        mListView_OnItemClickListener();
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        InHospitalInvoiceActivity.startActivity(this);
    }

    /**
     * Holds the getinfo subscription; onDestroy disposes it so the callback cannot start a request
     * after the screen is gone.
     */
    private Disposable subscribe;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();
    }

    @Override
    public void dataError(int tag) {

    }

    @Override
    public void Resule(String object, int tag) {
        // Only one request type is sent, so the tag is not checked; on failure the no-data view is
        // shown while the field keeps its previous list.
        if (JsonUtil.getBoolean(object, "IsSuccess")) {
            String OpinvoiceDetail = JsonUtil.getString(object, "OpinvoiceDetail");
            // Assigns a new list to the field, which both the item click handler and dataSuccess
            // read.
            inHospitalUnInvoiceData = JsonUtil.convertJsonToList(OpinvoiceDetail, new TypeToken<List<InHospitalUnInvoiceData>>() {
            }.getType());
            adapter.setContentList(inHospitalUnInvoiceData);
        } else {
            updateNoDataView();
        }
    }

    @Override
    public void dataComplete(int tag) {
        onRefreshComplete();
    }

    @Override
    public void dataSuccess(int tag) {
        if (StringUtils.isEmpty(inHospitalUnInvoiceData)) {
            updateNoDataView();
        } else {
            updateSuccessView();
        }
    }

    /**
     * (描述)列表点击监听
     */
    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one ahead of list indexes, so position 1 maps to entry 0. With
                // 3 entries, position 4 gives 3 < 3, which is false, so the tap is ignored.
                if (position - 1 < inHospitalUnInvoiceData.size()) {
                    Intent intent = new Intent(mActivity, InHospitalFeeTotalActivity.class);
                    intent.putExtra("PatInHosID", inHospitalUnInvoiceData.get(position - 1).getPatInHosID());
                    // Only PatInHosID and a false IsValid are passed; no charge type is sent from
                    // this screen.
                    intent.putExtra("IsValid", false);
                    mActivity.startActivity(intent);
                }
            }
        });

    }

    /**
     * 刷新完成和隐藏加载View
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        mListView.setHasMoreData(false);
        // Load-more is disabled after each request, so the list is treated as a single page.
        mListView.setPullLoadEnabled(false);
    }

    /**
     * (描述)加载更多、下拉刷新监听
     */
    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                getInvoiceDetail(true);
            }

            @Override
            public void onLoad() {
            }
        });
    }

    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<PatientInfoData>() {
                            @Override
                            public void accept(PatientInfoData patientInfoData1) throws Exception {
                                // A missing record becomes an empty one, so the request still goes
                                // out with whatever card code that empty record returns.
                                if (patientInfoData1 == null) {
                                    patientInfoData1 = new PatientInfoData();
                                }
                                patientInfoData = patientInfoData1;
                                CardCode = patientInfoData.getCardcode();
                                getInvoiceDetail(true);
                            }
                        });
    }

    private void getInvoiceDetail(boolean isShowProgress) {
        HttpRequest.getInstance().getUnPrintPatInfo(InHospitalUnInvoiceActivity.this, CardCode, isShowProgress, FUNID, InHospitalUnInvoiceActivity.this);
    }
}
