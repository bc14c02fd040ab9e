/*
 * Uploads text fields, files and in-memory Bitmaps to a server as one multipart/form-data POST and
 * reports the reply through HttpResult. Here the Sign header covers only app id and timestamp, so
 * each part is written straight to the connection without buffering the body. The constructors
 * register the task in a static slot for cancelTask. onPreExecute may show a dialog, and
 * doInBackground writes text parts, file parts, bitmap parts and the closing delimiter in that
 * order. onPostExecute, or onCancelled after cancellation, dismisses the dialog, calls
 * dataComplete and releases the weak Context.
 */
package com.ixtevia.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.utils.ConnectionUtil;
import com.ixtevia.utils.ImageUtil2;
import com.ixtevia.utils.LogUtils;
import com.ixtevia.utils.Params;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart 表单上传文本、文件和图片的异步任务
 */
public class BaseUpLoadeAsyncTask extends AsyncTask<Void, Integer, String> {
	/**
	 * Holds the most recently constructed task until it finishes, so cancelTask only reaches that
	 * one; creating another task replaces it.
	 */
	private static BaseUpLoadeAsyncTask baseAsyncTask;
	/**
	 * Created lazily in onPreExecute; dismissed in onPostExecute or onCancelled only while the
	 * Context can still be reached.
	 */
	private MyProgressDialog dialog;
	private String actionUrl;
	private HttpResult httpResult;
	private Map<String, String> mapString;
	private Map<String, File> files;
	/**
	 * Set only by the second constructor; with the first one it stays null and the bitmap loop is
	 * skipped.
	 */
	private Map<String, Bitmap> mapBitmap;
	private Map<String, String> filename;
	private boolean showprogress;
	/**
	 * Stays 0 until a status line is read, letting onPostExecute tell a connection failure from an
	 * HTTP error code.
	 */
	private int responseCode = 0;
	private UporLoadListener listener;
	private int httptype;
	/**
	 * Weak reference so the Context can be collected during the upload; once it is gone the dialog
	 * steps are skipped.
	 */
	private WeakReference<Context> wrfContext;

	public BaseUpLoadeAsyncTask(Context context, String actionUrl, HttpResult httpResult, Map<String, String> mapString, Map<String, File> files, Map<String, String> filename,
			UporLoadListener listener, boolean showprogress, int httptype) {
		this.wrfContext = new WeakReference<>(context);
		this.httptype = httptype;
		this.actionUrl = actionUrl;
		this.httpResult = httpResult;
		this.mapString = mapString;
		this.files = files;
		this.filename = filename;
		this.listener = listener;
		this.showprogress = showprogress;
		// Registering here means any newly built task, executed or not, takes over the cancel
		// slot.
		baseAsyncTask = this;
	}

	public BaseUpLoadeAsyncTask(Context context, String actionUrl, HttpResult httpResult, Map<String, String> mapString, Map<String, File> files, Map<String, Bitmap> mapBitmap,
			Map<String, String> filename, UporLoadListener listener, boolean showprogress, int httptype) {
		this.wrfContext = new WeakReference<>(context);
		this.httptype = httptype;
		this.actionUrl = actionUrl;
		this.httpResult = httpResult;
		this.mapString = mapString;
		this.files = files;
		this.mapBitmap = mapBitmap;
		this.filename = filename;
		this.listener = listener;
		this.showprogress = showprogress;
		baseAsyncTask = this;
	}
	private Context getContext(){
		return wrfContext == null?null:wrfContext.get();
	}
	private void releaseContext(){
		if(wrfContext != null){
			wrfContext.clear();
			wrfContext = null;
		}
	}

	/**
	 * 取消任务
	 */
	public static void cancelTask() {
		// cancel(true) may interrupt the worker thread, and AsyncTask then calls onCancelled
		// instead of onPostExecute, which is why the dialog and completion callback are handled
		// there too.
		if (baseAsyncTask != null && !baseAsyncTask.isCancelled()) {
			baseAsyncTask.cancel(true);

		}
	}

	@Override
	protected void onCancelled() {
		// After cancellation only dataComplete is called, never Resule, dataSuccess or dataError,
		// and the static slot is left as it was.
		super.onCancelled();
		if (dialog != null && getContext() != null) {
			dialog.dismiss();
		}
		if (httpResult != null) {
			httpResult.dataComplete(httptype);
		}
		releaseContext();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 加载进度条Dialog
		if (showprogress) {
			if(getContext()!=null){
				if (dialog == null) {
					dialog = new MyProgressDialog(getContext());
				}
				dialog.show();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		if (listener != null) {
			// Only the first progress value is handed to the listener.
			listener.Progress(values[0]);
		}

	}

	@Override
	protected String doInBackground(Void... params) {
		System.out.println("actionUrl=" + actionUrl);
		// A random UUID is unlikely to occur inside any part; it is used in the Content-Type
		// header and every delimiter.
		final String BOUNDARY = UUID.randomUUID().toString();
		final String LINE_END = "\r\n"; // 回车符换行
		final String PREFIX = "--";// 换行前缀

		HttpURLConnection urlConn = null;
		try {
			URL url = new URL(actionUrl);// 获得url
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setReadTimeout(30 * 1000);
			urlConn.setConnectTimeout(30 * 1000);
			urlConn.setDoInput(true); // 设置输入流，允许输入设置为true
			urlConn.setDoOutput(true); // 设置输出流，允许输出设置为true
			urlConn.setUseCaches(false); // 不使用缓存
			urlConn.setRequestMethod("POST");// 此处getInputStream会隐含的进行connect(即：如同调用上面的connect()方法，所以在开发中不调用上面的connect()也可以)。
			urlConn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			urlConn.setRequestProperty("Charset", "UTF-8");
			urlConn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
			urlConn.setRequestProperty("AppId", Params.Appid);
			// Seconds since the epoch, sent as a header and also fed into the signature.
			String timeStamp = System.currentTimeMillis() / 1000 + "";
			urlConn.setRequestProperty("TimeStamp", timeStamp);
			// The signature input is only Appid plus timeStamp, so the body need not be known
			// before the headers are sent.
			String sign = StringUtils.getSign(Params.Appid + timeStamp).replace("\n", "").replace("\r", "");
			urlConn.setRequestProperty("Sign", sign);
			StringBuilder strBuilder = new StringBuilder();
			if (mapString != null && mapString.size() != 0)
				for (Map.Entry<String, String> entry : mapString.entrySet()) {// 取出map里的非文件数据
				System.out.println("key=" + entry.getKey() + ",value=" + entry.getValue());
					strBuilder.append(PREFIX);
					strBuilder.append(BOUNDARY);
					strBuilder.append(LINE_END);
					// Each text field becomes one part: delimiter line, headers, blank line,
					// value, CRLF.
					strBuilder.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\"" + LINE_END);
					strBuilder.append("Content-Type:text/plain;charset=UTF-8" + LINE_END);
					strBuilder.append("Content-Transfer-Encoding:8bit;" + LINE_END);
					strBuilder.append(LINE_END);
					strBuilder.append(entry.getValue());
					strBuilder.append(LINE_END);
				}

			// All headers, Sign included, are set before this call, since the output stream is
			// opened here.
			DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
			// getBytes without a charset encodes with the platform default.
			dos.write(strBuilder.toString().getBytes());
			Log.e("strBuilder.toString()", strBuilder.toString());

			if (files != null && files.size() != 0)
				for (Map.Entry<String, File> entry : files.entrySet()) {// 取出map内的文件数据
					System.out.println("key=" + entry.getKey() + ",value=" + entry.getValue().getAbsolutePath());
					StringBuilder strBu = new StringBuilder();

					strBu.append(PREFIX);
					strBu.append(BOUNDARY);
					strBu.append(LINE_END);
					/**
					 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
					 * filename是文件的名字，包含后缀名
					 */
					if (filename != null) {
						// The filename comes from the filename map under the same key as the file;
						// a missing key puts the text "null" in the header.
						strBu.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\";" + "filename=\"" + filename.get(entry.getKey()) + "\"" + LINE_END);
						Log.e("filename", filename.get(entry.getKey()));
					} else {
						strBu.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\";" + "filename=\"" + entry.getValue().getName() + "\"" + LINE_END);
					}
					strBu.append("Content-Type:application/octet-stream;" + "charset=" + "UTF-8" + LINE_END);
					strBu.append(LINE_END);
					dos.write(strBu.toString().getBytes());

					/**
					 * 压缩图片后写入
					 */
					dos.write(ImageUtil2.getSmallPicture2(entry.getValue().getAbsolutePath()).toByteArray());
					// CRLF ends the file data so the next delimiter starts on its own line.
					dos.write(LINE_END.getBytes());
				}
			if (mapBitmap != null && mapBitmap.size() != 0)
				for (Map.Entry<String, Bitmap> entry : mapBitmap.entrySet()) {// 取出map内的图片数据
					System.out.println("key=" + entry.getKey() + ",value=bitmap");
					StringBuilder strBu = new StringBuilder();

					strBu.append(PREFIX);
					strBu.append(BOUNDARY);
					strBu.append(LINE_END);
					/**
					 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
					 * filename是文件的名字，包含后缀名
					 */
					if (filename != null) {
						strBu.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\";" + "filename=\"" + filename.get(entry.getKey()) + "\"" + LINE_END);
						Log.e("filename", filename.get(entry.getKey()));
					} else {
						// Without a filename map, every bitmap part gets the literal filename
						// "bitmap".
						strBu.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\";" + "filename=\"" + "bitmap" + "\"" + LINE_END);
					}
					strBu.append("Content-Type:application/octet-stream;" + "charset=" + "UTF-8" + LINE_END);
					strBu.append(LINE_END);
					// The bitmap is compressed before its headers are written, so a null result
					// drops the whole part, headers included.
					ByteArrayOutputStream bmp = ImageUtil2.getSmallPicture2(entry.getValue());
					if (bmp != null) {
						dos.write(strBu.toString().getBytes());

						dos.write(bmp.toByteArray());
						dos.write(LINE_END.getBytes());
					}

				}

			// The closing delimiter "--<boundary>--" ends the multipart body.
			dos.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());

			dos.flush();
			dos.close();

			// Only a 200 response has its body read. Any other status returns null.
			responseCode = urlConn.getResponseCode();
			StringBuffer sb = new StringBuffer();
			if (responseCode == 200) {
				System.out.println("HttpUtils ,responseCode=" + responseCode);
				InputStream is = urlConn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String readLine = null;
				while ((readLine = br.readLine()) != null) {
					sb.append(readLine);
				}
				is.close();
			} else {
				System.out.println("HttpUtils request error ,responseCode=" + responseCode);
			}
			System.out.println("HttpUtils, result=" + sb.toString());

			// A non-200 status returns null, so onPostExecute shows a toast carrying that status
			// code.
			return responseCode == 200 ? sb.toString() : null;
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		// Null is returned after an IOException or a non-200 status. responseCode stays 0 if the
		// failure came before a status was read.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (dialog != null) {
			if (getContext() != null) {
				dialog.dismiss();
			}
		}
		// Example: status 500 with network up gives a null result, then a toast naming 500, then
		// responseCode is reset to 0; an IOException before any status leaves 0 and gives the
		// generic server toast.
		if (result == null) {
			// A no-network toast and dataError happen only when the Context is still reachable and
			// no connection is found; server-error toasts do not call dataError.
			if (getContext() != null && !ConnectionUtil.hasInternet(getContext())) {
				ToastUtil.showToastError("无网络连接，请检查网络设置！");
				if(httpResult != null){
					httpResult.dataError(httptype);
				}
				
			} else {
				if (responseCode == 0) {
					ToastUtil.showToastError("服务器异常！");
				} else {
					if (responseCode != 200) {
						ToastUtil.showToastError("服务器" + responseCode + "错误！");
					}
					// Reset to 0, so it no longer holds this request's status code.
					responseCode = 0;
				}
			}
		} else {
			LogUtils.LogAllMsg("result",result);
			if (httpResult != null) {
				// The raw reply goes to Resule before dataSuccess, and dataComplete follows.
				httpResult.Resule(result, httptype);
				httpResult.dataSuccess(httptype);
			}
		}

		if (httpResult != null) {
			httpResult.dataComplete(httptype);
		}
		releaseContext();
		// The slot is cleared only if no newer task has replaced it.
		if (baseAsyncTask == this) {
			baseAsyncTask = null;
		}
	}

}
