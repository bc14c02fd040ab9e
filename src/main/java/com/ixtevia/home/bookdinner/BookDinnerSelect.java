/*
 * Shows a dinner booking screen: three fragment pages in a swipeable pager, a title tab strip and
 * four image tags above it, and a cart bar that shows the total price and item count from the
 * BookDinnerCar singleton. The pager, the tab strip and the image tags are linked both ways.
 * Selecting a page updates the tab state and the tag images. Tapping a tab or an image tag moves
 * the pager. The cart bar is refreshed in onResume and whenever the MyCarsPb popup reports OK.
 * onCreate must call initView, then initData, then setListener, because each step uses objects
 * created by the one before.
 */
package com.ixtevia.home.bookdinner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.MyCarsPb;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.BounceBackViewPager;
import com.ixtevia.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class BookDinnerSelect extends BaseActivity implements View.OnClickListener
{
    /**
     * Public static handle to the running screen. It is set in onCreate and reset to null in
     * onDestroy, so readers must expect null outside that span.
     */
    public static BookDinnerSelect instance;
    private TextView m_back, tv_msg_sum, mtv_pay;
    private TextView tv_totalprice;
    private RelativeLayout layout_car;

    /**
     * One title per page, in the same order as listFragments, so title i labels page i.
     */
    private String[] TagTitle = new String[]{"推荐", "其他套餐", "零点区"};
    private SimpleViewPagerIndicator mPagerIndicator;
    private BounceBackViewPager viewpager;
    private List<Fragment> listFragments;
    /**
     * Only three pages exist. mivtag4 stands for page 2, and mivtag3 never gets a selected image
     * or a click case.
     */
    private ImageView mivtag1, mivtag2, mivtag3, mivtag4;

    private MyCarsPb myCarsPb;
    private FmBookDinnerSelect1 fragment1;
    private FmBookDinnerSelect2 fragment2;
    private FmBookDinnerSelect4 fragment4;

    /**
     * Packs four string extras under the keys entityId, operationTime, categoryCode and MealTime.
     * The keys are case-sensitive, so any reader must use exactly these spellings.
     */
    public static void startBookDinnerSelectActivity(Activity mcontext, String mEntityId, String mOperationTime,String mCategoryCode,String mMealTime)
    {
        Intent intent = new Intent(mcontext, BookDinnerSelect.class);
        intent.putExtra("entityId", mEntityId);
        intent.putExtra("operationTime", mOperationTime);
        intent.putExtra("categoryCode", mCategoryCode);
        intent.putExtra("MealTime", mMealTime);
        mcontext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assigned before the views are built, so the static handle is already set while the rest
        // of onCreate runs.
        instance = BookDinnerSelect.this;
        initView();
        initData();
        setListener();

    }

    private void initView()
    {
        m_back = (TextView) getViewById(R.id.m_back);
        tv_msg_sum = (TextView) getViewById(R.id.tv_msg_sum);
        tv_totalprice = (TextView) getViewById(R.id.tv_totalprice);
        mtv_pay = (TextView) getViewById(R.id.mtv_pay);
        layout_car = (RelativeLayout) getViewById(R.id.layout_car);

        mPagerIndicator = (SimpleViewPagerIndicator) getViewById(R.id.mPagerIndicator);
        // The titles go to the indicator here, so its three tabs exist before any page or tab
        // listener can call setTagStatus or setTagScroll.
        mPagerIndicator.setTitles(TagTitle);
        viewpager = (BounceBackViewPager) getViewById(R.id.viewpager);

        mivtag1 = (ImageView) getViewById(R.id.mivtag1);
        mivtag2 = (ImageView) getViewById(R.id.mivtag2);
        mivtag3 = (ImageView) getViewById(R.id.mivtag3);
        mivtag4 = (ImageView) getViewById(R.id.mivtag4);

    }

    private void initData()
    {
        listFragments = new ArrayList<>();
        fragment1 = new FmBookDinnerSelect1();
        listFragments.add(fragment1);
        fragment2 = new FmBookDinnerSelect2();
        listFragments.add(fragment2);
        fragment4 = new FmBookDinnerSelect4();
        listFragments.add(fragment4);

        MyviewPager myviewpager = new MyviewPager(getSupportFragmentManager());
        viewpager.setAdapter(myviewpager);
        // The limit of 4 is above the page count of 3, so all three fragments stay alive once
        // created and switching pages never rebuilds them.
        viewpager.setOffscreenPageLimit(4);

        // One popup instance is created here and reused for every cart tap, so its OK listener
        // only needs to be registered once.
        myCarsPb = new MyCarsPb(BookDinnerSelect.this);
    }

    private void setListener()
    {
        m_back.setOnClickListener(this);
        layout_car.setOnClickListener(this);
        mtv_pay.setOnClickListener(this);

        setonMyCarsPbOkListener();

        mivtag1.setOnClickListener(this);
        mivtag2.setOnClickListener(this);
        mivtag3.setOnClickListener(this);
        mivtag4.setOnClickListener(this);

        viewpager_onpageListener();
        setonTabOnclickListener();
    }

    private void setonMyCarsPbOkListener()
    {
        myCarsPb.setonMyCarsPbOkListener(new MyCarsPb.onMyCarsPbOkListener()
        {
            @Override
            public void MyCarsPbOkListener()
            {
                // Appending "" turns the number into a String, so the CharSequence overload of
                // setText is called. An int argument would be taken as a resource id.
                tv_totalprice.setText(BookDinnerCar.getInstance().getOrderAmount() + "");
                tv_msg_sum.setText(BookDinnerCar.getInstance().getCount() + "");

            }
        });

    }

    @Override
    public int getMainLayout()
    {
        return R.layout.home_bookdinnerselect_home;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.m_back:
                finish();
                break;
            case R.id.layout_car:
                // With an empty cart, the user sees a toast instead of an empty popup.
                if (BookDinnerCar.getInstance().getCount() == 0) {
                    ToastUtil.showToastError("购物车空空如也！");
                } else {
                    myCarsPb.show();
                }
                break;
            case R.id.mtv_pay:
                // Pay applies the same empty-cart check. With items present it only closes this
                // screen, and the cart contents stay in BookDinnerCar.
                if (BookDinnerCar.getInstance().getCount() == 0) {
                    ToastUtil.showToastError("购物车空空如也！");
                }
                else{
                    finish();
                }

                break;
            // The image tags map mivtag1→0, mivtag2→1 and mivtag4→2. A click on mivtag3 matches no
            // case and does nothing.
            case R.id.mivtag1:
                viewpager.setCurrentItem(0);

                break;
            case R.id.mivtag2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.mivtag4:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Hands out fragments from listFragments by position, so getCount is 3 and positions run 0–2.
     */
    private class MyviewPager extends FragmentPagerAdapter
    {
        public MyviewPager(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return listFragments.get(position);
        }

        @Override
        public int getCount()
        {
            return listFragments.size();
        }
    }

    //设置tab点击事件
    private void setonTabOnclickListener()
    {
        // Tab clicks only move the pager. The tab highlight and the images then change through
        // onPageSelected, just as they do for a swipe.
        mPagerIndicator.setonTabOnclickListener(new SimpleViewPagerIndicator.onTabOnclickListener()
        {
            @Override
            public void TabOnclickListener(int position)
            {
                viewpager.setCurrentItem(position);
            }
        });
    }

    private void viewpager_onpageListener()
    {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Passes the swipe progress so the indicator can follow the finger. For example,
                // halfway from page 0 to page 1 arrives as (0, 0.5).
                mPagerIndicator.setTagScroll(position, positionOffset);

            }

            @Override
            public void onPageSelected(int position)
            {
                //设置tab的选中状态
                mPagerIndicator.setTagStatus(position);
                //设置指示标签图片
                settagImage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

        });
    }

    /**
     * Resets all four images to normal and then highlights at most one. For example, position 2
     * highlights mivtag4, and any position outside 0–2 leaves every image normal.
     */
    private void settagImage(int position)
    {
        mivtag1.setImageResource(R.drawable.icon_tuijiancan_normal);
        mivtag2.setImageResource(R.drawable.icon_dingzhican_normal);
        mivtag3.setImageResource(R.drawable.icon_other_can_normal);
        mivtag4.setImageResource(R.drawable.icon_jiashucan_normal);

        if (position == 0)
        {
            mivtag1.setImageResource(R.drawable.icon_tuijiancan_click);

        } else if (position == 1)
        {
            mivtag2.setImageResource(R.drawable.icon_dingzhican_click);

        } else if (position == 2)
        {
            mivtag4.setImageResource(R.drawable.icon_jiashucan_click);

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reads the cart again each time the screen returns to the foreground, so changes made
        // while it was paused show up in the bar.
        tv_totalprice.setText(BookDinnerCar.getInstance().getOrderAmount() + "");
        tv_msg_sum.setText(BookDinnerCar.getInstance().getCount() + "");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the static handle so it does not keep a reference to a destroyed activity.
        instance = null;
    }


}
