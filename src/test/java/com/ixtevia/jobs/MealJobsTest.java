/*
 * Runs the meal booking flow against the stub server: answering the surgery questions on the base
 * info screen, picking a day on the calendar, filling the cart with set meals and à la carte
 * dishes, paying from the stored balance, and moving orders between the HistoryOrder tabs by
 * paying, refunding and cancelling. The helpers build list rows straight from adapters, fire item
 * clicks directly, and search the fragments of the current FragmentActivity for one that has a
 * view, so tests can act on rows that are not laid out on screen. Every test starts from
 * baseInfo(), which returns only after the patient's department has loaded.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.haibin.calendarview.CalendarLayout;
import com.ixtevia.AppDriver;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.home.bookdinner.BalanceAccounts2;
import com.ixtevia.home.bookdinner.BookDinnerBaseInfo;
import com.ixtevia.home.bookdinner.BookDinnerSelect;
import com.ixtevia.home.bookdinner.BookDinnerSelectDpDetail2;
import com.ixtevia.home.bookdinner.BookDinnerSelectDpDetail22;
import com.ixtevia.home.bookdinner.BookSelectMealTime;
import com.ixtevia.home.bookdinner.FmBookDinnerSelect1;
import com.ixtevia.home.bookdinner.FmBookDinnerSelect4;
import com.ixtevia.home.bookdinner.FmPayOrder1;
import com.ixtevia.home.bookdinner.FmPayOrder2;
import com.ixtevia.home.bookdinner.FmPayOrder5;
import com.ixtevia.home.bookdinner.HistoryOrder;
import com.ixtevia.home.bookdinner.HistoryOrderDetail;
import com.ixtevia.offline.main.R;
import com.ixtevia.offline.main.wx.PayWXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.time.LocalDate;

/** Meal ordering: booking from the home tile, the cart, the order, paying, cancelling, refunding. */
@RunWith(com.ixtevia.AppTestRunner.class)
public class MealJobsTest {

    /** Signed in as 张丽 (a ward patient of 产科), on BookDinnerBaseInfo with her status loaded. */
    private static AppDriver baseInfo() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_book_dinner).follow(BookDinnerBaseInfo.class);
        // Waiting for the department text ensures the patient status request has finished before
        // anything on the form is clicked.
        d.waitUntil("patient status", () -> d.text(R.id.tv_type).equals("产科"));
        return d;
    }

    /**
     * Builds a new row view from the adapter with no recycled view, so rows that are off screen
     * can still be read or clicked; the returned view is not attached to the list.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // Calls the list's item click listener directly with a freshly built row and id 0, without
        // any touch dispatch.
        list.performItemClick(row(list, position), position, 0);
    }

    private static <T extends View> T inFragment(AppDriver d, Class<? extends Fragment> type, int id) {
        // Returns the view from the first fragment of the requested type that already has a view;
        // fragments without one, such as pager pages not yet created, are skipped, and an
        // AssertionError is thrown if none matches.
        for (Fragment f : ((FragmentActivity) d.current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(id);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows of a HistoryOrder tab once it shows what contains {@code expected}. */
    private static String tab(AppDriver d, int index, Class<? extends Fragment> type, String expected) {
        ((androidx.viewpager.widget.ViewPager) d.view(R.id.viewpager)).setCurrentItem(index);
        // The short idle lets the pager create the new page's fragment before its list is
        // searched.
        d.idle(300);
        // The rows are read again after the wait, so the caller gets the loaded text and not an
        // earlier empty list.
        d.waitUntil(type.getSimpleName() + " shows " + expected, () -> AppDriver.rows(inFragment(d, type, R.id.mListView)).contains(expected));
        return AppDriver.rows(inFragment(d, type, R.id.mListView));
    }

    private static int position(AdapterView<?> list, String text) {
        // Linear search over the adapter positions; the first row containing the text wins, so
        // text shared by two rows yields the earlier row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppDriver.texts(row(list, i)).contains(text)) return i;
        }
        throw new AssertionError("no row with " + text);
    }

    /** From BookSelectMealTime: the day's menus, then the first set meal's detail; returns the menus' screen. */
    private static float storedFee() {
        // Reads the fee column of the local Room table, blocking on the first emission of the
        // patient info query, so tests can compare the balance the app saved with the stub's
        // figures.
        return RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData().blockingFirst().getFee();
    }

    private static Activity firstSetMeal(AppDriver d, LocalDate day) {
        ((CalendarLayout.CalendarView) d.view(R.id.calendarView)).clickDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        Activity select = d.follow(BookDinnerSelect.class);
        d.waitUntil("set meals", () -> AppDriver.rows(inFragment(d, FmBookDinnerSelect1.class, R.id.mGridView)).contains("月子营养套餐"));
        // Position 0 in the set-meal tab's grid is the first set meal.
        tapItem(inFragment(d, FmBookDinnerSelect1.class, R.id.mGridView), 0);
        d.follow(BookDinnerSelectDpDetail2.class);
        return select;
    }

    @Test
    public void orderAMealThroughTheCalendarMenusAndCart() {
        AppDriver d = baseInfo();
        Activity base = d.current;
        // Submitting before the surgery question is answered only shows a toast and keeps the form
        // open.
        d.click(R.id.btn_submit);
        assertEquals("请选择是否手术！", AppDriver.toast());
        d.click(R.id.tv_or);
        tapItem(AppDriver.dialog().findViewById(R.id.lv_select), 0); // 是
        d.idle().click(R.id.btn_submit);
        assertEquals("请选择手术时间！", AppDriver.toast());
        // Accepting the time dialog's preset value is enough to pass the surgery time check.
        d.click(R.id.tv_operationtime).clickInDialog(R.id.tv_ok);
        d.click(R.id.btn_submit).follow(BookSelectMealTime.class);
        Activity mealTime = d.current;

        // Tomorrow lies inside the bookable range; the last test shows that clicking yesterday or
        // seven days ahead starts nothing.
        LocalDate day = LocalDate.now().plusDays(1);
        Activity select = firstSetMeal(d, day);
        assertEquals("58", d.text(R.id.tv_price)); // 12 + 28 + 18, the stand-in's sum of the parts
        // The idle gives the add-to-cart call time to update the cart count badge.
        d.click(R.id.iv_add_canche).idle(1000);
        assertEquals("1", d.text(R.id.tv_msg_sum));
        // The detail screen is finished by hand so that the menus screen becomes current again and
        // its à la carte tab can be opened.
        d.current.finish();
        d.backTo(select).click(R.id.mivtag4);
        d.waitUntil("à la carte", () -> AppDriver.rows(inFragment(d, FmBookDinnerSelect4.class, R.id.mGridView)).contains("零点小吃"));
        tapItem(inFragment(d, FmBookDinnerSelect4.class, R.id.mGridView), 0);
        d.follow(BookDinnerSelectDpDetail2.class);
        row(d.view(R.id.pinnedListView), 1).performClick(); // 银耳莲子羹
        d.follow(BookDinnerSelectDpDetail22.class);
        d.click(R.id.iv_add_canche).idle(1000).click(R.id.mtv_pay);
        d.backTo(mealTime);
        // One set meal at 58 plus one dish gives 66.0, so the dish costs 8.
        assertEquals("66.0", d.text(R.id.tv_totalprice));

        d.click(R.id.layout_car);
        PopupWindow cart = Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        AdapterView<?> lines = cart.getContentView().findViewById(R.id.mExpandableListView);
        // Row 1 is the set meal; adding one makes two sets, 2 × 58 = 116.
        row(lines, 1).findViewById(R.id.iv_add).performClick();      // two sets
        // The dish line has quantity one, so subtracting leaves it at one; deleting it asks for
        // confirmation, after which only the two sets, 116.0, remain.
        row(lines, 2).findViewById(R.id.iv_subtract).performClick(); // one dish stays one
        row(lines, 2).findViewById(R.id.iv_delete).performClick();
        d.clickInDialog(R.id.btn_ok);
        // Submitting the popup writes the edited cart back to the meal time screen, whose total
        // then reads 116.0.
        cart.getContentView().findViewById(R.id.mtv_submit).performClick();
        d.idle(1000);
        assertEquals("116.0", d.text(R.id.tv_totalprice));

        d.click(R.id.mtv_pay).follow(BalanceAccounts2.class);
        // Confirming payment from the balance leads straight to the order detail, which shows the
        // total without decimals.
        d.click(R.id.mtv_submit).idle(1000).clickInDialog(R.id.btn_ok);
        d.follow(HistoryOrderDetail.class);
        assertEquals("116", d.text(R.id.tv_totalprice));
        String detail = AppDriver.rows(d.view(R.id.mExpandableListView));
        // The order has to contain the set meal and must not contain the deleted dish.
        assertTrue(detail, detail.contains("鲫鱼豆腐汤套餐-午餐") && !detail.contains("银耳莲子羹"));

        d.current.finish(); // a second order from the same 营养餐预定 screen, with a new cart
        // Submitting the base screen again opens a new meal time screen whose cart starts empty,
        // so only the newly added set meal counts: 58.0.
        mealTime = d.backTo(base).click(R.id.btn_submit).follow(BookSelectMealTime.class);
        firstSetMeal(d, day);
        d.click(R.id.iv_add_canche).idle(1000).click(R.id.mtv_pay);
        d.backTo(mealTime);
        assertEquals("58.0", d.text(R.id.tv_totalprice));
        d.click(R.id.mtv_pay).follow(BalanceAccounts2.class);
        d.click(R.id.mtv_submit).idle(1000).clickInDialog(R.id.btn_ok);
        d.follow(HistoryOrderDetail.class);
        assertEquals("58", d.text(R.id.tv_totalprice));
    }

    @Test
    public void payRefundAndCancelMoveOrdersBetweenTabs() {
        AppDriver d = baseInfo();
        d.click(R.id.m_right1).follow(HistoryOrder.class);
        Activity history = d.current;
        // Tab 1 holds unpaid orders; tab() waits until the order's row has loaded.
        tab(d, 1, FmPayOrder1.class, "2024-06-14");
        AdapterView<?> unpaid = inFragment(d, FmPayOrder1.class, R.id.mListView);
        tapItem(unpaid, position(unpaid, "2024-06-14"));
        d.follow(HistoryOrderDetail.class);
        assertEquals("30", d.text(R.id.tv_totalprice));
        // Paying from the balance hides the bottom buttons once the stub accepts it.
        d.click(R.id.mtv_pay).clickInDialog(R.id.btn_ok);
        d.waitUntil("paid", () -> d.view(R.id.layout_buttom).getVisibility() == View.GONE);
        // The stored balance drops by the order's 30, from 1200.5 to 1170.5.
        assertEquals("the lowered balance is stored", 1170.5f, storedFee(), 0.001f);
        d.current.finish();
        d.backTo(history);
        // Tab 0 holds paid orders, and the paid order now appears there with its paid status.
        assertTrue(tab(d, 0, FmPayOrder2.class, "2024-06-14").contains("已支付"));

        AdapterView<?> paid = inFragment(d, FmPayOrder2.class, R.id.mListView);
        tapItem(paid, position(paid, "2024-06-14"));
        d.follow(HistoryOrderDetail.class);
        AdapterView<?> lines = d.view(R.id.mExpandableListView);
        assertTrue(AppDriver.rows(lines).contains("2份可退"));
        row(lines, 1).findViewById(R.id.mtv_refund).performClick();
        d.idle().clickInDialog(R.id.mtv_ok);
        d.waitUntil("refund", () -> AppDriver.toast().startsWith("退款成功，¥15"));
        assertTrue(AppDriver.rows(lines).contains("1份可退"));
        d.current.finish();
        d.backTo(history);

        tab(d, 1, FmPayOrder1.class, "2024-06-16");
        unpaid = inFragment(d, FmPayOrder1.class, R.id.mListView);
        tapItem(unpaid, position(unpaid, "2024-06-16"));
        d.follow(HistoryOrderDetail.class);
        // Cancelling asks for confirmation first, and then a second dialog reports the
        // cancellation and has to be dismissed as well.
        d.click(R.id.mtv_cancel).clickInDialog(R.id.btn_ok);
        d.waitUntil("cancelled", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("订单已取消"));
        d.clickInDialog(R.id.btn_ok);
        d.current.finish();
        d.backTo(history);
        // Tab 4 holds cancelled orders.
        assertTrue(tab(d, 4, FmPayOrder5.class, "2024-06-16").contains("已取消"));
        String left = tab(d, 1, FmPayOrder1.class, "2024-06-15");
        // After one order was paid and another cancelled, neither of them may remain in the unpaid
        // tab.
        assertTrue(left, !left.contains("2024-06-14") && !left.contains("2024-06-16"));
    }

    @Test
    public void weChatPaymentWhenTheBalanceIsShortEndsUnpaid() {
        AppDriver d = baseInfo();
        d.click(R.id.m_right1).follow(HistoryOrder.class);
        Activity history = d.current;
        tab(d, 1, FmPayOrder1.class, "2024-06-15");
        AdapterView<?> unpaid = inFragment(d, FmPayOrder1.class, R.id.mListView);
        tapItem(unpaid, position(unpaid, "2024-06-15"));
        d.follow(HistoryOrderDetail.class);
        assertEquals("1344", d.text(R.id.tv_totalprice)); // 48 lunches at 28, more than the balance of 1200.5
        // The total exceeds the balance, so confirming payment opens WeChat payment instead of
        // charging the balance.
        d.click(R.id.mtv_pay).clickInDialog(R.id.btn_ok);
        d.follow(PayWXActivity.class);
        assertEquals("nothing was paid from the balance", 1200.5f, storedFee(), 0.001f);
        // With no WeChat app installed, the payment screen shows this toast and finishes itself.
        assertEquals("没有安装微信\n或者该版本不支持支付功能", AppDriver.toast());
        assertTrue(d.current.isFinishing());
        // The static refresh flag is set so that the unpaid tab reloads its rows when the history
        // screen becomes current again.
        FmPayOrder1.refresh = true;
        d.backTo(history);
        assertTrue(tab(d, 1, FmPayOrder1.class, "2024-06-15").contains("待支付"));
    }

    @Test
    public void bookingRefusesAnEmptyCartAndDaysOutsideTheWeek() {
        AppDriver d = baseInfo();
        d.click(R.id.tv_or);
        tapItem(AppDriver.dialog().findViewById(R.id.lv_select), 1); // 否: no surgery date asked
        d.idle().click(R.id.btn_submit).follow(BookSelectMealTime.class);
        // Paying with an empty cart shows a toast, and tapping the cart opens no popup, so none is
        // recorded.
        d.click(R.id.mtv_pay);
        assertEquals("购物车空空如也！", AppDriver.toast());
        d.click(R.id.layout_car);
        assertEquals(null, Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow());

        CalendarLayout.CalendarView calendar = d.view(R.id.calendarView);
        // Seven days ahead and yesterday both lie outside the bookable range; clicking them must
        // start no activity.
        LocalDate late = LocalDate.now().plusDays(7);
        LocalDate past = LocalDate.now().minusDays(1);
        calendar.clickDate(late.getYear(), late.getMonthValue(), late.getDayOfMonth());
        calendar.clickDate(past.getYear(), past.getMonthValue(), past.getDayOfMonth());
        d.idle();
        assertEquals(null, Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());

        // Opening a set meal's detail without adding it leaves the cart empty, so paying is still
        // refused and the detail screen stays open.
        firstSetMeal(d, LocalDate.now().plusDays(2));
        d.click(R.id.mtv_pay);
        assertEquals("购物车空空如也！", AppDriver.toast());
        assertTrue(!d.current.isFinishing());
    }
}
