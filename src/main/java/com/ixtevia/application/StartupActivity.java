/*
 * Launch screen that first asks for agreement to the privacy policy, then decides where the user
 * goes. Accepting the dialog registers the crash, push and messaging SDKs, stores the agreement
 * flag and cuts the wait to 1 ms. startRoute reads the launching intent's data URI and, for two
 * known paths, copies fields from the JSON object in its query into static fields of DoctorCircle
 * and DoctorHomepageOrder. It then routes through postDelayed on a cold start, or webDelayed when
 * other activities are already tracked. Both routes log out and open Login when the saved version
 * name differs from the installed one.
 */
package com.ixtevia.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.ixtevia.dialog.DialogAgreement;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.home.order.DoctorHomepageOrder;
import com.ixtevia.jpush.GlobalEventListener;
import com.ixtevia.login.Login;
import com.ixtevia.login.SetShapeLocker;
import com.ixtevia.login.ShapeLockerActivity;
import com.ixtevia.main.MainActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.shapeLocker.SPUtil;
import com.ixtevia.utils.ActivityManager;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class StartupActivity extends Activity{
	/**
	 * Static, so once acceptance sets it to 1 it stays 1 for later launches in the same process.
	 */
	private static long DELAYMILLIS = 3000;
	private Handler handler = new Handler();
	private Context context;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// Registering here lets startRoute count tracked activities; onDestroy removes this entry.
		ActivityManager.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.startup);
		
		// The SDK setup below runs only when the dialog is accepted, not on launches after
		// agreement.
		if(MyShared.GetBoolean(this, "agreed_privacy_policy")){
			startRoute();
		}else {
			new DialogAgreement(this, new DialogOKListener() {
				@Override
				public void onOK() {
					PgyCrashManager.register(context);

					JPushInterface.init(context);
					JPushInterface.setDebugMode(false);
					JMessageClient.init(context);
					JMessageClient.registerEventReceiver(new GlobalEventListener(getApplicationContext()));

					// The flag is saved after the SDK calls, so later launches skip the dialog and
					// go straight to startRoute.
					MyShared.SetBoolean(context,"agreed_privacy_policy",true);
					DELAYMILLIS = 1;
					startRoute();
				}

				@Override
				public void onCancel() {
					// Declining closes the screen without routing anywhere.
					finish();
				}
			}).show();
		}
	}
	private void startRoute(){
		Intent intent = getIntent();
		String scheme = intent.getScheme();
		Uri uri = intent.getData();
		
		System.out.println("scheme:"+scheme);
		// A plain launch has no data URI and is routed with an empty path.
		if (uri == null) {
			postDelayed("");
		}else{
		   String path = uri.getPath();
		   String queryString = uri.getQuery();
		   if ("/SubmitNewMember".equals(path)) {
			   if(queryString!=null){
				   // Entities are unescaped and everything before the first '{' is dropped. For
				   // example, "d={&quot;dpcid&quot;:&quot;7&quot;}" becomes {"dpcid":"7"}, which
				   // gives dpcid "7". With no '{', the static fields keep their old values.
				   queryString = StringEscapeUtils.unescapeHtml(queryString);
				   int startIndex = queryString.indexOf("{");
				   if (startIndex!=-1) {
					   queryString = queryString.substring(startIndex);
					   System.out.println("queryString:"+queryString);
					   // Kept in a static field until the circle screen opens; clearDeepLink
					   // resets it whenever login is forced.
					   DoctorCircle.dpcid = JsonUtil.getString(queryString, "dpcid");
				   }
			   }
		   }else if ("/QuickBooking".equals(path)) {
			   if (queryString!=null) {
				   queryString = StringEscapeUtils.unescapeHtml(queryString);
				   int startIndex = queryString.indexOf("{");
				   if (startIndex!=-1) {
					   queryString = queryString.substring(startIndex);
					   System.out.println("queryString:"+queryString);
					   DoctorHomepageOrder.projectid = JsonUtil.getString(queryString, "projectid");
					   DoctorHomepageOrder.proname = JsonUtil.getString(queryString, "proname");
					   DoctorHomepageOrder.departmentname = JsonUtil.getString(queryString, "departmentname");
					   DoctorHomepageOrder.endpoint = JsonUtil.getString(queryString, "endpoint");
				   }
			   }
		   }
		   List<Activity> activityList = ActivityManager.getInstance().getActivityList();
		   if (activityList.size()>1) {
			   // the app is already running; check whether the lock screen is open
			   boolean islocked = false;
			   for (Activity activity : activityList) {
				   String name = activity.getClass().getName();
				   if (ShapeLockerActivity.class.getName().equals(name)) {
					   islocked = true;
					   break;
				   }
			   }
			   if (islocked) {
				   // CLEAR_TOP brings the open lock screen back to the top, and path is passed
				   // along so the link can be followed after unlocking.
				   Intent intent2 = new Intent(this,ShapeLockerActivity.class);
				   intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				   intent2.putExtra("path", path);
				   startActivity(intent2);
				   finish();
			   }else {
				   webDelayed(path);
			   }
		   }else {
			   postDelayed(path);
		   }
		}
	}
	/** Forgets the circle and booking a deep link left for after sign-in. */
	private static void clearDeepLink() {
		DoctorCircle.dpcid = "";
		DoctorHomepageOrder.projectid = "";
		DoctorHomepageOrder.proname = "";
		DoctorHomepageOrder.departmentname = "";
		DoctorHomepageOrder.endpoint = "";
	}

	/**
	 * The route runs on the handler after DELAYMILLIS. onDestroy drops pending callbacks, so a
	 * screen closed during the wait starts nothing.
	 */
	private void postDelayed(final String path) {
		handler.postDelayed(new Runnable() {

			public void run() {
				Boolean islogin = MyShared.GetBooleanDefault(
						StartupActivity.this, "islogin", false);
				String VersionName =
				MyShared.GetString(StartupActivity.this,
						"VersionName", "");
				PackageInfo packageInfo = MyApplication.getInstance()
						.getPackageInfo();
				if (packageInfo != null) {
					// The stored name defaults to "", so a missing entry also counts as a
					// mismatch. For example, "1.2" saved with "1.3" installed logs out, clears the
					// link and opens Login.
					if (!VersionName.equals(packageInfo.versionName)) {
						JMessageClient.logout();
						MyShared.SetBoolean(StartupActivity.this,
								"islogin", false);
						clearDeepLink();
						// 需要更新版本
						if (Login.instance == null) {
							// Login is started only while Login.instance is null.
							Login.startActivityTop(StartupActivity.this, false);
						}
						finish();
						overridePendingTransition(R.anim.roll_btm_to_top,
								R.anim.roll_btm_to_top);
						return;
					}
				}
				if (islogin) {
					String id = MyShared.GetString(StartupActivity.this,
							"pPatientID");
					// The push alias is set to the stored patient ID, with sequence 0.
					JPushInterface.setAlias(StartupActivity.this, 0, id);
					String paternString = SPUtil
							.getLockPaternString(StartupActivity.this);
					// A saved pattern sends the user to the lock screen with path; otherwise
					// SetShapeLocker opens without path, and only the static fields keep the link.
					if (!TextUtils.isEmpty(paternString)) {
						Intent intent2 = new Intent(StartupActivity.this,
								ShapeLockerActivity.class);
						intent2.putExtra("path", path);
						startActivity(intent2);
					} else {
						Intent intent2 = new Intent(StartupActivity.this,
								SetShapeLocker.class);
						startActivity(intent2);
					}
					finish();
				} else {
					clearDeepLink();
					if (Login.instance == null) {
						Login.startActivityTop(StartupActivity.this, false);
					}
					finish();
					overridePendingTransition(R.anim.roll_btm_to_top,
							R.anim.roll_btm_to_top);
				}
			}
		}, DELAYMILLIS);
	}
	/**
	 * Runs at once, with no handler delay, when the app is already running and not locked. It
	 * repeats postDelayed's version and login checks but opens the target screens directly.
	 */
	private void webDelayed(String path){
		Boolean islogin = MyShared.GetBooleanDefault(
				this, "islogin", false);
		String VersionName =
		MyShared.GetString(this,
				"VersionName", "");
		PackageInfo packageInfo = MyApplication.getInstance()
				.getPackageInfo();
		if (packageInfo != null) {
			if (!VersionName.equals(packageInfo.versionName)) {
				JMessageClient.logout();
				MyShared.SetBoolean(this,
						"islogin", false);
				clearDeepLink();
				// 需要更新版本
				if (Login.instance == null) {
					Login.startActivityTop(this, false);
				}
				finish();
				overridePendingTransition(R.anim.roll_btm_to_top,
						R.anim.roll_btm_to_top);
				return;
			}
		}
		MyShared.GetBooleanDefault(
				this, "isfirst",
				true);
		if (islogin) {
			String id = MyShared.GetString(this,
					"pPatientID");
			JPushInterface.setAlias(this, 0, id);
			if (StringUtils.isEmptyStr(path)) {
				Intent intent2 = new Intent(this,
						MainActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
			}else {
				// Without a saved Cardcode, a deep link still goes to MainActivity, and the static
				// link fields stay set.
				if(StringUtils.isEmptyStr(MyShared.GetString(this,"Cardcode"))){
					Intent intent2 = new Intent(this,
							MainActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent2);
				}else {
					// Only the two known paths open a target screen.
					if ("/SubmitNewMember".equals(path)) {
						Intent intent3 = new Intent(this,DoctorCircle.class);
						intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent3);
					}else if ("/QuickBooking".equals(path)) {
						Intent intent3 = new Intent(this,DoctorHomepageOrder.class);
						intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent3);
					}
				}
			}
			finish();
			}else {
				clearDeepLink();
				if (Login.instance==null) {
					Login.startActivityTop(this, false);
				}
				finish();
				overridePendingTransition(R.anim.roll_btm_to_top,
						R.anim.roll_btm_to_top);
			}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
		// Removes any route still pending from postDelayed before the handler reference is
		// cleared.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
}
