/*
 * Sends jsonStr to url through HttpUtilsContentType on a background thread and reports the outcome
 * to an HttpResult, tagged with httptype. An optional progress dialog is shown before the request
 * and dismissed afterwards. A null result counts as failure: it raises a toast chosen by
 * connectivity and HttpUtilsContentType.statusCode, then calls dataError. A non-null result calls
 * Resule and then dataSuccess. dataComplete runs last after success, failure and cancellation. The
 * context is held weakly and released, and the static slot cleared, once the task ends either way.
 */
package com.ixtevia.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.utils.ConnectionUtil;
import com.ixtevia.utils.LogUtils;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class BaseAsyncTaskContentType extends AsyncTask<Void, Integer, String> {

    /**
     * Static and shared by all instances. It holds only the most recently constructed task until it
     * finishes or is cancelled, so cancelTask() reaches that one and not earlier tasks still running.
     */
    private static BaseAsyncTaskContentType baseAsyncTask;
    private String url;
    private WeakReference<Context> wrfContext;
    private HttpResult httpResult;
    private MyProgressDialog dialog;
    private boolean showprogress;
    private int httptype;
    private String jsonStr;

    /**
     * Constructing a task overwrites the static slot, so cancelTask now targets this task even
     * before execute is called.
     */
    protected BaseAsyncTaskContentType(Context context, String jsonStr,
                                       boolean showprogress, String url, int httptype, HttpResult httpResult) {
        wrfContext = new WeakReference<>(context);
        this.url = url;
        this.jsonStr = jsonStr;
        this.showprogress = showprogress;
        this.httptype = httptype;
        this.httpResult = httpResult;
        baseAsyncTask = this;
    }

    /**
     * cancel(true) may interrupt the background thread. Android then calls onCancelled instead of
     * onPostExecute, so callers still receive dataError and dataComplete.
     */
    public static void cancelTask() {
        if (baseAsyncTask != null && !baseAsyncTask.isCancelled()) {
            baseAsyncTask.cancel(true);
        }

    }

    /**
     * Returns null after releaseContext, or once the garbage collector has reclaimed the context.
     */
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
            // If the context is gone, no dialog is created, and onPostExecute then has nothing to
            // dismiss.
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
        try {
            Log.e("jsonStr", StringUtils.getString(jsonStr));
            // Any exception, including one thrown by closeClient, is caught below, so the method
            // returns null and onPostExecute treats the request as failed.
            result = HttpUtilsContentType.getString(url, jsonStr);
            HttpUtilsContentType.closeClient();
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
            // The checks run in order: no connectivity first; then statusCode 0, meaning no HTTP
            // status was recorded; otherwise the recorded code. For example, a code of 500 gives a
            // toast naming 500. A code of 200 with a null body shows no toast but still calls
            // dataError.
            if (getContext() != null && !ConnectionUtil.hasInternet(getContext())) {
                ToastUtil.showToastError("无网络连接，请检查网络设置！");
            } else if (HttpUtilsContentType.statusCode == 0) {
                ToastUtil.showToastError("网络连接失败或服务器异常！");
            } else {
                if (HttpUtilsContentType.statusCode != 200) {
                    ToastUtil.showToastError("服务器" + HttpUtilsContentType.statusCode + "错误！");
                }
                // statusCode is a static field shared across requests. It is reset to 0 here so
                // the next failure does not report this request's code.
                HttpUtilsContentType.statusCode = 0;
            }
            if (httpResult != null) {
                httpResult.dataError(httptype);
            }
        } else {
            LogUtils.LogAllMsg("result", result);
            if (httpResult != null) {
                // Resule receives the raw response before dataSuccess fires, so a listener can
                // parse the data before reacting to success.
                httpResult.Resule(result, httptype);
                httpResult.dataSuccess(httptype);
            }
        }
        if (httpResult != null) {
            httpResult.dataComplete(httptype);
        }

        releaseContext();
        // Clears the slot only if it still points at this task. A newer task registered in the
        // meantime keeps its entry.
        clearStaticTask();
    }

    /**
     * Follows the failure path without a toast, so listeners see dataError then dataComplete
     * exactly as they do for a failed request.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (dialog != null) {
            if (getContext() != null) {
                dialog.dismiss();
            }
        }
        if (httpResult != null) {
            httpResult.dataError(httptype);
            httpResult.dataComplete(httptype);
        }
        releaseContext();
        clearStaticTask();
    }

    private void clearStaticTask() {
        if (baseAsyncTask == this) {
            baseAsyncTask = null;
        }
    }

}
