/*
 * Shows the patient's drug prescriptions in a pull-to-refresh list and lets the user pay for one
 * or open its details. Each server call passes a request code, and every reply comes back through
 * Resule, which branches on that code. The list is loaded in initData and reloaded after a pull,
 * after a successful payment, and when the detail screen returns RESULT_OK. The recharge button
 * first queries the patient account, stores the result in the local Room database, and only then
 * opens the balance screen.
 */
package com.ixtevia.home.recipe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.RecipeListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.RecipeListData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.my.MyMoneyOffline;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 购药处方
 *
 */
public class RecipeList extends BaseTitleActivity implements DialogOKListener, HttpResult {

	/**
	 * Passed to the detail screen as its request code; onActivityResult reloads the list only when
	 * this code comes back with RESULT_OK.
	 */
	protected static final int DETAIL = 0;// 处方详情请求码
	/**
	 * Request codes that route each HTTP reply inside Resule; they only need to be distinct within
	 * this activity.
	 */
	private static final int FUNID = 0;// 处方列表
	private static final int FUNID1 = 1;// 处方缴费
	private static final int FUNID2 = 2;// 查询账户
	private PuToRefreshListView mListView;
	private RecipeListAdapter adapter;
	private List<RecipeListData> recipeListDatas;
	/******************** 其他 ********************/
	private DialogOK dialogOK;
	/**
	 * Selected prescription, shared by the item click handler, the adapter's pay callback and
	 * onOK; onOK pays whichever position was stored last.
	 */
	private int index = 0;

	public static void startRecipeList(Activity activity) {
		Intent intent = new Intent(activity, RecipeList.class);
		activity.startActivity(intent);
	}
	
	@Override
	public void initView() {
		setTitle("购药处方");
		updateSuccessView();
		// The right title button starts the recharge flow in action_Right1.
		setShowRight1(true);
		setTvRight1("我要充值");
		
		mListView = (PuToRefreshListView) getViewById(R.id.mListView);
		
	}

	@Override
	public void initData() {
		// 缴费对话框
		dialogOK = new DialogOK(this, this);

		// The adapter gets this list first, and Resule later replaces both the field and the
		// adapter's content.
		recipeListDatas = new ArrayList<RecipeListData>();
		adapter = new RecipeListAdapter(this, recipeListDatas);
		mListView.setAdapter(adapter);

		getDrugRecipes(true);
	}

	@Override
	public void setListener() {
		mListView_OnItemClickListener();
		mListView_OnPullListener();
		setOnRecipeListAdapterPayListener();
	}
	
	@Override
	public void action_Right1(View v) {
		super.action_Right1(v);
		// Recharge opens the balance screen only after the account query succeeds in Resule, never
		// straight away.
		getPatientInfoList(true);
	}
	/**
	 * 缴费接口回调
	 */
	private void setOnRecipeListAdapterPayListener() {
		adapter.setOnRecipeListAdapterPayListener(new RecipeListAdapter.OnRecipeListAdapterPayListener() {
			@Override
			public void RecipeListAdapterPay(int position) {
				// The adapter's pay callback reports a data position, so it is stored without the
				// offset the item click applies.
				index = position;
				dialogOK.setContent("确定要缴费吗？");
				dialogOK.show();
			}
		});
	}
	

	private void mListView_OnPullListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				getDrugRecipes(true);
			}

			@Override
			public void onLoad() {

			}
		});
	}
	

	private void mListView_OnItemClickListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list view reports positions one higher than the data index, so tapping
				// position 1 opens element 0.
				index = position - 1;
				RecipeListDetail.startRecipeListDetail(RecipeList.this, recipeListDatas.get(index), DETAIL);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DETAIL && resultCode == Activity.RESULT_OK) {
			getDrugRecipes(true);
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onOK() {
		// Confirmed in the dialog, so the prescription at the stored index is paid.
		drugRecipeFeePay(recipeListDatas.get(index).getRecipeCode());
	}

	@Override
	public void dataError(int funid) {

	}

	@Override
	public void Resule(String result, int funid) {
		JSONObject json = JsonUtil.getJSONObject(result);
		if (funid == FUNID) {
			if (JsonUtil.getBoolean(json, "IsSuccess")) {
				String temp = JsonUtil.getString(json, "DrugRecipes");
				// Reassigning the field keeps later index lookups in onOK and item clicks pointing
				// at the list the adapter shows.
				recipeListDatas = JsonUtil.convertJsonToList(temp, new TypeToken<List<RecipeListData>>() {}.getType());
				adapter.setContentList(recipeListDatas);
			} else {
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}

		} else if (funid == FUNID1) {
			if (JsonUtil.getBoolean(json, "IsSuccess")) {
				// After a successful payment the list is fetched again so the paid prescription
				// shows its new state.
				getDrugRecipes(true);
			} else {
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}

		} else if (funid == FUNID2) {
			if (JsonUtil.getBoolean(json, "IsSuccess")) {
				PatientInfoData infoData = JsonUtil.convertJsonToObject(JsonUtil.getString(json, "GetPatientInfo_Result"), PatientInfoData.class);
				// A reply that does not parse still writes a blank record to the database before
				// the balance screen opens.
				if (infoData == null) {
					infoData = new PatientInfoData();
				}
				RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(infoData);
				Intent intent = new Intent(RecipeList.this, MyMoneyOffline.class);
				RecipeList.this.startActivity(intent);
			} else {
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}

		}
	}

	@Override
	public void dataComplete(int funid) {
		// Runs after every request, whatever its code, so the refresh indicator always stops.
		onRefreshComplete();
	}

	@Override
	public void dataSuccess(int funid) {
		// Runs for payment and account replies too, so the empty view depends on whatever list is
		// current at that moment.
		if (StringUtils.isEmpty(recipeListDatas)) {
			updateNoDataView();
		} else {
			updateSuccessView();
		}
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_recipelist;
	}

	/**
	 * 加载完成
	 */
	private void onRefreshComplete() {
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	/**
	 * 获取处方列表
	 * 
	 * @param isshow
	 *            true:显示加载框 false:不显示加载框
	 */
	private void getDrugRecipes(boolean isshow) {
		// The list is requested by the card code saved in shared preferences under "Cardcode".
		String inhos_number = MyShared.GetString(RecipeList.this, "Cardcode", "");
		HttpRequest.getInstance().getDrugRecipes(this, inhos_number, isshow, FUNID, this);
	}

	/**
	 * 处方缴费
	 * 
	 * @param recipeCode
	 */
	private void drugRecipeFeePay(String recipeCode) {
		HttpRequest.getInstance().drugRecipeFeePay(this, recipeCode, true, FUNID1, this);
	}
	
	private void getPatientInfoList(boolean isshow) {
		String hisNo = MyShared.GetString(RecipeList.this, "pPatientID", "");
		// Only the stored patient ID and this fixed state are passed; all other query arguments
		// are empty strings.
		String state = "3";
		HttpRequest.getInstance().getPatientInfoList(this, "", "", hisNo, "", "", "", state, isshow, FUNID2, this);
	}

}
