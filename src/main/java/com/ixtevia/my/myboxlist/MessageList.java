/*
 * Paged list of the user's messages: initData sets up an empty adapter and requests page 1,
 * pull-to-refresh resets to page 1, and pull-up-to-load requests the current pageNum. Every
 * response lands in Resule, which replaces the list on page 1 and appends on later pages,
 * advancing pageNum only when a page is accepted. Tapping a row opens the detail screen for a
 * result, and a RESULT_OK reply marks the remembered row as read locally. All requests share one
 * function id, so pageNum alone decides how a response is merged.
 */
package com.ixtevia.my.myboxlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.MessageListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.MessageListData;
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
 * 我的消息
 */
public class MessageList extends BaseTitleActivity implements HttpResult {

    private PuToRefreshListView mListView;
    private MessageListAdapter adapter;
    private List<MessageListData> messageListDatas;
    /**
     * Next page to request; starts at 1 and rises by one for each accepted page.
     */
    private int pageNum = 1;
    /**
     * Row tapped most recently, kept so onActivityResult knows which message to update.
     */
    private int index;
    /**
     * The detail screen replies RESULT_OK only after the server confirmed the message was read.
     */
    protected static final int RequestCode = 0; //从消息list进入详情页的请求码
    private static final int FUNID = 0;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    public static void startMessageList(Activity context) {
        Intent intent = new Intent(context, MessageList.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle("我的消息");
        updateSuccessView();
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        messageListDatas = new ArrayList<MessageListData>();
        adapter = new MessageListAdapter(this, messageListDatas);
        mListView.setAdapter(adapter);
        getPatientMessage(true);
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();
        mListView_OnItemClickListener();
    }

    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted down by one before indexing, so the row at position 1 opens
                // element 0.
                index = position - 1;
                MessageListData messageListData = messageListDatas.get(index);
                MessageListDetail.startMessageListDetail(MessageList.this, messageListData.getMsgID(), messageListData.getMessagecontent(), RequestCode);
            }
        });
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {

            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoad() {
                getPatientMessage(false);
            }
        });
    }

    @Override
    public void Resule(String response, int funId) {
        if (JsonUtil.getBoolean(response, "IsSuccess")) {
            List<MessageListData> list = JsonUtil.convertJsonToList(
                    JsonUtil.getString(response, "listPushMsg"),
                    new TypeToken<List<MessageListData>>() {
                    }.getType());
            // Page 1 replaces the list reference and pageNum becomes 2 even when the page is
            // empty; setContentList below hands the new list to the adapter.
            if (pageNum == 1) {
                pageNum++;
                messageListDatas = list;
            } else {
                // An empty later page turns off further loading and leaves pageNum alone: with
                // pages 1 and 2 loaded, pageNum is 3, page 3 comes back empty, loading stops and
                // pageNum stays 3.
                if (StringUtils.isEmpty(list)) {
                    mListView.setHasMoreData(false);
                    mListView.setPullLoadEnabled(false);
                } else {
                    pageNum++;
                    messageListDatas.addAll(list);
                }
            }
            adapter.setContentList(messageListDatas);
        } else {
            // On failure the server's Message text is shown as an error toast and the list is left
            // unchanged.
            String desMsg = JsonUtil.getString(response, "Message");
            ToastUtil.showToastError(desMsg);
        }
    }

    @Override
    public void dataError(int funId) {

    }

    @Override
    public void dataComplete(int funId) {
        // Stops both the refresh and the load indicator, whichever one started the request.
        onRefreshComplete();
    }

    @Override
    public void dataSuccess(int funId) {
        // An empty or missing list switches to the no-data view instead of the list.
        if (StringUtils.isEmpty(messageListDatas)) {
            updateNoDataView();
        } else {
            updateSuccessView();
        }
    }

    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void refreshData(boolean isShowDialog) {
        // pageNum is reset before the request because getPatientMessage reads it when called;
        // loading is re-enabled because an earlier empty page may have switched it off.
        pageNum = 1;
        getPatientMessage(isShowDialog);
        mListView.setHasMoreData(true);
        mListView.setPullLoadEnabled(true);
    }

    private void getPatientMessage(boolean isShowDialog) {
        // The card code is read from shared preferences again on every request.
        HttpRequest.getInstance().getPatientMessage(this, MyShared.GetString(this, "Cardcode", ""), pageNum, isShowDialog, FUNID, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode && resultCode == RESULT_OK) {
            // Sets the stored row's status to "1" and redraws so it shows as read.
            messageListDatas.get(index).setMessageStatus("1");
            adapter.notifyDataSetChanged();
        }
    }
}
