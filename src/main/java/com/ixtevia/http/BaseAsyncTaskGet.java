/*
 * Sends a GET request built from a string map through HttpUtils on a background thread. The url,
 * the parameters and the response are all logged. An optional progress dialog is shown before the
 * request and dismissed after it. A null result raises a toast chosen by connectivity and
 * HttpUtils.statusCode, then calls dataError; a non-null result calls Resule then dataSuccess;
 * dataComplete follows either way. The class does not override onCancelled, so a cancelled task
 * runs none of the HttpResult callbacks and never clears its static slot.
 */
package com.ixtevia.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.utils.ConnectionUtil;
import com.ixtevia.utils.LogUtils;
import com.ixtevia.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseAsyncTaskGet extends AsyncTask<Void, Integer, String> {

    Map<String, String> map;
    /**
     * Static and shared by all instances. It holds only the most recently constructed task until it
     * finishes, so cancelTask() reaches only that one.
     */
    private static BaseAsyncTaskGet baseAsyncTask;
    private String url;
    private WeakReference<Context> wrfContext;
    private HttpResult httpResult;
    private MyProgressDialog dialog;
    private boolean showprogress;
    private int httptype;

    protected BaseAsyncTaskGet(Context context, Map<String, String> map,
                               boolean showprogress, String url, int httptype, HttpResult httpResult) {
        wrfContext = new WeakReference<>(context);
        this.url = url;
        this.map = map;
        this.showprogress = showprogress;
        this.httptype = httptype;
        this.httpResult = httpResult;
        // Registers this task as the one cancelTask acts on, replacing any earlier task.
        baseAsyncTask = this;
    }

    /**
     * Once a task is cancelled, isCancelled stays true, so later calls do nothing until a new task
     * is constructed.
     */
    public static void cancelTask() {
        if (baseAsyncTask != null && !baseAsyncTask.isCancelled()) {
            baseAsyncTask.cancel(true);
        }
    }

    private Context getContext() {
        return wrfContext == null ? null : wrfContext.get();
    }

    private void releaseContext() {
        if (wrfContext != null) {
            wrfContext.clear();
            wrfContext = null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showprogress) {
            if (getContext() != null) {
                if (dialog == null) {
                    dialog = new MyProgressDialog(getContext());
                }
                dialog.show();
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        ArrayList<BasicNameValuePair> paramers = new ArrayList<BasicNameValuePair>();
        // map must be non-null: this loop sits outside the try block, so a null map throws instead
        // of returning null. An empty map sends the request with no parameters.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            paramers.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        LogUtils.LogAllMsg("requestTag url",url);
        LogUtils.LogAllMsg("requestTag params",paramers.toString());
        try {
            // Every exception here is caught below and becomes a null result, which onPostExecute
            // reports as a failure.
            result = HttpUtils.getString(url, paramers, HttpUtils.RequestMethod.GET);
            HttpUtils.closeClient();
            LogUtils.LogAllMsg("requestTag response",result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (dialog != null) {
            if (getContext() != null) {
                dialog.dismiss();
            }
        }
        if (result == null) {
            Log.e("result", "result == null !");
            // If the context has been reclaimed, the connectivity check is skipped and the message
            // is chosen from statusCode alone.
            if (getContext() != null && !ConnectionUtil.hasInternet(getContext())) {
                ToastUtil.showToastError("无网络连接，请检查网络设置！");
            } else if (HttpUtils.statusCode == 0) {
                ToastUtil.showToastError("网络连接错误或者服务器异常！");
            } else {
                if (HttpUtils.statusCode != 200) {
                    ToastUtil.showToastError("服务器" + HttpUtils.statusCode + "错误！");
                }
                // Resets the shared static code so that it cannot colour the message for a later
                // request.
                HttpUtils.statusCode = 0;
            }
            if (httpResult != null) {
                httpResult.dataError(httptype);
            }
        } else {
            LogUtils.LogAllMsg("result", result);
            if (httpResult != null) {
                httpResult.Resule(result, httptype);
                httpResult.dataSuccess(httptype);
            }
        }
        if (httpResult != null) {
            httpResult.dataComplete(httptype);
        }
        // Clears the slot only if no newer task has replaced this one since it was constructed.
        if (baseAsyncTask == this) {
            baseAsyncTask = null;
        }
    }
}
