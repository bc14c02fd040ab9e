/*
 * Lists the tasks for tag "1" for the stored AccountID, with pull-to-refresh and load-more. Each
 * server response replaces the whole list. Education ("宣教任务") and follow-up ("随访任务") tasks open
 * TaskCenterAdd with their TaskId, whether reached by row click or by the adapter's button. Other
 * code can set the static isRefresh flag to ask for one reload on the next onResume.
 */
package com.ixtevia.home.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.TaskCenterAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.entity.TaskCenterData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FmTaskCenter1 extends BaseFragment implements HttpResult {

    private PuToRefreshListView mListView;
    private Activity mActivity;
    private TaskCenterAdapter adapter;
    /**
     * Request code for every GetTask call. Resule does not check it.
     */
    private static final int FUNID = 0;
    /**
     * Must stay the same list the adapter shows, because the click handlers index into it.
     */
    private List<TaskCenterData> centerDatas;
    /**
     * Task filter sent with every GetTask request.
     */
    private String tag = "1";
    /**
     * Read and cleared in onResume, so one set leads to exactly one reload.
     */
    public static boolean isRefresh = false;  //是否刷新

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
        adapter = new TaskCenterAdapter(mActivity, centerDatas);
        mListView.setAdapter(adapter);
        // The first load runs as a pull (isPull true).
        GetTask(true);
    }

    private void initListener() {
        mListView_onitemListener();
        mListView_OnPullListener();
        setonTaskCenterAdapterButtonListener();
    }

    private void setonTaskCenterAdapterButtonListener() {
        adapter.setonTaskCenterAdapterButtonListener(new TaskCenterAdapter.onTaskCenterAdapterButtonListener() {
            @Override
            public void TaskCenterAdapterButtonListener(int position) {
                // The adapter's button passes its own row index, so no header offset applies here,
                // unlike the row click handler.
                if (centerDatas.get(position).getTaskTypeDescription().equals("宣教任务") || centerDatas.get(position).getTaskTypeDescription().equals("随访任务")) {
                    Intent intent = new Intent(mActivity, TaskCenterAdd.class);
                    intent.putExtra("TaskId", centerDatas.get(position).getTaskId());
                    FmTaskCenter1.this.startActivity(intent);
                }
            }
        });
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh calls GetTask with isPull true, and a load-more calls it with
                // false.
                GetTask(true);
            }

            @Override
            public void onLoad() {
                GetTask(false);
            }
        });
    }

    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so data index is position - 1
                if (centerDatas.get(position - 1).getTaskTypeDescription().equals("宣教任务") || centerDatas.get(position - 1).getTaskTypeDescription().equals("随访任务")) {
                    Intent intent = new Intent(mActivity, TaskCenterAdd.class);
                    intent.putExtra("TaskId", centerDatas.get(position - 1).getTaskId());
                    FmTaskCenter1.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void Resule(String result, int requestCode) {
        // Reads IsSuccess without checking requestCode, since this fragment makes only one kind of
        // request.
        boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess");
        if (IsSuccess) {
            String task = JsonUtil.getString(result, "Tasks");
            // The field is reassigned as well as the adapter, so later clicks index the rows that
            // are shown.
            centerDatas = JsonUtil.convertJsonToList(task, new TypeToken<List<TaskCenterData>>() {
            }.getType());
            adapter.setContentList(centerDatas);
        } else {
            // On failure the current rows stay, and the server's Message is shown as an error
            // toast.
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
        // Whatever the outcome, this ends both the refresh and load-more indicators, because the
        // request may have come from either.
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void GetTask(boolean isPull) {
        // The account ID is read from MyShared under "AccountID", with "" as the default.
        HttpRequest.getInstance().GetTask(mActivity, MyShared.GetString(mActivity, "AccountID", ""), tag, isPull, FUNID, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so a later resume does not reload again unless
        // the flag is set anew.
        if (isRefresh) {
            isRefresh = false;
            GetTask(true);
        }
    }
}
