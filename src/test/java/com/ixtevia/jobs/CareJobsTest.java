/*
 * Drives the signed-in app through three home-screen features with AppDriver against the stubbed
 * hospital data. Each test starts from a fresh sign-in with the same account. The visit-records
 * test reads the women's lists through the activity, and the men's lists through men(), because
 * the men's tab holds list views with the same ids. The prescriptions test pays one recipe, then
 * tries another through that row's own pay control and expects a balance refusal. The code test
 * freezes and then unfreezes, so the button ends in its first state.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.home.mycode.MyBarCode;
import com.ixtevia.home.mycode.MyCode;
import com.ixtevia.home.recipe.RecipeList;
import com.ixtevia.home.recipe.RecipeListDetail;
import com.ixtevia.home.visithousekeeper.FragmentVisitMen;
import com.ixtevia.home.visithousekeeper.VisitKeeper;
import com.ixtevia.home.visithousekeeper.Visitdetails;
import com.ixtevia.offline.main.R;

@RunWith(AppTestRunner.class)
public class CareJobsTest {
    /** Visit records: the women's outpatient (newest first) and first-visit sections, a record's details, the men's tab. */
    @Test
    public void visitRecords() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_visiting_records).follow(VisitKeeper.class);
        // Loaded text in the second list is the sign that the data has arrived, so the outpatient
        // list is read only after this wait. The date asserted absent must not appear in that
        // list.
        d.waitUntil("women's records", () -> d.rows(R.id.mListView2).contains("原发不孕"));
        String outpatient = d.rows(R.id.mListView1);
        assertTrue(outpatient, outpatient.contains("多囊卵巢综合征"));
        assertFalse(outpatient.contains("2024-04-20"));
        // men() searches inside the men's fragment, so these ids are not matched against the
        // women's lists that carry the same ids.
        d.click(R.id.tv_men).waitUntil("men's records", () -> AppDriver.rows(men(d, R.id.mListView2)).contains("男性不育"));
        assertTrue(AppDriver.rows(men(d, R.id.mListView1)).contains("弱精子症"));
        // Switching back to the women's tab first means row 0 is the first outpatient record, and
        // the details checked below are that record's.
        d.click(R.id.tv_women).clickItem(R.id.mListView1, 0).follow(Visitdetails.class);
        assertEquals("月经周期不规律半年", d.text(R.id.tv_zs));
        assertEquals("陈明", d.text(R.id.tv_ys));
    }

    /**
     * Returns the list with this id from the first attached FragmentVisitMen. If no such fragment
     * is attached, for example before the men's tab has been shown, it fails the test with an
     * AssertionError. It needs d.current to be a FragmentActivity and the fragment's view to
     * exist.
     */
    private static ListView men(AppDriver d, int id) {
        for (Fragment f : ((FragmentActivity) d.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentVisitMen) return f.getView().findViewById(id);
        }
        throw new AssertionError("no men's tab");
    }

    /** Prescriptions: the list, a recipe's drugs and total, paying it from the balance; a dearer one is refused. */
    @Test
    public void prescriptions() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.ll_recipe).follow(RecipeList.class);
        d.waitUntil("recipes", () -> d.rows(R.id.mListView).contains("CF20240601001"));
        // The expected text joins the row's fields with line breaks, so number, unpaid state,
        // label and amount must all come from the same row and appear in that order.
        assertTrue(d.rows(R.id.mListView).contains("CF20240601001\n未缴费\n处方金额：\n209.00"));
        // Item 1 is opened, not item 0; the drug list and the 209 total confirm it is the recipe
        // checked above.
        d.clickItem(R.id.mListView, 1).follow(RecipeListDetail.class);
        d.waitUntil("drugs", () -> d.rows(R.id.mListView).contains("地屈孕酮片"));
        assertTrue(d.text(R.id.tv_recipefee).contains("209"));
        // Successful payment closes the detail screen, so isFinishing is the success signal; back
        // on the list, the same recipe must show as paid.
        d.click(R.id.btn_pay).clickInDialog(R.id.btn_ok).waitUntil("paid", () -> d.current.isFinishing());
        d.back(RecipeList.class).waitUntil("paid shown", () -> d.rows(R.id.mListView).contains("CF20240601001\n已缴费"));
        ListView list = d.view(R.id.mListView);
        // Builds row 3 fresh from the adapter rather than taking the laid-out child, so its pay
        // control can be clicked even if the row is off screen.
        View row = list.getAdapter().getView(3, null, list);
        row.findViewById(R.id.tv_pay).performClick();
        d.clickInDialog(R.id.btn_ok).waitUntil("refusal", () -> "账户余额不足，请先充值".equals(AppDriver.toast()));
    }

    /** My code: name and card, freezing and unfreezing the QR code, the barcode. */
    @Test
    public void myCode() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_my_code).follow(MyCode.class);
        d.waitUntil("code", () -> d.text(R.id.btn_submit).equals("冻结"));
        assertEquals("张丽", d.text(R.id.name));
        assertEquals("0001234567", d.text(R.id.cardcode));
        // The QR image must be a BitmapDrawable 200 pixels wide; any other drawable type fails the
        // cast.
        assertEquals(200, ((BitmapDrawable) ((ImageView) d.view(R.id.iv_code)).getDrawable()).getBitmap().getWidth());
        // Each toggle is confirmed in a dialog and the button label swaps between the two actions.
        d.click(R.id.btn_submit).clickInDialog(R.id.btn_ok).waitUntil("frozen", () -> "已冻结成功".equals(AppDriver.toast()));
        assertEquals("解冻", d.text(R.id.btn_submit));
        d.click(R.id.btn_submit).clickInDialog(R.id.btn_ok).waitUntil("unfrozen", () -> "已解冻成功".equals(AppDriver.toast()));
        assertEquals("冻结", d.text(R.id.btn_submit));
        d.click(R.id.btn_mybarcode).follow(MyBarCode.class);
        // The barcode screen must show the same card number as the code screen.
        d.waitUntil("barcode", () -> d.text(R.id.cardcode).equals("0001234567"));
    }
}
