/*
 * Shows the areas stored under a given ParentId in a local area database. When one is tapped, it
 * returns that AreaData to the caller as the "area" extra and closes. The caller supplies the
 * title and ParentId as Intent extras.
 */
package com.ixtevia.my;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtevia.adapter.SelectAddressAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.ReadAreaDataBase;
import com.ixtevia.entity.AreaData;
import com.ixtevia.offline.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class SelectAddress extends BaseTitleActivity {

    /**
     * The default "0" is replaced in initView by the Intent's ParentId extra.
     */
    private String ParentId = "0";
    private String title = "";
    private ListView mListView;
    private SelectAddressAdapter adapter;
    private ReadAreaDataBase dataBase;
    private List<AreaData> areaDatas;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview_norefresh;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        ParentId = getIntent().getStringExtra("ParentId");
        Log.e("ParentId", ParentId);

        setTitle(title);
        updateSuccessView();
        mListView = (ListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        areaDatas = new ArrayList<>();
        adapter = new SelectAddressAdapter(SelectAddress.this, areaDatas);
        mListView.setAdapter(adapter);
        dataBase = new ReadAreaDataBase(this);
        // areaDatas is reassigned to the query result and given to the adapter, so the positions
        // in onItemClick index the same list the adapter shows.
        areaDatas = dataBase.query(ParentId);
        adapter.setContentList(areaDatas);
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaData data = areaDatas.get(position);
                Intent intent = new Intent();
                intent.putExtra("area", data);
                // Result code 0 is the same value as Activity.RESULT_CANCELED, so callers must
                // look for the "area" extra rather than test for RESULT_OK.
                setResult(0, intent);
                finish();
            }
        });
    }
}
