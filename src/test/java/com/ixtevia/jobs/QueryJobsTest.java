/*
 * Drives the app's information-query screens end to end under Robolectric. Each test signs in,
 * opens one tile through tile(), and checks lists, totals, dialogs, toasts and started intents
 * against the server's data. Screens load asynchronously, so every read waits first through
 * waitUntil or waitNoData. listTexts and rows read rows straight from each list's adapter. The
 * invoice tests change server state by issuing and voiding, then go back to an earlier screen to
 * show that the change was undone.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.home.infoquery.BUSActivity;
import com.ixtevia.home.infoquery.ConsumptionList;
import com.ixtevia.home.infoquery.HaveInvoiceActivity;
import com.ixtevia.home.infoquery.InHospitalFeeTotalActivity;
import com.ixtevia.home.infoquery.InHospitalInvoiceActivity;
import com.ixtevia.home.infoquery.InHospitalInvoiceDetailActivity;
import com.ixtevia.home.infoquery.InHospitalUnInvoiceActivity;
import com.ixtevia.home.infoquery.InvoiceActivity;
import com.ixtevia.home.infoquery.InvoiceDetailActivity;
import com.ixtevia.home.infoquery.LookupReport;
import com.ixtevia.home.infoquery.QueryService;
import com.ixtevia.home.infoquery.SheetList;
import com.ixtevia.home.infoquery.SheetListDetail;
import com.ixtevia.home.infoquery.UnHaveInvoiceActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.webview.WebViewActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Information queries: the six tiles of QueryService, from the home tab, against the server's stand-in. */
@RunWith(AppTestRunner.class)
public class QueryJobsTest {
    /**
     * Start of the screens' default range, 30 days before today. No-data alerts embed it together
     * with TODAY, so both must use the same format as the screen.
     */
    private static final String FROM = StringUtils.getDateBefore(30, "yyyy-MM-dd");
    /**
     * Exact text of the single in-hospital stay row: a label line and a value line for the name,
     * admission number and both invoice states, each ending in a newline. The tests compare with
     * equals, so any extra row fails them.
     */
    private static final String STAY = "姓名：\n张丽\n住院号：\n0240512\n发票：\n未开票\n医保发票：\n未开票\n";
    private static final String TODAY = StringUtils.getCurrentDate("yyyy-MM-dd");

    /** Signs in as 张丽 (card 0001234567), opens 信息查询 from the home tab and taps one of its tiles. */
    private static AppDriver tile(int tile, Class<? extends Activity> screen) {
        // Every query test signs in with the same account. The tile id picks the screen, and
        // follow then checks that this screen is the one that opened.
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.ll_info_query);
        d.follow(QueryService.class);
        d.click(tile).idle(1000);
        d.follow(screen);
        return d;
    }

    /** The texts of every data row of the screen's list, laid out or not (a row per line group). */
    private static String listTexts(AppDriver d) {
        return rows(d.view(R.id.mListView));
    }

    /**
     * Builds each row with getView(i, null, list) rather than reading children, so rows that are
     * scrolled off or not yet laid out are included too. Header and footer view types are skipped
     * so only data rows count. The concatenated texts are what the contains and equals checks run
     * on.
     */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                out.append(AppDriver.texts(adapter.getView(i, null, list)));
            }
        }
        return out.toString();
    }

    private static void waitNoData(AppDriver d, String alert) {
        // Waits until the no-data panel is shown and its alert matches exactly. The alert names
        // the queried range, so a panel left over from another range would not match.
        d.waitUntil(alert, () -> d.view(R.id.ll_no_data).isShown() && alert.equals(d.text(R.id.mtv_nodata_alert)));
    }

    /** Picks a person on the open ListSearchPb's 本人/配偶 wheel. */
    private static void pickPerson(AppDriver d, int index) {
        // The choices come from the stored patient and spouse rows, which the screen reads from Room after it opens.
        d.waitUntil("the person choices", () -> {
            // Each attempt reopens the wheel dialog, because a dialog built before the rows loaded
            // keeps its old range. A wheel that is too short is dismissed so the next try opens a
            // fresh one.
            d.clickInPopup(R.id.btn_or);
            NumberPicker picker = AppDriver.dialog().findViewById(R.id.wheel_option);
            if (picker.getMaxValue() >= index) {
                return true;
            }
            AppDriver.dialog().dismiss();
            return false;
        });
        ((NumberPicker) AppDriver.dialog().findViewById(R.id.wheel_option)).setValue(index);
        d.clickInDialog(R.id.tv_ok);
    }

    @Test
    public void labSheetsForARangeAndAPerson() {
        AppDriver d = tile(R.id.rv_sheet, SheetList.class);
        // Nothing lies in the default 30-day range, so the screen first shows its no-data alert.
        waitNoData(d, "抱歉，未查询到" + FROM + "至" + TODAY + "的化验单");

        d.click(R.id.m_right1).clickInPopup(R.id.btn_start_date).pickDate("2024-05-01");
        // Picking a start date fills the end date 90 days later in the popup, before any search is
        // made.
        assertEquals("2024-07-30", ((TextView) AppDriver.popup().getContentView().findViewById(R.id.btn_end_date)).getText().toString());
        d.clickInPopup(R.id.btn_search);
        d.waitUntil("张丽's sheets", () -> listTexts(d).contains("L240528001"));
        assertTrue(listTexts(d).contains("性激素六项"));
        // The other person's sheet is absent while the default person is selected.
        assertFalse(listTexts(d).contains("精液常规"));

        d.clickRow(R.id.mListView, "L240528001");
        d.follow(SheetListDetail.class);
        assertEquals("张丽", d.text(R.id.mtv_1));
        assertEquals("血常规", d.text(R.id.mtv_2));
        ListView left = d.view(R.id.left_lv);
        ListView right = d.view(R.id.right_lv);
        // Row i of the left list and row i of the right list belong together. The first result is
        // high (red name, 偏高), the second is low, and the third is normal with an empty flag.
        int[] colours = {R.color.red, R.color.topcolor, R.color.tvc6};
        String[] flags = {"偏高", "偏低", ""};
        for (int i = 0; i < 3; i++) {
            // getChildAt reads laid-out children only, so the first three rows must be on screen.
            TextView name = left.getChildAt(i).findViewById(R.id.tv_content);
            assertEquals(d.current.getColor(colours[i]), name.getCurrentTextColor());
            assertEquals(flags[i], ((TextView) right.getChildAt(i).findViewById(R.id.tv_4)).getText().toString());
        }
        assertEquals("白细胞计数", ((TextView) left.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        d.backTo(SheetList.class);
        d.click(R.id.m_right1).clickInPopup(R.id.btn_start_date).pickDate("2024-05-01");
        // Switching to the second person replaces the list rather than adding to it, which is
        // checked below by the first person's sheet disappearing.
        pickPerson(d, 1);
        d.clickInPopup(R.id.btn_search);
        d.waitUntil("王强's sheet", () -> listTexts(d).contains("L240530011"));
        assertFalse(listTexts(d).contains("L240528001"));
    }
    @Test
    public void consumptionWithItsTotal() {
        AppDriver d = tile(R.id.rv_consumer_details, ConsumptionList.class);
        waitNoData(d, "抱歉，未查询到" + FROM + "至" + TODAY + "的消费明细");

        d.click(R.id.m_right1).clickInPopup(R.id.btn_start_date).pickDate("2024-05-01").clickInPopup(R.id.btn_search);
        d.waitUntil("张丽's charges", () -> listTexts(d).contains("地屈孕酮片"));
        assertTrue(listTexts(d).contains("生殖内分泌门诊挂号"));
        // The total covers only the picked range and person: it changes from 248.30 to 60.00 after
        // switching person.
        assertEquals("248.30", d.text(R.id.tv_money));
        assertEquals("2024-05-01至2024-07-30", d.text(R.id.tv_startandenddate));

        d.click(R.id.m_right1).clickInPopup(R.id.btn_start_date).pickDate("2024-05-01");
        pickPerson(d, 1);
        d.clickInPopup(R.id.btn_search);
        d.waitUntil("王强's charges", () -> listTexts(d).contains("精液常规分析"));
        assertEquals("60.00", d.text(R.id.tv_money));
    }

    @Test
    public void lookupReportOpensTheReportPage() {
        AppDriver d = tile(R.id.rv_lookup_details, LookupReport.class);
        // Submitting with no report code starts no activity.
        d.click(R.id.btn_submit);
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        d.type(R.id.et_code, "TJ20240601").click(R.id.btn_submit);
        // With a code entered, the screen opens WebViewActivity with a url extra that ends with
        // the code followed by .html.
        Intent web = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10:5064/addon/Report/Report/show/tijianhao/TJ20240601.html", web.getStringExtra("url"));
    }

    @Test
    public void bUltrasoundTabsForAPickedRange() {
        AppDriver d = tile(R.id.rv_B_US, BUSActivity.class);
        // The fragments are fetched once. Each later check calls getView on these same instances,
        // so the tabs must not be recreated during the test.
        List<Fragment> tabs = ((FragmentActivity) d.current).getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        d.waitUntil("empty tabs", () -> tabs.stream().allMatch(f -> f.getView().findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE));

        // Here the end date is picked and the start follows 30 days earlier, unlike the 90-day
        // forward fill of the other search popups.
        d.click(R.id.m_right1).clickInPopup(R.id.btn_end_date).pickDate("2024-06-20");
        assertEquals("2024-05-21", ((TextView) AppDriver.popup().getContentView().findViewById(R.id.btn_start_date)).getText().toString());
        d.clickInPopup(R.id.btn_search);
        d.waitUntil("监测B超 rows", () -> rows(tabs.get(0).getView().findViewById(R.id.mListView)).contains("2024-05-31 09:50 B超所见"));
        String monitoring = rows(tabs.get(0).getView().findViewById(R.id.mListView));
        assertTrue(monitoring.contains("2024-05-29 10:20 B超所见\n子宫前位"));
        // Once the first tab has rows, its hint stays visible.
        assertEquals(View.VISIBLE, tabs.get(0).getView().findViewById(R.id.tv_hint).getVisibility());

        ((TabLayout) d.view(R.id.mTabLayout)).getTabAt(1).select();
        d.idle();
        assertEquals(1, ((ViewPager) d.view(R.id.viewpager)).getCurrentItem());
        d.waitUntil("妊娠B超 row", () -> rows(tabs.get(1).getView().findViewById(R.id.mListView)).contains("2024-06-20 14:00 B超所见"));
        // The third tab still has nothing in the range, and its hint is hidden while it is empty.
        assertEquals(View.VISIBLE, tabs.get(2).getView().findViewById(R.id.layout_nodata).getVisibility());
        assertEquals(View.GONE, tabs.get(2).getView().findViewById(R.id.tv_hint).getVisibility());
    }
    @Test
    public void outpatientInvoiceIssuedAndVoided() {
        AppDriver d = tile(R.id.rv_invoice_details, InvoiceActivity.class);
        d.click(R.id.start_date).pickDate("2024-05-01").click(R.id.end_date).pickDate("2024-06-30").click(R.id.btn_submit);
        d.follow(UnHaveInvoiceActivity.class);
        // The total is the sum of its parts, 50.0 + 172.8 + 25.5 = 248.3. The whole sentence is
        // awaited with equals, so the wording must match exactly.
        String summary = "2024-05-01至2024-06-30期间，共有248.3元未开具发票，其中挂号费50.0元、药品费172.8元、治疗费25.5元。";
        d.waitUntil("summary", () -> summary.equals(d.text(R.id.tv_unhaveinvoiceremakes)));
        assertTrue(listTexts(d).contains("地屈孕酮片"));

        d.click(R.id.m_right1);
        assertEquals("是否对2024-05-01至2024-06-30时间段内的消费进行开票？", ((TextView) AppDriver.dialog().findViewById(R.id.tv_content)).getText().toString());
        d.clickInDialog(R.id.btn_ok);
        d.follow(HaveInvoiceActivity.class);
        // Issuing moves to HaveInvoiceActivity, which lists the new invoice with the same 248.3
        // total.
        assertEquals("开票成功", AppDriver.toast());
        d.waitUntil("the new invoice", () -> listTexts(d).contains("044031900111"));
        assertTrue(listTexts(d).contains("248.3元"));

        d.clickRow(R.id.mListView, "248.3元");
        d.follow(InvoiceDetailActivity.class);
        d.waitUntil("invoice text", () -> d.text(R.id.tv_unhaveinvoiceremakes).contains("发票号码：00000008。发票金额248.3元。其中挂号费50元"));
        d.waitUntil("its charges", () -> listTexts(d).contains("血常规"));
        // Both buttons start an activity whose url extra is built from the invoice number. The
        // download button also passes a title.
        d.click(R.id.downloadinvoice);
        Intent pdf = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("https://app.clinic.example:7064/fapiao/MZ00000008.pdf", pdf.getStringExtra("url"));
        assertEquals("查看发票", pdf.getStringExtra("title"));
        d.click(R.id.invoicedetail);
        assertEquals("https://app.clinic.example:7064/fapiao/MZ00000008-mx.html", shadowOf(AppDriver.app()).getNextStartedActivity().getStringExtra("url"));

        d.click(R.id.m_right1);
        assertEquals("确定要作废该发票?", ((TextView) AppDriver.dialog().findViewById(R.id.tv_content)).getText().toString());
        d.clickInDialog(R.id.btn_ok);
        waitNoData(d, "抱歉，未查询到发票数据");
        assertEquals("操作成功", AppDriver.toast());
        // With no invoice left, the void button only shows a toast.
        d.click(R.id.m_right1);
        assertEquals("未查询到发票数据", AppDriver.toast());

        // Voiding returns the charges to the uninvoiced list, so the same summary comes back.
        d.backTo(InvoiceActivity.class);
        d.click(R.id.btn_submit).follow(UnHaveInvoiceActivity.class);
        d.waitUntil("the charges back", () -> summary.equals(d.text(R.id.tv_unhaveinvoiceremakes)));
    }
    @Test
    public void inHospitalInvoicesIssuedAndVoided() {
        AppDriver d = tile(R.id.rv_zhuyuan_invoice, InHospitalUnInvoiceActivity.class);
        // This uses equals rather than contains, so exactly one uninvoiced stay must be listed.
        d.waitUntil("the stay", () -> STAY.equals(listTexts(d)));
        d.clickRow(R.id.mListView, "0240512");
        d.follow(InHospitalFeeTotalActivity.class);
        d.settle();
        // The button text shows the stay's state: 开具发票 before issuing and 作废发票 after.
        assertEquals("开具发票", d.text(R.id.openinvoice));
        assertEquals("240.00", d.text(R.id.tv_selfchaungweifee));
        assertEquals("37.80", d.text(R.id.tv_selfyaopinfee));
        assertEquals("800.00", d.text(R.id.tv_shoushufee));
        assertEquals("65.00", d.text(R.id.tv_huayanfee));

        // The self-pay panel opens the detail titled 费用明细 with the self-pay lines only. The
        // insurance-covered operation stays out.
        d.click(R.id.zifei_layout).follow(InHospitalInvoiceDetailActivity.class);
        assertEquals("费用明细", d.text(R.id.m_title));
        d.waitUntil("self-pay lines", () -> listTexts(d).contains("单人病房床位费"));
        String lines = listTexts(d);
        assertTrue(lines, lines.contains("扣费科室:") && lines.contains("妇科一病区") && lines.contains("240.0元"));
        assertFalse(listTexts(d).contains("宫腔镜检查术"));

        d.backTo(InHospitalFeeTotalActivity.class);
        // Issuing moves the stay to the invoiced list, which is reopened to check its state.
        d.click(R.id.openinvoice).follow(InHospitalInvoiceActivity.class);
        d.waitUntil("the invoiced stay", () -> listTexts(d).contains("0240512"));
        d.clickRow(R.id.mListView, "0240512");
        d.follow(InHospitalFeeTotalActivity.class);
        d.settle();
        assertEquals("作废发票", d.text(R.id.openinvoice));

        // The insurance panel opens the same detail activity, now titled 发票详情.
        d.click(R.id.yibao_layout).follow(InHospitalInvoiceDetailActivity.class);
        assertEquals("发票详情", d.text(R.id.m_title));
        d.waitUntil("insurance lines", () -> listTexts(d).contains("宫腔镜检查术"));
        d.settle().settle(); // the busno reply then asks for the invoice's addresses
        d.click(R.id.downloadinvoice);
        assertEquals("https://app.clinic.example:7064/fapiao/ZY00000009.pdf",
                shadowOf(AppDriver.app()).getNextStartedActivity().getStringExtra("url"));

        d.backTo(InHospitalFeeTotalActivity.class);
        // Voiding moves the stay back, and the exact STAY text shows that its invoice states have
        // been reset.
        d.click(R.id.openinvoice).follow(InHospitalUnInvoiceActivity.class);
        d.waitUntil("the stay back", () -> STAY.equals(listTexts(d)));
    }
    /** The search popup's refusals and range filter, and an empty range's refusal to issue an invoice. */
    @Test
    public void searchAndInvoiceRefusals() {
        AppDriver d = tile(R.id.rv_invoice_details, InvoiceActivity.class);
        d.click(R.id.btn_submit).follow(UnHaveInvoiceActivity.class);
        // The default 30-day range holds no uninvoiced charges.
        waitNoData(d, "抱歉，未查询到" + FROM + "至" + TODAY + "的未开票数据");
        d.click(R.id.m_right1);
        // Issuing over an empty range is refused with a toast, and no confirmation dialog opens.
        assertEquals("当前时间段没有查询到未开票数据", AppDriver.toast());

        d.backTo(InvoiceActivity.class).click(R.id.m_right1).follow(HaveInvoiceActivity.class);
        // The invoiced list defaults to a 90-day range rather than 30 days.
        waitNoData(d, "抱歉，未查询到" + StringUtils.getDateBefore(90, "yyyy-MM-dd") + "至" + TODAY + "的开票数据");
        d.click(R.id.m_right1);
        View popup = AppDriver.popup().getContentView();
        // This popup hides the department row.
        assertEquals(View.GONE, popup.findViewById(R.id.ll_detp).getVisibility());
        // The pickers never leave a date empty; the checks are reached by clearing the field.
        ((TextView) popup.findViewById(R.id.btn_start_date)).setText("");
        d.clickInPopup(R.id.btn_search);
        assertEquals("请选择起始时间", AppDriver.toast());
        d.clickInPopup(R.id.btn_start_date).pickDate("2024-04-01");
        ((TextView) popup.findViewById(R.id.btn_end_date)).setText("");
        d.clickInPopup(R.id.btn_search);
        assertEquals("请选择结束时间", AppDriver.toast());
        // A failed check leaves the popup open so that the date can be fixed.
        assertTrue(AppDriver.popup().isShowing());

        // Picking the start date again also refills the cleared end date.
        d.clickInPopup(R.id.btn_start_date).pickDate("2024-04-01").clickInPopup(R.id.btn_search);
        d.waitUntil("April's invoice", () -> listTexts(d).contains("2024-04-15 10:12"));
        assertTrue(listTexts(d).contains("044031900111"));
    }
}
