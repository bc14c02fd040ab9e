/*
 * Shows course categories in a left list and the courses of the selected category in a right list,
 * plus a dialog with introductory text. Startup runs two chains: initData requests the intro text
 * under FUNID, while initView reads the stored patient record from Room and, once it arrives,
 * requests the category list under FUNID1. Every server reply comes back through Resule keyed by
 * request id. A category reply rebuilds the left list with a recommended entry at index 0 and then
 * loads that entry's courses, and each course reply replaces the right list. currLeftIndex
 * remembers the selected category so onResume can refresh the same right-hand list.
 */
package com.ixtevia.home.mission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtevia.adapter.MissionSeriseAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.CourseData;
import com.ixtevia.entity.MissionSeriseData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.home.mission.adapter.LeftAdapter;
import com.ixtevia.home.mission.adapter.RightAdapter;
import com.ixtevia.home.mission.bean.LeftBean;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MissionHome extends BaseTitleActivity implements HttpResult, DialogOKListener {
    /**
     * Raw list of MissionSeriseData, shared as-is with the middle ListView adapter and copied into
     * the left adapter, so a position in either list indexes this list directly; after a category
     * reply, index 0 is the locally added recommended entry.
     */
    private List            missionSeriseListData;                                                      // listview1数据源

    private static final int         GETMISSIONRECOMMEND = 2;

    /**
     * Request id used by both the recommended-course request and the per-category request, so
     * Resule handles both replies in one branch that fills the right list.
     */
    private static final int  GETMISSIONONCE = 3;

    private RightAdapter             rightAdapter;
    private Context                  mContext;
    private Disposable               subscribe;
    private TextView                textVisit;
    private MissionSeriseAdapter adapter;                                                   // 图标课程列表listview适配器1

    /**
     * Request id of the intro-text request; dataSuccess and dataError compare against the literal
     * 0, so only this request switches between the success and error views.
     */
    private static final int FUNID        = 0;
    /**
     * Request id of the category-list request, handled in Resule by rebuilding the left list.
     */
    private static final int FUNID1        = 1;
    private ListView mListView;
    private LinearLayout   visit_layout;
    private DialogOK       dialogOK;
    private List<CourseData> courseDataList;
    private PatientInfoData  patientInfoData;
    private List<LeftBean>           leftBeanList;
    private ListView                 mRightRvView;
    private ListView                 mLeftRvView;
    /**
     * Position in missionSeriseListData of the highlighted left row; 0 matches the recommended
     * entry that Resule inserts first and loads automatically.
     */
    private int                      currLeftIndex = 0;
    private LeftAdapter              leftAdapter;


    @Override
    public int getMainLayout() {
        return R.layout.home_mission_home;
    }

    @Override
    public void initView() {
        mContext = getBaseContext();
        setTitle("宣教课堂");
        // Shows the success view at once, before any reply arrives; dataError for FUNID can later
        // switch to the error view.
        updateSuccessView();
        textVisit = findViewById(R.id.text_visit);
        mListView = (ListView) getViewById(R.id.mListView);
        mLeftRvView = findViewById(R.id.left_rv_view);
        mRightRvView = findViewById(R.id.right_rv_view);
        dialogOK = new DialogOK(this, this);
        visit_layout = findViewById(R.id.visit_layout);
        // The category request is chained from this lookup because course requests read
        // patientInfoData.getCardcode(), which must be set first.
        getinfo();
        setTvRight1("播放记录");
        setShowRight1(true);
    }

    @Override
    public void initData() {
        // Created here and filled later by the FUNID1 reply, so it stays empty until the category
        // list loads.
        missionSeriseListData = new ArrayList();
        adapter = new MissionSeriseAdapter(MissionHome.this, missionSeriseListData);
        leftAdapter = new LeftAdapter(getBaseContext());
        rightAdapter = new RightAdapter(getBaseContext());
        mListView.setAdapter(adapter);
        mLeftRvView.setAdapter(leftAdapter);
        mRightRvView.setAdapter(rightAdapter);
        // Starts the intro-text request; its reply sets textVisit, which the intro dialog later
        // displays.
        getMissionPlate(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh until the category list has loaded. After that, each return to the
        // screen re-fetches the right list for the selected row, using the recommended endpoint
        // for the entry whose menu id is "tuijianke".
        if (missionSeriseListData != null && missionSeriseListData.size() > 0) {
            MissionSeriseData dataBean = (MissionSeriseData) missionSeriseListData.get(currLeftIndex);
            if("tuijianke".equals(dataBean.getMenuId())){
                getMissionRecommend(false);
            }else {
                getMissionOnce(false, dataBean.getMenuId());
            }
        }
    }

    private void getinfo() {
         // Kept in a field so onDestroy can dispose it; the query runs on the IO scheduler and
         // delivers its result on the main thread, where views and fields are touched.
         subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData data) throws Exception {
                        // With no stored record, an empty PatientInfoData is used instead, so
                        // later getCardcode calls have an object and requests still go out with
                        // whatever card code it holds.
                        if (data == null) {
                            data = new PatientInfoData();
                        }
                        patientInfoData = data;
                        getMissionSeriseg(false);
                    }
                });


    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late query result from setting fields and sending requests for an
        // activity that is already destroyed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void setListener() {
        // The dialog shows whatever textVisit holds when tapped: the text from the FUNID reply if
        // it has arrived, otherwise the layout's initial text.
        visit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOK.setTitle("宣教课堂简介");
                dialogOK.isShowCancelBtn(false);
                dialogOK.setContent(textVisit.getText().toString());
                dialogOK.setContentGravity(Gravity.LEFT);
                dialogOK.show();
            }
        });
        mListView1_OnItemClickListener();

    }

    @Override
    public void dataComplete(int requestType) {

    }

    @Override
    public void onOK() {

    }

    @Override
    public void onCancel() {

    }


    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        // Opens the play-history screen from the right title button that initView labels and
        // shows.
        Intent intent = new Intent(this, CourseHistoryActivity.class);
        startActivity(intent);
    }


    // 获取课程种类
    private void getMissionPlate(boolean isShowProgressDialog) {
        HttpRequest.getInstance().getMissionPlate(this, isShowProgressDialog, FUNID, this);
    }
    // 获取课程列表 ---左边
    private void getMissionSeriseg(boolean isShowProgressDialog) {
        HttpRequest.getInstance().getMissionSeriseg(this, isShowProgressDialog, FUNID1, this);
    }


    //推荐课
    private void getMissionRecommend(boolean isShowProgressDialog) {
        // The stored patient's card code is sent as the patient id; the reply comes back under
        // GETMISSIONONCE and fills the right list.
        String hosPatientId = patientInfoData.getCardcode();
        HttpRequest.getInstance().getMissionRecommend(this, hosPatientId, isShowProgressDialog, GETMISSIONONCE, this);

    }

    //宣教课堂简介
    private void getMissionReview(boolean isShowProgressDialog) {
        HttpRequest.getInstance().getMissionReview(this, isShowProgressDialog, FUNID, this,"aec8182d-7f59-4590-83cb-ca0363d8e035");
    }

    //医院课固定版
    private void queryCourseName(boolean isShowProgressDialog) {
        HttpRequest.getInstance().queryCourseName(this, isShowProgressDialog, FUNID, this,"试管婴儿");
    }

    // 获取其他课程
    private void getMissionOnce(boolean isShowProgressDialog, String Plate) {
        // Plate is the menu id of the selected category, and the card code comes from the patient
        // record loaded in getinfo.
        HttpRequest.getInstance().getMissionOnce(this, isShowProgressDialog, GETMISSIONONCE, this, Plate, patientInfoData.getCardcode());
    }

    /**
     * Dispatches on funID. Every branch reads IsSuccess first and, on failure, shows the server's
     * Message as an error toast instead of changing any list.
     */
    @Override
    public void Resule(String response, int funID) {

        if (funID == FUNID) {
            JSONObject jsonobject = JsonUtil.getJSONObject(response);
            boolean isSuc = JsonUtil.getBoolean(jsonobject, "IsSuccess");
            if (isSuc) {

                JSONArray jsonArray = JsonUtil.getJSONArray(jsonobject, "data");
                // Only the first element's Information field is used as the intro text; an empty
                // array leaves textVisit unchanged.
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = JsonUtil.getJSONObject(jsonArray, 0);
                    String string = JsonUtil.getString(jsonObject, "Information");
                    textVisit.setText(string);
                }
            } else {
                String msg1 = JsonUtil.getString(response, "Message");
                ToastUtil.showToastError(msg1);
            }
        }
        if (funID == FUNID1) {
            JSONObject jsonobject = JsonUtil.getJSONObject(response);
            boolean isSuc = JsonUtil.getBoolean(jsonobject, "IsSuccess");
            if (isSuc) {
                // The list is cleared before refilling, so a repeated category reply replaces the
                // entries rather than appending to them.
                if (null != missionSeriseListData)
                    missionSeriseListData.clear();
                JSONObject jsonObject1 = JsonUtil.getJSONObject(response);

                JSONArray jsonArray1 = JsonUtil.getJSONArray(jsonObject1, "data");
                if (!JsonUtil.isEmpty(jsonArray1)) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        String jo = JsonUtil.getString(jsonArray1, i);
                        MissionSeriseData homeBean = new Gson().fromJson(jo, MissionSeriseData.class);
                        missionSeriseListData.add(homeBean);
                    }
                }
                // The recommended entry is inserted at index 0, shifting server entries by one:
                // with 3 categories returned, the list holds 4 and the server's first category
                // sits at position 1.
                MissionSeriseData misson = new MissionSeriseData();
                misson.setCourseName("推荐课");
                misson.setMenuId("tuijianke");
                missionSeriseListData.add(0, misson);
                // A new LeftAdapter holding the rebuilt list is installed in place of the one
                // created in initData.
                leftAdapter = new LeftAdapter(getBaseContext());
                mLeftRvView.setAdapter(leftAdapter);
                leftAdapter.addAll(missionSeriseListData);
                leftAdapter.notifyDataSetChanged();
                // The middle adapter shares this same list object, so notifying it is enough to
                // show the new contents.
                adapter.notifyDataSetChanged();
                // Loads the courses of the recommended entry at index 0 right away, matching the
                // default currLeftIndex of 0.
                getMissionRecommend(false);
            } else {
                String msg1 = JsonUtil.getString(response, "Message");
                ToastUtil.showToastError(msg1);
            }
        } else if (funID == GETMISSIONONCE) {
            JSONObject jsonObject = JsonUtil.getJSONObject(response);
            boolean isSuc = JsonUtil.getBoolean(jsonObject, "IsSuccess");
            if (isSuc) {
                JSONArray jsonArray1 = JsonUtil.getJSONArray(JsonUtil.getJSONObject(response), "data");
                // A fresh list per reply; the right adapter is cleared before adding it, so only
                // the latest category's courses are shown.
                courseDataList = new ArrayList<>();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    String jo = JsonUtil.getString(jsonArray1, i);
                    CourseData courseBean = new Gson().fromJson(jo, CourseData.class);
                    courseDataList.add(courseBean);
                }
                rightAdapter.clear();
                rightAdapter.addAll(courseDataList);
                rightAdapter.notifyDataSetChanged();
            } else {
                String msg1 = JsonUtil.getString(response, "Message");
                ToastUtil.showToastError(msg1);
            }
        }
    }

    @Override
    public void dataSuccess(int funID) {
        // 0 is the value of FUNID, so only the intro-text request switches the success or error
        // view.
        if (funID == 0) {
            updateSuccessView();
        }
    }

    @Override
    public void dataError(int funID) {
        if (funID == 0) {
            updateErrorView();
        }
    }

    // listview1列表项点击事件---中间
    private void mListView1_OnItemClickListener() {
        // Tapping a middle-list row opens CourseHome with that entry's menu id; the row position
        // indexes missionSeriseListData directly.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                MissionSeriseData MissionSeriseData = (MissionSeriseData) missionSeriseListData.get(index);
                Intent intent = new Intent(getApplicationContext(), CourseHome.class);
                intent.putExtra("MenuId", MissionSeriseData.getMenuId());
                startActivity(intent);


            }
        });

        // Tapping a left row un-highlights the previous row, highlights the tapped one, loads its
        // courses and then records the new selection.
        mLeftRvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //清除之前的颜色
                View lastView = parent.getChildAt(currLeftIndex - parent.getFirstVisiblePosition());
                // getChildAt counts only visible children, so the absolute index is reduced by the
                // first visible position; with currLeftIndex 5 and first visible 3 it takes child
                // 2, and if that row is scrolled off the index is out of range and null is
                // returned, so nothing is reset.
                if (lastView != null) {
                    lastView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                    TextView tvLastPosition = lastView.findViewById(R.id.left_txt_title);
                    tvLastPosition.setTextColor(Color.parseColor("#ff666666"));
                }

                //刷新右侧列表

                MissionSeriseData medicalCourseData = (MissionSeriseData) missionSeriseListData.get(position);

                //设置当前选中的颜色
                view.setBackgroundColor(Color.parseColor("#ffffff"));
                TextView tvCurrentPositon = view.findViewById(R.id.left_txt_title);
                tvCurrentPositon.setTextColor(Color.parseColor("#60AFED"));

                // Same choice as in onResume: the "tuijianke" entry uses the recommended request,
                // any other entry requests its own menu id.
                if("tuijianke".equals(medicalCourseData.getMenuId())){
                    getMissionRecommend(false);
                }else {
                    getMissionOnce(false, medicalCourseData.getMenuId());
                }
                // Updated only after the request is sent, so the next tap can find and reset this
                // row's colors.
                currLeftIndex = position;
            }
        });
    }

    private void updateLearningNum(boolean isShowProgressDialog, String courseName) {
        String hosPatientId = patientInfoData.getCardcode();
        String hosChiefId = patientInfoData.getPatientName();

    }



}
