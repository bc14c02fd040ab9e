/*
 * Lists the bookable projects of one department and opens the doctor homepage for a tapped entry.
 * The department id comes from the RegistrationListData in the host activity's "data" extra, and
 * bookingGetProject sends it to the server; Resule clears and rebuilds the shared list from the
 * "Projects" array and pushes it to the adapter. An entry with protocol text first shows that text
 * in a dialog and opens the homepage only on OK, with index carrying the tapped row from the click
 * to the OK handler. Pull-to-refresh reloads the whole list, and load-more is switched off after
 * every response.
 */
package com.ixtevia.home.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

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

public class FragmentAllDoctor extends BaseFragment implements HttpResult{

    private Activity mActivity;

    private PuToRefreshListView mListView;

    private ClinicDoctorListAdapter adapter;

    /**
     * The only request code this fragment sends; Resule does not check it.
     */
    private static final int FUNID = 0;

    /**
     * Also supplies the short department name sent as "dept" when a homepage is opened.
     */
    private RegistrationListData registrationListData;

    private List<ClinicDoctorListData> clinicDoctorListDatas;

    private DialogProtocol dialogProtocol;

    private String departmentId;

    /**
     * Row in clinicDoctorListDatas whose protocol dialog is open; onOK reads it.
     */
    private int index = 0;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void init() {

        // initView must run before initData, which sets the adapter on mListView, and initData
        // before initListener, which attaches to the dialog it creates.
        mActivity = getActivity();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    private void initData() {

        dialogProtocol = new DialogProtocol(mActivity);

        // Expects the host activity's extras to carry a "data" RegistrationListData; without it
        // departmentId stays null.
        Bundle bundle = mActivity.getIntent().getExtras();

        this.registrationListData = (RegistrationListData) bundle.getSerializable("data");

        if (registrationListData != null) {
            departmentId = registrationListData.getDepartmentId();
        }

        // The adapter shares this list instance; Resule clears and refills it rather than
        // replacing it.
        clinicDoctorListDatas = new ArrayList<>();

        adapter = new ClinicDoctorListAdapter(mActivity, clinicDoctorListDatas);

        mListView.setAdapter(adapter);

        // The first load shows a progress dialog, as every refresh does.
        bookingGetProject(true);
    }

    private void initListener(){
        mListView_setOnPullListener();
        mListView_onitemListener();
        dialogProtocol_DialogOKListener();
    }

    private void mListView_setOnPullListener(){
        // 下拉刷新上翻加载
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {

                bookingGetProject(true);
            }
            @Override
            public void onLoad() {

            }
        });
    }

    private void mListView_onitemListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions run one ahead of clinicDoctorListDatas, so position 1 maps to the
                // first project at index 0.
                ClinicDoctorListData clinicDoctorListData = clinicDoctorListDatas.get(position - 1);

                String Protocol = StringUtils.getString(clinicDoctorListData.getProtocol());

                // An empty protocol opens the homepage straight away; otherwise the user must
                // accept the protocol text first.
                if (TextUtils.isEmpty(Protocol)) {
                    Intent intent = new Intent(mActivity, DoctorHomepage.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", clinicDoctorListData);
                    intent.putExtras(bundle);
                    intent.putExtra("dept", FragmentAllDoctor.this.registrationListData.getShortName());
                    // Every launch from this list sends selectflags 1.
                    intent.putExtra("selectflags", 1);
                    startActivity(intent);
                } else {
                    // Stored so onOK can reopen the same row after the dialog closes.
                    index = position - 1;
                    dialogProtocol.setTitle("协议");
                    dialogProtocol.setContent(Protocol);
                    dialogProtocol.show();
                }
            }
        });
    }

    private void dialogProtocol_DialogOKListener(){
        dialogProtocol.setDialogOKListener(new DialogOKListener() {
            @Override
            public void onOK() {

                // Builds the same intent as the direct path, using the row stored in index.
                Intent intent = new Intent(mActivity, DoctorHomepage.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", clinicDoctorListDatas.get(index));
                intent.putExtras(bundle);
                intent.putExtra("dept", FragmentAllDoctor.this.registrationListData.getShortName());
                intent.putExtra("selectflags", 1);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void Resule(String result, int function) {

        // When IsSuccess is false, the server message is shown and the current list is left as it
        // was.
        if (JsonUtil.getBoolean(result, "IsSuccess")) {

            JSONObject jsonObject = JsonUtil.getJSONObject(result);

            if (jsonObject != null) {

                // The list is cleared before parsing, so a missing or empty "Projects" array
                // leaves an empty list on screen.
                if (clinicDoctorListDatas != null) {
                    clinicDoctorListDatas.clear();
                }

                JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "Projects");
                if (jsonArray != null && jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = JsonUtil.getJSONObject(jsonArray, i);

                        ClinicDoctorListData clinicDoctorListData = new ClinicDoctorListData();
                        clinicDoctorListData.setProjectId(JsonUtil.getString(object, "ProjectId"));
                        clinicDoctorListData.setProjectName(JsonUtil.getString(object, "ProjectName"));
                        clinicDoctorListData.setIntroduction(JsonUtil.getString(object, "Introduction"));
                        clinicDoctorListData.setDepartmentName(JsonUtil.getString(object, "DepartmentName"));
                        clinicDoctorListData.setProjectImg(JsonUtil.getString(object, "ProjectImg"));
                        clinicDoctorListData.setProtocol(JsonUtil.getString(object, "Protocol"));
                        // "Community" holds a nested JSON string that is converted to a
                        // CommunityData object.
                        clinicDoctorListData.setCommunityData(JsonUtil.convertJsonToObject(JsonUtil.getString(object, "Community"), CommunityData.class));
                        clinicDoctorListDatas.add(clinicDoctorListData);
                    }
                }

                adapter.setContentList(clinicDoctorListDatas);
            }

        } else {
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }

    }

    @Override
    public void dataComplete(int requestCode) {

        // Stops the refresh and load indicators after each request and turns off load-more, since
        // the whole list comes back in a single response.
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }


    private void bookingGetProject(boolean isShowDialog) {
        // Both callers pass true, so every load shows the progress dialog; the reply comes back
        // through Resule.
        HttpRequest.getInstance().bookingGetProject(mActivity, departmentId, "", false, isShowDialog, 0, this);
    }

}
