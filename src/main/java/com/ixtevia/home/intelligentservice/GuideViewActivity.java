/*
 * Guides a user inside a building: Bluetooth discovery finds nearby devices whose names start with
 * "CY", and the strongest one becomes the user's position. That device's MAC and the destination's
 * MAC are sent as a route request. The reply lists point IDs, which are looked up in the local
 * point table, grouped by floor and handed to GuideView for drawing, while a speech synthesizer
 * announces the start and the arrival. A delayed runnable repeats the scan every ten seconds at
 * first and every three seconds once a start MAC exists, and it keeps retrying the route request
 * until one succeeds. One dialog serves two prompts, told apart by dialog_temp, and onDestroy
 * releases the receiver, timer and synthesizer that initData set up.
 */
package com.ixtevia.home.intelligentservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.ixtevia.common.BaseActivity;
import com.ixtevia.db.AllPointsDao;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.AllPointsData;
import com.ixtevia.entity.AllRoomsData;
import com.ixtevia.entity.LanYaEntity;
import com.ixtevia.entity.PointsData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.GuideView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuideViewActivity extends BaseActivity implements View.OnClickListener, DialogOKListener, HttpResult {
    /**
     * Request code passed to the enable-Bluetooth prompt and matched in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    @Override
    public int getMainLayout() {
        return R.layout.home_guidance;
    }
    private BluetoothAdapter mBluetoothAdapter;
    private GuideView guideView;
    private TextView m_back;
	private AllPointsDao mAllPointsDao;
    /**
     * Strongest beacon seen in the current scan cycle; each timer cycle resets its RSSI to 10000,
     * so the first qualifying beacon after that always replaces it.
     */
    private LanYaEntity LanYaEntityPointer;//最强点蓝牙设备
    private AllPointsData startAllPointsData;//初始点
	private AllPointsData endAllPointsData;//目的点
	private AllRoomsData endAllRoomsData;//目的点所在房间
	/**
	 * Set when the first qualifying beacon arrives; after that the handler moves the map pointer
	 * on stronger beacons but never changes the start MAC again.
	 */
	private boolean isGetStartPointer = false;//是否获取到识别到的初始点
	/**
	 * Set by Resule only when a non-empty route arrives; until then every new strongest beacon and
	 * every timer cycle sends another route request.
	 */
	private boolean isLoadSuccess = false;//是否读取到导航路线请求成功
	/**
	 * One entry per floor, in the order the route first reaches that floor, each holding that
	 * floor's route points.
	 */
	private List<PointsData> pointsDatas;//楼层list数据 对应的是路线点list
	private SpeechSynthesizer mSpeechSynthesizer;
	private ProgressDialog mProgressLogin;
	private DialogOK dialogOK;
	/**
	 * Which question the shared dialog is asking: 0 is the retry-location prompt from the timer, 1
	 * is the end-navigation confirmation; onOK and onCancel branch on it.
	 */
	private int dialog_temp;
	/**
	 * Function number sent with the route request; Resule does not check it.
	 */
	private static final int FUNID = 0;//导航线路功能号

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 19 and above get a translucent status bar; older versions fall back to full screen.
        if (Build.VERSION.SDK_INT >= 19) {//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
        // Views are bound first because the scan callbacks started from initData reach guideView.
        initView();
        initData();
        setListener();
    }

    public void initView() {
        setTitle("开始导航");
        guideView = (GuideView) getViewById(R.id.guideView);
		m_back = (TextView) getViewById(R.id.m_back);
		// The map stays hidden until Resule receives a non-empty route.
		guideView.setVisibility(View.INVISIBLE);
    }

    public void initData() {
    	//语音合成初始化
    	mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(this, mInitListener);
    	mSpeechSynthesizer.setParameter("speed", "50");//参数值:0―100
    	mSpeechSynthesizer.setParameter("pitch", "50");//参数值:0―100
    	mSpeechSynthesizer.setParameter("volume", "90");//参数值:0―100
    	mSpeechSynthesizer.setParameter("stream_type", "3");
    	//设置播放器音频流类型
    	mSpeechSynthesizer.setParameter("request_audio_focus", "true");
		//设置播放合成音频打断音乐播放
    	
		mProgressLogin = new ProgressDialog(this);
		mProgressLogin.setMessage("正在规划路径，请稍后...");
		mProgressLogin.setCancelable(false);
		mProgressLogin.setCanceledOnTouchOutside(false);

		// One dialog is reused for both prompts; its buttons call back into onOK and onCancel
		// here.
		dialogOK = new DialogOK(this, this);
		
    	mAllPointsDao = new AllPointsDao(this);
		LanYaEntityPointer = new LanYaEntity();
		LanYaEntityPointer.setRssi(10000);
		pointsDatas = new ArrayList<PointsData>();
		// Missing extras become an empty Bundle, so the lookups below return null instead of
		// failing.
		Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		startAllPointsData = new AllPointsData();
		// The start point begins with a fixed MAC on floor 1; the first qualifying beacon in
		// mHandler overwrites the MAC.
		startAllPointsData.setLymac("E0:E5:CF:B1:C9:A0");
		startAllPointsData.setFloor(1);
		//获取目的目标信息，没有就通过蓝牙识别初始化，有无法识别也给出去线路接口请求
		endAllPointsData = (AllPointsData) bundle.getSerializable("AllPointsData");
		// A missing destination becomes an empty point, so its MAC can still be passed to the
		// route request and compared in setCurrentPointer.
		if (endAllPointsData == null) {
			endAllPointsData = new AllPointsData();
		}
		endAllRoomsData = (AllRoomsData) bundle.getSerializable("AllRoomsData");
		if (endAllRoomsData == null) {
			endAllRoomsData = new AllRoomsData();
		}

        initBluetooth();
    }

	public void setListener() {
		m_back.setOnClickListener(this);
	}
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_back:
			onBtnCancel();
			break;

		default:
			break;
		}
	}
    
    protected static final String TAG = "Guidance";
    
    /**
     * Without an adapter the activity closes before any receiver is registered, which is why
     * onDestroy checks the adapter. With Bluetooth on, the first timer cycle is scheduled ten
     * seconds out and the progress dialog is shown; otherwise the system prompt is shown and
     * onActivityResult takes over. The receiver and discovery start in both cases.
     */
    private void initBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter == null){
        	ToastUtil.showToastTop(this, "设备不支持蓝牙！");
			finish();
			return;
		}else{
	        if(mBluetoothAdapter.isEnabled()){  
	    		delayMillis = 1000 * 10;
	    		handlerDelay.postDelayed(mRunnable, delayMillis);
	    		mProgressLogin.show();
	        }else {  
	            //弹出对话框提示用户是后打开  
	            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);  
	            startActivityForResult(enabler, REQUEST_ENABLE_BT);  
	        } 
		}
        //注册接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Only found-device and discovery-finished broadcasts are delivered here, and the receiver
        // ignores the latter.
        registerReceiver(mBluetoothReceiver, filter);
        //搜索蓝牙设备
        mBluetoothAdapter.startDiscovery();
	}

    protected static final int RECEIVERRSSI = 0;
    //保存找到的蓝牙
    private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RECEIVERRSSI:
				LanYaEntity entity = (LanYaEntity) msg.obj;
				String device = entity.getName();
				// Only devices whose names start with "CY" count as positions; all others are only
				// logged.
				if (device.startsWith("CY")) {
					int rssi = entity.getRssi();//当前蓝牙设备镇原接近度
					rssi = Math.abs(rssi);
					// RSSI is compared as an absolute value, so smaller means stronger. A device
					// must be under 85 and beat the held value by more than 5. With 70 held, a
					// reading of -68 gives a difference of 2 and is ignored, while -60 gives 10
					// and takes over. After the reset to 10000, any reading under 85 wins.
					if (rssi < 85 && Math.abs(LanYaEntityPointer.getRssi()) - rssi >5) {//防止贴着最强的边界
						LanYaEntityPointer = entity;
						if (!isGetStartPointer) {
							isGetStartPointer = true;
							startAllPointsData.setLymac(entity.getMac());
						}
						// Each new strongest beacon triggers another route request until one
						// succeeds.
						if (!isLoadSuccess) {
							lanYaGetDZLine(startAllPointsData.getLymac(), endAllPointsData.getLymac());
						}
						// The beacon's MAC is looked up in the local table; setCurrentPointer
						// handles a null result.
						AllPointsData data = mAllPointsDao.queryByLymac(LanYaEntityPointer.getMac());
						setCurrentPointer(data);//设置当前定位楼层
					}
				}
				Log.e(TAG, "rssi" + entity.getRssi());
				Log.e(TAG, "name = " + entity.getName());
				Log.e(TAG, "address = " + entity.getMac());
				Log.e(TAG, "----------------------------------------");
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Static, so it keeps its value across instances. Every path that posts the runnable sets it
	 * first, except onOK, which reuses the value left by the timer.
	 */
	protected static long delayMillis = 1000 * 10;//蓝牙搜寻间隔（毫秒）
    private Handler handlerDelay = new Handler();
    /**
     * Each cycle restarts discovery and clears the strongest-beacon RSSI so the next scan picks
     * afresh. It then either asks the user to retry when no start MAC exists, or repeats the route
     * request and reschedules itself three seconds later.
     */
    private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			mBluetoothAdapter.startDiscovery();
			mBluetoothAdapter.cancelDiscovery();
    		LanYaEntityPointer.setRssi(10000);
    		// An empty start MAC stops the cycle: the runnable is not re-posted, and the user
    		// chooses between leaving and retrying through onOK.
    		if (StringUtils.isEmptyStr(startAllPointsData.getLymac())) {
    			delayMillis = 1000 * 10;
    			dialog_temp = 0;
    			dialogOK.setContent("尚未定位到您在医院的位置，请确认所在位置在院区内，是否要再试一次？");
    			dialogOK.setButtonName("取消", "再试一次");
    			dialogOK.show();
    			mProgressLogin.dismiss();
			} else {
				if (!isLoadSuccess) {
					lanYaGetDZLine(startAllPointsData.getLymac(), endAllPointsData.getLymac());
				}
				delayMillis = 1000 * 3;
				if(!mBluetoothAdapter.isDiscovering()){  
					mBluetoothAdapter.startDiscovery();  
	            }  
				handlerDelay.postDelayed(mRunnable, delayMillis);
			}
		}
	};
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e(TAG, " mBluetoothReceiver action =" + action);
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null && device.getName() != null) {
					// Bonded devices are skipped; for any other device, the name, address and
					// short RSSI extra are packed into a LanYaEntity and posted to mHandler.
					if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
						LanYaEntity entity = new LanYaEntity();
						entity.setRssi(intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI));
						entity.setName(device.getName());
						entity.setMac(device.getAddress());
						Message msg = Message.obtain();
						msg.what = RECEIVERRSSI;
						msg.obj = entity;
						mHandler.sendMessage(msg);
					}
				}
			}else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
	        }
		}
	};
	
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			// A nonzero init code is shown as an error toast; the synthesizer is still called
			// afterwards.
			if (code != 0) {
        		ToastUtil.showToastError("初始化失败，错误码：" + code);
			}
		}
	};
	
	@Override
	public void dataSuccess(int total) {
		
	}

	@Override
	public void dataError(int total) {
		
	}

	@Override
	public void dataComplete(int total) {
		
	}
	
	@Override
	public void onOK() {
		// Retry restarts discovery and the timer with the delay left in delayMillis; on the end
		// prompt, OK closes the activity.
		if (dialog_temp == 0) {
			if(!mBluetoothAdapter.isDiscovering()){  
				mBluetoothAdapter.startDiscovery();  
            }  
			handlerDelay.postDelayed(mRunnable, delayMillis);
			mProgressLogin.show();
		} else if (dialog_temp == 1) {
			finish();
		}
	}

	@Override
	public void onCancel() {
		// Cancel on the retry prompt closes the activity; on the end prompt this method does
		// nothing.
		if (dialog_temp == 0) {
			finish();
		}
		
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
        Log.d(TAG, "onDestroy");
        // 设备不支持蓝牙时未注册接收器
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery(); 
            mBluetoothAdapter = null; 
            unregisterReceiver(mBluetoothReceiver);
        }
		handlerDelay.removeCallbacks(mRunnable);
		handlerDelay = null;
		guideView.freeMemory();
		mSpeechSynthesizer.destroy();
	}
	
	/**
	 * 设置当前位置楼层
	 */
	private void setCurrentPointer(AllPointsData data) {
		
		// The pointer is updated even before a route exists; everything after this needs the
		// route, so an empty pointsDatas ends the method here.
		guideView.setPointerAllPointsData(data);
		if (StringUtils.isEmpty(pointsDatas)) {
			return;
		}
		// A beacon not in the local table becomes an empty point, so the floor and arrival checks
		// below run without null checks.
		if (data == null) {
			data = new AllPointsData();
			Log.e("setCurrentPointer", "根据蓝牙mac查询数据库数据为null");
		}
		// Floors map to background indices 0 to 7. Floors 3 and 5 each have two images chosen by
		// point-name prefix; for example, a floor 5 point "B12" lowercases to "b12" and selects 6.
		// Other floors or prefixes leave the background unchanged.
		if (data.getFloor() == 1) {//覆盖背景图
			guideView.setImageViewBack(0);
		} else if (data.getFloor() == 2) {
			guideView.setImageViewBack(1);
		} else if (data.getFloor() == 3) {
			String pointName = StringUtils.getString(data.getPointName()).toLowerCase(Locale.getDefault());
			if (pointName.startsWith("m")) {
				guideView.setImageViewBack(2);
			} else if (pointName.startsWith("b")) {
				guideView.setImageViewBack(3);
			}
		} else if (data.getFloor() == 4) {
			guideView.setImageViewBack(4);
		} else if (data.getFloor() == 5) {
			String pointName = StringUtils.getString(data.getPointName()).toLowerCase(Locale.getDefault());
			if (pointName.startsWith("m")) {
				guideView.setImageViewBack(5);
			} else if (pointName.startsWith("b")) {
				guideView.setImageViewBack(6);
			}
		} else if (data.getFloor() == 6) {
			guideView.setImageViewBack(7);
		}
		// Arrival is when the current beacon's MAC equals the destination's. The announcement is
		// skipped while speech is running, and cancelling discovery and the timer stops the scan
		// cycle.
		if (TextUtils.equals(data.getLymac(), endAllPointsData.getLymac()) && !mSpeechSynthesizer.isSpeaking()) {//当前位置和目的位置相同即为到达目的地
			mSpeechSynthesizer.startSpeaking("到达目的地" + endAllRoomsData.getRoomName() + "本次导航结束", mSynthesizerListener);
			if (mBluetoothAdapter.isDiscovering()) {
				mBluetoothAdapter.cancelDiscovery();  
			}
			handlerDelay.removeCallbacks(mRunnable);
		}
		guideView.invalidate();
	}
	
	/**
	 * Appends a route point to the group for its floor, adding a new group at the end when none
	 * exists. A route visiting floors 1, 1, 2, 1 becomes [floor 1: first, second, fourth], [floor
	 * 2: third]. Null points from failed lookups are skipped.
	 */
	private void setFloor(AllPointsData data) {
		if (data == null) {
			return;
		}
		if (StringUtils.isEmpty(pointsDatas)) {
			PointsData object = new PointsData();
			object.setFloor(data.getFloor());
			List<AllPointsData> allPointsDatas = new ArrayList<>();
			allPointsDatas.add(data);
			object.setAllPointsDatas(allPointsDatas);
			pointsDatas.add(object);
			return;
		}
		boolean contains = false;
		for (PointsData pointsData : pointsDatas) {
			if (data.getFloor() == pointsData.getFloor()) {
				contains = true;
				pointsData.getAllPointsDatas().add(data);
				break;
			}
		}
		if (!contains) {
			PointsData object = new PointsData();
			object.setFloor(data.getFloor());
			List<AllPointsData> allPointsDatas = new ArrayList<>();
			allPointsDatas.add(data);
			object.setAllPointsDatas(allPointsDatas);
			pointsDatas.add(object);
		}
	}
	
	@Override
	public void Resule(String result, int funID) {
		// On failure the server Message is shown as a toast and isLoadSuccess stays false, so the
		// timer sends the request again.
		if (JsonUtil.getBoolean(result, "IsSuccess")) {
			// lyLine is a chain of point IDs separated by "-->", in travel order.
			List<String> lists = StringUtils.splitStr2List(JsonUtil.getString(result, "lyLine"), "-->");
			if (!StringUtils.isEmpty(lists)) {
				// This is set only once a route is present, so an empty route keeps the repeated
				// requests going.
				isLoadSuccess = true;
				if (pointsDatas != null) {
					// Clearing first keeps a later response from appending a second copy of the
					// route.
					pointsDatas.clear();
				}
				for (String id : lists) {
					// Each ID is resolved against the local point table; setFloor drops any lookup
					// that returns null.
					AllPointsData mallPointsData = mAllPointsDao.queryByPointID(StringUtils.stringToInt(id, 0));
					setFloor(mallPointsData);
				}
				if (!StringUtils.isEmpty(pointsDatas)) {
					// The start becomes the first point of the first floor group, which is the
					// route's first resolved point; it replaces the beacon-based start.
					startAllPointsData = (AllPointsData) pointsDatas.get(0).getAllPointsDatas().get(0);
					guideView.setPointerStart(startAllPointsData);
					
					// These are the indices of the last group and its last point, which is taken
					// as the destination; for example, groups of sizes 3 and 2 give indices 1 and
					// 1.
					int firstFloor = pointsDatas.size() - 1;
					int secondFloor = pointsDatas.get(firstFloor).getAllPointsDatas().size() - 1;
					endAllPointsData = (AllPointsData) pointsDatas.get(firstFloor).getAllPointsDatas().get(secondFloor);
					
					if (startAllPointsData.getFloor() == endAllPointsData.getFloor()) {//如果目的和起点在一个楼层，则设置目的图标
						guideView.setPointerEnd(endAllPointsData);
					} else {
						guideView.cleanPointerEnd();
					}
					guideView.setAllPointsDatas(pointsDatas);
				}
				// The map is shown and the progress dialog closed even when no route point
				// resolved.
				guideView.setVisibility(View.VISIBLE);
				mProgressLogin.dismiss();
				if (!mSpeechSynthesizer.isSpeaking()) {
            		mSpeechSynthesizer.startSpeaking("开始导航,前方目的地" + endAllRoomsData.getRoomName(), mSynthesizerListener);
				}
			}
		} else {
			ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
		}
	}
	
	/**
	 * 线路请求
	 */
	private void lanYaGetDZLine(String macCode, String dataMacCode) {
		// The request carries the start and destination MACs; the reply arrives in Resule.
		HttpRequest.getInstance().lanYaGetDZLine(this, macCode, dataMacCode, false, FUNID, this);
	}
	
	@Override
	public void onBtnCancel() {
		// Marks the dialog as the end-navigation prompt, so OK closes the activity.
		dialog_temp = 1;
		dialogOK.setContent("确定结束本次导航吗？");
		dialogOK.setButtonName("取消", "确定");
		dialogOK.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-press event opens the prompt, and the key is consumed so the
		// activity does not close directly; held repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBtnCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /** 
     * 用于处理用户开蓝牙的返回结果 
     */  
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        Log.d(TAG, "onActivityResult request=" + requestCode + " result=" + resultCode);
        // Approval starts discovery, the ten-second timer and the progress dialog, as
        // initBluetooth does when Bluetooth was already on; refusal closes the activity.
        if (requestCode == REQUEST_ENABLE_BT) {  
            if (resultCode == Activity.RESULT_OK) {//点击确定按钮
        		if(!mBluetoothAdapter.isDiscovering()){  
        			mBluetoothAdapter.startDiscovery();  
                }  
        		delayMillis = 1000 * 10;
        		handlerDelay.postDelayed(mRunnable, delayMillis);
        		mProgressLogin.show();
            } else if (resultCode == Activity.RESULT_CANCELED) {//点击取消 或者 返回按钮 
            	finish();
            }  
        }  
    }

	// 语音合成监听
	private SynthesizerListener mSynthesizerListener = new SynthesizerListener() {

		@Override
		public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {

		}

		@Override
		public void onCompleted(SpeechError arg0) {

		}

		@Override
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

		}

		@Override
		public void onSpeakBegin() {

		}

		@Override
		public void onSpeakPaused() {

		}

		@Override
		public void onSpeakProgress(int arg0, int arg1, int arg2) {

		}

		@Override
		public void onSpeakResumed() {

		}	
	};


}
