/*
 * Calendar screen for choosing the day of a meal booking, limited to today and the next six days.
 * initData sets the calendar's month range and the arrow buttons. setBack marks the seven bookable
 * days plus every date already in the cart, and it runs from onStart and from the cart popup's
 * confirm callback so the marks follow cart changes. Clicking a bookable day opens
 * BookDinnerSelect with that date, unless the day is today and the 16:30:00 cutoff has passed. The
 * cart bar opens a MyCarsPb popup created on first use, and pay passes the intent's categoryCode,
 * operationTime and entityId on to BalanceAccounts2.
 */
package com.ixtevia.home.bookdinner;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout.Calendar;
import com.haibin.calendarview.CalendarLayout.CalendarView;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.BalanceAccountData;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.MyCarsPb;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择约餐时间
 */

public class BookSelectMealTime extends BaseTitleActivity implements CalendarView.OnDateSelectedListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnDateLongClickListener,
        CalendarView.OnViewChangeListener,
        View.OnClickListener {

    private RelativeLayout layout_car;
    private ImageView shopImg;// 取得终点坐标
    private TextView tv_msg_sum;// 数量
    private TextView tv_totalprice;// 总价格
    private ImageView iv_meal_left, iv_meal_right;

    private MyCarsPb myCarsPb;// 购物车

    /**
     * Time of day after which today can no longer be booked; it is joined to today's date to get
     * the cutoff instant.
     */
    private String expiredDate = "16:30:00";
    /**
     * Set in initView and cleared in onDestroy, so no reference to a destroyed screen remains.
     */
    public static BookSelectMealTime instance;
    /**
     * Both values are recomputed before every comparison, so the stored values only reflect the
     * latest check.
     */
    private long geTimeMillis;//禁止约餐时间点
    private long currentTimeMillis;//现在时间

    private TextView mtv_pay;

    public static void startBookSelectMealTime(Activity activity, String entityId, String operationTime, String categoryCode) {
        Intent intent = new Intent(activity, BookSelectMealTime.class);
        intent.putExtra("entityId", entityId);
        intent.putExtra("operationTime", operationTime);
        intent.putExtra("categoryCode", categoryCode);
        activity.startActivity(intent);
    }

    TextView mTextMonthDay;

    TextView mTextYear;

    TextView mTextLunar;

    CalendarView mCalendarView;

    RelativeLayout mRelativeTool;

    TextView mTextCurrentDay;

    private int mYear;


    @Override
    public void initView(){
    instance = this;
    setTitle("选择日期");
    updateSuccessView();

    layout_car = (RelativeLayout) getViewById(R.id.layout_car);
    shopImg = (ImageView) getViewById(R.id.shopImg);
    tv_msg_sum = (TextView) getViewById(R.id.tv_msg_sum);
    tv_totalprice = (TextView) getViewById(R.id.tv_totalprice);
    mtv_pay = (TextView) getViewById(R.id.mtv_pay);

    iv_meal_left = (ImageView) getViewById(R.id.iv_meal_left);
    iv_meal_right = (ImageView) getViewById(R.id.iv_meal_right);

    mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
    mTextYear = (TextView) findViewById(R.id.tv_year);
    mTextLunar = (TextView) findViewById(R.id.tv_lunar);
    mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
    mCalendarView = (CalendarView) findViewById(R.id.calendarView);
    mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
    // Tapping the current-day area scrolls the calendar back to today.
    findViewById(R.id.fl_current).setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCalendarView.scrollToCurrent();
        }
    });

}

    @Override
    public void initData() {

        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurYear() + "年" +
                mCalendarView.getCurMonth() + "月");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        int curYear = mCalendarView.getCurYear();
        int curMonth = mCalendarView.getCurMonth();

        // The range runs from the current month to the month of the date six days ahead, so it
        // spans at most two months. If parsing fails, the end falls back to curYear + 1 and month
        // 12.
        int endYear = StringUtils.stringToInt(StringUtils.getDateAfter(6, "yyyy"), curYear + 1);
        int endMonth = StringUtils.stringToInt(StringUtils.getDateAfter(6, "MM"), 12);

        mCalendarView.setRange(curYear
                , curMonth
                , endYear
                , endMonth);

        mCalendarView.scrollToCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());

        // Within one month both arrows are hidden. Across two months the calendar starts on the
        // current month, so only the right arrow shows. For example, on the 10th the end month
        // equals the current one and no arrows appear, while on the 28th the range reaches the
        // next month.
        if (curMonth == endMonth) {
            iv_meal_right.setVisibility(View.GONE);
            iv_meal_left.setVisibility(View.GONE);
        } else {
            iv_meal_right.setVisibility(View.VISIBLE);
            iv_meal_left.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setListener() {
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnViewChangeListener(this);

        layout_car.setOnClickListener(this);
        mtv_pay.setOnClickListener(this);

        iv_meal_left.setOnClickListener(this);
        iv_meal_right.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from BookDinnerSelect, so cart dates added
        // there get marked.
        setBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_totalprice.setText("" + BookDinnerCar.getInstance().getOrderAmount());
        tv_msg_sum.setText("" + BookDinnerCar.getInstance().getCount());
    }

    /**
     * 选择日期
     *
     * @param calendar
     * @param isClick
     */
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getYear() + "年" +
                calendar.getMonth() + "月");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();

        // Only clicks lead anywhere; other selections just update the header labels.
        if (isClick) {
            // The selected date is compared with each of the next seven days, where i = 0 is
            // today. A date outside those days matches nothing, and the loop ends without action.
            for (int i = 0; i < 7; i++) {
                int year = StringUtils.stringToInt(StringUtils.getDateAfter(i, "yyyy"), mCalendarView.getCurYear());
                int month = StringUtils.stringToInt(StringUtils.getDateAfter(i, "MM"), mCalendarView.getCurYear());
                int day = StringUtils.stringToInt(StringUtils.getDateAfter(i, "dd"), mCalendarView.getCurYear());

                if (isClick && year == calendar.getYear() && month == calendar.getMonth() && day == calendar.getDay()) {

                    geTimeMillis = StringUtils.geTimeMillis(StringUtils.getCurrentDate("yyyy-MM-dd") + " " + expiredDate, "yyyy-MM-dd HH:mm:ss");
                    currentTimeMillis = System.currentTimeMillis();

                    // Today after the cutoff is ignored; any other of the seven days opens
                    // BookDinnerSelect.
                    if (i == 0 && currentTimeMillis >= geTimeMillis) {

                    } else {
                        // The date string has no zero padding; for example, month 5 and day 3 give
                        // "…-5-3".
                        BookDinnerSelect.startBookDinnerSelectActivity(this, getIntent().getStringExtra("entityId"),
                                getIntent().getStringExtra("operationTime"),
                                getIntent().getStringExtra("categoryCode"),
                                calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                    }
                    // Stops at the first match, so a click opens at most one screen.
                    break;
                }
            }
        }
    }

    /**
     * 长按日期
     *
     * @param calendar
     */
    @Override
    public void onDateLongClick(Calendar calendar) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * 购物车弹窗确认后刷新总价、数量和日历标记
     */
    private void setonMyCarsPbOkListener() {
        // The popup's confirm may change the cart, so both labels and the calendar marks are
        // rebuilt.
        myCarsPb.setonMyCarsPbOkListener(new MyCarsPb.onMyCarsPbOkListener() {
            @Override
            public void MyCarsPbOkListener() {
                tv_totalprice.setText("" + BookDinnerCar.getInstance().getOrderAmount());
                tv_msg_sum.setText("" + BookDinnerCar.getInstance().getCount());
                setBack();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_meal_left:
                // The range has at most two months, so going back always lands on the first month
                // (left arrow hidden) and going forward lands on the second (right arrow hidden).
                iv_meal_left.setVisibility(View.INVISIBLE);
                iv_meal_right.setVisibility(View.VISIBLE);
                mCalendarView.scrollToPre();
                break;
            case R.id.iv_meal_right:
                iv_meal_left.setVisibility(View.VISIBLE);
                iv_meal_right.setVisibility(View.INVISIBLE);
                mCalendarView.scrollToNext();
                break;
            case R.id.mtv_pay:// 支付
                if (BookDinnerCar.getInstance().getCount() == 0) {
                    ToastUtil.showToastError("购物车空空如也！");
                } else {
                    BalanceAccounts2.startBalanceAccounts2(this, getIntent().getStringExtra("categoryCode"),
                            getIntent().getStringExtra("operationTime"),
                            getIntent().getStringExtra("entityId"));
                }
                break;
            case R.id.layout_car:// 打开购物车
                if (BookDinnerCar.getInstance().getCount() == 0) {
                    ToastUtil.showToastError("购物车空空如也！");
                } else {
                    // The popup and its confirm listener are built on first use only, after the
                    // cart is known to be non-empty.
                    if (myCarsPb == null) {
                        myCarsPb = new MyCarsPb(BookSelectMealTime.this);
                        setonMyCarsPbOkListener();
                    }
                    myCarsPb.show();

                }
                break;

        }
    }

    //日历背景颜色

    private void setBack() {
        // Marks are stored in a map keyed by each Calendar's toString().
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < 7; i++) {
            int year = StringUtils.stringToInt(StringUtils.getDateAfter(i, "yyyy"), mCalendarView.getCurYear());
            int month = StringUtils.stringToInt(StringUtils.getDateAfter(i, "MM"), mCalendarView.getCurYear());
            int day = StringUtils.stringToInt(StringUtils.getDateAfter(i, "dd"), mCalendarView.getCurYear());

            geTimeMillis = StringUtils.geTimeMillis(StringUtils.getCurrentDate("yyyy-MM-dd") + " " + expiredDate, "yyyy-MM-dd HH:mm:ss");
            currentTimeMillis = System.currentTimeMillis();

            // Today after the cutoff is marked with 0xFF108CD4 and every other bookable day with
            // 0xFF73C36E, so the two states look different on the calendar.
            if (i == 0 && currentTimeMillis >= geTimeMillis) {
                map.put(getSchemeCalendar(year, month, day, 0xFF108CD4, "记").toString(),
                        getSchemeCalendar(year, month, day, 0xFF108CD4, "记"));
            } else {
                map.put(getSchemeCalendar(year, month, day, 0xFF73C36E, "记").toString(),
                        getSchemeCalendar(year, month, day, 0xFF73C36E, "记"));
            }

        }

        // Cart dates are put after the seven-day marks, so where a cart date gives the same key,
        // its 0xFF000000 mark replaces the earlier one. Each group's mealTime is parsed with the
        // yyyy-MM-dd pattern.
        List<BalanceAccountData> accountDatas = BookDinnerCar.getInstance().getAccountDatas();
        if (!StringUtils.isEmpty(accountDatas)) {
            for (BalanceAccountData account : accountDatas) {
                String mealTime = account.getMealTime();
                int year = StringUtils.stringToInt(StringUtils.convertDate(mealTime, "yyyy-MM-dd", "yyyy"), mCalendarView.getCurYear());
                int month = StringUtils.stringToInt(StringUtils.convertDate(mealTime, "yyyy-MM-dd", "MM"), mCalendarView.getCurMonth());
                int day = StringUtils.stringToInt(StringUtils.convertDate(mealTime, "yyyy-MM-dd", "dd"), mCalendarView.getCurMonth());
                map.put(getSchemeCalendar(year, month, day, 0xFF000000, "记").toString(),
                        getSchemeCalendar(year, month, day, 0xFF000000, "记"));
            }
        }

        mCalendarView.setSchemeDate(map);
    }

    /**
     * Builds a new marked Calendar; setBack calls it twice per date, once for the key string and
     * once for the stored value.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);

        return calendar;
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // Only logs which view mode is shown.
        Log.e("onViewChange", "  ---  " + (isMonthView ? "月视图" : "周视图"));
    }

    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
        mTextMonthDay.setText(year + "年" + month + "月");
        // Acts only when the range spans two months, which is when some arrow is visible. On the
        // current month the left arrow is hidden and the right one shown, and on the other month
        // it is the reverse. This keeps the arrows in step with swipes as well as with arrow taps.
        if (iv_meal_left.getVisibility() == View.VISIBLE || iv_meal_right.getVisibility() == View.VISIBLE) {
            if (month == mCalendarView.getCurMonth()) {
                iv_meal_left.setVisibility(View.INVISIBLE);
                iv_meal_right.setVisibility(View.VISIBLE);
            } else {
                iv_meal_left.setVisibility(View.VISIBLE);
                iv_meal_right.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getMainLayout() {
        return R.layout.book_bookselectmealtime;
    }
}
