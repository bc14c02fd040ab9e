/*
 * Shows one course, chosen by the MenuId intent extra, as a header plus a two-page ViewPager with
 * tabs kept in step. initView builds the pager and tabs, and initData loads the stored patient
 * record. Two requests then run in sequence: the FUNID1 response fills the header and adds the
 * intro page, and only after that is the FUNID request sent, whose response adds the lesson-list
 * page. Pages are appended to mFragments, which MyPagerAdapter reads directly, so their order
 * (intro, then list) must match mTitles.
 */
package com.ixtevia.home.mission;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.ocr.ui.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.CourseData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.home.mission.entity.TabEntity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.utils.ViewFindUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseHome extends BaseTitleActivity implements HttpResult {

    private ViewPager mViewPager;
    private CommonTabLayout mTabLayout_7;

    private MyPagerAdapter myPagerAdapter;

    private Context mContext = this;
    private View mDecorView;
    private PatientInfoData patientInfoData;
    private Disposable subscribe;
    private ImageView ivPhoto;
    /**
     * FUNID routes the lesson-list response and FUNID1 the course-detail response. Resule,
     * dataSuccess and dataError all branch on these ids.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    private String MenuId;
    /**
     * Shared with MyPagerAdapter. It starts empty and grows by one page for each successful
     * response.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TextView tvCourseName, tv_menuNum, tvlearningNum;

    private String[] mTitles = {"课程介绍", "听课列表"};
    /**
     * The icon arrays are longer than mTitles, but the tab loop only reads indexes below
     * mTitles.length, so only the first two entries of each are used. The icons come from the
     * imported R class.
     */
    private int[] mIconSelectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    public int getMainLayout() {
        // Layouts and view ids go through the fully qualified main R, because the imported R is a
        // different package's class.
        return com.ixtevia.offline.main.R.layout.home_course_home;
    }

    @Override
    public void initView() {
        ivPhoto = findViewById(com.ixtevia.offline.main.R.id.iv_photo);
        mDecorView = getWindow().getDecorView();
        mViewPager = ViewFindUtils.find(mDecorView, com.ixtevia.offline.main.R.id.vp_2);
        tvCourseName = findViewById(com.ixtevia.offline.main.R.id.tv_CourseName);
        tv_menuNum = findViewById(com.ixtevia.offline.main.R.id.tv_menuNum);
        tvlearningNum = findViewById(com.ixtevia.offline.main.R.id.tv_learningNum);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);

        // Creates one tab entity per title, pairing the selected and unselected icons by the same
        // index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout_7 = ViewFindUtils.find(mDecorView, com.ixtevia.offline.main.R.id.tl_7);
        setupTabLayout();
        updateSuccessView();
    }


    @Override
    public void initData() {
        // MenuId identifies the course in both requests. It is read before getinfo so it is
        // already set when the requests fire.
        MenuId = getIntent().getStringExtra("MenuId");
        getinfo();
    }

    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) throws Exception {
                        // A missing stored record becomes an empty PatientInfoData, so getCardcode
                        // in either request has an object to call.
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        CourseHome.this.patientInfoData = patientInfoData;
                        // The detail request goes first, and the list request is only sent from
                        // its success path.
                        queryMissionOnce(true);
                    }
                });
    }

    private void getMissionOnce(boolean istrue) {
        HttpRequest.getInstance().getMissionOnce(this, istrue, FUNID, this, MenuId, patientInfoData.getCardcode());
    }

    private void queryMissionOnce(boolean istrue) {
        HttpRequest.getInstance().queryMissionOnce(this, istrue, FUNID1, this, MenuId, patientInfoData.getCardcode());
    }


    @Override
    public void setListener() {

    }

    @Override
    public void dataSuccess(int functionId) {
        if (functionId == FUNID) {
            updateSuccessView();
        }
    }

    @Override
    public void Resule(String url, int functionId) {
        if (functionId == FUNID1) {
            // The whole body is parsed again for each lookup, and only the first element of the
            // data array is used.
            if (JsonUtil.getBoolean(JsonUtil.getJSONObject(url), "IsSuccess")) {
                JSONArray jsonArray = JsonUtil.getJSONArray(JsonUtil.getJSONObject(url), "data");
                if (!JsonUtil.isEmpty(jsonArray)) {
                    JSONObject jsonObject = JsonUtil.getJSONObject(jsonArray, 0);
                    String CourseName = JsonUtil.getString(jsonObject, "CourseName");
                    String CourseDescription = JsonUtil.getString(jsonObject, "CourseDescription");
                    String ImageUrl = JsonUtil.getString(jsonObject, "ImageUrl");
                    String LearningNum = JsonUtil.getString(jsonObject, "LearningNum");
                    String TeacherIntroduction = JsonUtil.getString(jsonObject, "TeacherIntroduction");
                    String Crowd = JsonUtil.getString(jsonObject, "Crowd");
                    setTitle(CourseName);
                    tvCourseName.setText(CourseName);
                    // A null or empty LearningNum is shown as 0.
                    if (LearningNum != null && !LearningNum.isEmpty()) {
                        tvlearningNum.setText(LearningNum);
                    } else {
                        tvlearningNum.setText("0");
                    }
                    ImageLoader.getInstance().displayImage(ImageUrl, ivPhoto, ImageLoaderConfig.initDisplayOptions3(true,com.ixtevia.offline.main.R.drawable.img_defaut));
                    // The intro page is added first so it lands at index 0, matching the first
                    // title.
                    mFragments.add(IntroFragment.getInstance(CourseDescription, TeacherIntroduction, Crowd));
                    // Because of this chaining, an unsuccessful or empty detail response means the
                    // list request is never sent and no page is added.
                    getMissionOnce(true);
                }
            }
        }

        if (functionId == FUNID) {
            if (JsonUtil.getBoolean(JsonUtil.getJSONObject(url), "IsSuccess")) {
                JSONArray jsonArray = JsonUtil.getJSONArray(JsonUtil.getJSONObject(url), "data");
                List<CourseData> CourseDataList = new ArrayList<>();
                // Each element is read as a JSON string and mapped to CourseData with a new Gson
                // instance.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = JsonUtil.getString(jsonArray, i);
                    CourseData data = new Gson().fromJson(s, CourseData.class);
                    CourseDataList.add(data);
                }
                // For example, five elements give the text 5 followed by the lesson suffix.
                tv_menuNum.setText(CourseDataList.size() + "节课");
                mFragments.add(CourseListFragment.getInstance(CourseDataList));
                // Notifying makes the pager build the newly added list page.
                myPagerAdapter.notifyDataSetChanged();
            } else {
                // On failure the response's Message field is shown as an error toast.
                ToastUtil.showToastError(JsonUtil.getString(url, "Message"));
            }
        }


    }


    /**
     * The page count and pages come straight from mFragments, and the titles come from mTitles at
     * the same position. A third page would therefore index past mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }


    Random mRandom = new Random();


    private void setupTabLayout() {

        // Tab taps move the pager and page swipes move the selected tab, keeping the two in step
        // in both directions.
        mTabLayout_7.setTabData(mTabEntities);
        mTabLayout_7.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout_7.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        mViewPager.setCurrentItem(1);

    }


    @Override
    public void dataError(int functionId) {
        // Only a failure of the list request switches to the error view, just as only its success
        // triggers the success view.
        if (functionId == FUNID) {
            updateErrorView();
        }
    }

    @Override
    public void dataComplete(int functionId) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending Room query so its callback does not send a request after the
        // activity is destroyed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
    }
}
