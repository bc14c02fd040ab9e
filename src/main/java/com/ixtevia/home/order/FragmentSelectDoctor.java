/*
 * Shows the projects for one department on one chosen day and lets the user open a doctor's page
 * from that list. init reads the registration data from the host activity's intent, sets up the
 * list adapter and the eight-cell date strip, and sends the first request. Clicking a date cell,
 * paging the strip, flipping the switch or pulling to refresh each update dateTime or
 * onlyAvailable and call bookingGetProject. The response comes back in Resule, which rebuilds the
 * list that the adapter and the click handlers share; dataComplete then ends the refresh state.
 * Tapping an entry opens DoctorHomepage, either directly or only after its protocol dialog is
 * confirmed.
 */
package com.ixtevia.home.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.adapter.ClinicDoctorListAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.dialog.DialogProtocol;
import com.ixtevia.entity.ClinicDoctorListData;
import com.ixtevia.entity.CommunityData;
import com.ixtevia.entity.RegistrationListData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @descripiton 选择医生
 */
public class FragmentSelectDoctor extends BaseFragment implements View.OnClickListener, HttpResult {

    /**
     * Request id passed with every bookingGetProject call; none of the callbacks check the id they
     * receive, so all responses are handled the same way.
     */
    private static final int FUNID = 0;
    private TextView tv_week_pre, tv_week_next;
    private CheckBox mcb_switch;
    private TextView mtv1, mtv2, mtv3, mtv4, mtv5, mtv6, mtv7, mtv8;
    private ImageView miv1, miv2, miv3, miv4, miv5, miv6, miv7, miv8;
    private PuToRefreshListView mListView;
    private ClinicDoctorListAdapter adapter;
    private RegistrationListData registrationListData;
    /**
     * departmentId is fixed once in initData; dateTime is the selected day as yyyy-MM-dd, sent
     * with each request and compared against in setTime to decide which cell is highlighted.
     */
    private String departmentId, dateTime;
    /**
     * Mirrors the checked state of mcb_switch and is sent with every request.
     */
    private boolean onlyAvailable = false;
    /**
     * The same list instance is handed to the adapter, and Resule clears and refills it in place,
     * so the adapter and both click handlers always index one list.
     */
    private List<ClinicDoctorListData> clinicDoctorListDatas;
    private Activity mActivity;// 上下文
    private DialogProtocol dialogProtocol;// 查看协议
    /**
     * Day offset of cell mtv1 from today; it only moves in steps of 8 and never drops below 0. For
     * example, after two "next" clicks it is 16, so mtv1 shows today+16 and mtv8 shows today+23.
     */
    private int dateOffset = 0; // 日期偏移量
    /**
     * Position of the entry whose protocol dialog is open; onOK reads it when the user accepts.
     */
    private int index = 0;// 被选中的项

    @Override
    public int getMainLayout() {
        return R.layout.home_order_selectdoctor;
    }

    /**
     * The call order matters: initView fills the view fields that initData uses, and initData
     * creates dialogProtocol before initListener registers a listener on it.
     */
    @Override
    public void init() {
        this.mActivity = getActivity();
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_week_pre = (TextView) getViewById(R.id.tv_week_pre);
        tv_week_next = (TextView) getViewById(R.id.tv_week_next);
        mcb_switch = (CheckBox) getViewById(R.id.mcb_switch);
        mtv1 = (TextView) getViewById(R.id.mtv1);
        mtv2 = (TextView) getViewById(R.id.mtv2);
        mtv3 = (TextView) getViewById(R.id.mtv3);
        mtv4 = (TextView) getViewById(R.id.mtv4);
        mtv5 = (TextView) getViewById(R.id.mtv5);
        mtv6 = (TextView) getViewById(R.id.mtv6);
        mtv7 = (TextView) getViewById(R.id.mtv7);
        mtv8 = (TextView) getViewById(R.id.mtv8);
        miv1 = (ImageView) getViewById(R.id.miv1);
        miv2 = (ImageView) getViewById(R.id.miv2);
        miv3 = (ImageView) getViewById(R.id.miv3);
        miv4 = (ImageView) getViewById(R.id.miv4);
        miv5 = (ImageView) getViewById(R.id.miv5);
        miv6 = (ImageView) getViewById(R.id.miv6);
        miv7 = (ImageView) getViewById(R.id.miv7);
        miv8 = (ImageView) getViewById(R.id.miv8);
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        dialogProtocol = new DialogProtocol(mActivity);
        // Only a null "data" extra is replaced with a new empty object, so the later
        // getDepartmentId and getShortName calls always have an object to act on.
        registrationListData = (RegistrationListData) mActivity.getIntent().getExtras().getSerializable("data");
        if (registrationListData == null) {
            registrationListData = new RegistrationListData();
        }
        departmentId = registrationListData.getDepartmentId();
        clinicDoctorListDatas = new ArrayList<>();
        adapter = new ClinicDoctorListAdapter(mActivity, clinicDoctorListDatas);
        mListView.setAdapter(adapter);
        // Starting dateTime at today with offset 0 makes setTime(0) highlight mtv1. The first
        // request shows no waiting dialog, while all later ones do.
        dateTime = StringUtils.getCurrentDate("yyyy-MM-dd");
        setDataorWeek(0);
        setTime(0);
        bookingGetProject(false);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        tv_week_pre.setOnClickListener(this);
        tv_week_next.setOnClickListener(this);
        mtv1.setOnClickListener(this);
        mtv2.setOnClickListener(this);
        mtv3.setOnClickListener(this);
        mtv4.setOnClickListener(this);
        mtv5.setOnClickListener(this);
        mtv6.setOnClickListener(this);
        mtv7.setOnClickListener(this);
        mtv8.setOnClickListener(this);
        mListView_setOnPullListener();
        mListView_onitemListener();
        mcb_switch_OnCheckedChangeListener();
        dialogProtocol_DialogOKListener();
    }

    /**
     * 开启需挂号医生监听
     */
    private void mcb_switch_OnCheckedChangeListener() {
        mcb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change of the switch refetches right away for the currently selected date.
                onlyAvailable = isChecked;
                bookingGetProject(true);
            }
        });
    }

    /**
     * 上下拉下来的监听事件
     */
    private void mListView_setOnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {

            @Override
            public void onRefresh() {
                bookingGetProject(true);
            }

            // Left empty because onRefreshComplete turns pull-loading off; the whole list comes in
            // one response.
            @Override
            public void onLoad() {

            }
        });
    }

    /**
     * 条目点击监听事件
     */
    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is taken to be one ahead of the data list, so position 1 maps
                // to entry 0.
                int realPosition = position - 1;
                ClinicDoctorListData data = clinicDoctorListDatas.get(realPosition);
                String content = StringUtils.getString(data.getProtocol());
                // An empty protocol opens the detail page directly. Otherwise the protocol text
                // must be confirmed in the dialog first, and index records which entry to open
                // afterwards.
                if (TextUtils.isEmpty(content)) {
                    // 跳到医生详情页
                    Intent intent = new Intent(mActivity, DoctorHomepage.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    intent.putExtras(bundle);
                    intent.putExtra("dept", registrationListData.getShortName());
                    intent.putExtra("dateTime", dateTime);
                    // These extras match the ones sent from onOK; keep the two paths in step if
                    // the detail page's inputs change.
                    intent.putExtra("selectflags", 0);
                    startActivity(intent);
                } else {
                    index = realPosition;
                    dialogProtocol.setTitle("协议");
                    dialogProtocol.setContent(content);
                    dialogProtocol.show();
                }
            }
        });
    }

    /**
     * 协议对话框点击监听
     */
    private void dialogProtocol_DialogOKListener() {
        dialogProtocol.setDialogOKListener(new DialogOKListener() {

            @Override
            public void onOK() {
                // Guards against an index past the end, because Resule may have refilled the list
                // with fewer entries between showing the dialog and the OK press.
                if (index < clinicDoctorListDatas.size()) {
                    // 跳到医生详情页
                    Intent intent = new Intent(mActivity, DoctorHomepage.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", clinicDoctorListDatas.get(index));
                    intent.putExtras(bundle);
                    intent.putExtra("dept", registrationListData.getShortName());
                    intent.putExtra("dateTime", dateTime);
                    intent.putExtra("selectflags", 0);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cell i (0 to 7) sets dateTime to today + dateOffset + i, highlights that cell and
        // refetches. For example, with dateOffset 8, tapping mtv3 selects today+10.
        switch (v.getId()) {
            case R.id.tv_week_pre:
                setDataorWeek(1);
                break;

            case R.id.tv_week_next:
                setDataorWeek(2);
                break;

            case R.id.mtv1:
                dateTime = StringUtils.getDateAfter(dateOffset + 0, "yyyy-MM-dd");
                setTime(0);
                bookingGetProject(true);
                break;

            case R.id.mtv2:
                dateTime = StringUtils.getDateAfter(dateOffset + 1, "yyyy-MM-dd");
                setTime(1);
                bookingGetProject(true);
                break;

            case R.id.mtv3:
                dateTime = StringUtils.getDateAfter(dateOffset + 2, "yyyy-MM-dd");
                setTime(2);
                bookingGetProject(true);
                break;

            case R.id.mtv4:
                dateTime = StringUtils.getDateAfter(dateOffset + 3, "yyyy-MM-dd");
                setTime(3);
                bookingGetProject(true);
                break;

            case R.id.mtv5:
                dateTime = StringUtils.getDateAfter(dateOffset + 4, "yyyy-MM-dd");
                setTime(4);
                bookingGetProject(true);
                break;

            case R.id.mtv6:
                dateTime = StringUtils.getDateAfter(dateOffset + 5, "yyyy-MM-dd");
                setTime(5);
                bookingGetProject(true);
                break;

            case R.id.mtv7:
                dateTime = StringUtils.getDateAfter(dateOffset + 6, "yyyy-MM-dd");
                setTime(6);
                bookingGetProject(true);
                break;

            case R.id.mtv8:
                dateTime = StringUtils.getDateAfter(dateOffset + 7, "yyyy-MM-dd");
                setTime(7);
                bookingGetProject(true);
                break;
        }
    }

    /**
     * 设置天或周的数据显示：mode=0 今天, mode=1 设置上一周, mode=2设置下一周
     *
     * @param mode
     */
    private void setDataorWeek(int mode) {
        // Mode 0 resets the strip to start at today and gives the first three cells relative-day
        // labels. It sends no request itself; initData does that right after.
        if (mode == 0) {
            dateOffset = 0;
            mtv1.setText("今天\n" + StringUtils.getDateAfter(dateOffset + 0, "MM/dd"));
            mtv2.setText("明天\n" + StringUtils.getDateAfter(dateOffset + 1, "MM/dd"));
            mtv3.setText("后天\n" + StringUtils.getDateAfter(dateOffset + 2, "MM/dd"));
        } else if (mode == 1) {
            // Going back at offset 0 does nothing beyond rewriting the same labels below. There is
            // no refetch, and the selection stays as it was.
            if (dateOffset != 0) {
                dateOffset -= 8;
                // Returning to offset 0 brings back the relative labels for the first three cells.
                // Any other window shows the getWeek2 weekday text plus MM/dd, as the later cells
                // do.
                if (dateOffset == 0) {
                    mtv1.setText("今天\n" + StringUtils.getDateAfter(dateOffset + 0, "MM/dd"));
                    mtv2.setText("明天\n" + StringUtils.getDateAfter(dateOffset + 1, "MM/dd"));
                    mtv3.setText("后天\n" + StringUtils.getDateAfter(dateOffset + 2, "MM/dd"));
                } else {
                    mtv1.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 0, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 0, "MM/dd"));
                    mtv2.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 1, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 1, "MM/dd"));
                    mtv3.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 2, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 2, "MM/dd"));
                }
                // Paging back moves the selection to the first cell of the new window and
                // refetches for that day.
                dateTime = StringUtils.getDateAfter(dateOffset + 0, "yyyy-MM-dd");
                setTime(0);
                bookingGetProject(true);
            }
        } else {
            // Paging forward has no upper limit. Like paging back, it selects the window's first
            // day before setTime so that the highlight check matches.
            dateOffset += 8;
            dateTime = StringUtils.getDateAfter(dateOffset + 0, "yyyy-MM-dd");
            setTime(0);
            bookingGetProject(true);
            mtv1.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 0, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 0, "MM/dd"));
            mtv2.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 1, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 1, "MM/dd"));
            mtv3.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 2, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 2, "MM/dd"));
        }
        // Cells 4 to 8 always show the weekday plus the date, whatever the mode, so they are
        // rewritten here after every branch.
        mtv4.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 3, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 3, "MM/dd"));
        mtv5.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 4, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 4, "MM/dd"));
        mtv6.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 5, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 5, "MM/dd"));
        mtv7.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 6, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 6, "MM/dd"));
        mtv8.setText(StringUtils.getWeek2(StringUtils.getDateAfter(dateOffset + 7, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(dateOffset + 7, "MM/dd"));
    }

    /**
     * 设置文字样式
     */
    private void setTime(int position) {
        // 恢初始状态
        mtv1.setTextColor(Color.parseColor("#333333"));
        mtv2.setTextColor(Color.parseColor("#333333"));
        mtv3.setTextColor(Color.parseColor("#333333"));
        mtv4.setTextColor(Color.parseColor("#333333"));
        mtv5.setTextColor(Color.parseColor("#333333"));
        mtv6.setTextColor(Color.parseColor("#333333"));
        mtv7.setTextColor(Color.parseColor("#333333"));
        mtv8.setTextColor(Color.parseColor("#333333"));
        miv1.setVisibility(View.GONE);
        miv2.setVisibility(View.GONE);
        miv3.setVisibility(View.GONE);
        miv4.setVisibility(View.GONE);
        miv5.setVisibility(View.GONE);
        miv6.setVisibility(View.GONE);
        miv7.setVisibility(View.GONE);
        miv8.setVisibility(View.GONE);
        // All eight cells were just reset to grey with their markers hidden; only the cell at
        // position is highlighted, and only if its computed date equals dateTime. Every caller
        // sets dateTime to that same date first, so the chosen cell lights up.
        String time = StringUtils.getDateAfter(dateOffset + position, "yyyy-MM-dd");
        switch (position) {
            case 0:
                if (time.equals(dateTime)) {
                    mtv1.setTextColor(Color.parseColor("#1887f4"));
                    miv1.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                if (time.equals(dateTime)) {
                    mtv2.setTextColor(Color.parseColor("#1887f4"));
                    miv2.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                if (time.equals(dateTime)) {
                    mtv3.setTextColor(Color.parseColor("#1887f4"));
                    miv3.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                if (time.equals(dateTime)) {
                    mtv4.setTextColor(Color.parseColor("#1887f4"));
                    miv4.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                if (time.equals(dateTime)) {
                    mtv5.setTextColor(Color.parseColor("#1887f4"));
                    miv5.setVisibility(View.VISIBLE);
                }
                break;

            case 5:
                if (time.equals(dateTime)) {
                    mtv6.setTextColor(Color.parseColor("#1887f4"));
                    miv6.setVisibility(View.VISIBLE);
                }
                break;

            case 6:
                if (time.equals(dateTime)) {
                    mtv7.setTextColor(Color.parseColor("#1887f4"));
                    miv7.setVisibility(View.VISIBLE);
                }
                break;

            case 7:
                if (time.equals(dateTime)) {
                    mtv8.setTextColor(Color.parseColor("#1887f4"));
                    miv8.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 连接成功
     */
    @Override
    public void Resule(String key, int id) {
        // When IsSuccess is false, the Message field is shown as an error toast and the current
        // list is left as it is.
        boolean success = JsonUtil.getBoolean(key, "IsSuccess");
        if (success) {
            JSONObject jsonObject = JsonUtil.getJSONObject(key);
            if (jsonObject != null) {
                if (clinicDoctorListDatas != null) {
                    // The list is cleared whenever a response object is present, even if Projects
                    // turns out to be missing or empty, so such a reply empties the list on
                    // screen.
                    clinicDoctorListDatas.clear();
                }
                JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "Projects");
                if ((jsonArray != null) && (jsonArray.length() != 0)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = JsonUtil.getJSONObject(jsonArray, i);
                        ClinicDoctorListData data = new ClinicDoctorListData();
                        data.setProjectId(JsonUtil.getString(json, "ProjectId"));
                        data.setProjectName(JsonUtil.getString(json, "ProjectName"));
                        data.setIntroduction(JsonUtil.getString(json, "Introduction"));
                        data.setDepartmentName(JsonUtil.getString(json, "DepartmentName"));
                        data.setProjectImg(JsonUtil.getString(json, "ProjectImg"));
                        data.setProtocol(JsonUtil.getString(json, "Protocol"));
                        // Community is read as a string and converted separately into a
                        // CommunityData object attached to each entry.
                        String string = JsonUtil.getString(json, "Community");
                        CommunityData communityData = JsonUtil.convertJsonToObject(string, CommunityData.class);
                        data.setCommunityData(communityData);
                        clinicDoctorListDatas.add(data);
                    }
                }
                // Passes the same list instance that was just refilled, so the adapter shows the
                // new contents.
                adapter.setContentList(clinicDoctorListDatas);
            }
        } else {
            ToastUtil.showToastError(JsonUtil.getString(key, "Message"));
        }
    }

    /**
     * respones指令处理完了
     */
    @Override
    public void dataComplete(int funID) {
        // Ends the pull-to-refresh state once a request is done, whether or not Resule found data.
        onRefreshComplete();
    }

    /**
     * 成功的操作
     */
    @Override
    public void dataSuccess(int funID) {

    }

    /**
     * 错误的操作
     */
    @Override
    public void dataError(int funID) {

    }

    /**
     * 重置加载状态
     */
    private void onRefreshComplete() {
        // Marks that no more data is available and disables pull-loading, so only pull-to-refresh
        // can start another request.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    /**
     * 获取项目数据
     *
     * @param showDialog :是否显示等待对话框
     */
    private void bookingGetProject(boolean showDialog) {
        // Each fetch sends the current departmentId, dateTime and onlyAvailable values. This
        // fragment receives the result through the HttpResult callbacks.
        HttpRequest.getInstance().bookingGetProject(mActivity, departmentId, dateTime, onlyAvailable, showDialog, FUNID, this);
    }

}
