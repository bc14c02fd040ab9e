/*
 * Shows one folder's images in a three-column grid and lets the user pick one image, or several up
 * to a maximum, then returns RESULT_OK to the caller. The image list is shared through the
 * ImageSelectObservable singleton. The activity registers as its observer in initData, refills it
 * when the gallery query's result arrives as a MSG_PHOTO message, and refreshes the grid and the
 * count label when it notifies. Tapping an image opens the preview screen. In single mode the
 * preview's result picks the image and closes this screen; in multiple mode the OK button closes
 * it once something is selected.
 */
package com.ixtevia.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

public class ImageSelectActivity extends BaseTitleActivity implements Handler.Callback, View.OnClickListener,OnRecyclerViewClickListener, Observer {

    private RecyclerView mRecyclerView;
    private final int REQUEST_PREVIEW_PHOTO = 10;
    private final int MSG_PHOTO = 11;
    /**
     * Uses this activity as its callback, so messages that the gallery query posts with this
     * handler reach handleMessage below.
     */
    private Handler mHandler = new Handler(ImageSelectActivity.this);
    private TextView mOkTv;
    private ImageGridApter mAdapter;
    private boolean mIsSelectSingleImge = false;
    private int maxCount = 0;

    @Override
    public int getMainLayout() {
        return R.layout.photo_imageselect;
    }

    @Override
    public void initView() {
        setTitle("选择图片");
        mRecyclerView = (RecyclerView) getViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mOkTv = findViewById(R.id.tv_photo_ok);
    }

    @Override
    public void initData() {
        ImageSelectObservable.getInstance().addObserver(this);
        // Single mode hides the operation area, because a single pick is completed from the
        // preview result in onActivityResult.
        mIsSelectSingleImge = getIntent().getBooleanExtra("single", false);
        if(mIsSelectSingleImge){
            findViewById(R.id.ll_photo_operation).setVisibility(View.GONE);
        }
        // Defaults to 1 when the caller omits it. The label then reads, for example, "(0/9)" with
        // a limit of 9 and nothing selected.
        maxCount = getIntent().getIntExtra("maxCount", 1);
        mAdapter = new ImageGridApter(this, ImageSelectObservable.getInstance().getFolderAllImages(), mIsSelectSingleImge,maxCount);
        mAdapter.setOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mOkTv.setText(getString(R.string.select_ok)
                +"(" + mAdapter.getSelectlist().size() + "/" + maxCount + ")");
        //查询图片
        ImageSelectUtils.queryGalleryPicture(this
                , getIntent().getStringExtra("data"), mHandler, MSG_PHOTO);
    }

    @Override
    public void setListener() {
        mOkTv.setOnClickListener(this);
    }

    /**
     * 启动相册类
     * @param activity
     * @param data 文件夹
     * @param isSingle 是否单选
     * @param maxCount
     * @param REQUEST
     */
    public static void startPhotoSelectGridActivity(Activity activity, String data, boolean isSingle,
                                                    int maxCount, int REQUEST){
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("single", isSingle);
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, REQUEST);
    }

    @Override
    protected void onDestroy() {
        ImageLoader.getInstance().clearMemoryCache();
        // Deregisters from the singleton, so it stops calling update on this destroyed activity
        // and no longer holds a reference to it.
        ImageSelectObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        //只有多张图，在有点击确定键才是有有效的
        if (view.getId() == R.id.tv_photo_ok){
            // An empty selection keeps the screen open with an error toast instead of returning an
            // empty result.
            if (mAdapter.getSelectlist().size() == 0){
                ToastUtil.showToastError("您至少选择1张图片!");
            }else{
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_PHOTO){
            // Replaces the shared folder images with the query result, then redraws the grid.
            ImageSelectObservable.getInstance().addFolderImagesAndClearBefore((Collection<ImageBean>)msg.obj);
            mAdapter.notifyDataSetChanged();
            updateSuccessView();
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage also
        // runs.
        return false;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Negative positions open no preview, but in multiple mode the count label is still
        // refreshed.
        if (pos >= 0) {
            PreviewImageActivity.startPreviewPhotoActivityForResult(this, pos, maxCount, mIsSelectSingleImge, REQUEST_PREVIEW_PHOTO);
        }
        if (!mIsSelectSingleImge){
            mOkTv.setText(getString(R.string.select_ok)
                    +"(" + mAdapter.getSelectlist().size()+ "/" + maxCount + ")");
        }
    }

    @Override
    public void onItemLongClick(View view, int pos) {

    }

    @Override
    public void update(Observable o, Object arg) {
        // Single mode ignores these notifications, because its pick is finished from
        // onActivityResult.
        if (!mIsSelectSingleImge){
            mAdapter.notifyDataSetChanged();
            mOkTv.setText(getString(R.string.select_ok)
                    +"(" + mAdapter.getSelectlist().size()+ "/" + maxCount + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_PREVIEW_PHOTO){
                //如果多选,RESULT_OK,则直接返回了
                if (mIsSelectSingleImge){
                    // The preview returns the picked image's index into the shared folder list,
                    // defaulting to 0. That image is added to the selection before the screen
                    // closes.
                    int pos = data.getIntExtra("index", 0);
                    mAdapter.getSelectlist().add(ImageSelectObservable.getInstance().getFolderAllImages().get(pos));
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // In multiple mode a confirmed preview also closes this screen. finish only
                    // schedules the close, so the grid and label below are still refreshed before
                    // the activity goes away.
                    setResult(RESULT_OK);
                    finish();
                    mAdapter.notifyDataSetChanged();
                    mOkTv.setText(getString(R.string.select_ok)
                            +"(" + mAdapter.getSelectlist().size()+ "/" + maxCount + ")");
                }
            }
        }
    }
}
