/*
 * Shows the current patient's course viewing history in a pull-to-refresh list and opens a tapped
 * course in VideoActivity. initData installs an empty adapter, then getinfo reads the stored
 * patient record from the Room database. Only once that record arrives is the viewing-record
 * request sent with its card code. The response comes back through Resule under
 * QUERYMISSIONVIEWINGRECORD and is appended to the adapter, while courseDataList keeps the same
 * rows for the click handler.
 */
package com.ixtevia.home.mission;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.CourseData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.home.mission.adapter.CourseListAdapter;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.widget.PuToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CourseHistoryActivity extends BaseTitleActivity implements HttpResult {

    private PuToRefreshListView mListView;
    private PatientInfoData patientInfoData;
    private Activity mActivity;

    private Disposable subscribe;
    /**
     * Function id sent with the request and matched in Resule to route the response.
     */
    private static final int QUERYMISSIONVIEWINGRECORD = 0;
    private List<CourseData> courseDataList;
    private CourseListAdapter courseListAdapter;


    @Override
    public int getMainLayout() {
        return R.layout.activity_course_history;
    }

    @Override
    public void initView() {
        mActivity = this;
        setTitle("播放记录");
        updateSuccessView();
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        courseDataList = new ArrayList<>();
        courseListAdapter = new CourseListAdapter(this);
        mListView.setAdapter(courseListAdapter);
        // Placeholder so patientInfoData is not null before the database query delivers.
        patientInfoData = new PatientInfoData();
        getinfo();
    }

    private void getinfo() {
        // The query runs on the io scheduler and delivers on the main thread. The Disposable is
        // kept so onDestroy can cancel it.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) throws Exception {
                        // A missing stored record is replaced with an empty PatientInfoData, so
                        // the getCardcode call in the request does not hit a null reference.
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        CourseHistoryActivity.this.patientInfoData = patientInfoData;
                        // The request is sent only after the patient record is in place, because
                        // it needs the card code.
                        queryMissionViewingRecord(true);
                    }
                });
    }

    private void queryMissionViewingRecord(boolean istrue) {
        HttpRequest.getInstance().queryMissionViewingRecord(this, istrue, QUERYMISSIONVIEWINGRECORD, this, patientInfoData.getCardcode());
    }


    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is reduced by one before indexing, so a tap at position 1
                // reads element 0. This relies on courseDataList holding the same rows, in the
                // same order, as the adapter.
                CourseData courseData = courseDataList.get(position - 1);
                Intent intent = new Intent(mActivity, VideoActivity.class);
                intent.putExtra("VideoUrl", courseData.getVideoUrl());
                intent.putExtra("MenuId", courseData.getMenuId());
                intent.putExtra("Memo", courseData.getMemo());
                intent.putExtra("title", courseData.getCourseName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the Room callback, and with it the request, from running after the
        // activity is gone.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void dataSuccess(int functionId) {

    }

    @Override
    public void Resule(String url, int functionId) {
        switch (functionId) {
            case QUERYMISSIONVIEWINGRECORD:
                // The response's IsSuccess flag is checked first. Its data field is then turned
                // into CourseData objects, using a TypeToken to give the generic list type.
                if (JsonUtil.getBoolean(url, "IsSuccess")) {
                    String data = JsonUtil.getString(url,"data");
                    courseDataList = JsonUtil.convertJsonToList(data, new TypeToken<List<CourseData>>() {
                    }.getType());
                    // addAll appends to whatever the adapter already holds, while courseDataList
                    // is replaced by the new list.
                    courseListAdapter.addAll(courseDataList);
                    courseListAdapter.notifyDataSetChanged();
                } else {
                    // Any unsuccessful response switches the screen to its no-data view.
                    updateNoDataView();
                }
                break;
        }
    }

    @Override
    public void dataComplete(int functionId) {

    }

    @Override
    public void dataError(int functionId) {

    }
}
