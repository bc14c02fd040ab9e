/*
 * Lets the user pick a region by drilling down level by level from a fixed root BelongID, then
 * returns the chosen leaf to the caller. Each level's rows come from
 * ReadSysConfigDataBase.queryByBelongID. The list `maps` works as a breadcrumb stack, with one
 * entry per level shown. A click on a row with children pushes that row onto the stack and shows
 * its children. A click on a row without children reads the province and city codes from stack
 * positions 1 and 2, then finishes with RESULT_OK. The cancel button pops one level and reloads
 * the parent, or closes the screen once the stack is empty.
 */
package com.ixtevia.home.select;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtevia.adapter.SelectAreaAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.ReadSysConfigDataBase;
import com.ixtevia.entity.SelectAreaData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectArea extends BaseTitleActivity {

    private ListView mListView;
    private ReadSysConfigDataBase dataBase;
    /**
     * Rows currently shown, and the list that click positions index into. It is replaced on each
     * drill-down and on each cancel.
     */
    private List<SelectAreaData> selectAreaDatas;
    private SelectAreaAdapter adapter;
    /**
     * Breadcrumb stack of the levels shown. Each entry holds the "BelongID" whose children were
     * listed and the "name" used as the title. Index 0 is always the root, index 1 is the chosen
     * province and index 2 is the chosen city.
     */
    private List<Map<String, String>> maps;
    /**
     * These start empty, so a level the user never passed through is returned as "".
     */
    private String ProvinceCode = "", CityCode = "", AreaCode = "";

    @Override
    public int getMainLayout() {
        return R.layout.base_listview_norefresh;
    }

    @Override
    public void initView() {
        setTitle("所有省");
        updateSuccessView();
        mListView = getViewById(R.id.mListView);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        dataBase = new ReadSysConfigDataBase(this);
        selectAreaDatas = new ArrayList<>();
        // The root list is the starting level, and the next lines record it as breadcrumb entry 0
        // under the title "所有省".
        selectAreaDatas = dataBase.queryByBelongID("000860000000");
        adapter = new SelectAreaAdapter(this, selectAreaDatas);
        mListView.setAdapter(adapter);
        maps = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("BelongID", "000860000000");
        map.put("name", "所有省");
        maps.add(map);
    }

    @Override
    public void setListener() {
        mListView_onItemClickListener();
    }

    private void mListView_onItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Nothing to pick when the current level is empty.
                if (StringUtils.isEmpty(selectAreaDatas)) {
                    return;
                }

                SelectAreaData selectAreaData = selectAreaDatas.get(position);
                String AreaId = selectAreaData.getAreaID();
                // Querying with the clicked row's ID finds its children. An empty result means the
                // row is a leaf and ends the selection.
                selectAreaDatas = dataBase.queryByBelongID(AreaId);

                if (StringUtils.isEmpty(selectAreaDatas)) {

                    // The stack holds the root plus the clicked ancestors. For example, for root →
                    // province P → city C → district D, maps is [root, P, C], so ProvinceCode=P,
                    // CityCode=C and AreaCode=D. If the leaf is picked at city level, maps is
                    // [root, P] and CityCode stays "".
                    for (int i = 0; i < maps.size(); i++) {
                        Map<String, String> map = maps.get(i);
                        if (i == 1) {
                            ProvinceCode = map.get("BelongID");
                            CityCode = "";
                            AreaCode = "";
                        } else if (i == 2) {
                            CityCode = map.get("BelongID");
                            AreaCode = "";
                        }
                    }

                    // The leaf itself is never pushed, so its own ID becomes the last code.
                    AreaCode = selectAreaData.getAreaID();

                    Intent intent = new Intent();
                    //通过Intent对象返回结果，调用setResult方法
                    intent.putExtra("AreaAll", selectAreaData.getAreaFullName());
                    intent.putExtra("ProvinceCode", ProvinceCode);
                    intent.putExtra("CityCode", CityCode);
                    intent.putExtra("AreaCode", AreaCode);
                    setResult(RESULT_OK, intent);
                    //结束当前的activity的生命周期
                    finish();
                } else {
                    // Not a leaf, so the row is pushed as the new top level and its children,
                    // already loaded above, are shown under its name.
                    Map<String, String> map = new HashMap<>();
                    map.put("BelongID", selectAreaData.getAreaID());
                    map.put("name", selectAreaData.getAreaName());
                    maps.add(map);
                    adapter.setContentList(selectAreaDatas);
                    setTitle(selectAreaData.getAreaName());
                }
            }
        });
    }

    @Override
    public void onBtnCancel() {
        // Pops the level being left. The guard keeps remove from running on an empty stack.
        int index = maps.size() - 1;
        if (index >= 0) {
            maps.remove(maps.size() - 1);
        }

        // The new top entry is the parent level. Re-querying its BelongID rebuilds that list. For
        // example, maps [root, P] becomes [root], which shows the provinces again under "所有省".
        if (maps.size() > 0) {
            Map<String, String> dataMap = maps.get((maps.size() - 1));
            setTitle(dataMap.get("name"));
            selectAreaDatas = dataBase.queryByBelongID(dataMap.get("BelongID"));
            adapter.setContentList(selectAreaDatas);
        } else {
            // No level remains, so the base class handles cancel.
            super.onBtnCancel();
        }
    }


}
