/*
 * Posts monitoring data off the UI thread: the first execute argument passes through
 * doInBackground to PostApm and HttpRequest. If the host name cannot be resolved, DnsRetryGet asks
 * an HTTP DNS service for an address, and the post is retried through that address on port 80. A
 * 1204 report built by the activity is then posted. Each request uses its own HttpClient, which is
 * shut down afterwards.
 */
package com.welvaren.sdk.ru.tgyx;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class AsyncHttpReq extends AsyncTask<String, Void, Boolean> {
    private static String TAG = "RUSDKUnity_APM";

    /**
     * Target of every POST; PostApm hands DnsRetryGet a literal host name rather than parsing this
     * URL.
     */
    static String APM_URL = "http://apm.example/api/apm/YOUR_APM_APP_ID";

    /** The HTTP DNS service that DnsRetryGet asks; the name looked up is appended. */
    static String DNS_URL = "http://119.29.29.29/d?dn=";

    private RuSdkUnityActivity _activity;

    public AsyncHttpReq(RuSdkUnityActivity act) {
        _activity = act;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Log.d(TAG, "begin background async task");
        // Needs at least one argument; only params[0] is sent, and true is returned whatever the
        // outcome because PostApm catches failures.
        PostApm(params[0]);
        return true;
    }

    protected void OnPostExecute(Boolean bSuc) {
    }

    public void HttpRequest(String PostData, HttpHost proxy) throws IOException {
        Log.d(TAG, "begin HttpRequest:" + PostData);
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(APM_URL);
        try {
            Log.d(TAG, "begin setConnectionTimeout " + 3000);
            // Only the connection timeout is set, to 3000 ms.
            HttpParams httpParameters = new BasicHttpParams(); // 建立HTTP
            // Request的參數集合物件
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000); // 建立Timeout的參數

            httpPost.setParams(httpParameters);
            // [apm] 尝试设置代理IP访问

            Log.d(TAG, "begin DEFAULT_PROXY");
            // With a proxy, the client connects to that host instead of resolving the URL's name,
            // which is how the address from the DNS retry is reached.
            if (proxy != null) httpClient.getParams().setParameter(
                    ConnRoutePNames.DEFAULT_PROXY, proxy);

            Log.d(TAG, "begin StringEntity");
            StringEntity se = new StringEntity(PostData);

            httpPost.addHeader("content-type",
                    "application/x-www-form-urlencoded");
            httpPost.setEntity(se);
            // The status is only logged; a ClientProtocolException is swallowed, while other
            // IOExceptions such as UnknownHostException reach PostApm.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            Log.d(TAG, "response status" + httpResponse.getStatusLine().getStatusCode());
        } catch (ClientProtocolException e) {
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    private void PostApm(String data) {
        try {
            HttpRequest(data, null);
        } catch (UnknownHostException ex) {
            Log.d(TAG, "\ufffd\ufffd\ufffd\ufffdDNS\ufffd\ufffd\ufffd\ufffd! \u05f4\u032c\u05b5: " + ex.getMessage());
            // [apm] 尝试从国内dns获取IP来访问服务器
            String ip = DnsRetryGet("apm.example");

            // [apm] 组装数据, 通知服务器
            try {
                // "0" is DnsRetryGet's failure value; in that case the proxied retry is skipped,
                // but the report is still attempted.
                if (!ip.equals("0")) {
                    Log.d(TAG, "\ufffd\ufffd\u0221\ufffd\ufffdDNS\ufffd\ufffd\ufffd\ufffdIP: " + ip);
                    HttpRequest(data, new HttpHost(ip, 80));
                }
                String strAppInfo = String.format("ip:%s status:%s msg:%s", ip, ex.getMessage(), ex.getMessage());
                String postData = _activity.GetPostApmData(1204, strAppInfo); // [apm] 1204: clientip+message
                // Sent without a proxy, so if the name still does not resolve, this throws again
                // and is caught below.
                HttpRequest(postData, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Returns the first address in the DNS reply, or "0" if the request fails or the text is not a
     * valid address.
     */
    private static String DnsRetryGet(String domain) {
        String dnsUrl = DNS_URL;
        String ip = "0";
        // Matches four dot-separated numbers, each 0 to 255; an octet of 256 makes the whole match
        // fail.
        Pattern regex = Pattern
                .compile("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)");
        try {
            // A domain shorter than two characters leaves the URL empty, so the request fails and
            // "0" is returned.
            if (domain.length() > 1) {
                dnsUrl += domain;
            } else {
                dnsUrl = "";
            }
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(dnsUrl);
            HttpParams httpParameters = new BasicHttpParams(); // 建立HTTP
            // Request的參數集合物件
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000); // 建立Timeout的參數
            httpGet.setParams(httpParameters);

            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity responseEntity = httpResponse.getEntity();
            String resText = EntityUtils.toString(responseEntity);
            // Only the text before the first ';' is checked, since the reply may list several
            // addresses.
            String arStr[] = resText.split(";");
            String srcIP = arStr[0];
            Matcher m = regex.matcher(srcIP);
            if (m.matches()) {
                ip = srcIP;
            } else {
                ip = "0";
            }
        } catch (Exception e) {
        }
        return ip;
    }
}
