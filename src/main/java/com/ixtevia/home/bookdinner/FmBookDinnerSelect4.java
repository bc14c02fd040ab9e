/*
 * Loads the set meals for one entity, meal time and operation time from the server and shows them
 * in a grid, where tapping a cell opens that set meal's detail screen. init reads three intent
 * extras, binds an adapter to the setMeals list and sends the request. HttpRequest then reports
 * back through the HttpResult callbacks: Resule rebuilds setMeals from the JSON, and dataSuccess
 * or dataError picks one of the main, empty and error panels. The retry text sends the same
 * request again. The host activity must be a BookDinnerSelect, because init casts to it.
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

public class FmBookDinnerSelect4 extends BaseFragment implements
		View.OnClickListener, HttpResult {
	/**
	 * Host activity, used as the Context for the adapter and the request and as the source of
	 * intent extras.
	 */
	private BookDinnerSelect mActivity;
	private LinearLayout ll_view_main, ll_loading_error, ll_no_data;
	private TextView tv_retry;
	private PullGridView mGridView;

	private FmBookDinnerSelectAdapter adapter;
	/**
	 * List shared by the adapter, the click handler and dataSuccess. Resule clears and refills
	 * this same instance instead of replacing it.
	 */
	private List<SetMeal> setMeals;

	/**
	 * Read once in initData and reused unchanged by every request and by the detail screen opened
	 * on a click.
	 */
	private String entityId;
	private String operationTime;
	private String MealTime;

	@Override
	public int getMainLayout() {
		return R.layout.base_gridview;
	}

	@Override
	public void init() {
		mActivity = (BookDinnerSelect) getActivity();

		initView();
		initData();
		initListener();
	}

	private void initView() {
		ll_view_main = getViewById(R.id.ll_view_main);
		ll_loading_error = getViewById(R.id.ll_loading_error);
		ll_no_data = getViewById(R.id.ll_no_data);
		tv_retry = getViewById(R.id.tv_retry);

		mGridView = getViewById(R.id.mGridView);
	}

	private void initData() {
		setMeals = new ArrayList<SetMeal>();
		adapter = new FmBookDinnerSelectAdapter(mActivity, setMeals);
		// Set before the adapter is attached, so the first layout already uses this mode.
		adapter.setisSiRen(true);
		mGridView.setAdapter(adapter);

		entityId = mActivity.getIntent().getStringExtra("entityId");
		operationTime = mActivity.getIntent().getStringExtra("operationTime");
		MealTime = mActivity.getIntent().getStringExtra("MealTime");

		// The first load happens as soon as the fragment initialises, with isShow true, the same
		// as a retry.
		nutritiousMealGetSetMeal(true);
	}

	/**
	 * Request id passed to HttpRequest and handed back to every callback. The callbacks here
	 * ignore it because there is only one request type.
	 */
	private static final int FUNID = 0;

	private void initListener() {
		mListView_OnItemClickListener();
		mListView_OnPullListener();
		tv_retry.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_retry:
			nutritiousMealGetSetMeal(true);
			break;

		default:
			break;
		}
	}

	private void mListView_OnItemClickListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position indexes setMeals directly, so position 0 is the first parsed
				// meal. categoryCode is read from the intent at click time, not stored in a field
				// like the other extras.
				BookDinnerSelectDpDetail2.startBookDinnerSelectDpDetail2(
						mActivity, setMeals.get(position), entityId,
						mActivity.getIntent().getStringExtra("categoryCode"),
						operationTime, MealTime, 3);
			}
		});
	}

	private void mListView_OnPullListener() {
	}

	/**
	 * The three panels are mutually exclusive: each update method shows one and hides the other
	 * two.
	 */
	private void updateSuccessView() {
		ll_loading_error.setVisibility(View.GONE);
		ll_view_main.setVisibility(View.VISIBLE);
		ll_no_data.setVisibility(View.GONE);
	}

	private void updateNoDataView() {
		ll_loading_error.setVisibility(View.GONE);
		ll_view_main.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.VISIBLE);
	}

	private void updateErrorView() {
		ll_loading_error.setVisibility(View.VISIBLE);
		ll_view_main.setVisibility(View.GONE);
		ll_no_data.setVisibility(View.GONE);
	}

	@Override
	public void Resule(String str, int funId) {
		// On a failed response the old list is kept and only the server's Message is toasted. On
		// success the list is cleared first, so a missing or empty SetMeals array leaves zero
		// items, and dataSuccess then shows the no-data panel.
		boolean isSuccess = JsonUtil.getBoolean(str, "IsSuccess");
		if (isSuccess) {
			if (setMeals != null)
				setMeals.clear();
			JSONObject object = JsonUtil.getJSONObject(str);
			JSONArray a = JsonUtil.getJSONArray(object, "SetMeals");
			if (a == null || a.length() == 0) {
			} else {
				for (int i = 0; i < a.length(); i++) {
					JSONObject o = JsonUtil.getJSONObject(a, i);
					SetMeal data = new SetMeal();
					data.setSetMealId(JsonUtil.getString(o, "SetMealId"));
					data.setSetMealImage(JsonUtil.getString(o, "SetMealImage"));
					data.setSetMealIntroduction(JsonUtil.getString(o,
							"SetMealIntroduction"));
					data.setSetMealName(JsonUtil.getString(o, "SetMealName"));
					data.setPrice(JsonUtil.getString(o, "Price"));

					// When SubSetMeals is absent or empty, setSubSetMeals is never called, so this
					// meal keeps whatever sub-meal value SetMeal starts with.
					JSONArray arr = JsonUtil.getJSONArray(o, "SubSetMeals");
					if (arr == null || arr.length() == 0) {
					} else {
						List<SubSetMeal> subSetMeals = new ArrayList<SubSetMeal>();
						for (int j = 0; j < arr.length(); j++) {
							JSONObject obj = JsonUtil.getJSONObject(arr, j);
							SubSetMeal subSetMeal = new SubSetMeal();
							subSetMeal.setSetMealId(JsonUtil.getString(obj,
									"SetMealId"));
							subSetMeal.setSubSetMealId(JsonUtil.getString(obj,
									"SubSetMealId"));
							subSetMeal.setSubSetMealName(JsonUtil.getString(
									obj, "SubSetMealName"));
							subSetMeal.setBlsFlag(JsonUtil.getString(obj,
									"BlsFlag"));
							subSetMeal.setCategory(JsonUtil.getString(obj,
									"Category"));
							subSetMeal.setSubSetMealImage(JsonUtil.getString(
									obj, "SubSetMealImage"));
							subSetMeal.setSubSetMealIntroduction(JsonUtil
									.getString(obj, "SubSetMealIntroduction"));
							subSetMeal.setPrice(JsonUtil.getString(obj,
									"Price"));

							// Dishes is read as a string and parsed separately by Gson into Dishe
							// objects. The TypeToken supplies the generic List<Dishe> type, which
							// erasure would otherwise lose.
							String dishesJson = JsonUtil.getString(obj,
									"Dishes");
							List<Dishe> dishes = JsonUtil
									.convertJsonToList(
											dishesJson,
											new TypeToken<List<Dishe>>() {
											}.getType());
							subSetMeal.setDishes(dishes);

							subSetMeals.add(subSetMeal);
						}
						data.setSubSetMeals(subSetMeals);
					}
					setMeals.add(data);
				}
			}
			// Passes the same list instance to the adapter after every successful parse, including
			// when it is empty.
			adapter.setContentList(setMeals);
		} else {
			ToastUtil.showToastError(JsonUtil.getString(str, "Message"));
		}
	}

	private void onRefreshComplete() {
	}

	@Override
	public void dataComplete(int funId) {
		onRefreshComplete();
	}

	@Override
	public void dataSuccess(int funId) {
		// Reads setMeals as Resule left it, so the chosen panel reflects the last parsed response.
		if (StringUtils.isEmpty(setMeals)) {
			updateNoDataView();
		} else {
			updateSuccessView();
		}
	}

	@Override
	public void dataError(int funId) {
		updateErrorView();
	}

	/**
	 * Every load uses the three stored extras plus the fixed "3", so retries and reloads always
	 * ask for the same data.
	 */
	private void nutritiousMealGetSetMeal(boolean isShow) {
		HttpRequest.getInstance().nutritiousMealGetSetMeal(mActivity, entityId,
				MealTime, "3", operationTime, isShow, FUNID, this);
	}
}
