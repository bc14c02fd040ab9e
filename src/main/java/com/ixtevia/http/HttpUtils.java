/*
 * Wraps Apache HttpClient for GET and POST requests that carry AppId, TimeStamp and Sign headers.
 * getEntity does the work: it appends encoded params to the URL for GET or sends them as a JSON
 * body for POST, signs the app id, timestamp and that query or JSON, runs the request on a static
 * client, records statusCode, and returns the entity only on a 200 status. getInputStream and
 * getString unwrap that entity, and closeClient shuts the shared client down.
 */
package com.ixtevia.http;

import android.net.Uri;
import android.util.Log;

import com.ixtevia.utils.Params;
import com.ixtevia.utils.StringUtils;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 对http请求进行封装
 * */
public class HttpUtils {
	/**
	 * Status code of the latest getEntity call, shared by all callers and overwritten by each
	 * request.
	 */
	public static int statusCode;
	/**
	 * Created by the first getEntity call and reused until closeClient shuts it down.
	 */
	static HttpClient mClient;

	public static enum RequestMethod {
		GET, POST
	}

	/*
	 * 实际执行网络请求，获得实体
	 * 
	 * @param url 请求链接
	 * 
	 * @param params 参数列表
	 * 
	 * @param method 请求方法，POST or GET
	 * 
	 * @return 请求成功，返回实体，否则返回null
	 */
	public static final HttpEntity getEntity(String url, ArrayList<BasicNameValuePair> params, RequestMethod method) throws Exception {
		HttpEntity entity = null;

		// 设置链接超时、响应超时
		BasicHttpParams httpParameters = new BasicHttpParams();
		// The timeouts take effect only when the client is created below; later calls reuse the
		// client with its first settings.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		if (mClient == null) {
			mClient = new DefaultHttpClient(httpParameters);
		}

		// GET请求，转换URL
		if (method == RequestMethod.GET && params != null) {
			// Example: base "api", params q="a b" and n="1" become "api?q=a+b&n=1", because
			// URLEncoder turns a space into "+".
			StringBuilder sb = new StringBuilder(url);
			sb.append("?");
			for (BasicNameValuePair pair : params) {
				sb.append(pair.getName());
				sb.append("=");

				sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));

				sb.append("&");
			}
			// Drops the trailing '&'; with an empty list it drops the '?' instead.
			sb.deleteCharAt(sb.length() - 1);
			url = sb.toString();
			// Values are already encoded, so this only affects spaces in the base URL or in
			// parameter names.
			url = url.replace(" ", "%20");//解决地址栏中空格问题
		}

		HttpUriRequest request = null;
		String postEntity = ""; 
		
		// 根据请求方法，获取请求
		switch (method) {
		case POST:
			request = new HttpPost(url);
			if (params != null) {	
				// Params become one JSON object; for a repeated name the later value replaces the
				// earlier one.
				StringEntity sentity = new StringEntity(convertArrayListToJson(params), "UTF-8");
				// 设置请求的params
				sentity.setContentType("application/json");
				((HttpPost) request).setEntity(sentity);
				// The signed text is rebuilt from the same params, so it matches the JSON that is
				// sent.
				postEntity = convertArrayListToJson(params);
			}
			break;
		case GET:
			request = new HttpGet(url);
			// For GET the encoded query part of the URL is signed, or "" when the URL has none.
			postEntity = Uri.parse(url).getEncodedQuery();//补充TimeStamp sign
			postEntity = (postEntity == null)?"":postEntity ;
			break;
		}
		//添加自定义请求头
		request.addHeader("AppId", Params.Appid);
		String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
		request.addHeader("TimeStamp", timeStamp);
		// The signature input is Appid, then timeStamp, then the query or JSON; line breaks are
		// stripped so it fits one header value.
		String sign = StringUtils.getSign(Params.Appid+timeStamp+postEntity).replace("\n","").replace("\r","");
		request.addHeader("Sign", sign);

		HttpResponse response = mClient.execute(request);
		statusCode = response.getStatusLine().getStatusCode();
		
		if (statusCode == HttpStatus.SC_OK) {
			
			entity = response.getEntity();
		} else {
			entity = null;
			// On a non-200 status the error body is read for the log and null is returned.
			Log.e("getString", EntityUtils.toString(response.getEntity(), "UTF-8"));
		}
		return entity;
	}

	private static String convertArrayListToJson(ArrayList<BasicNameValuePair> params) {
		JSONObject obj = new JSONObject();
		for (BasicNameValuePair p : params) {
			try {
				obj.put(p.getName(), p.getValue()); ;
			} catch (JSONException e) {
				// A pair that fails to go into the JSON is printed and left out.
				e.printStackTrace();
			}
			
		}
		return obj.toString();
	}
	
	/*
	 * 实际执行网络请求，获得输入流
	 * 
	 * @param url 请求链接
	 * 
	 * @param params 参数列表
	 * 
	 * @param method 请求方法，POST or GET
	 * 
	 * @return 请求成功，返回输入流
	 */
	public static InputStream getInputStream(String url, ArrayList<BasicNameValuePair> params, RequestMethod method) throws Exception {
		HttpEntity entity = getEntity(url, params, method);
		return entity.getContent();
	}

	/*
	 * 实际执行网络请求，获得返回字符串
	 * 
	 * @param url 请求链接
	 * 
	 * @param params 参数列表
	 * 
	 * @param method 请求方法，POST or GET
	 * 
	 * @return 请求成功，返回字符串
	 */
	public static String getString(String url, ArrayList<BasicNameValuePair> params, RequestMethod method) throws Exception {
		HttpEntity entity = getEntity(url, params, method);
		// The entity is decoded as UTF-8.
		return EntityUtils.toString(entity, HTTP.UTF_8);
	}

	/*
	 * 关闭HTTP请求客户端
	 */
	public static void closeClient() {
		// The shared client is shut down; the next getEntity call creates a new one.
		mClient.getConnectionManager().shutdown();
		mClient = null;
	}

}
