/*
 * Scanner screen that hands each decoded barcode text to the right destination. The base class
 * drives the camera through getSurfaceView and getViewfinderHolder, then calls dealDecode with the
 * result. URL text carrying operation=quickbooking or operation=newmember has its jsonParams JSON
 * parsed into static fields of the target activity, which is then started. Other URLs open in any
 * app handling a VIEW intent, and non-URL text is shown by ScanResult. Except for an empty URL,
 * the activity finishes after dispatching, so each launch handles a single code.
 */
package com.google.zxing.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.AnimeViewCallback;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.ViewfinderView;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.home.order.DoctorHomepageOrder;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import org.apache.commons.lang.StringEscapeUtils;

public class DefaultCaptureActivity extends BaseCaptureActivity implements View.OnClickListener {

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private TextView m_back;
    private TextView m_title;
	private static final String TAG = DefaultCaptureActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_capture);

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        
        m_back=(TextView) findViewById(R.id.m_back);
		m_title=(TextView) findViewById(R.id.m_title);	
		
		m_back.setOnClickListener(this);
		m_title.setText("扫一扫");

    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a lookup in case the base class asks for the view before onCreate has
        // stored the field.
        return (surfaceView == null) ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public AnimeViewCallback getViewfinderHolder() {
        return (viewfinderView == null) ? (ViewfinderView) findViewById(R.id.viewfinder_view) : viewfinderView;
    }

    @Override
    public void dealDecode(final Result rawResult, final Bitmap barcode, final float scaleFactor) {
        // rawResult must be non-null, since getText is called without a check.
        Log.i(TAG, "dealDecode ~~~~~ " + rawResult.getText() + " " + barcode + " " + scaleFactor);
        playBeepSoundAndVibrate();
        
        String url=rawResult.getText();
        if(StringUtils.CheckUrl(url)){
        	// Reached only for text that CheckUrl accepts; an empty string returns here without
        	// calling finish, leaving the scanner open.
        	if(TextUtils.isEmpty(url)){
        		return;
        	}
        	
        	if(url.contains("operation=quickbooking")){
        		// HTML entities are unescaped first, so "&amp;jsonParams=" becomes "&jsonParams=",
        		// and the text then passes through StringUtils.decode with UTF-8.
        		String string = StringUtils.decode(StringEscapeUtils.unescapeHtml(url),"UTF-8");
        		int start = string.indexOf("jsonParams=");
        		String queryString = "";
        		if(start != -1){
        			// Everything from jsonParams= to the end of the string is taken as JSON, so
        			// any parameters after it are included; without the key, queryString stays
        			// empty.
        			queryString = string.substring(start).replace("jsonParams=", "");
        		}
        		// Values travel through static fields rather than intent extras, so they are set
        		// before the activity starts and stay until overwritten.
        		DoctorHomepageOrder.projectid=JsonUtil.getString(queryString, "projectid");
        		DoctorHomepageOrder.proname=JsonUtil.getString(queryString, "proname");
        		DoctorHomepageOrder.departmentname=JsonUtil.getString(queryString, "departmentname");
        		DoctorHomepageOrder.endpoint=JsonUtil.getString(queryString, "endpoint");

        		
        		Intent intent=new Intent(DefaultCaptureActivity.this,DoctorHomepageOrder.class);
        		startActivity(intent);
        	}else if(url.contains("operation=newmember")){
        		String string = StringUtils.decode(StringEscapeUtils.unescapeHtml(url),"UTF-8");
        		int start = string.indexOf("jsonParams=");
        		String queryString = "";
        		if(start != -1){
        			queryString = string.substring(start).replace("jsonParams=", "");
        		}
        		
        		Log.e("queryString", queryString);
        		DoctorCircle.dpcid = JsonUtil.getString(queryString, "dpcid");
        		
        		
        		Intent intent=new Intent(DefaultCaptureActivity.this,DoctorCircle.class);
        		startActivity(intent);
        	}else{
                // If no app can handle the VIEW intent, a toast is shown instead of letting the
                // exception escape.
                try {
                	Intent intent = new Intent();
                	intent.setAction("android.intent.action.VIEW"); 
                	Uri content_url = Uri.parse(url); 
                	intent.setData(content_url); 
                	startActivity(intent); 
                } catch (ActivityNotFoundException e) {
                	ToastUtil.showToastError("没有找到浏览器");
                }
            }
        }else{
        	// ScanResult reads the text back under the same "result" key.
        	Intent intent=new Intent(this,ScanResult.class);
        	intent.putExtra("result", url);
        	startActivity(intent);
        }	
        // Also runs after the toast branch, so a failed browser launch still closes the scanner.
        finish();
    }

	@Override
	public void onClick(View v) {
		// Only m_back registers this listener in onCreate.
		switch(v.getId()){
		case R.id.m_back:
			finish();
			break;
		
		default:
			break;
		}
		
	}
}
