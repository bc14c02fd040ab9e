/*
 * Lists lab test sheets over a date range for either the stored patient or the couple record, and
 * opens one sheet's details on tap. initData sets a 30-day range ending today and starts two Room
 * queries. The patient query fills the search popup and triggers the first mRGetLisResult request,
 * while the couple query only feeds the popup. The popup, opened from the right title icon,
 * reports a new range and gender; the gender decides whose card number and name are used, and a
 * new request follows. Resule refills sheetListDatas in place, and dataSuccess shows the empty
 * view with the range when nothing came back.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.SheetListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.SheetLisInfo;
import com.ixtevia.entity.SheetListData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.ListSearchPb;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：化验单查询
 */
public class SheetList extends BaseTitleActivity implements HttpResult {

    /**
     * Single request id; Resule ignores it because this screen makes only one kind of request.
     */
    private static final int FUNID = 0;
    private PuToRefreshListView mListView;
    private SheetListAdapter adapter;
    private PatientInfoData patientInfoData;
    private PatientCoupleInfoData patientCoupleInfoData;
    /**
     * subscribe holds the patient query and subscribec the couple query; both are disposed in
     * onDestroy.
     */
    private Disposable subscribe, subscribec;
    private String endDate;
    private String startDate;
    /**
     * Gender code sent with the request; the popup listener also uses it to decide which record's
     * card and name apply.
     */
    private String gender;
    private ListSearchPb listSearchPb;
    private String patientCardNo;
    private String patientName;
    /**
     * The adapter keeps this same list, so Resule clears and refills it instead of replacing it.
     */
    private List<SheetListData> sheetListDatas;

    public static void startSheetList(Activity activity) {
        activity.startActivity(new Intent(activity, SheetList.class));
    }

    @Override
    public void initView() {
        setTitle("化验单查询");
        updateSuccessView();
        setShowRight1(true);
        setResourceRight1(R.drawable.iv_search_date);
        setResourceRight1Size(20, 20);
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        listSearchPb = new ListSearchPb(this);
        listSearchPb.setFlags(0);


        sheetListDatas = new ArrayList<>();
        adapter = new SheetListAdapter(this, sheetListDatas);
        mListView.setAdapter(adapter);

        // Both dates use the yyyy-MM-dd pattern sent with the request; the default window covers
        // the 30 days up to today.
        startDate = StringUtils.getDateBefore(30, "yyyy-MM-dd");
        endDate = StringUtils.getCurrentDate("yyyy-MM-dd");

        listSearchPb.setDate(startDate, endDate);

        // Empty placeholders until the Room queries return, so the popup listener can read them
        // before any database result arrives.
        patientInfoData = new PatientInfoData();
        patientCoupleInfoData = new PatientCoupleInfoData();
        getinfo();
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();

        mListView_OnItemClickListener();

        setonListSearchPbPbListener();
    }

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        // Anchors the date and gender popup to the right title icon.
        listSearchPb.showPopupWindow(getM_right1());
    }

    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData2) throws Exception {
                        if (patientInfoData2 == null) {
                            patientInfoData2 = new PatientInfoData();
                        }
                        patientInfoData = patientInfoData2;
                        // The first request uses the patient's own gender, card number and name.
                        gender = patientInfoData2.getGenderCode();
                        patientCardNo = patientInfoData.getCardcode();
                        patientName = patientInfoData.getPatientName();
                        listSearchPb.setData(patientInfoData);
                        // Only the patient query starts a request; the couple query just fills the
                        // popup.
                        mRGetLisResult(true);
                    }
                });
        subscribec = RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao().queryPatientCoupleInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientCoupleInfoData>() {
                    @Override
                    public void accept(PatientCoupleInfoData patientInfoData2) throws Exception {
                        if (patientInfoData2 == null) {
                            patientInfoData2 = new PatientCoupleInfoData();
                        }
                        patientCoupleInfoData = patientInfoData2;
                        listSearchPb.setCData(patientCoupleInfoData);
                    }
                });
    }

    private void setonListSearchPbPbListener() {
        listSearchPb.setonListSearchPbPbListener(new ListSearchPb.onListSearchPbPbListener() {
            @Override
            public void ListSearchPbPbListener(String startDate, String endDate, String genderString) {
                SheetList.this.startDate = startDate;
                SheetList.this.endDate = endDate;
                SheetList.this.gender = genderString;
                // If the picked gender equals the patient's gender code, the patient's card and
                // name are used; any other value, including one matching neither record, falls
                // back to the couple record.
                if (genderString.equals(patientInfoData.getGenderCode())) {
                    patientCardNo = patientInfoData.getCardcode();
                    patientName = patientInfoData.getPatientName();
                } else {
                    patientCardNo = patientCoupleInfoData.getCardcode();
                    patientName = patientCoupleInfoData.getPatientName();
                }
                mRGetLisResult(true);
            }
        });
    }

    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // List positions run one ahead of sheetListDatas, so tapping position 3 opens item
                // 2; the size check skips rows beyond the data.
                int pos = position - 1;
                if (pos < sheetListDatas.size()) {
                    Intent intent = new Intent(SheetList.this, SheetListDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) sheetListDatas.get(pos));
                    intent.putExtras(bundle);
                    // The detail screen receives the name of whichever person the current query is
                    // for.
                    intent.putExtra("patientName", patientName);
                    startActivity(intent);
                }
            }
        });
    }


    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the query with the dates and gender last chosen.
                mRGetLisResult(true);
            }

            @Override
            public void onLoad() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed so neither callback touches the popup or sends a request
        // after destruction.
        if (subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();

        if (subscribec != null && !subscribec.isDisposed())
            subscribec.dispose();
    }

    @Override
    public void Resule(String result, int funId) {
        // On failure the previous rows stay and the server's Message is shown as a toast.
        boolean isSuccess = JsonUtil.getBoolean(result, "IsSuccess");
        if (isSuccess) {
            // Clearing in place keeps the adapter's reference to this list valid.
            if (sheetListDatas != null) {
                sheetListDatas.clear();
            }

            JSONObject jsonObject = JsonUtil.getJSONObject(result);
            JSONArray LisInfo = JsonUtil.getJSONArray(jsonObject, "LisInfo");
            // Each LisInfo entry's sheet number, type and time are copied by their Chinese keys,
            // and its 结果 field, itself a JSON array, becomes that sheet's SheetLisInfo list.
            if (LisInfo != null && LisInfo.length() != 0) {
                for (int i = 0; i < LisInfo.length(); i++) {
                    JSONObject jsonObject1 = JsonUtil.getJSONObject(LisInfo, i);
                    SheetListData sheetListData = new SheetListData();
                    sheetListData.set检验单号(JsonUtil.getString(jsonObject1, "检验单号"));
                    sheetListData.set检验类型(JsonUtil.getString(jsonObject1, "检验类型"));
                    sheetListData.set检验时间(JsonUtil.getString(jsonObject1, "检验时间"));
                    String results = JsonUtil.getString(jsonObject1, "结果");
                    List<SheetLisInfo> sheetLisInfo = JsonUtil.convertJsonToList(results, new TypeToken<List<SheetLisInfo>>() {
                    }.getType());
                    sheetListData.setSheetLisInfos(sheetLisInfo);
                    sheetListDatas.add(sheetListData);
                }
            }
            // Notifies after the loop, so a missing or empty LisInfo also redraws the now empty
            // list.
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }
    }

    @Override
    public void dataComplete(int funId) {
        onRefreshComplete();
    }

    @Override
    public void dataError(int funId) {

    }

    @Override
    public void dataSuccess(int funId) {
        // The alert names the searched range, which with the default window runs from 30 days
        // before today to today.
        if (StringUtils.isEmpty(sheetListDatas)) {
            updateNoDataView();
            setnNoDataAlert("抱歉，未查询到" + startDate + "至" + endDate + "的化验单");
        } else {
            updateSuccessView();
        }
    }

    private void onRefreshComplete() {
        // Load-more stays disabled after every response, so the list is filled only by full
        // reloads.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    /**
     * 获取化验结果
     */
    private void mRGetLisResult(boolean isDialog) {
        // Sends the card number, date range and gender last set; isDialog is passed straight
        // through to HttpRequest.
        HttpRequest.getInstance().mRGetLisResult(this, patientCardNo, startDate, endDate, gender, isDialog, FUNID, this);
    }


}
