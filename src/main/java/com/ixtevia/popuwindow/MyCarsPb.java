/*
 * A full-screen popup that edits the shared booking cart held by the BookDinnerCar singleton. It
 * shows the cart in an ExpandableListView that stays expanded, where each group's children are its
 * set meals followed by its sub set meals. The adapter's add and subtract callbacks change one
 * item's count by one and move the cart's total count and order amount in step. The delete
 * callback stores the item's position and opens a confirmation dialog; its onOK removes the item,
 * drops a group left empty and subtracts count × price from the totals. The listener is notified
 * from the dismiss listener, so it runs on every way the window closes.
 */
package com.ixtevia.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.PopupWindow;

import com.ixtevia.adapter.BalanceAccountsAdapter;
import com.ixtevia.adapter.BalanceAccountsAdapter.OnDeleteSubBookDeleteListener;
import com.ixtevia.adapter.BalanceAccountsAdapter.OnSubBookAddORSubtractListener;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.BalanceAccountData;
import com.ixtevia.entity.SetMeal;
import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.home.bookdinner.BookDinnerCar;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.widget.RippleView;
import com.ixtevia.widget.RippleView.onRippleViewClickListener;

import java.util.List;

public class MyCarsPb extends PopupWindow implements DialogOKListener, onRippleViewClickListener, OnClickListener {

	private Activity context;
	private DialogOK dialogOK;
	private ExpandableListView mExpandableListView;
	private View view_top;
	private RippleView mtv_submit;
	private BalanceAccountsAdapter adapter;
	private onMyCarsPbOkListener listener;
	/**
	 * Hold the item chosen for deletion between the adapter's delete callback and the dialog's
	 * onOK, which reads them back.
	 */
	private int groupPosition, childPosition;

	public MyCarsPb(Activity context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View mMenuView = inflater.inflate(R.layout.pb_mycarspb, null);
		initView(mMenuView);
		initData();
		setListener();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体的半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0x60000000));
		this.setOutsideTouchable(true);
		// mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Only taps below the bottom of the visible panel dismiss the window; returning
				// true consumes touches that reach the root view.
				int height = mMenuView.findViewById(R.id.layout_main).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	private void initView(View mMenuView) {
		view_top = mMenuView.findViewById(R.id.view_top);
		mtv_submit = (RippleView) mMenuView.findViewById(R.id.mtv_submit);
		mExpandableListView = (ExpandableListView) mMenuView.findViewById(R.id.mExpandableListView);
	}

	private void initData() {
		dialogOK = new DialogOK(context, this);
		dialogOK.setContent("确定删除吗？");

		adapter = new BalanceAccountsAdapter(context);
		mExpandableListView.setAdapter(adapter);
		// Expands the groups the adapter has at construction time; show calls setData later to
		// refresh them.
		expandGroup();
	}

	private void setListener() {
		view_top.setOnClickListener(this);
		mtv_submit.setonRippleViewClickListener(this);
		setOnDismissListener2();
		setOnDeleteSubBookDeleteListener();
		setOnSubBookAddORSubtractListener();
		setOnGroupClickListener();
	}

	// 分组始终展开，拦截分组点击
	private void setOnGroupClickListener() {
		mExpandableListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
	}

	// 先折叠再展开全部分组
	private void expandGroup() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mExpandableListView.collapseGroup(i);
		}
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
		}
	}

	// 增减套餐数量并同步购物车总数与金额
	private void setOnSubBookAddORSubtractListener() {
		adapter.setOnSubBookAddORSubtractListener(new OnSubBookAddORSubtractListener() {

			@Override
			public void SubBookAddORSubtractListener(int groupPosition, int childPosition, int type) {
				List<BalanceAccountData> datas = BookDinnerCar.getInstance().getAccountDatas();
				if (datas != null) {
					// c1 splits the child index: below c1 it is a SetMeal, and otherwise it is a
					// SubSetMeal at childPosition - c1. For example, with 2 set meals, child 3 is
					// sub set meal 1.
					int c1 = datas.get(groupPosition).getSetMeals().size();
					if (type == 0) {// SUBTRACT
						if (childPosition < c1) {
							SetMeal data = datas.get(groupPosition).getSetMeals()
									.get(childPosition);
							int count = data.getCount();
							// Subtract stops at a count of 1, so an item can leave the cart only
							// through delete.
							if (count > 1) {
								count--;

								// The cart count and order amount change together by one unit;
								// BdSubtract works on the string forms of the amount and the price
								// and returns a float.
								int mCount = BookDinnerCar.getInstance().getCount() - 1;
								BookDinnerCar.getInstance().setCount(mCount);

								String price = StringUtils.getString(data.getPrice());
								float orderAmount = StringUtils.BdSubtract(
										String.valueOf(BookDinnerCar.getInstance().getOrderAmount()), price);
								BookDinnerCar.getInstance().setOrderAmount(orderAmount);
								data.setCount(count);
								adapter.notifyDataSetChanged();
							}
						} else {
							SubSetMeal data = datas.get(groupPosition).getSubSetMeals().get(childPosition - c1);
							int count = data.getCount();
							if (count > 1) {
								count--;

								int mCount = BookDinnerCar.getInstance().getCount() - 1;
								BookDinnerCar.getInstance().setCount(mCount);

								String price = StringUtils.getString(data.getPrice());
								float orderAmount = StringUtils.BdSubtract(
										String.valueOf(BookDinnerCar.getInstance().getOrderAmount()), price);
								BookDinnerCar.getInstance().setOrderAmount(orderAmount);
								data.setCount(count);
								adapter.notifyDataSetChanged();
							}
						}
					} else if (type == 1) {// ADD
						if (childPosition < c1) {
							SetMeal data = datas.get(groupPosition).getSetMeals()
									.get(childPosition);
							int count = data.getCount();
							// Add is ignored once the count reaches 100, so 100 is the highest
							// count reachable here.
							if (count < 100) {
								// Mirrors the subtract path: total count plus one and order amount
								// plus one unit price.
								int mCount = BookDinnerCar.getInstance().getCount() + 1;
								BookDinnerCar.getInstance().setCount(mCount);

								String price = StringUtils.getString(data.getPrice());
								float orderAmount = StringUtils.BdAdd(
										String.valueOf(BookDinnerCar.getInstance().getOrderAmount()), price);
								BookDinnerCar.getInstance().setOrderAmount(orderAmount);
								data.setCount(count + 1);
								adapter.notifyDataSetChanged();
							}
						} else {
							SubSetMeal data = datas.get(groupPosition).getSubSetMeals().get(childPosition - c1);
							int count = data.getCount();
							if (count < 100) {

								int mCount = BookDinnerCar.getInstance().getCount() + 1;
								BookDinnerCar.getInstance().setCount(mCount);
								String price = StringUtils.getString(data.getPrice());
								float orderAmount = StringUtils.BdAdd(
										String.valueOf(BookDinnerCar.getInstance().getOrderAmount()), price);
								BookDinnerCar.getInstance().setOrderAmount(orderAmount);
								data.setCount(count + 1);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}

			}

		});
	}

	// 记录待删除项的位置并弹出确认框
	private void setOnDeleteSubBookDeleteListener() {
		adapter.setOnDeleteSubBookDeleteListener(new OnDeleteSubBookDeleteListener() {

			@Override
			public void DeleteSubBookDeleteListener(int groupPosition, int childPosition) {
				// Only records the target; nothing changes until the user confirms, and a later
				// delete tap overwrites the stored position.
				MyCarsPb.this.groupPosition = groupPosition;
				MyCarsPb.this.childPosition = childPosition;
				dialogOK.show();
			}
		});
	}

	private void setOnDismissListener2() {
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (listener != null) {
					// Runs on every dismissal: the view_top tap, the touch below the panel, the
					// toggle in show or showPopupWindow, and submit.
					listener.MyCarsPbOkListener();
				}
			}
		});
	}

	private void setData() {
		// Refreshes from the current cart before re-expanding, so changes made elsewhere since
		// construction appear when shown.
		adapter.notifyDataSetChanged();
		expandGroup();
	}

	@Override
	public void onOK() {
		List<BalanceAccountData> datas = BookDinnerCar.getInstance().getAccountDatas();
		if (datas != null) {
			// Uses the position stored by the delete callback and the same c1 split as add and
			// subtract.
			int c1 = datas.get(groupPosition).getSetMeals().size();
			float subTotal = 0;
			int count = 0;
			if (childPosition < c1) {
				SetMeal data = datas.get(groupPosition).getSetMeals().remove(childPosition);
				count = data.getCount();
				String price = StringUtils.getString(data.getPrice());
				// The removed line's subtotal is count × price; for example, count 3 at price
				// "12.5" gives 37.5.
				subTotal = StringUtils.BdMul(String.valueOf(count), price);
				// Leaves the removed object with a count of 1 once it is out of the list.
				data.setCount(1);
			} else {
				SubSetMeal data = datas.get(groupPosition).getSubSetMeals().remove(childPosition - c1);
				count = data.getCount();
				String price = StringUtils.getString(data.getPrice());
				subTotal = StringUtils.BdMul(String.valueOf(count), price);
				data.setCount(1);
			}

			// A group with no set meals and no sub set meals is removed, so the index of every
			// later group shifts down by one.
			if (StringUtils.isEmpty(datas.get(groupPosition).getSetMeals())
					&& StringUtils.isEmpty(datas.get(groupPosition).getSubSetMeals())) {
				datas.remove(groupPosition);
			}

			adapter.notifyDataSetChanged();
			expandGroup();

			// The whole line is taken from the totals. Continuing the example, an order amount of
			// 50 with 4 items becomes 12.5 with 1 item.
			float orderAmount = StringUtils.BdSubtract(String.valueOf(BookDinnerCar.getInstance().getOrderAmount()),
					String.valueOf(subTotal));
			BookDinnerCar.getInstance().setOrderAmount(orderAmount);

			int mCount = BookDinnerCar.getInstance().getCount() - count;
			BookDinnerCar.getInstance().setCount(mCount);
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_top:
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void RippleViewClickListener(View v) {
		switch (v.getId()) {
			case R.id.mtv_submit:
				// The listener is called here and again by the dismiss listener when dismiss runs
				// on the next line.
				if (listener != null) {
					listener.MyCarsPbOkListener();
				}
				dismiss();
				break;
		}
	}

	public void setonMyCarsPbOkListener(onMyCarsPbOkListener listener) {
		this.listener = listener;
	}

	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			// The x offset is half the anchor's layout width in integer division, giving 0 or -1
			// for the MATCH_PARENT or WRAP_CONTENT constants.
			showAsDropDown(parent, parent.getLayoutParams().width / 2, 20);
		} else {
			dismiss();
		}
	}

	public interface onMyCarsPbOkListener {
		void MyCarsPbOkListener();
	}

	public void show() {
		if (!isShowing()) {
			// Centres the window on the first child of the activity's content frame, then
			// refreshes the list from the cart.
			View parent = ((ViewGroup) (this.context.findViewById(android.R.id.content))).getChildAt(0);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			setData();
		} else {
			dismiss();
		}
	}
}
