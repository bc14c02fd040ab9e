/*
 * Loads the tasks for an empty tag once, when created, and shows them in a TaskCenterAdapter3. A
 * tap on any row opens TaskCenterAdd with no extras. A successful response replaces the list, and
 * a failure shows the server's Message as a toast.
 */
package com.ixtevia.home.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.TaskCenterAdapter3;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.entity.TaskCenterData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FmTaskCenter3 extends BaseFragment implements HttpResult {

    private PuToRefreshListView mListView;
    private Activity mActivity;
    private TaskCenterAdapter3 adapter;

    private static final int FUNID = 0;

    private List<TaskCenterData> centerDatas;
    /**
     * Empty task filter sent with the request.
     */
    private String tag = "";

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void init() {
        mActivity = getActivity();
        initView();
        initData();
        initListener();

    }

    private void initView() {
        mListView = getViewById(R.id.mListView);
    }

    private void initData() {
        centerDatas = new ArrayList<>();
        adapter = new TaskCenterAdapter3(mActivity, centerDatas);
        mListView.setAdapter(adapter);
        // The only load, since no pull listener is registered.
        GetTask(true);
    }

    private void initListener() {
        mListView_onitemListener();
    }

    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no task ID, whichever row was tapped.
                Intent intent = new Intent(mActivity, TaskCenterAdd.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void Resule(String result, int requestCode) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            String task = JsonUtil.getString(result, "Tasks");
            // The field is reassigned together with the adapter, so both hold the same rows.
            centerDatas = JsonUtil.convertJsonToList(task, new TypeToken<List<TaskCenterData>>() {
            }.getType());
            adapter.setContentList(centerDatas);
        } else {
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }
    }

    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {

    }

    private void GetTask(boolean isPull) {
        HttpRequest.getInstance().GetTask(mActivity, "", tag, isPull, FUNID, this);
    }
}
