/*
 * Shows one category of system config entries and returns the tapped entry to the caller. The
 * caller can pass a "title" (default "民族") and an "ID" category (default 8). Rows are loaded right
 * away when PermissionsUtil.openPermissions returns true. Otherwise the list starts empty, and
 * onActivityResult with request code 100 either loads the rows or closes the screen with a toast.
 */
package com.ixtevia.home.select;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtevia.adapter.SelectNationAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.ReadSysConfigDataBase;
import com.ixtevia.entity.SysConfigData;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectNation extends BaseTitleActivity {

    private ListView mListView;
    private ReadSysConfigDataBase dataBase;
    private List<SysConfigData> sysConfigDatas;
    private SelectNationAdapter adapter;
    private String title = "民族";
    /**
     * Config category to query, overridden by the "ID" extra.
     */
    private int ID = 8;
    /**
     * Request code passed to openPermissions and matched again in onActivityResult.
     */
    private static final int Permissions = 100;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview_norefresh;
    }

    @Override
    public void initView() {
        String TitleorID = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default heading.
        title = TextUtils.isEmpty(TitleorID) ? "民族" : TitleorID;

        ID = getIntent().getIntExtra("ID", 8);
        setTitle(title);
        updateSuccessView();
        mListView = getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        sysConfigDatas = new ArrayList<>();
        dataBase = new ReadSysConfigDataBase(this);
        // When this returns false, the list stays empty until onActivityResult reloads it.
        if (PermissionsUtil.openPermissions(this, PermissionsUtil.PERMISSIONS2, Permissions)) {
            sysConfigDatas = dataBase.queryByID(ID);
        }
        adapter = new SelectNationAdapter(this, sysConfigDatas);
        adapter.setID(ID);
        mListView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        mListView_OnItemClickListener();
    }

    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The chosen row goes back whole as a Serializable extra named "data".
                bundle.putSerializable("data", (Serializable) sysConfigDatas.get(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Permissions) {
            // A result code of 1 is handled as a refusal: a toast says permission was denied and
            // the screen closes. Any other code runs the query that initData skipped and hands the
            // rows to the adapter.
            if (resultCode == 1) {
                Toast.makeText(this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
                SelectNation.this.finish();
            } else {
                sysConfigDatas = dataBase.queryByID(ID);
                adapter.setContentList(sysConfigDatas);
            }
        }
    }
}
