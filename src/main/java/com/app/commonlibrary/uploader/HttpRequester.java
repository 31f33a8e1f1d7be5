/*
 * Sends a blocking GET or POST through a new Apache HttpClient and returns the body of a 200
 * response as bytes. Every failure or other status gives null.
 */
package com.app.commonlibrary.uploader;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester
{
	public static byte[] sendRequest(String url, HttpEntity httpEntity, String method) throws IOException {
        HttpUriRequest req = null;
        byte[] retBytes = null;
        try {
            // Only POST carries the entity; a GET ignores it.
            if (HttpPost.METHOD_NAME.equals(method)) {
                req = new HttpPost(url);
                if (httpEntity != null) {
                    ((HttpPost) req).setEntity(httpEntity);
                }
            } else if (HttpGet.METHOD_NAME.equals(method)) {
                req = new HttpGet(url);
            }
           
            // Each call builds its own client, so no connections or settings carry over between
            // requests.
            HttpResponse response = createClient().execute(req);
                
            // A status other than 200 leaves retBytes null, so callers cannot tell it apart from a
            // network error.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                	retBytes = EntityUtils.toByteArray(entity);
                }
            }
        } catch (Exception e) {
            // 请求失败（包括不支持的请求方法）时返回null
        } finally {
            if (req != null) {
                // The body is already fully read into memory here, so aborting only releases the
                // connection.
                req.abort();
            }
        }
        return retBytes;
    }
    
    private static HttpClient createClient() {
        HttpParams connParams = new BasicHttpParams();
        // Connecting and waiting for data are each limited to 30000 ms, that is 30 seconds.
        HttpConnectionParams.setConnectionTimeout(connParams, 30000);
        HttpConnectionParams.setSoTimeout(connParams, 30000);
        return new DefaultHttpClient(connParams);
    }
}
