/*
 * Lists the tasks for tag "2" and lets the user claim a task's reward. GetTask (FUNID) and
 * GetReward (FUNID1) share one callback, and Resule tells them apart by request code. Before the
 * reward request is sent, TaskReward is set from the tapped row. A successful reward response
 * shows that amount in DialogTaskScore and reloads the list. Pull-to-refresh and load-more both
 * call GetTask.
 */
package com.ixtevia.home.taskcenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.TaskCenterAdapter2;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.dialog.DialogTaskScore;
import com.ixtevia.entity.TaskCenterData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FmTaskCenter2 extends BaseFragment implements HttpResult {

    private PuToRefreshListView mListView;
    private Activity mActivity;
    private TaskCenterAdapter2 adapter;

    /**
     * Request code for task-list loads.
     */
    private static final int FUNID = 0;
    /**
     * Request code for reward claims.
     */
    private static final int FUNID1 = 1;


    private List<TaskCenterData> centerDatas;
    private DialogTaskScore dialogTaskScore;
    /**
     * Reward of the last tapped row, kept for the success dialog.
     */
    private String TaskReward;
    private String tag = "2";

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
        dialogTaskScore = new DialogTaskScore(mActivity);
        centerDatas = new ArrayList<>();
        adapter = new TaskCenterAdapter2(mActivity, centerDatas);
        mListView.setAdapter(adapter);
        GetTask(true);
    }

    private void initListener() {
        mListView_onitemListener();
        mListView_OnPullListener();
        setonTaskCenterAdapter2ButtonListener();
    }

    private void setonTaskCenterAdapter2ButtonListener() {
        adapter.setonTaskCenterAdapter2ButtonListener(new TaskCenterAdapter2.onTaskCenterAdapter2ButtonListener() {
            @Override
            public void TaskCenterAdapter2ButtonListener(int position) {
                // The adapter's row index is used directly against centerDatas.
                TaskCenterData taskCenterData = centerDatas.get(position);
                GetReward(taskCenterData.getTaskId());
                TaskReward = StringUtils.getString(taskCenterData.getTaskReward());
            }
        });
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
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

            }
        });
    }

    @Override
    public void Resule(String result, int requestCode) {
        boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess");
        // Dispatches on the request code, because both requests report here with the same JSON
        // shape (IsSuccess and Message).
        if (requestCode == FUNID) {
            if (IsSuccess) {
                String task = JsonUtil.getString(result, "Tasks");
                // Replaces the list so that button positions match the rows shown.
                centerDatas = JsonUtil.convertJsonToList(task, new TypeToken<List<TaskCenterData>>() {
                }.getType());
                adapter.setContentList(centerDatas);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (requestCode == FUNID1) {
            if (IsSuccess) {
                // Shows the stored reward with a plus sign: a reward of "10" appears as "+10". The
                // list is then reloaded as a pull, so it reflects the claim.
                dialogTaskScore.setContent("+" + TaskReward);
                dialogTaskScore.show();
                GetTask(true);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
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
        // Ends both the refresh and load indicators, since either kind of request may have
        // finished.
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void GetTask(boolean isPull) {
        // Sends an empty account ID, unlike FmTaskCenter1.
        HttpRequest.getInstance().GetTask(mActivity, "", tag, isPull, FUNID, this);
    }

    private void GetReward(String TaskId) {
        HttpRequest.getInstance().GetReward(mActivity, TaskId, FUNID1, this);
    }

}
