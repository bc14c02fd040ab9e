/*
 * Shows one prescription's fee and its line items, and lets the user pay for it or start a
 * recharge. The launching screen passes the prescription as a serialized extra, and initData reads
 * it before it sets up the pay button and requests the line items. Replies from the detail,
 * payment and account requests all come back through Resule, which branches on the request code. A
 * successful payment closes the screen with RESULT_OK, and the list screen then reloads.
 */
package com.ixtevia.home.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.RecipeListDetailAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.RecipeListData;
import com.ixtevia.entity.RecipeListDetailData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.my.MyMoneyOffline;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 处方详情
 */
public class RecipeListDetail extends BaseTitleActivity implements View.OnClickListener, DialogOKListener, HttpResult {

	/**
	 * Request codes for Resule; they match the list screen's values only by chance, since each
	 * activity handles its own replies.
	 */
	private static final int FUNID = 0;// 处方明细
	private static final int FUNID1 = 1;// 处方缴费
	private static final int FUNID2 = 2;// 查询账户
	private ListView mListView;
	private TextView tv_recipefee;
	private Button btn_pay;
	private RecipeListDetailAdapter adapter;
	private List<RecipeListDetailData> recipeListDetailDatas;
	/**
	 * The prescription passed in by the launcher; the detail request and the payment both use its
	 * code.
	 */
	private RecipeListData recipeListData;
	/******************** 其他 ********************/
	private DialogOK dialogOK;

	/**
	 * Uses startActivityForResult so the caller learns whether a payment succeeded.
	 */
	public static void startRecipeListDetail(Activity activity, RecipeListData data, int requestCode) {
		Intent intent = new Intent(activity, RecipeListDetail.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);

	}

	@Override
	public void initView() {
		setTitle("处方详情");
		updateSuccessView();
		setShowRight1(true);
		setTvRight1("我要充值");
		mListView = (ListView) getViewById(R.id.mListView);
		tv_recipefee =  (TextView) getViewById(R.id.tv_recipefee);
		btn_pay =  (Button) getViewById(R.id.btn_pay);
	}

	@Override
	public void initData() {
		// 缴费对话框
		dialogOK = new DialogOK(this, this);

		// A missing extra is replaced by an empty object, so the code below can always call its
		// getters.
		recipeListData = (RecipeListData) getIntent().getExtras().getSerializable("data");
		if (recipeListData == null) {
			recipeListData = new RecipeListData();
		}
		
		tv_recipefee.setText(recipeListData.getRecipeFee());
		// The pay button is hidden when the status code equals "3".
		if ("3".equals(recipeListData.getRecipeStatusCode())) {
			btn_pay.setVisibility(View.INVISIBLE);
		} else {
			// The fee is parsed with 0.0 as the fallback passed to stringToFloat; a fee of "-5"
			// hides the button, while "0" or "12.5" shows it.
			if (StringUtils.stringToFloat(recipeListData.getRecipeFee(), 0.0F) < 0.0F) {
				btn_pay.setVisibility(View.INVISIBLE);
			} else {
				btn_pay.setVisibility(View.VISIBLE);
			}
		}
		recipeListDetailDatas = new ArrayList<RecipeListDetailData>();
		adapter = new RecipeListDetailAdapter(this,recipeListDetailDatas);
		mListView.setAdapter(adapter);

		// Must follow the assignment of recipeListData above, because the request reads its recipe
		// code.
		getDrugRecipeDetails(true);


	}

	@Override
	public void setListener() {
		btn_pay.setOnClickListener(this);
	}
	

	@Override
	public void action_Right1(View v) {
		super.action_Right1(v);
		// The balance screen opens only if the account query succeeds in Resule.
		getPatientInfoList(true);
	}
	
	@Override
	public void onClick(View v) {
		// The dialog asks for confirmation first; the payment itself is sent from onOK.
		if(v.getId()==R.id.btn_pay){
			dialogOK.setContent("确定要缴费吗？");
			dialogOK.show();
		}
		
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onOK() {
		drugRecipeFeePay(recipeListData.getRecipeCode());
	}

	@Override
	public void dataError(int funid) {

	}

	@Override
	public void Resule(String result, int funid) {
		JSONObject json = JsonUtil.getJSONObject(result);
		if (funid == FUNID) {
			if (JsonUtil.getBoolean(json, "IsSuccess")) {
				String temp = JsonUtil.getString(json, "DrugRecipeDetails");
				// Both the field and the adapter's content are replaced with the parsed line
				// items.
				recipeListDetailDatas = JsonUtil.convertJsonToList(temp, new TypeToken<List<RecipeListDetailData>>() {}.getType());
				adapter.setContentList(recipeListDetailDatas);
			} else {
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}

		} else if (funid == FUNID1) {
			if (JsonUtil.getBoolean(json, "IsSuccess")) {
				// RESULT_OK tells the list screen to reload, and finish returns control to it.
				setResult(Activity.RESULT_OK);
				finish();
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
				Intent intent = new Intent(RecipeListDetail.this, MyMoneyOffline.class);
				RecipeListDetail.this.startActivity(intent);
			} else {
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}
		}
	}

	/**
	 * Left empty, so this screen has no empty-view or refresh state to update after a request.
	 */
	@Override
	public void dataComplete(int funid) {

	}

	@Override
	public void dataSuccess(int funid) {

	}

	@Override
	public int getMainLayout() {
		return R.layout.recipelist_detail;
	}

	/**
	 * 获取处方明细
	 * @param isshow true:显示加载框 false:不显示加载框
	 */
	private void getDrugRecipeDetails(boolean isshow) {
		HttpRequest.getInstance().getDrugRecipeDetails(this, recipeListData.getRecipeCode(), isshow, FUNID, this);
	}

	/**
	 * 处方缴费
	 * @param recipecode 处方编号
	 */
	private void drugRecipeFeePay(String recipecode) {
		HttpRequest.getInstance().drugRecipeFeePay(this, recipecode, true, FUNID1, this);
	}
	
	private void getPatientInfoList(boolean isshow) {
		String hisNo = MyShared.GetString(RecipeListDetail.this, "pPatientID", "");
		// Only the stored patient ID and this fixed state are passed; all other query arguments
		// are empty strings.
		String state = "3";
		HttpRequest.getInstance().getPatientInfoList(this, "", "", hisNo, "", "", "", state, isshow, FUNID2, this);
	}

	
}
