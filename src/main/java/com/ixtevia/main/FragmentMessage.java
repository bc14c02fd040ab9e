/*
 * Shows the patient's push messages in a pull-to-refresh list, fetched from the server one page at
 * a time. Requests go out through HttpRequest, keyed by the saved card code and the current
 * pageNum, and the HttpResult callbacks come back here. Resule merges each page into
 * messageListDatas, dataSuccess switches between the list and the empty view, and dataComplete
 * stops both list indicators. pageNum is the shared cursor: Resule advances it after each accepted
 * page, and refreshData resets it to 1.
 */
package com.ixtevia.main;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.MessageListAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.entity.MessageListData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.my.myboxlist.MessageListDetail;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMessage extends BaseFragment implements HttpResult {

    private Activity activity;

    private LinearLayout ll_view_main;
    private LinearLayout ll_no_data;
    private PuToRefreshListView mListView;
    private MessageListAdapter adapter;
    private List<MessageListData> messageListDatas;
    /**
     * Next page to request; while it is 1, the next response replaces the whole list instead of
     * appending to it.
     */
    private int pageNum = 1;

    private static final int FUNID = 0;
    protected static final int RequestCode = 200;
    /**
     * Data index of the last tapped message, kept so that setRead can mark that same entry later.
     */
    private int index;

    @Override
    public void init() {
        activity = getActivity();
        initView();
        // Must run after initView, because it binds the adapter to mListView, which initView looks
        // up.
        initData();
        setListener();
    }

    private void initView() {
        ll_view_main = getViewById(R.id.ll_view_main);
        ll_no_data = getViewById(R.id.ll_no_data);
        mListView = getViewById(R.id.mListView);
    }

    private void initData() {
        messageListDatas = new ArrayList<>();
        adapter = new MessageListAdapter(activity,messageListDatas);
        mListView.setAdapter(adapter);
        getPatientMessage(true);
    }

    private void setListener() {
        mListView_OnPullListener();
        mListView_OnItemClickListener();
    }

    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing messageListDatas, so
                // position 1 opens the first message.
                index = position - 1;
                MessageListData model = messageListDatas.get(index);
                MessageListDetail.startMessageListDetail(activity,model.getMsgID(),model.getMessagecontent(),RequestCode);
            }
        });
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Goes through refreshData so that pageNum restarts at 1 and load-more is turned
                // back on. onLoad below keeps the current pageNum and requests without the dialog.
                refreshData(true);
            }
            @Override
            public void onLoad() {
                getPatientMessage(false);
            }
        });
    }

    public void updateSuccessView(){
        ll_view_main.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
    }

    public void updateNoDataView(){
        ll_view_main.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public int getMainLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void Resule(String result, int id) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            List<MessageListData> listData = JsonUtil.convertJsonToList(JsonUtil.getString(result, "listPushMsg"),
                    new TypeToken<List<MessageListData>>() {}.getType());
            // Example: a first response of ten items moves pageNum from 1 to 2 and replaces the
            // list. A later page of ten moves it to 3 and appends. An empty later page leaves it
            // at 3 and turns load-more off. The first page advances pageNum even when it is empty.
            if (pageNum == 1){
                pageNum+=1;
                // Replaces the list reference itself, so item clicks and setRead index into this
                // new list from here on.
                messageListDatas = listData;
            }else {
                if (StringUtils.isEmpty(listData)){
                    mListView.setHasMoreData(false);
                    mListView.setPullLoadEnabled(false);
                } else {
                    pageNum+=1;
                    messageListDatas.addAll(listData);
                }
            }
            adapter.setContentList(messageListDatas);
        } else {
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }
    }


    @Override
    public void dataComplete(int id) {
        onRefreshComplete();
    }

    @Override
    public void dataError(int id) {

    }

    @Override
    public void dataSuccess(int id) {
        // Decides on the whole accumulated list, not only on the page just received.
        if (StringUtils.isEmpty(messageListDatas)){
            updateNoDataView();
        }else {
            updateSuccessView();
        }
    }

    private void onRefreshComplete(){
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void refreshData(boolean refresh) {
        pageNum = 1;
        getPatientMessage(refresh);
        // Turned back on right after the request is sent, undoing the load-more cut-off that an
        // empty later page sets.
        mListView.setHasMoreData(true);
        mListView.setPullLoadEnabled(true);
    }

    public void setRead(){
        // Sets status "1" on the entry at the index saved by the last item click, then redraws the
        // list.
        messageListDatas.get(index).setMessageStatus("1");
        adapter.notifyDataSetChanged();
    }

    private void getPatientMessage(boolean showDialog) {
        HttpRequest.getInstance().getPatientMessage(activity, MyShared.GetString(activity, "Cardcode", ""),pageNum,showDialog,FUNID,this);
    }
}
