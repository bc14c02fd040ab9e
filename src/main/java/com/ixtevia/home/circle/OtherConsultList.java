/*
 * Fetches the consultation list for the dpcid passed in, under the title 他们的咨询 and with query type
 * "1", and shows it in a pull-to-refresh list 20 items per page; tapping an item opens
 * ConsultDetail. Requests carry the current pageNum, and Resule replaces the list for page 1 or
 * appends for later pages, moving pageNum on only when a page has items. Unlike MyConsultList it
 * keeps no static instance or refresh flag, so it reloads only when the user pulls.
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

public class OtherConsultList extends BaseTitleActivity implements HttpResult {
    private static final int FUNID = 0;

    private PuToRefreshListView mListView;

    private QuanziAdapter adapter;
    private List<CommunicationsData> communicationsDatas;
    /**
     * Next page to request; starts at 1 and a pull refresh sets it back to 1.
     */
    private int pageNum = 1;
    private String dpcid;
    private String photoPath;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        setTitle("他们的咨询");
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
                // Positions run one ahead of communicationsDatas indexes, so tapped position 1
                // opens item 0.
                CommunicationsData data = communicationsDatas.get(i - 1);

                Intent intent = new Intent(OtherConsultList.this, ConsultDetail.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                intent.putExtra("photoPath", photoPath);
                // Passes 1 where MyConsultList passes 0; the rest of the intent is built the same
                // way.
                intent.setFlags(1);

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

                // Re-enables load-more, which an empty page in Resule switches off.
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
            // An empty page stops load-more and leaves the held items as they were, unless page 1
            // came back empty, which empties the list.
            if (StringUtils.isEmpty(list)) {
                mListView.setHasMoreData(false);
                mListView.setPullLoadEnabled(false);
                if (pageNum == 1) {
                    communicationsDatas = new ArrayList<>();
                }
            } else {
                if (pageNum == 1) {
                    // Page 1 makes the parsed list the new backing list; later pages append to it.
                    communicationsDatas = list;
                } else {
                    communicationsDatas.addAll(list);
                }
                // Moves on only after a page with items, so 20 items on page 1 make the next
                // load-more request page 2.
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
        // Stops both the refresh and the load-more indicators, whichever of the two started the
        // request.
        onRefreshComplete();
    }

    /**
     * 停止下拉刷新
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    /**
     * 查询他们的咨询
     * @param isLoading
     */
    private void dPCQueryCommunications(boolean isLoading) {
        // Type "1" is what distinguishes this query from MyConsultList's "0"; the card code comes
        // from shared preferences, empty if none is stored, and isLoading is false only for
        // load-more.
        HttpRequest.getInstance().dPCQueryCommunications(this, dpcid, MyShared.GetString(this, "Cardcode", ""), "1", pageNum, 20, isLoading, FUNID, this);
    }
}
