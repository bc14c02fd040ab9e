/*
 * Shows the stored patient's card code and name, with a barcode drawn from that card code.
 * initView sizes the image view. initData sets screen brightness to 255 and starts an RxJava query
 * for the patient record on the IO scheduler. The result comes back on the main thread, which
 * fills the two text views and the barcode image. The subscription is kept in a field so that
 * onDestroy can dispose of it.
 */
package com.ixtevia.home.mycode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.CodeUtils;
import com.ixtevia.utils.Manager;
import com.ixtevia.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyBarCode extends BaseTitleActivity {

	private ImageView iv_code;
	private TextView name,cardcode;
	private Disposable subscribe;

	/**
	 * Static entry point that builds the Intent itself; MyCode calls it from its barcode button.
	 */
	public static void startMyBarCode(Activity activity){
		activity.startActivity(new Intent(activity,MyBarCode.class));
	}
	
	@Override
	public void initView() {
		setTitle("我的条形码");
		updateSuccessView();
		iv_code = (ImageView)getViewById(R.id.iv_code);
		name = (TextView)getViewById(R.id.name);
		cardcode = (TextView)getViewById(R.id.cardcode);

		//生成条形码 规定高宽
		LinearLayout.LayoutParams paramsq=new LinearLayout.LayoutParams(
				Utils.Dp2Px(this, 220),Utils.Dp2Px(this, 220)/5);
		// The width is 220dp and the height is a fifth of that, giving a 5:1 box that matches the
		// 300x60 bitmap requested in getinfo.
		iv_code.setLayoutParams(paramsq);
	}

	@Override
	public int getMainLayout() {
		return R.layout.mybarcode;
	}

	@Override
	public void initData() {
		Manager.setLight(this,255);
		getinfo();
	}

	@Override
	public void setListener() {

	}
	private BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
	private final int BLACK = 0xff000000;
	private final int WHITE = 0xFFFFFFFF;
	private void getinfo(){
		subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao()
				.queryPatientInfoData()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PatientInfoData>() {
					@Override
					public void accept(PatientInfoData patientInfoData) throws Exception {
						// A missing record is replaced by an empty one, so the setters below still
						// run instead of failing on null.
						if(patientInfoData==null){
							patientInfoData = new PatientInfoData();
						}
						cardcode.setText(patientInfoData.getCardcode());
						name.setText(patientInfoData.getPatientName());

						//生成条形码
						Bitmap b= CodeUtils.creatBarcode(patientInfoData.getCardcode(),300,60);
						// When creatBarcode returns null, the view keeps whatever image it already
						// had.
						if(b!=null){
							iv_code.setImageBitmap(b);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposing stops a late database result from calling accept and touching views after the
		// activity is destroyed.
		if (subscribe != null && !subscribe.isDisposed()) {
			subscribe.dispose();
		}
	}
}
