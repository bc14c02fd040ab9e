/*
 * Sends a JSON POST with AppId, TimeStamp and Sign headers and returns the response entity.
 * getEntity does the request; getInputStream and getString turn its result into a stream or UTF-8
 * text. All calls share one static HttpClient, which is created lazily and kept until closeClient,
 * and the latest status code is left in statusCode.
 */
package com.ixtevia.http;

import android.util.Log;

import com.ixtevia.utils.Params;
import com.ixtevia.utils.StringUtils;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtilsContentType {

    /**
     * Built by the first getEntity call and reused after that; closeClient sets it back to null.
     */
    static HttpClient mClient;
    public static int statusCode = 0;

    public static final HttpEntity getEntity(String url, String json) throws Exception {
        HttpParams params = new BasicHttpParams();
        // These 5000 ms timeouts reach the client only on the call that creates it, because later
        // calls reuse mClient.
        HttpConnectionParams.setConnectionTimeout(params, 5 * 1000);
        HttpConnectionParams.setSoTimeout(params, 5 * 1000);

        if (mClient == null) {
            mClient = new DefaultHttpClient(params);
        }
        HttpPost eturnRequest = new HttpPost(url);

        // With a null json no body is attached, but the header values are still computed.
        if (json != null) {
            StringEntity entitys = new StringEntity(json, "utf-8");
            entitys.setContentType("application/json");
            eturnRequest.setEntity(entitys);
        }

        eturnRequest.addHeader("AppId", Params.Appid);
        // Whole seconds since the epoch: 1700000000123 ms becomes "1700000000".
        String TimeStamp = System.currentTimeMillis() / 1000 + "";
        eturnRequest.addHeader("TimeStamp", TimeStamp);

        // The signed input is AppId, then the timestamp, then the body; with a null json the
        // concatenation adds the text null.
        String Authinfo = StringUtils.getSign(Params.Appid + TimeStamp + json);
        // Removes any CR or LF from the signature so it fits on one header line.
        String VuA = Authinfo.replace("\n", "").replace("\r", "");
        eturnRequest.addHeader("Sign", VuA);


        HttpResponse returnResponse = mClient.execute(eturnRequest);
        statusCode = returnResponse.getStatusLine().getStatusCode();
        HttpEntity entity = null;

        // On any status other than 200 the error body is logged and null is returned.
        if (statusCode == HttpStatus.SC_OK) {
            entity = returnResponse.getEntity();
        } else {
            Log.e("getString", EntityUtils.toString(returnResponse.getEntity(), "UTF-8"));
        }

        return entity;
    }

    public static InputStream getInputStream(String url, String json) throws Exception {
        HttpEntity entity = getEntity(url, json);
        InputStream content = entity.getContent();
        return content;
    }

    public static String getString(String url, String json) throws Exception {
        HttpEntity entity = getEntity(url, json);
        String result = EntityUtils.toString(entity, "UTF-8");
        return result;
    }

    /**
     * Needs a client made by an earlier request; the next getEntity then builds a fresh one.
     */
    public static void closeClient() {
        mClient.getConnectionManager().shutdown();
        mClient = null;
    }

}
