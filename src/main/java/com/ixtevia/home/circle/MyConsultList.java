/*
 * Shows the user's own consultations (我的咨询) in a pull-to-refresh list, fetched from the server 20
 * at a time, and opens ConsultDetail when an item is tapped. Each fetch goes out with the current
 * pageNum, and Resule either replaces the list for page 1 or appends to it, advancing pageNum only
 * when a page brings items. A public static instance and isRefresh flag let other screens, such as
 * GiveAMark, ask for a reload: onResume sees the flag, clears it and refetches page 1, and
 * onDestroy drops the instance.
 */
package com.ixtevia.home.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.QuanziAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.CommunicationsData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的咨询
 */
public class MyConsultList extends BaseTitleActivity implements HttpResult {
    private static final int FUNID = 0;

    private PuToRefreshListView mListView;

    private QuanziAdapter adapter;
    private List<CommunicationsData> communicationsDatas;
    /**
     * Next page to request, starting at 1; a pull refresh or a reload requested through isRefresh
     * sets it back to 1.
     */
    private int pageNum = 1;
    private String dpcid;
    /**
     * Set in initView and cleared in onDestroy, so it is non-null only while this screen exists;
     * other screens test it before setting isRefresh.
     */
    public static MyConsultList intance;
    public static boolean isRefresh;
    private String photoPath;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        intance = this;
        setTitle("我的咨询");
        updateSuccessView();

        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        communicationsDatas = new ArrayList<>();
        adapter = new QuanziAdapter(this, communicationsDatas);
        mListView.setAdapter(adapter);

        dpcid = getIntent().getStringExtra("dpcid");
        photoPath = getIntent().getStringExtra("photoPath");

        dPCQueryCommunications(true);
    }

    @Override
    public void setListener() {
        mListView_OnItemClickListener();
        mListView_OnPullListener();
    }

    /**
     * 点击条目
     */
    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions run one ahead of communicationsDatas indexes, so tapped position
                // 1 opens item 0.
                CommunicationsData data = communicationsDatas.get(i - 1);

                Intent intent = new Intent(MyConsultList.this, ConsultDetail.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                intent.putExtra("photoPath", photoPath);
                // Passes 0 where OtherConsultList passes 1; this is the only difference between
                // the intents the two lists build.
                intent.setFlags(0);

                startActivity(intent);
            }
        });
    }

    /**
     * 添加下拉回调监听
     */
    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;

                // Turns load-more back on, because an empty page in Resule switches it off.
                mListView.setHasMoreData(true);
                mListView.setPullLoadEnabled(true);

                dPCQueryCommunications(true);
            }

            @Override
            public void onLoad() {
                dPCQueryCommunications(false);
            }
        });
    }

    @Override
    public void Resule(String result, int id) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            String listCommunication = JsonUtil.getString(result, "listCommunication");

            List<CommunicationsData> list = JsonUtil.convertJsonToList(listCommunication, new TypeToken<List<CommunicationsData>>() {}.getType());
            // An empty page means there is nothing more to load. The items already held stay as
            // they were, unless page 1 came back empty, which empties the list.
            if (StringUtils.isEmpty(list)) {
                mListView.setHasMoreData(false);
                mListView.setPullLoadEnabled(false);
                if (pageNum == 1) {
                    communicationsDatas = new ArrayList<>();
                }
            } else {
                if (pageNum == 1) {
                    // Page 1 makes the parsed list the new backing list; later pages append to
                    // whichever list is held.
                    communicationsDatas = list;
                } else {
                    communicationsDatas.addAll(list);
                }
                // Advances only after a non-empty page: 20 items on page 1 make the next load-more
                // ask for page 2, while an empty page leaves pageNum where it was.
                pageNum++;
            }

            adapter.setContentList(communicationsDatas);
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
        // When a request completes, both the refresh and the load-more indicators are stopped,
        // whichever of the two started it.
        onRefreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            // Cleared before fetching so that one raised flag causes exactly one reload.
            isRefresh = false;
            pageNum = 1;
            dPCQueryCommunications(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intance = null;
    }

    /**
     * 停止下拉刷新
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    /**
     * 查询我的咨询
     * @param isLoading
     */
    private void dPCQueryCommunications(boolean isLoading) {
        // Sends type "0" where OtherConsultList sends "1", a page size of 20 and the card code
        // from shared preferences, empty if none is stored; isLoading is true for the first load
        // and for refreshes, false for load-more.
        HttpRequest.getInstance().dPCQueryCommunications(this, dpcid, MyShared.GetString(this, "Cardcode", ""), "0", pageNum, 20, isLoading, FUNID, this);
    }
}
