/*
 * Process-wide startup run once when the app starts: it records a static instance, gives non-main
 * processes their own WebView data directory, and starts image loading, speech, sharing, the Room
 * database, static base parameters, a global RxJava error handler, OCR and screen sizing. Crash
 * reporting, push and messaging start only when a stored privacy-policy flag is true.
 * attachBaseContext installs MultiDex before onCreate runs. getProcessName and getPackageInfo are
 * helpers other code can reach through getInstance.
 */
package com.ixtevia.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jmessage.support.google.gson.JsonParseException;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.sunflower.FlowerCollector;
import com.mob.MobSDK;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.jpush.GlobalEventListener;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.Params;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.webview.MyWebView;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import me.jessyan.autosize.AutoSizeConfig;

public class MyApplication extends Application {

    /**
     * Assigned at the start of onCreate, so getInstance returns null before that point.
     */
    private static MyApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Runs before the other setup so the WebView data directory suffix is in place before this
        // process creates a WebView; Android does not allow changing the suffix after a WebView
        // has been used in that process.
        setWebViewAfterP();
        ImageLoaderConfig.initImageLoader(getApplicationContext());//初始化ImageLoader
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));//初始化语音授权
        FlowerCollector.setAppid(getString(R.string.app_id));//设置性能收集appid
        FlowerCollector.setDebugMode(false);//关闭调试模式
        FlowerCollector.openPageMode(true);//开启页面模式
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);//微信分享
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        RoomDaoHelper.getinInstance().init();//初始化room数据库
        // Fills the static Params fields synchronously, before the error handler and SDK setup
        // below.
        setBaseData();//设置基础数据
        //处理RxJava2异常
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Socket failures, timeouts and JSON parse errors each map to a toast; any other
                // throwable is absorbed with no message, because the handler returns normally.
                if (throwable instanceof SocketException) {
                    ToastUtil.showToastError("网络异常");
                } else if (throwable instanceof TimeoutException ||
                        throwable instanceof SocketTimeoutException) {
                    ToastUtil.showToastError("请求超时");
                } else if (throwable instanceof JsonParseException) {
                    ToastUtil.showToastError("数据解析失败");
                }

            }
        });
        //百度OCR服务
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
            }
        }, this);
        AutoSizeConfig.getInstance().setExcludeFontScale(true);//屏蔽字体设置对app界面的影响，禁用系统字体缩放效果
        //MobSDK和隐私政策
        MobSDK.submitPolicyGrantResult(true, null);
        // Read without an explicit default; the SDKs below start only when the flag is true, so a
        // process started before the flag was saved runs without them until the next launch.
        if (MyShared.GetBoolean(this, "agreed_privacy_policy")) {
            //蒲公英错误日志上传
            PgyCrashManager.register(this);
            //极光IM和隐私政策
            JPushInterface.init(this);     		// 初始化 JPush
            JPushInterface.setDebugMode(false); 	// 关闭日志
            JMessageClient.init(this); 		// 初始化 JMessage
            // The receiver gets the application context, so it holds no reference to any activity.
            JMessageClient.registerEventReceiver(new GlobalEventListener(getApplicationContext()));
        }
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * Falls back to an empty PackageInfo when the lookup fails, so callers never get null, only
     * default field values.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return pi == null ? new PackageInfo() : pi;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);//65536限制
    }


    // Android P 起，非主进程的 WebView 需使用独立的数据目录
    public void setWebViewAfterP() {
        // Below Android P the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // The process named after the package keeps the default directory; every other process
            // uses its own name as the suffix, or "uid" plus the current milliseconds when no name
            // is found, e.g. "uid1700000000000".
            if (!"com.ixtevia.offline.main".equals(processName)) {
                if (TextUtils.isEmpty(processName)) {
                    processName = "uid" + System.currentTimeMillis();
                }
                MyWebView.setDataDirectorySuffix(processName);
                // The custom MyWebView class and the platform WebView both get the same suffix.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public String getProcessName(Context context) {
        // Returns null for a null context or when no running process has this pid;
        // setWebViewAfterP treats that like an empty name.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // This process's entry is found by matching its own pid among the processes the system
            // reports.
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /***
     * 设置线下基础数据
     */
    private void setBaseData() {
        // Static assignments, so the values hold for the whole process once onCreate has run.
        Params.Appid = "APP_ID_PLACEHOLDER";
        Params.DoctorAppKey = "DOCTOR_APP_KEY_PLACEHOLDER";
        Params.RSA = getString(R.string.rsa_private_key);

    }
}
