/*
 * Screen with one button that completes the task whose id arrives in the "TaskId" intent extra.
 * The click sends CompleteTask with request code FUNID and this activity as the result handler.
 * Resule reads IsSuccess from the reply and shows a toast. On success it raises FmTaskCenter1's
 * static refresh flag and closes the screen.
 */
package com.ixtevia.home.taskcenter;

import android.view.View;
import android.widget.Button;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.ToastUtil;

/**
 * 完成任务: sends CompleteTask for the "TaskId" extra; on success the "未完成" list reloads on return.
 */
public class TaskCenterAdd extends BaseTitleActivity implements HttpResult {

    private Button btn_complete;
    /**
     * Null if the starting intent carries no "TaskId" extra.
     */
    private String TaskId;
    private static final int FUNID = 0;

    @Override
    public int getMainLayout() {
        return R.layout.home_taskcenter_add;
    }

    @Override
    public void initView() {
        setTitle("完成任务");
        updateSuccessView();
        btn_complete = getViewById(R.id.btn_complete);
    }

    @Override
    public void initData() {
        TaskId = getIntent().getStringExtra("TaskId");
    }

    @Override
    public void setListener() {
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpRequest.getInstance().CompleteTask(TaskCenterAdd.this, TaskId, FUNID, TaskCenterAdd.this);
            }
        });
    }

    @Override
    public void Resule(String result, int requestCode) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            ToastUtil.showToastSuccess("操作成功");
            // Set before finish, so the flag is already in place when the previous screen comes
            // back.
            FmTaskCenter1.isRefresh = true;
            finish();
        } else {
            // On failure the screen stays open with the server's Message, so the user can tap
            // again.
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }
    }

    /**
     * The reply is fully handled in Resule; these three callbacks do nothing.
     */
    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {

    }
}
