/*
 * Supplies the home_course_detail layout to BaseTitleActivity and leaves the view, data and
 * listener hooks empty, so the screen shows only that layout.
 */
package com.ixtevia.home.mission;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;

public class CourseDetailActivity extends BaseTitleActivity {


    @Override
    public int getMainLayout() {
        return R.layout.home_course_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
