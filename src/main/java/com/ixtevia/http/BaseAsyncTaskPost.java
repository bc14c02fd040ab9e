/*
 * Sends a POST request built from a string map through HttpUtils on a background thread. Each
 * parameter is logged, followed by a separator line. The progress dialog, the toast choice and the
 * HttpResult callback order (Resule then dataSuccess, or dataError, then dataComplete) follow the
 * same pattern as the GET task. The context and dialog are dropped after onPostExecute. There is
 * no onCancelled override, so after cancelTask no callbacks run and the task stays in the static
 * slot.
 */
package com.ixtevia.http;

import android.content.Context;
import android.os.AsyncTask;

import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.utils.ConnectionUtil;
import com.ixtevia.utils.LogUtils;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseAsyncTaskPost extends AsyncTask<Void, Integer, String> {

    /**
     * Static and shared by all instances. It holds only the most recently constructed task until it
     * finishes, so cancelTask() cancels that one only.
     */
    private static BaseAsyncTaskPost baseAsyncTask;
    private String url;
    Map<String, String> map;
    /**
     * This is a plain strong reference despite the name. getContext() stays non-null, until the
     * task finishes, whenever a non-null context was passed in.
     */
    private Context wrfContext;
    private HttpResult httpResult;
    private MyProgressDialog dialog;
    private boolean showprogress;
    private int httptype;

    protected BaseAsyncTaskPost(Context context, Map<String, String> map,
                                boolean showprogress, String url, int httptype, HttpResult httpResult) {
        wrfContext = context;
        this.url = url;
        this.map = map;
        this.showprogress = showprogress;
        this.httptype = httptype;
        this.httpResult = httpResult;
        // Registers this task as the target of cancelTask, replacing whatever task was registered
        // before.
        baseAsyncTask = this;
    }

    public static void cancelTask() {
        if (baseAsyncTask != null && !baseAsyncTask.isCancelled()) {
            baseAsyncTask.cancel(true);
        }

    }

    private Context getContext() {
        return wrfContext;
    }

    /**
     * Runs after the dialog has been dismissed in onPostExecute. It drops both the context and the
     * dialog, so neither is kept alive by this finished task.
     */
    private void releaseContext() {
        wrfContext = null;
        dialog = null;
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
        // map must be non-null because this loop runs outside the try block. Each entry becomes
        // one name-value pair in map iteration order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            paramers.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            LogUtils.LogAllMsg(StringUtils.getString(entry.getKey()),StringUtils.getString(entry.getValue()));

            // Printed after every entry, separating the logged pairs from one another.
            LogUtils.LogAllMsg("TAG","----------------------------");

        }
        try {
            // Exceptions are swallowed below and turned into a null result, which onPostExecute
            // handles as a failed request.
            result = HttpUtils.getString(url, paramers, HttpUtils.RequestMethod.POST);
            HttpUtils.closeClient();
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
            // Offline is checked first; otherwise statusCode decides the message, where 0 means no
            // HTTP status was recorded. A non-200 code such as 404 is named in the toast.
            if (getContext() != null && !ConnectionUtil.hasInternet(getContext())) {
                ToastUtil.showToastError("无网络连接，请检查网络设置！");
            } else if (HttpUtils.statusCode == 0) {
                ToastUtil.showToastError("网络连接失败或服务器异常！");
            } else {
                if (HttpUtils.statusCode != 200) {
                    ToastUtil.showToastError("服务器" + HttpUtils.statusCode + "错误！");
                }
                // The static statusCode is shared with every HttpUtils request, so it is zeroed
                // here before the next failure is reported.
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

        releaseContext();
        // Leaves a newer task's registration untouched; the slot is cleared only if it still
        // refers to this task.
        if (baseAsyncTask == this) {
            baseAsyncTask = null;
        }
    }
}
