/*
 * Downloads a file from a URL on a background thread into the app's external documents folder
 * while a progress dialog shows the percentage. When the download finishes, it opens the saved
 * file with an APK install intent. The name after the last slash is URL-encoded for the request
 * and reused as the local file name. A static field holds the latest task so cancelTask can reach
 * it; it is cleared when that task finishes or is cancelled. If no file results, onPostExecute
 * opens the original URL with a view intent instead.
 */
package com.ixtevia.common.fileview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ixtevia.dialog.DialogProgress;
import com.ixtevia.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 在新线程中执行下载操作
 */
public class FileDownLoadTask extends AsyncTask<Void, Integer, FileViewData> {

    /**
     * Each new instance overwrites this field, so cancelTask reaches only the most recently
     * constructed task.
     */
    private static FileDownLoadTask baseAsyncTask;

    private Context mContext;
    private int fileTotal;
    private String fileurl;
    private DialogProgress dialogProgress;
    public FileDownLoadTask(Context mContext, String fileurl) {
        baseAsyncTask = this;
        this.fileurl = fileurl;
        this.mContext = mContext;
        this.dialogProgress =new DialogProgress(mContext);
    }

    // 在后台执行任务之前执行：在主线程中执行
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialogProgress.show();
    }

    // 在执行publishProgress()时触发：在主线程中执行
    @Override
    protected void onProgressUpdate(Integer... values) {//params是进度
        super.onProgressUpdate(values);
        // values[0] is the whole-number percentage from doInBackground; fileTotal is set there
        // before any progress is published.
        dialogProgress.setProgress(values[0]);
        dialogProgress.setFileSize(FileSizeUtil.getFormatSize(fileTotal));
    }

    public static void cancelTask() {
        if (baseAsyncTask != null && !baseAsyncTask.isCancelled()) {
            baseAsyncTask.cancel(true);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Clears the static reference only if no newer task has replaced it.
        if (baseAsyncTask == this) {
            baseAsyncTask = null;
        }
    }

    // 在此执行任务的异步处理工作执行：在后台线程中执行
    @Override
    protected FileViewData doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            // Example: for dir/a b.apk the name "a b.apk" encodes to a+b.apk and the request goes
            // to dir/a+b.apk. A URL with no slash gives lastIndexOf −1, so the whole string
            // becomes the name.
            String fileName = fileurl.substring(fileurl.lastIndexOf('/') + 1);
            fileName = URLEncoder.encode(fileName, "UTF-8");
            String downloadUrl = fileurl.substring(0, fileurl.lastIndexOf("/") + 1) + fileName;
            Log.e("fileurl", downloadUrl);
            /** 连接远程 */
            conn = (HttpURLConnection) new URL(downloadUrl)
                    .openConnection();
            // 设置连接超时
            conn.setConnectTimeout(5 * 1000);
            // 设置请求方式
            conn.setRequestMethod("GET");
            // 设置请求字符集
            conn.setRequestProperty("Charset", "UTF-8");
            // 设置客户端与服务连接类型
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Any other response code skips straight to return null, so onPostExecute falls back
            // to opening the URL.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                // 将返回数据转为Stream
                InputStream is = conn.getInputStream();

                // 判断是否有SD卡
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {



                    String sdpath = "";
                    // Falls back to the shared external storage root when the app-specific
                    // documents folder is unavailable. Either way, files go into a subfolder named
                    // after the package.
                    File path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                    if (path != null) {
                        sdpath = path.getPath() + "/" + mContext.getPackageName();
                    } else {
                        sdpath = Environment.getExternalStorageDirectory().getPath() + "/" + mContext.getPackageName();
                    }
                    File sddirectory = new File(sdpath);
                    if (!sddirectory.exists()) {
                        sddirectory.mkdirs();
                    }

                    File filePath = new File(sdpath, fileName);
                    String openPath = sdpath + "/" + fileName;

                    // getContentLength returns −1 when the length is unknown, and then no progress
                    // is published.
                    fileTotal = conn.getContentLength();

                    OutputStream outputStream = new FileOutputStream(filePath);
                    try {
                    //输出到文件流
                    byte buffer[] = new byte[1024];
                    int len = 0;
                    int process = 0;
                    while ((len =  is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    process += len;
                    if (fileTotal > 0) {
                    // Float division keeps the fraction before the multiply. For example, 512000
                    // of 1024000 bytes gives 50.0, published as 50.
                    float percent = (float)process / fileTotal * 100;
                    publishProgress((int)(percent));
                    }
                    }
                    } finally {
                    // Runs even if a read or write throws; the exception then reaches the outer
                    // catch and the method returns null.
                    is.close();
                    outputStream.close();
                    }

                    // Only the file path is read by onPostExecute; the other fields describe the
                    // download.
                    FileViewData fileViewData = new FileViewData();
                    fileViewData.setRet("0");
                    fileViewData.setMsg("成功");
                    fileViewData.setFileurl(downloadUrl);
                    fileViewData.setFilename(fileName);
                    fileViewData.setFilepath(openPath);
                    return fileViewData;

                    } else {
                    is.close();
                    ToastUtil.showToastError("内置SD卡不存在");
                }
            }
        }catch (Exception e) {
            // Exceptions are printed and the method falls through to return null.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }



        return null;
    }


    // 在执行完异步任务后执行：在主线程中执行
    @Override
    protected void onPostExecute(FileViewData data) {
        super.onPostExecute(data);
        //获得下载信息
        dialogProgress.dismiss();
        // Same guard as onCancelled, so a newer task's reference is kept.
        if (baseAsyncTask == this) {
            baseAsyncTask = null;
        }
        if(data != null) {
            // getInstallAppIntent returns null when the file is not on disk.
            Intent installAppIntent = getInstallAppIntent(mContext, data.getFilepath());
            mContext.startActivity(installAppIntent);
        }else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(fileurl);
            intent.setData(content_url);
            mContext.startActivity(intent);
        }
    }
    /**
     * 获取打开文件相关数据的intent
     *
     * @param context 上下文
     * @param filepath 文件绝对路径
     * @return
     */
    public Intent getInstallAppIntent(Context context, String filepath) {
        File file = new File(filepath);
        if (!file.exists())
            return null;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = getUriForFile(context, file);

        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
        }

        // This MIME type marks the file as an Android package, so the system installer handles it.
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(data, type);
        return intent;
    }

    /**
     * 获取uri
     */
    public Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context,context.getPackageName() + ".fileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
