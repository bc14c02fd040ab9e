/*
 * Lists the set meals of kind "2" in a grid for the entity, meal time and operation time carried
 * by the host intent, and opens the detail screen with code 2 on a tap. It differs from its two
 * siblings in one more way: every parsed sub-meal is flagged with setIsFamily(true). init resolves
 * the host as BookDinnerSelect, sets up views, list and adapter, reads the extras and sends the
 * request, and Resule rebuilds the shared list from the JSON reply. dataComplete calls
 * onRefreshComplete, and dataSuccess and dataError choose between the grid, no-data and error
 * views.
 */
package com.ixtevia.home.bookdinner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.FmBookDinnerSelectAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.entity.Dishe;
import com.ixtevia.entity.SetMeal;
import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PullGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: FmBookDinnerSelect3
 * @Description: 家常菜
 */
public class FmBookDinnerSelect3 extends BaseFragment implements View.OnClickListener, HttpResult {

	/**
	 * Request code for nutritiousMealGetSetMeal only; the detail launch passes 2 instead, and the
	 * callbacks ignore funId.
	 */
	private static final int FUNID = 0;

	/**
	 * Shared by adapter, Resule and the click handler, and always replaced in place rather than
	 * reassigned after initData.
	 */
	private List<SetMeal> setMeals;
	private FmBookDinnerSelectAdapter adapter;
	private PullGridView mGridView;
	private String entityId;
	private String operationTime;
	/**
	 * Taken from the host intent in initData; null when an extra is missing, and sent as is.
	 */
	private String MealTime;

	private LinearLayout ll_view_main;
	private TextView tv_retry;
	private LinearLayout ll_loading_error;
	private LinearLayout ll_no_data;

	/**
	 * Cast in init; a host that is not a BookDinnerSelect causes a ClassCastException there.
	 */
	private BookDinnerSelect mActivity;

	@Override
	public int getMainLayout() {
		return R.layout.base_gridview;
	}

	@Override
	public void init() {
		// Comes first because initData uses the host both for intent extras and as the adapter's
		// context.
		mActivity = (BookDinnerSelect) getActivity();
		initView();
		initData();
		initListener();
	}

	private void initView() {
		ll_view_main = (LinearLayout) getViewById(R.id.ll_view_main);
		ll_loading_error = (LinearLayout) getViewById(R.id.ll_loading_error);
		ll_no_data = (LinearLayout) getViewById(R.id.ll_no_data);
		tv_retry = (TextView) getViewById(R.id.tv_retry);
		mGridView = (PullGridView) getViewById(R.id.mGridView);
	}

	private void initData() {
		// The adapter wraps this exact list, which Resule later clears and fills.
		setMeals = new ArrayList<SetMeal>();
		adapter = new FmBookDinnerSelectAdapter(mActivity, setMeals);
		mGridView.setAdapter(adapter);
		entityId = mActivity.getIntent().getStringExtra("entityId");
		operationTime = mActivity.getIntent().getStringExtra("operationTime");
		MealTime = mActivity.getIntent().getStringExtra("MealTime");
		// Initial load, showing the progress dialog.
		nutritiousMealGetSetMeal(true);
	}

	private void initListener() {
		mListView_OnItemClickListener();
		mListView_OnPullListener();
		tv_retry.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_retry:// 重试
			// Retry sends the same request again, with the same stored extras.
			nutritiousMealGetSetMeal(true);
			break;
		}
	}

	/**
	 * @Title: mListView_OnItemClickListener
	 * @Description: 列表选项点击
	 * @return: void
	 */
	private void mListView_OnItemClickListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index comes straight from the grid position, so it assumes the grid shows
				// setMeals in order; the final 2 identifies this fragment to the detail screen,
				// against 0 and 1 from the siblings.
				BookDinnerSelectDpDetail2.startBookDinnerSelectDpDetail2(mActivity, setMeals.get(position), entityId,
						mActivity.getIntent().getStringExtra("categoryCode"), operationTime, MealTime, 2);
			}
		});
	}

	private void mListView_OnPullListener() {
	}

	private void onRefreshComplete() {
	}

	/**
	 * @Title: updateSuccessView
	 * @Description: 更新成功页面
	 * @return: void
	 */
	private void updateSuccessView() {
		// Grid visible, error and no-data hidden; the next two helpers each leave only their own
		// container visible.
		ll_loading_error.setVisibility(View.GONE);
		ll_view_main.setVisibility(View.VISIBLE);
		ll_no_data.setVisibility(View.GONE);
	}

	/**
	 * @Title: updateNoDataView
	 * @Description: 更新无数据页面
	 * @return: void
	 */
	private void updateNoDataView() {
		ll_loading_error.setVisibility(View.GONE);
		ll_view_main.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.VISIBLE);
	}

	/**
	 * @Title: updateErrorView
	 * @Description: 更新错误页面
	 * @return: void
	 */
	private void updateErrorView() {
		ll_loading_error.setVisibility(View.VISIBLE);
		ll_view_main.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.GONE);
	}

	/**
	 * Title: Resule
	 * @param result
	 *            json String
	 * @param funId
	 *            请求码
	 */
	@Override
	public void Resule(String result, int funId) {
		// On a false IsSuccess only Message is toasted; setMeals and the grid keep whatever the
		// last successful reply produced.
		if (JsonUtil.getBoolean(result, "IsSuccess")) {
			if (setMeals != null) {
				// Clearing first makes each successful reply replace the list, so three meals
				// after five leaves three.
				setMeals.clear();
			}
			JSONObject jsonObject = JsonUtil.getJSONObject(result);
			JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "SetMeals");
			// With no SetMeals array, or an empty one, the list stays empty and dataSuccess shows
			// the no-data view.
			if (jsonArray != null && jsonArray.length() != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = JsonUtil.getJSONObject(jsonArray, i);
					SetMeal setMeal = new SetMeal();
					setMeal.setSetMealId(JsonUtil.getString(object, "SetMealId"));
					setMeal.setSetMealImage(JsonUtil.getString(object, "SetMealImage"));
					setMeal.setSetMealIntroduction(JsonUtil.getString(object, "SetMealIntroduction"));
					setMeal.setSetMealName(JsonUtil.getString(object, "SetMealName"));
					setMeal.setPrice(JsonUtil.getString(object, "Price"));
					JSONArray jsonArray2 = JsonUtil.getJSONArray(object, "SubSetMeals");
					// Meals lacking sub-meals are still listed, but setSubSetMeals is not called
					// for them.
					if (jsonArray2 != null && jsonArray2.length() != 0) {
						List<SubSetMeal> subSetMeals = new ArrayList<SubSetMeal>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jsonObject2 = JsonUtil.getJSONObject(jsonArray2, j);
							SubSetMeal subSetMeal = new SubSetMeal();
							subSetMeal.setSetMealId(JsonUtil.getString(jsonObject2, "SetMealId"));
							subSetMeal.setSubSetMealId(JsonUtil.getString(jsonObject2, "SubSetMealId"));
							subSetMeal.setSubSetMealName(JsonUtil.getString(jsonObject2, "SubSetMealName"));
							subSetMeal.setBlsFlag(JsonUtil.getString(jsonObject2, "BlsFlag"));
							subSetMeal.setCategory(JsonUtil.getString(jsonObject2, "Category"));
							subSetMeal.setSubSetMealImage(JsonUtil.getString(jsonObject2, "SubSetMealImage"));
							subSetMeal.setSubSetMealIntroduction(JsonUtil.getString(jsonObject2,
									"SubSetMealIntroduction"));
							subSetMeal.setPrice(JsonUtil.getString(jsonObject2, "Price"));
							// Set on every parsed sub-meal here; FmBookDinnerSelect1 and
							// FmBookDinnerSelect2 never call setIsFamily.
							subSetMeal.setIsFamily(true);
							// The Dishes value is read as JSON text and mapped to List<Dishe>,
							// with the TypeToken keeping the generic type.
							List<Dishe> dishes = JsonUtil.convertJsonToList(
									JsonUtil.getString(jsonObject2, "Dishes"),
									new TypeToken<List<Dishe>>() {
									}.getType());
							subSetMeal.setDishes(dishes);
							subSetMeals.add(subSetMeal);
						}
						setMeal.setSubSetMeals(subSetMeals);
					}
					setMeals.add(setMeal);
				}
			}
			// Passes the adapter the list instance it was built with, now refilled.
			adapter.setContentList(setMeals);
		} else {
			ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
		}
	}

	/**
	 * Title: dataComplete
	 * @param funId
	 *            请求码
	 */
	@Override
	public void dataComplete(int funId) {
		// This class's only body for dataComplete; it hands off to onRefreshComplete.
		onRefreshComplete();
	}

	/**
	 * Title: dataSuccess
	 * @param funId
	 *            请求码
	 */
	@Override
	public void dataSuccess(int funId) {
		// Depends on Resule having filled setMeals already: an empty list shows the no-data view,
		// anything else shows the grid.
		if (StringUtils.isEmpty(setMeals)) {
			updateNoDataView();
		} else {
			updateSuccessView();
		}
	}

	/**
	 * Title: dataError
	 * @param funId
	 *            请求码
	 */
	@Override
	public void dataError(int funId) {
		// Shows only the error container with its retry text.
		updateErrorView();
	}

	/**
	 * @Title: nutritiousMealGetSetMeal
	 * @Description: 获取营养套餐
	 * @param isShowProgressDialog
	 *            是否显示滚动view
	 * @return: void
	 */
	private void nutritiousMealGetSetMeal(boolean isShowProgressDialog) {
		// Requests kind "2"; every other argument matches the sibling fragments' requests.
		HttpRequest.getInstance().nutritiousMealGetSetMeal(mActivity, entityId, MealTime, "2", operationTime,
				isShowProgressDialog, FUNID, this);
	}
}
