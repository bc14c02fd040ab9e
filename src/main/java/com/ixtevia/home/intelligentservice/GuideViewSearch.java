/*
 * Lets the user search rooms by name and then open a guide screen for the chosen room. During data
 * setup it reads cached points and rooms from the local DAOs. It then requests each set from the
 * server, sending an empty time when that cache is empty and the saved LanYaCreateTime value
 * otherwise. The points request (FUNID) goes first, its dataComplete starts the rooms request
 * (FUNID1), and completion of the rooms request dismisses the progress dialog. Each reply is
 * merged by ID into the in-memory lists and the database, and every text change refilters
 * allRoomsDatas into searchlist, which the adapter and the click handler share.
 */
package com.ixtevia.home.intelligentservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.GuideViewSearchAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.AllPointsDao;
import com.ixtevia.db.AllRoomsDao;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.AllPointsData;
import com.ixtevia.entity.AllRoomsData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.utils.Utils;
import com.ixtevia.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuideViewSearch extends BaseTitleActivity implements HttpResult {
    private ListView mListView1, mListView2;
    private TextView tv_history,tv_clean;
    private CleanableEditText et_search;

    private List<AllPointsData> allPointsDatas;
    private List<AllRoomsData> allRoomsDatas;
    /**
     * Filtered rooms shown in mListView2; the adapter and the item click handler both use this
     * same list object, so searchContent clears and refills it in place instead of replacing it.
     */
    private List<AllRoomsData> searchlist;

    private AllPointsDao mAllPointsDao;
    private AllRoomsDao mAllRoomsDao;

    private MyProgressDialog myProgressDialog2;

    /**
     * Request ids passed to HttpRequest and handed back in the HttpResult callbacks, so Resule and
     * dataComplete can tell the points reply from the rooms reply.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    private String keyword = "";

    private GuideViewSearchAdapter adapter;
    /**
     * Time value sent with a request when the matching cache is non-empty, and written back under
     * LanYaCreateTime after each successful reply.
     */
    private String createtime;

    @Override
    public int getMainLayout() {
        return R.layout.intellingentservice_guideview_search;
    }

    @Override
    public void initView() {
        setTitle("导航服务");
        updateSuccessView();
        mListView1 = (ListView) getViewById(R.id.mListView1);
        mListView2 = (ListView) getViewById(R.id.mListView2);
        // The history list, with its header and clear footer built below, starts hidden; only the
        // results list is visible.
        mListView1.setVisibility(View.GONE);
        mListView2.setVisibility(View.VISIBLE);
        tv_history = new TextView(this);
        tv_history.setText("历史记录");

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        tv_history.setLayoutParams(params);
        tv_history.setBackgroundColor(Color.parseColor("#eeeeee"));
        int padding = Utils.Dp2Px(this, 10);
        tv_history.setPadding(padding, padding, padding, padding);
        mListView1.addHeaderView(tv_history);

        tv_clean = new TextView(this);
        tv_clean.setGravity(Gravity.CENTER);
        tv_clean.setText("清除历史记录");
        tv_clean.setTextColor(Color.RED);
        tv_clean.setPadding(padding, padding, padding, padding);
        tv_clean.setBackgroundColor(Color.parseColor("#F7FBFE"));
        mListView1.addFooterView(tv_clean);

        et_search = (CleanableEditText) getViewById(R.id.et_search);
    }

    @Override
    public void initData() {
        // Uses the stored time if there is one; otherwise it falls back to the current time as
        // yyyy-MM-dd HH:mm:ss, which a successful reply then saves.
        createtime = MyShared.GetString(this, "LanYaCreateTime", "");
        if (TextUtils.isEmpty(createtime)) {
            createtime = StringUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
        mAllPointsDao = new AllPointsDao(this);
        mAllRoomsDao = new AllRoomsDao(this);
        allPointsDatas = new ArrayList<>();
        allRoomsDatas = new ArrayList<>();
        searchlist = new ArrayList<>();
        adapter = new GuideViewSearchAdapter(this, searchlist, keyword);
        mListView2.setAdapter(adapter);
        myProgressDialog2 = new MyProgressDialog(this);

        // Only the points request starts here; dataComplete chains the rooms request, so the
        // dialog stays up until that second request completes.
        LanYaGetAllPoints();
        myProgressDialog2.show();
    }

    @Override
    public void setListener() {
        mListView2_OnItemClickListener();
        setTextWatcherListener();
    }

    private void setTextWatcherListener() {
        et_search.setTextWatcherListener(new CleanableEditText.TextWatcherListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept in a field so searchContent and the adapter work from the same keyword.
                keyword = s.toString();
                Log.e("keyword",keyword);
                searchContent();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds searchlist by case-insensitive substring match on room name. For example, keyword
     * "AB" matches a room named "Lab 2" because "lab 2" contains "ab". An empty keyword, or no
     * rooms loaded, leaves the list empty.
     */
    private void searchContent() {
        if(null != searchlist) {
            searchlist.clear();
            if(null != allRoomsDatas && !TextUtils.isEmpty(keyword)) {
                for(AllRoomsData allRoomsData : allRoomsDatas) {
                    if(StringUtils.getString(allRoomsData.getRoomName()).toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault()))){
                        searchlist.add(allRoomsData);
                    }
                }
            }
        }
        // Runs even when the list ends up empty, so clearing the search box also clears the shown
        // results.
        adapter.setConentList(searchlist,keyword);
    }

    private void mListView2_OnItemClickListener() {
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GuideViewSearch.this,GuideViewActivity.class);
                Bundle bundle=new Bundle();
                // No header or footer views are added to mListView2, so the click position indexes
                // searchlist directly.
                AllRoomsData allRoomsData = searchlist.get(position);
                // The point is looked up by the room's point ID and may be null; both extras are
                // put in the bundle either way, and only the logging checks for null.
                AllPointsData allPointsData = mAllPointsDao.queryByPointID(allRoomsData.getPointID());
                bundle.putSerializable("AllPointsData",allPointsData);
                bundle.putSerializable("AllRoomsData",allRoomsData);
                intent.putExtras(bundle);
                startActivity(intent);
                if (allPointsData != null) {
                    Log.e("getPointID", allPointsData.getPointID()+"");
                    Log.e("getLymac", allPointsData.getLymac());
                    Log.e("getPointName", allPointsData.getPointName());
                }
            }
        });
    }



    /**
     * Merges reply points into the cache. With nothing cached, the reply list becomes the cache
     * and is bulk inserted. Otherwise each incoming point is compared with every cached one and is
     * added and inserted only if no point ID matches. For example, cached IDs {1,2} and incoming
     * {2,3} add only 3.
     */
    private void insertMoreAllPointsData(List<AllPointsData> list){
        boolean isNew = false;
        if(StringUtils.isEmpty(allPointsDatas)){
            allPointsDatas = list;
            mAllPointsDao.insertMore(list);
        }else{
            if(!StringUtils.isEmpty(list)){
                for(AllPointsData allPointsData : list){
                    for(AllPointsData allPointsData1 : allPointsDatas){
                        if(allPointsData.getPointID() == allPointsData1.getPointID()){
                            isNew = false;
                            break;
                        }else {
                            isNew = true;
                        }
                    }
                    if(isNew){
                        allPointsDatas.add(allPointsData);
                        mAllPointsDao.insert(allPointsData);
                    }
                }
            }
        }
    }

    /**
     * Same merge as for points, but IDs are compared as strings with equals. A room is appended to
     * allRoomsDatas and inserted into the database only when no cached ID matches.
     */
    private void insertMoreAllRoomsData(List<AllRoomsData> list){
        boolean isNew = false;
        if(StringUtils.isEmpty(allRoomsDatas)){
            allRoomsDatas = list;
            mAllRoomsDao.insertMore(list);
        }else{
            if(!StringUtils.isEmpty(list)){

                for(AllRoomsData allRoomsData : list){
                    String ID = StringUtils.getString(allRoomsData.getID());
                    for(AllRoomsData allRoomsData1 : allRoomsDatas){
                        if(ID.equals(allRoomsData1.getID())){
                            isNew = false;
                            break;
                        }else {
                            isNew = true;
                        }
                    }
                    if(isNew){
                        allRoomsDatas.add(allRoomsData);
                        mAllRoomsDao.insert(allRoomsData);
                    }
                }
            }
        }
    }

    @Override
    public void Resule(String result, int funId) {
        // funId selects which list key to parse and which merge to run. Both branches save
        // createtime only on IsSuccess; a failure shows the server's Message instead.
        if (funId == FUNID) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                List<AllPointsData> list = JsonUtil.convertJsonToList(JsonUtil.getString(result, "listPoints"), new TypeToken<List<AllPointsData>>() {
                }.getType());
                insertMoreAllPointsData(list);
                MyShared.SetString(this, "LanYaCreateTime", createtime);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (funId == FUNID1) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                List<AllRoomsData> list = JsonUtil.convertJsonToList(JsonUtil.getString(result, "listRooms"), new TypeToken<List<AllRoomsData>>() {}.getType());
                insertMoreAllRoomsData(list);
                MyShared.SetString(this, "LanYaCreateTime", createtime);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        }
    }

    @Override
    public void dataComplete(int funId) {
        // Called once per finished request. Finishing the points request starts the rooms request,
        // and any other funId closes the dialog, which keeps the two requests in order.
        if (funId == FUNID) {
            lanYaGetAllRooms();
        }  else {
            myProgressDialog2.dismiss();
        }
    }

    @Override
    public void dataSuccess(int funId) {
    }

    @Override
    public void dataError(int funId) {
    }

    /**
     * Reloads the cache from the database first, so the merge in Resule compares against what is
     * stored. An empty cache asks for everything by sending an empty time.
     */
    private void LanYaGetAllPoints(){
        allPointsDatas = mAllPointsDao.queryAll();
        if(StringUtils.isEmpty(allPointsDatas)){
            HttpRequest.getInstance().lanYaGetAllPoints(this,"", FUNID,this);
        }else {
            HttpRequest.getInstance().lanYaGetAllPoints(this,createtime, FUNID,this);
        }
    }

    /**
     * Mirrors LanYaGetAllPoints for rooms under FUNID1, whose completion ends the loading
     * sequence.
     */
    private void lanYaGetAllRooms(){
        allRoomsDatas = mAllRoomsDao.queryAll();
        if(StringUtils.isEmpty(allRoomsDatas)){
            HttpRequest.getInstance().lanYaGetAllRooms(this, "",FUNID1, this);
        }else {
            HttpRequest.getInstance().lanYaGetAllRooms(this, createtime,FUNID1, this);
        }
    }
}
