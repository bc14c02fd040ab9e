/*
 * Front page of image selection. initData resets the shared selection in ImageSelectObservable and
 * asks ImageSelectUtils for the album folders on a background thread; the results come back to
 * handleMessage through this activity's Handler and fill the list. Tapping a folder opens
 * ImageSelectActivity for that directory. When that returns RESULT_OK, the shared selection is
 * converted to ImageFolderBean entries and returned to the caller under "list".
 */
package com.ixtevia.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图入口：列出相册文件夹，进入文件夹选图；选好后以"list"(ImageFolderBean列表)返回给调用页面
 */
public class ImageFolderActivity extends BaseTitleActivity implements Handler.Callback, OnRecyclerViewClickListener {

    private static final int MSG_FOLDER = 12;
    private static final int REQUEST_SELECT = 1;

    /**
     * Created while the activity is constructed on the main thread, so folder results are handled
     * on the UI thread.
     */
    private final Handler mHandler = new Handler(this);
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    private final List<ImageFolderBean> folders = new ArrayList<>();
    private ImageFolderAdapter mAdapter;
    private boolean isSingle;
    private int maxCount;

    public static void startImageFolderActivity(Activity activity, int maxCount, boolean isSingle, int requestCode) {
        Intent intent = new Intent(activity, ImageFolderActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("single", isSingle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getMainLayout() {
        return R.layout.photo_folder;
    }

    @Override
    public void initView() {
        setTitle("相册");
        RecyclerView recyclerView = getViewById(R.id.rv_folder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ImageFolderAdapter(this, folders);
        mAdapter.setOnClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        isSingle = getIntent().getBooleanExtra("single", false);
        // Without extras the page allows a single pick.
        maxCount = getIntent().getIntExtra("maxCount", 1);
        // The selection is a process-wide singleton, so it is reset at the start of each session;
        // otherwise picks from an earlier session would be returned again.
        ImageSelectObservable.getInstance().clearSelect();
        ImageSelectUtils.queryImageFolders(this, mHandler, MSG_FOLDER);
    }

    @Override
    public void setListener() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_FOLDER) {
            folders.clear();
            // obj is the List<ImageFolderBean> built by queryImageFolders, cast without a check.
            folders.addAll((List<ImageFolderBean>) msg.obj);
            mAdapter.notifyDataSetChanged();
            if (folders.isEmpty()) updateNoDataView();
            else updateSuccessView();
        }
        return true;
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (pos >= 0 && pos < folders.size()) {
            // A folder bean's path is its cover image, so the folder is that file's parent
            // directory, the same form that queryGalleryPicture compares against.
            ImageSelectActivity.startPhotoSelectGridActivity(this, new File(folders.get(pos).getPath()).getParent(),
                    isSingle, maxCount, REQUEST_SELECT);
        }
    }

    @Override
    public void onItemLongClick(View view, int pos) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as the user backing out of a folder, leave this page open on the
        // folder list.
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK) {
            ArrayList<ImageFolderBean> list = new ArrayList<>();
            for (ImageBean bean : ImageSelectObservable.getInstance().getSelectImages()) {
                // Each picked image becomes a bean with its path, its file name and a count of 1.
                list.add(new ImageFolderBean(bean.getPath(), new File(bean.getPath()).getName(), 1));
            }
            setResult(RESULT_OK, new Intent().putExtra("list", list));
            finish();
        }
    }
}
