/*
 * Shows the dinner cart's checkout screen and submits the order. Items, quantities and the running
 * total live in the shared BookDinnerCar singleton, and the adapter and the total label both read
 * from it. Every add, subtract or delete here updates the item's count, the cart's total count and
 * the cart's amount together, so the three stay in step. Submitting goes through a confirmation
 * dialog, then an HTTP request whose reply arrives in Resule. On success it clears the cart and
 * opens the order detail screen.
 */
package com.ixtevia.home.bookdinner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.BalanceAccountsAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.DialogBack;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.BalanceAccountData;
import com.ixtevia.entity.HistoryOrderData;
import com.ixtevia.entity.HistoryOrderSubSetMealData;
import com.ixtevia.entity.HistoryOrderSubSetMealDetailsData;
import com.ixtevia.entity.MealSubmitOrderData;
import com.ixtevia.entity.SetMeal;
import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the submit click, the delete-confirm dialog (onOK/onCancel), the
 * allergy-notice dialog (BackListenerOk) and the HTTP callbacks.
 */
public class BalanceAccounts2 extends BaseTitleActivity implements
		View.OnClickListener, DialogOKListener, DialogBack.DialogBackListener,
		HttpResult {
	private TextView tv_dinner_address;
	private TextView tv_dinner_time;
	private TextView mtv_submit;
	private BalanceAccountsAdapter adapter;
	private ExpandableListView mExpandableListView;
	private DialogOK dialogOK;
	private DialogBack dialogBack;
	/**
	 * 物品的父母节点和子节点
	 */
	private int groupPosition;
	/**
	 * Set by the adapter's delete callback and read later in onOK, so they carry the target from
	 * the tap to the confirmation.
	 */
	private int childPosition;
	private TextView tv_totalprice;
	private MealSubmitOrderData mealSubmitOrderData;

	private String operationTime;// 时间
	private String entityId;// 所属医疗单元ID
	private String doctorAdvice;// 医嘱
	private String avoidCertainFood;// 是否不吃某种食物
	private String remark;// 特殊说明
	/**
	 * Request id passed with the submit call and handed back to Resule; this screen sends only one
	 * kind of request.
	 */
	private static final int FUNID = 0;
	private String categoryCode;// 就餐类型

	/**
	 * Set in initView and cleared in onDestroy, so it is non-null only while this screen exists.
	 */
	public static BalanceAccounts2 instance;

	/**
	 * The three extras are read back under the same keys: categoryCode in initView, operationTime
	 * and entityId in initData.
	 */
	public static void startBalanceAccounts2(Activity context,
			String categoryCode, String operationTime, String entityId) {
		Intent intent = new Intent(context, BalanceAccounts2.class);
		intent.putExtra("categoryCode", categoryCode);
		intent.putExtra("operationTime", operationTime);
		intent.putExtra("entityId", entityId);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		instance = this;
		tv_dinner_address = (TextView) getViewById(R.id.tv_dinner_address);
		tv_dinner_time = (TextView) getViewById(R.id.tv_dinner_time);
		mtv_submit = (TextView) getViewById(R.id.mtv_submit);
		mExpandableListView = (ExpandableListView) getViewById(R.id.mExpandableListView);
		tv_totalprice = (TextView) getViewById(R.id.tv_totalprice);

		categoryCode = getIntent().getStringExtra("categoryCode");
		// Codes "1", "2" and "3" get delivery labels for address and time; any other value, null
		// included, gets pickup labels. The address and time text both come from
		// BookDinnerBaseInfo.
		if ("1".equals(categoryCode)) {
			tv_dinner_address.setText("送餐地址：" + BookDinnerBaseInfo.Address);
			tv_dinner_time.setText("送餐时间：" + BookDinnerBaseInfo.DiningTime);
		} else if ("2".equals(categoryCode)) {
			tv_dinner_address.setText("送餐地址：" + BookDinnerBaseInfo.Address);
			tv_dinner_time.setText("送餐时间：" + BookDinnerBaseInfo.DiningTime);
		} else if ("3".equals(categoryCode)) {
			tv_dinner_address.setText("送餐地址：" + BookDinnerBaseInfo.Address);
			tv_dinner_time.setText("送餐时间：" + BookDinnerBaseInfo.DiningTime);
		} else {
			tv_dinner_address.setText("取餐地址：" + BookDinnerBaseInfo.Address);
			tv_dinner_time.setText("取餐时间：" + BookDinnerBaseInfo.DiningTime);
		}

	}

	@Override
	public void initData() {
		setTitle("结算");
		updateSuccessView();
		// The total shown is the cart singleton's amount as it stands on entry, not a sum worked
		// out from the items.
		tv_totalprice.setText(BookDinnerCar.getInstance().getOrderAmount() + "");
		adapter = new BalanceAccountsAdapter(BalanceAccounts2.this);
		mExpandableListView.setAdapter(adapter);
		// Runs after setAdapter so getGroupCount reflects the cart's groups.
		expandGroup();
		dialogBack = new DialogBack(BalanceAccounts2.this, this);
		// The delete dialog is created once and reused; each show() acts on whatever
		// groupPosition/childPosition hold at that moment.
		dialogOK = new DialogOK(this, this);
		dialogOK.setContent("确定删除吗？");
		mealSubmitOrderData = new MealSubmitOrderData();

		operationTime = getIntent().getStringExtra("operationTime");
		entityId = getIntent().getStringExtra("entityId");

		// These three are always sent as empty strings with the order.
		doctorAdvice = "";
		avoidCertainFood = "";
		remark = "";
	}

	@Override
	public void setListener() {
		// The two adapter listeners below dereference adapter, so initData must have run before
		// this method.
		mtv_submit.setOnClickListener(this);
		// 删除某件商品监听
		setOnDeleteSubBookDeleteListener();
		// 添加或者减少商品的监听
		setOnSubBookAddORSubtractListener();
		setOnGroupClickListener();
	}

	private void setOnGroupClickListener() {
		mExpandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View view, int groupPosition, long id) {
						// Returning true consumes the group tap, so the user cannot collapse a
						// group and all items stay visible.
						return true;
					}
				});
	}

	/**
	 * 展开所有group
	 */
	private void expandGroup() {
		// Collapses every group, then expands every group. The second loop re-reads getGroupCount,
		// so it covers the current groups after a deletion has removed one.
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mExpandableListView.collapseGroup(i);
		}
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
		}
	}

	private void setOnSubBookAddORSubtractListener() {
		adapter.setOnSubBookAddORSubtractListener(new BalanceAccountsAdapter.OnSubBookAddORSubtractListener() {

			@Override
			public void SubBookAddORSubtractListener(int group, int child,
					int cut) {
				// 获取集合
				List<BalanceAccountData> accountDatas = BookDinnerCar
						.getInstance().getAccountDatas();
				// Within a group, child positions list the set meals first and then the sub set
				// meals. For example, with 2 set meals, child 3 maps to sub set meal index 1.
				if (accountDatas != null) {
					// 获取套餐的长度
					int count = accountDatas.get(group).getSetMeals().size();
					// 点击减少按钮
					if (cut == 0) {
						// 套餐
						if (child < count) {
							SetMeal setMeal = accountDatas.get(group)
									.getSetMeals().get(child);
							int oldCount = setMeal.getCount();
							// Decrease only applies while the quantity is above 1, so this button
							// never takes an item to 0; removing an item goes through the delete
							// dialog instead.
							if (oldCount > 1) {
								// 最终数量
								int ResultCount = oldCount - 1;
								// 数量减少1
								int NewCount = BookDinnerCar.getInstance()
										.getCount() - 1;
								BookDinnerCar.getInstance().setCount(NewCount);
								// 计算结果
								String oldPrice = StringUtils.getString(setMeal
										.getPrice());
								// 计算最终价格
								float ResultPrice = (StringUtils.BdSubtract(
										BookDinnerCar.getInstance()
												.getOrderAmount() + "",
										oldPrice));
								BookDinnerCar.getInstance().setOrderAmount(
										ResultPrice);
								// 封装最终数量
								setMeal.setCount(ResultCount);
								// Refreshes the adapter so it redraws the new count, and the label
								// shows the same amount just stored in the cart.
								adapter.notifyDataSetChanged();
								tv_totalprice.setText(ResultPrice + "");
							}
						} else {
							// 物品
							SubSetMeal meal = accountDatas.get(group)
									.getSubSetMeals().get(child - count);
							int oldCount = meal.getCount();
							if (oldCount > 1) {
								// 最终数量
								int ResultCount = oldCount - 1;
								// 数量减少1
								int NewCount = BookDinnerCar.getInstance()
										.getCount() - 1;
								BookDinnerCar.getInstance().setCount(NewCount);
								// 计算结果
								String oldprice = StringUtils.getString(meal
										.getPrice());
								// Same arithmetic as the set-meal branch, applied to the sub set
								// meal's unit price.
								float ResultPrice = StringUtils.BdSubtract(
										BookDinnerCar.getInstance()
												.getOrderAmount() + "",
										oldprice);
								// 在封装最终结果
								BookDinnerCar.getInstance().setOrderAmount(
										ResultPrice);
								// 封装最终数量
								meal.setCount(ResultCount);
								adapter.notifyDataSetChanged();
								tv_totalprice.setText(ResultPrice + "");

							}
						}
					} else if (cut == 1) {
						// 点击增加按钮
						if (child < count) {
							SetMeal setMeal = accountDatas.get(group)
									.getSetMeals().get(child);
							int oldCount = setMeal.getCount();
							// Increase is capped so an item's quantity never goes past 100. Each
							// step adds 1 to the cart count and one unit price to the amount.
							if (oldCount < 100) {
								// 数量加一
								int NewCount = BookDinnerCar.getInstance()
										.getCount() + 1;
								BookDinnerCar.getInstance().setCount(NewCount);
								// 价格计算
								String oldPrice = StringUtils.getString(setMeal
										.getPrice());
								// Adds one unit price to the cart amount in string form. For
								// example, 18.0 plus "12" gives 30.0.
								float ResultPrice = StringUtils.BdAdd(
										BookDinnerCar.getInstance()
												.getOrderAmount() + "",
										oldPrice);
								// 封装最终结果（价格）
								BookDinnerCar.getInstance().setOrderAmount(
										ResultPrice);
								// 封装最终结果（数量）
								setMeal.setCount(oldCount + 1);
								adapter.notifyDataSetChanged();
								tv_totalprice.setText(ResultPrice + "");
							}
						} else {
							// 物品
							SubSetMeal meal = accountDatas.get(group)
									.getSubSetMeals().get(child - count);
							int oldCount = meal.getCount();
							if (oldCount < 100) {
								// 数量加一
								int NewCount = BookDinnerCar.getInstance()
										.getCount() + 1;
								BookDinnerCar.getInstance().setCount(NewCount);
								// 价格计算
								String oldprice = StringUtils.getString(meal
										.getPrice());
								// Mirrors the set-meal increase for a sub set meal, using its own
								// unit price.
								float ResultPrice = (StringUtils.BdAdd(
										BookDinnerCar.getInstance()
												.getOrderAmount() + "",
										oldprice));
								// 设置最终的结果（价格）
								BookDinnerCar.getInstance().setOrderAmount(
										ResultPrice);
								// 设置最终的数量
								meal.setCount(oldCount + 1);
								adapter.notifyDataSetChanged();
								tv_totalprice.setText(ResultPrice + "");

							}
						}
					}
				}
			}
		});
	}

	// 删除某项商品监听
	private void setOnDeleteSubBookDeleteListener() {
		adapter.setOnDeleteSubBookDeleteListener(new BalanceAccountsAdapter.OnDeleteSubBookDeleteListener() {
			@Override
			public void DeleteSubBookDeleteListener(int group, int child) {
				// Only records the target and asks for confirmation; the removal happens in onOK.
				groupPosition = group;
				childPosition = child;
				dialogOK.show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtv_submit:
			// 订单提交确认对话框
			if (BookDinnerCar.getInstance().getCount() == 0) {
				ToastUtil.showToastError("购物车空空如也！");
			} else if ((BookDinnerCar.getInstance().getCount() >= 0)
					&& (!(BookDinnerCar.getInstance().getOrderAmount() < 0))) {
				dialogBack.setContent("如有食物过敏史，进餐时请留意");
				dialogBack.show();

			} else {
				ToastUtil.showToastError("餐品数量和价格计算有误！");
			}

			break;

		default:
			break;
		}
	}

	// 订单提交接口
	@Override
	public void BackListenerOk() {
		// The card number comes from shared preferences under "Cardcode", with "" when absent. The
		// order amount is the cart amount converted to a string.
		mealSubmitOrderData.setPatientCardNo(MyShared.GetString(this,
				"Cardcode", ""));
		mealSubmitOrderData.setPatientStatus(categoryCode);// 就餐类型
		mealSubmitOrderData.setOrderAmount(BookDinnerCar.getInstance()
				.getOrderAmount() + "");// 订单金额
		mealSubmitOrderData.setOperationTime(operationTime);
		mealSubmitOrderData.setEntityId(entityId);
		mealSubmitOrderData.setRoom(BookDinnerBaseInfo.Address);
		mealSubmitOrderData.setDoctorAdvice(doctorAdvice);
		mealSubmitOrderData.setAvoidCertainFood(avoidCertainFood);
		mealSubmitOrderData.setRemark(remark);
		// Allergic history is always sent as the fixed value "无".
		mealSubmitOrderData.setAllergicHistory("无");
		// Serialises the filled order and sends it; the outcome comes back through Resule with
		// FUNID.
		nutritiousMealSubmitOrder(mealSubmitOrderData.getJson());
	}

	@Override
	public void dataComplete(int FunID) {
	}

	@Override
	public void dataError(int FunID) {
	}

	@Override
	public void dataSuccess(int FunID) {
	}

	/**
	 * 删除商品提示框
	 */
	@Override
	public void onOK() {
		// Uses the positions stored by the delete callback. They index the same
		// set-meals-then-sub-set-meals layout as the add/subtract handler.
		List<BalanceAccountData> accountDatas = BookDinnerCar.getInstance()
				.getAccountDatas();
		if (accountDatas != null) {
			// 获取套餐的长度
			int SetMealSize = accountDatas.get(groupPosition).getSetMeals()
					.size();
			if (childPosition < SetMealSize) {
				// 订餐单元
				SetMeal setMeal = accountDatas.get(groupPosition).getSetMeals()
						.remove(childPosition);
				int Setmealcount = setMeal.getCount();
				String OldPrice = StringUtils.getString(setMeal.getPrice());
				// 计算减掉的价钱
				float Tuuid = StringUtils.BdMul(Setmealcount + "", OldPrice);
				// Resets the removed object's count to 1 after its quantity has been read for the
				// deduction.
				setMeal.setCount(1);
				// 分组中已无商品时移除该分组
				List<SetMeal> setMeals = accountDatas.get(groupPosition)
						.getSetMeals();
				List<SubSetMeal> subSetMeals = accountDatas.get(groupPosition)
						.getSubSetMeals();
				// A group left with neither set meals nor sub set meals is dropped from the cart,
				// so the adapter stops showing an empty group.
				if (StringUtils.isEmpty(setMeals)
						&& StringUtils.isEmpty(subSetMeals)) {
					accountDatas.remove(groupPosition);
				}
				adapter.notifyDataSetChanged();
				// Re-expands after the data change, since a removed group shifts the positions of
				// the groups after it.
				expandGroup();
				// 给总金额设置数值
				float newPrice = StringUtils.BdSubtract(BookDinnerCar
						.getInstance().getOrderAmount() + "", String.valueOf(Tuuid));
				BookDinnerCar.getInstance().setOrderAmount(newPrice);
				// 给数量设置值
				int newCount = BookDinnerCar.getInstance().getCount()
						- Setmealcount;
				BookDinnerCar.getInstance().setCount(newCount);
				tv_totalprice.setText(newPrice + "");
			} else {
				SubSetMeal meal = accountDatas.get(groupPosition)
						.getSubSetMeals().remove(childPosition - SetMealSize);
				int subMealcount = meal.getCount();
				String OldPrice = StringUtils.getString(meal.getPrice());
				// Same deduction as the set-meal branch, for the sub set meal at childPosition
				// minus the set-meal count.
				float Tuuid = StringUtils.BdMul(subMealcount + "", OldPrice);
				meal.setCount(1);
				// 分组中已无商品时移除该分组
				List<SetMeal> setMeals = accountDatas.get(groupPosition)
						.getSetMeals();
				List<SubSetMeal> subSetMeals = accountDatas.get(groupPosition)
						.getSubSetMeals();
				// Drops the group once both of its lists are empty, as in the set-meal branch.
				if (StringUtils.isEmpty(setMeals)
						&& StringUtils.isEmpty(subSetMeals)) {
					accountDatas.remove(groupPosition);
				}
				adapter.notifyDataSetChanged();
				expandGroup();
				// 给总金额设置数值
				float newPrice = StringUtils.BdSubtract(BookDinnerCar
						.getInstance().getOrderAmount() + "", String.valueOf(Tuuid));
				BookDinnerCar.getInstance().setOrderAmount(newPrice);
				// 给数量设置值
				int newCount = BookDinnerCar.getInstance().getCount()
						- subMealcount;
				BookDinnerCar.getInstance().setCount(newCount);
				tv_totalprice.setText(newPrice + "");
			}
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void Resule(String json, int FunID) {
		// Anything other than a true "IsSuccess" shows the server's "Message" text and leaves the
		// cart as it was.
		if (JsonUtil.getBoolean(json, "IsSuccess")) {
			// 一键清除购物车里面的东西
			BookDinnerCar.getInstance().cleanAccountDatas();
			JSONObject order = JsonUtil.getJSONObject(
					JsonUtil.getJSONObject(json), "Order");
			HistoryOrderData historyOrderData = new HistoryOrderData();
			historyOrderData.setOrderId(JsonUtil.getString(order, "OrderId"));
			historyOrderData.setOrderAmount(JsonUtil.getString(order,
					"OrderAmount"));
			historyOrderData.setOrderStatus(JsonUtil.getString(order,
					"OrderStatus"));
			historyOrderData.setAvoidCertainFood(JsonUtil.getString(order,
					"AvoidCertainFood"));
			historyOrderData.setAllergicHistory(JsonUtil.getString(order,
					"AllergicHistory"));
			historyOrderData.setRemark(JsonUtil.getString(order, "Remark"));
			historyOrderData.setEntityName(JsonUtil.getString(order,
					"EntityName"));
			historyOrderData.setDoctorAdvice(JsonUtil.getString(order,
					"DoctorAdvice"));
			historyOrderData.setOrderCreateTime(JsonUtil.getString(order,
					"OrderCreateTime"));
			historyOrderData.setOrderPaymentTime(JsonUtil.getString(order,
					"OrderPaymentTime"));
			historyOrderData.setOrderCancellationTime(JsonUtil.getString(order,
					"OrderCancellationTime"));
			historyOrderData.setOrderVoidTime(JsonUtil.getString(order,
					"OrderVoidTime"));
			// Each entry gives a MealTime and a "SubSetMealDetails" string, which Gson turns into
			// a detail list through the TypeToken. If the array is missing or empty, the sub set
			// meal list is never set on the order.
			JSONArray arr = JsonUtil.getJSONArray(order, "SubSetMeals");
			if (arr != null && arr.length() > 0) {
				List<HistoryOrderSubSetMealData> histories = new ArrayList<HistoryOrderSubSetMealData>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject json2 = JsonUtil.getJSONObject(arr, i);
					HistoryOrderSubSetMealData mealData = new HistoryOrderSubSetMealData();
					mealData.setMealTime(JsonUtil.getString(json2, "MealTime"));
					List<HistoryOrderSubSetMealDetailsData> details = JsonUtil
							.convertJsonToList(JsonUtil.getString(json2,
									"SubSetMealDetails"),
									new TypeToken<List<HistoryOrderSubSetMealDetailsData>>() {
									}.getType());

					mealData.setHistoryOrderSubSetMealDetailsDatas(details);
					histories.add(mealData);
				}
				historyOrderData.setHistoryOrderSubSetMealDatas(histories);
			}
			Intent intent = new Intent(BalanceAccounts2.this,
					HistoryOrderDetail.class);
			Bundle bundle = new Bundle();
			// The detail screen reads the order back from the "data" extra, so the entity must be
			// Serializable.
			bundle.putSerializable("data", historyOrderData);
			intent.putExtras(bundle);
			startActivity(intent);

			// Closes the meal-time selection screen, if it is still open, along with this one, so
			// going back does not return into the finished booking flow.
			if (BookSelectMealTime.instance != null) {
				BookSelectMealTime.instance.finish();
			}
			BalanceAccounts2.this.finish();
		} else {

			ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
		}
	}

	private void nutritiousMealSubmitOrder(String json) {
		HttpRequest.getInstance().nutritiousMealSubmitOrder(this, json, FUNID,
				this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the total again from the cart singleton whenever the screen comes back to the
		// foreground, since other screens share the same cart.
		tv_totalprice.setText(BookDinnerCar.getInstance().getOrderAmount()
				+ "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so no destroyed activity stays reachable through it.
		instance = null;
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_bookdinner_balanceaccounts2;
	}
}
