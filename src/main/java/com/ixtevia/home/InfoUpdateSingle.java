/*
 * Edits one address and returns it to the caller. The screen shows province, city and district
 * names looked up from codes in the intent, plus a free-text street field. Tapping the area text
 * opens SelectArea for a result, and onActivityResult replaces the displayed area and all three
 * codes. The update button validates both parts, then returns the codes, the combined AreaAll
 * string and the street text with RESULT_OK and finishes.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.ReadSysConfigDataBase;
import com.ixtevia.home.select.SelectArea;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

public class InfoUpdateSingle extends BaseTitleActivity implements View.OnClickListener {

	private Button btn_update;
	private TextView mtv_title1, mtv_title2;
	private TextView tv_area;
	private EditText et_areaother;
	private static final int AREA = 0;
	private ReadSysConfigDataBase dataBase;
	private String ProvinceCode, CityCode, AreaCode, title;

	@Override
	public int getMainLayout() {
		return R.layout.home_infoupdatesingle;
	}

	@Override
	public void initView() {
		// The title is read in initView so the bar is titled before initData fills the fields.
		title = getIntent().getStringExtra("title");
		setTitle(title);
		updateSuccessView();
		mtv_title1 = (TextView) getViewById(R.id.mtv_title1);
		mtv_title2 = (TextView) getViewById(R.id.mtv_title2);
		tv_area = (TextView) getViewById(R.id.tv_area);
		et_areaother = (EditText) getViewById(R.id.et_areaother);
		btn_update = (Button) getViewById(R.id.btn_update);
	}

	@Override
	public void initData() {
		dataBase = new ReadSysConfigDataBase(this);
		ProvinceCode = getIntent().getStringExtra("ProvinceCode");
		CityCode = getIntent().getStringExtra("CityCode");
		AreaCode = getIntent().getStringExtra("AreaCode");
		mtv_title1.setText(getIntent().getStringExtra("title1"));
		et_areaother.setText(getIntent().getStringExtra("areaother"));
		// The three looked-up names are joined with no separator into one display string.
		tv_area.setText(dataBase.queryNameByAreaID(ProvinceCode) + dataBase.queryNameByAreaID(CityCode) + dataBase.queryNameByAreaID(AreaCode));
	}

	@Override
	public void setListener() {
		btn_update.setOnClickListener(this);
		tv_area.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_area:
			startActivityForResult(new Intent(this, SelectArea.class), AREA);
			break;
		case R.id.btn_update:
			String tv_areatext = StringUtils.getText(tv_area);
			String area = StringUtils.getEditText(et_areaother);
			// The area is checked before the street. Each failure shows a toast and returns, so
			// the screen stays open.
			if (TextUtils.isEmpty(tv_areatext)) {
				ToastUtil.showToastError("请选择地区");
				return;
			}
			if (TextUtils.isEmpty(area)) {
				ToastUtil.showToastError("请选择所在街道");
				return;
			}
			// AreaAll is the displayed area followed directly by the street. For example, area
			// "XY" and street "Z" give "XYZ".
			String AreaAll = tv_areatext + area;
			Intent intent = new Intent();
			// These are the codes from the starting intent unless SelectArea replaced them.
			intent.putExtra("ProvinceCode", ProvinceCode);
			intent.putExtra("CityCode", CityCode);
			intent.putExtra("AreaCode", AreaCode);
			intent.putExtra("AreaAll", AreaAll);
			intent.putExtra("areaother", area);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result carrying data updates the fields, whatever its resultCode. A return without
		// data leaves the area and codes unchanged.
		if (data != null) {
			if (requestCode == AREA) {
				tv_area.setText(data.getStringExtra("AreaAll"));
				ProvinceCode = data.getStringExtra("ProvinceCode");
				CityCode = data.getStringExtra("CityCode");
				AreaCode = data.getStringExtra("AreaCode");
			}
		}
	}

}
