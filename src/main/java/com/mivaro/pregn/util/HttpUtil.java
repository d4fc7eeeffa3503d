/*
 * Sends HTTP requests described by a RequestVo and returns the reply text or a parsed object.
 * requestFromRemote picks the transport from requestType: a form POST, a query-string GET, a GET
 * through the client from SSLSocketFactoryEx, or one of the two registration POSTs. The
 * registration calls share cookievalue, so registFirst must succeed before registSecond can carry
 * its cookies. calculateRequest adds an RSA-encrypted sign parameter, then getDataFromServer
 * queues a BaseTaskThread, paired with a BaseHandler built around the callback, on a
 * ThreadPoolManager. getMusicFromServer downloads a file into the music directory on the shared
 * pool.
 */
package com.mivaro.pregn.util;

import android.content.Context;

import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.RequestVo;
import com.mivaro.pregn.parser.BaseParser;
import com.mivaro.pregn.parser.CommonDataParser;
import com.mivaro.pregn.service.BaseHandler;
import com.mivaro.pregn.service.BaseTaskThread;
import com.mivaro.pregn.service.PlayMusicService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关http方面的封装
 */
public class HttpUtil {
    /**
     * Log tag for this class's messages; LogUtil prints them only while its debugMode is on.
     */
    private static String TAG = "HttpUtil";
    /**
     * Shared by the registration calls: each successful registFirst sets it to the cookies of its
     * reply, each as name=value;, and registSecond sends the whole string as its Cookie header.
     */
    private static volatile String cookievalue = "";

    /**
     * Each call builds a new client with HTTP/1.1, a UTF-8 content charset and 10-second connect
     * and read timeouts. No client is kept, so post and get calls share no cookies.
     */
    public static HttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        HttpConnectionParams.setTcpNoDelay(params, true);// 关闭Nagle算法，提高响应速度，但是增加网络负载
        return new DefaultHttpClient(params);
    }

    /**
     * Posts requestDataMap as a UTF-8 form body, and with a null map the POST has no body. Pairs
     * follow HashMap iteration order, so their order in the body is not fixed. Any status other
     * than 200 gives "" through getResult.
     */
    public static String post(RequestVo vo, Context context) throws Exception {
        StringBuilder url = new StringBuilder("");
        url.append(vo.requestUrl);
        LogUtil.d(url.toString());
        HashMap<String, String> paramsMap = vo.requestDataMap;
        HttpClient httpClient = getHttpClient();
        HttpPost httpPost = new HttpPost(url.toString());
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                formparams.add(new BasicNameValuePair(entry.getKey(),
                        entry.getValue()));
            }
            HttpEntity httpEntity = new UrlEncodedFormEntity(formparams,
                    HTTP.UTF_8);
            httpPost.setEntity(httpEntity);
        }
        HttpResponse httpResponse = httpClient.execute(httpPost);
        return getResult(httpResponse);
    }

    /**
     * Reads the body as UTF-8 only for status 200. Any other status is logged by its code and
     * gives "", so an error status and an empty 200 body both come back as "".
     */
    static String getResult(HttpResponse httpResponse) throws Exception {
        String result = "";
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK) {
            HttpEntity entity = httpResponse.getEntity();
            result = EntityUtils.toString(entity, HTTP.UTF_8);
        } else if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
            LogUtil.d(TAG, "HttpStatus.SC_INTERNAL_SERVER_ERROR 500");
        } else if (statusCode == HttpStatus.SC_REQUEST_TIMEOUT) {
            LogUtil.d(TAG, "HttpStatus.SC_REQUEST_TIMEOUT 408");
        } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
            LogUtil.d(TAG, "HttpStatus.SC_NOT_FOUND 404");
        } else if (statusCode == HttpStatus.SC_BAD_REQUEST) {
            LogUtil.d(TAG, "HttpStatus.SC_BAD_REQUEST 400");
        } else if (statusCode == HttpStatus.SC_NOT_MODIFIED) { // 304
            LogUtil.d(TAG, "HttpStatus.SC_NOT_MODIFIED 304");
        } else {
            LogUtil.d(TAG, "HttpStatus statusCode == " + statusCode);
        }
        return result;
    }


    /**
     * 第一个注册接口请求
     * @param vo
     * @param context
     * @return
     * @throws Exception
     */
    public static String registFirst(RequestVo vo, Context context)
            throws Exception {
        StringBuilder url = new StringBuilder();
        url.append(vo.requestUrl);
        LogUtil.d(url.toString());
        HashMap<String, String> paramsMap = vo.requestDataMap;
        // Unlike post, this uses the client from SSLSocketFactoryEx and sends User-Agent Android.
        HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
        HttpPost httpPost = new HttpPost(url.toString());
        httpPost.setHeaders(new BasicHeader[] { new BasicHeader("User-Agent",
                "Android") });
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                formparams.add(new BasicNameValuePair(entry.getKey(),
                        entry.getValue()));
            }
            HttpEntity httpEntity = new UrlEncodedFormEntity(formparams,
                    HTTP.UTF_8);
            httpPost.setEntity(httpEntity);
        }
        HttpResponse httpResponse = httpClient.execute(httpPost);
        // Stays null for any status other than 200, where getResult would give "". In that case
        // cookievalue keeps the value from the last successful call.
        String result = null;
        // The cast below needs the client to be an AbstractHttpClient. Otherwise a
        // ClassCastException goes to the caller, and requestFromRemote turns it into null.
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            // This reply's cookies replace cookievalue. Two cookies a=1 and b=2 give "a=1;b=2;".
            List<Cookie> cookies = ((AbstractHttpClient) httpClient)
                    .getCookieStore().getCookies();
            String value = "";
            // An empty cookie store leaves value as "", so registSecond then sends an empty Cookie
            // header.
            if (!cookies.isEmpty()) {
                for (int i = 0; i < cookies.size(); i++) {
                    Cookie cookie = cookies.get(i);
                    value += cookie.getName() + "=" + cookie.getValue()
                            + ";";
                }
            }
            // The whole string is built first and then stored in one volatile write, so a
            // concurrent registSecond reads either the old value or the new one, never a partly
            // built string.
            cookievalue = value;
            HttpEntity entity = httpResponse.getEntity();
            result = EntityUtils.toString(entity, HTTP.UTF_8);
        }
        return result;
    }

    /**
     * 第二个注册接口的请求
     * @param vo
     * @param context
     * @return
     * @throws Exception
     */
    public static String registSecond(RequestVo vo, Context context)
            throws Exception {
        StringBuilder url = new StringBuilder();
        url.append(vo.requestUrl);
        LogUtil.d(url.toString());
        HashMap<String, String> paramsMap = vo.requestDataMap;
        HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
        HttpPost httpPost = new HttpPost(url.toString());
        // The Cookie header takes cookievalue as it is at this moment. Before any successful
        // registFirst it is "". A status other than 200 gives "" here, not the null that
        // registFirst returns.
        httpPost.setHeaders(new BasicHeader[] {
                new BasicHeader("User-Agent", "Android"),
                new BasicHeader("Cookie", cookievalue) });
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                formparams.add(new BasicNameValuePair(entry.getKey(),
                        entry.getValue()));
            }
            HttpEntity httpEntity = new UrlEncodedFormEntity(formparams,
                    HTTP.UTF_8);
            httpPost.setEntity(httpEntity);
        }
        HttpResponse httpResponse = httpClient.execute(httpPost);
        return getResult(httpResponse);
    }

    /**
     * Appends the map after "?", or after "&" if the URL already has a query. Keys go in as they
     * are and values URL-encoded in UTF-8, e.g. /p?a=1 with {b=x y} gives /p?a=1&b=x+y.
     */
    public static String get(RequestVo vo, Context context) throws Exception {
        StringBuilder url = new StringBuilder("");
        url.append(vo.requestUrl);
        HashMap<String, String> dataMap = vo.requestDataMap;
        if (dataMap != null) {
            if (url.indexOf("?") < 0) {
                url.append("?");
            } else {
                url.append("&");
            }
            for (Map.Entry<String, String> data : dataMap.entrySet()) {
                // A null value makes URLEncoder.encode throw NullPointerException, which
                // requestFromRemote catches and turns into null.
                url.append(data.getKey()).append("=").append(URLEncoder.encode(data.getValue(), HTTP.UTF_8))
                        .append("&");
            }
            // Drops the "&" after the last pair. With an empty map it drops the "?" or "&" just
            // added, so /p with {} stays /p.
            url.deleteCharAt(url.length() - 1);
        }
        String httpUrl = url.toString();
        HttpClient httpClient = getHttpClient();
        HttpGet httpGet = new HttpGet(httpUrl);
        HttpResponse httpResponse = httpClient.execute(httpGet);
        String result = getResult(httpResponse);
        LogUtil.i(TAG, "request url ==" + httpUrl + "\n result == " + result);
        return result;
    }

    /**
     * Builds the query the same way as get, logging each pair before it is encoded. The request is
     * then sent through the client from SSLSocketFactoryEx with User-Agent Android.
     */
    public static String getextend(RequestVo vo, Context context)
            throws Exception {
        StringBuilder url = new StringBuilder();
        url.append(vo.requestUrl);
        HashMap<String, String> dataMap = vo.requestDataMap;
        if (dataMap != null) {
            if (url.indexOf("?") < 0) {
                url.append("?");
            } else {
                url.append("&");
            }
            for (Map.Entry<String, String> data : dataMap.entrySet()) {
                url.append(data.getKey()).append("=").append(URLEncoder.encode(data.getValue(), HTTP.UTF_8))
                        .append("&");
                LogUtil.d("extend", "key===" + data.getKey() + " value=="
                        + data.getValue());
            }
            url.deleteCharAt(url.length() - 1);
        }
        String httpUrl = url.toString();
        LogUtil.i("get url:", httpUrl);
        HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
        HttpGet httpGet = new HttpGet(httpUrl);
        httpGet.setHeaders(new BasicHeader[] { new BasicHeader("User-Agent",
                "Android") });
        HttpResponse httpResponse = httpClient.execute(httpGet);
        return getResult(httpResponse);
    }

    /**
     * Uses a plain URLConnection with 10-second connect and read timeouts. connect() throws if the
     * host can't be reached in time. The caller owns the returned stream and must close it.
     */
    public static InputStream getStreamFromUrl(String urlStr) throws Exception {
        URL url = new URL(urlStr);
        URLConnection conn = url.openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        conn.connect();
        return conn.getInputStream();
    }

    /**
     * Runs on the shared pool and reports through setDownloadRes. It reports 1 on success and 3 on
     * a SocketException, after deleting any partly written file (3 also when preparing that path
     * throws IOException). Any other exception reports 2, also after deleting that file.
     */
    public void getMusicFromServer(
            final PlayMusicService.DownloadResultInterface mDownloadInterface,
            final String musicPath) {
        ThreadPoolManager.getInstance().addExecuteTask(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = getStreamFromUrl(musicPath);
                    // The file name comes from the URL through FileUtil.getFileName and is placed
                    // in the music directory. FileOutputStream truncates an existing file of that
                    // name.
                    File file = FileUtil.prepareFile(FileUtil
                            .getMusicDirectory()
                            + File.separator
                            + FileUtil.getFileName(musicPath));
                    FileOutputStream out = new FileOutputStream(file);

                    FileUtil.handleDownload(in, out);
                    in.close();
                    out.close();
                    // Status 1 is sent only after handleDownload has returned and both streams are
                    // closed.
                    mDownloadInterface.setDownloadRes(1);
                } catch (SocketException e) {
                    File file;
                    try {
                        // Rebuilds the same path as the try block so that the partly written file
                        // can be found.
                        file = FileUtil.prepareFile(FileUtil
                                .getMusicDirectory()
                                + File.separator
                                + FileUtil.getFileName(musicPath));
                        if (file.exists()) {
                            FileUtil.deleteFile(file);
                        }
                        e.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    mDownloadInterface.setDownloadRes(3);

                } catch (Exception e) {
                    // A read timeout throws SocketTimeoutException, which is not a
                    // SocketException, so it ends here with status 2. A refused connection throws
                    // ConnectException, a SocketException, and gives 3. This path is also reached
                    // when getStreamFromUrl fails before any file exists.
                    FileUtil.deleteFile(new File(FileUtil.getMusicDirectory() + File.separator
                            + FileUtil.getFileName(musicPath)));
                    mDownloadInterface.setDownloadRes(2);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads 1024-byte chunks until read returns -1 and holds the whole content in memory. It
     * closes the stream it was given, so the caller can't reuse that stream.
     */
    public static byte[] readInputStream(InputStream inputStream)
            throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) > -1) {
            byteOutStream.write(buffer, 0, len);
        }
        byteOutStream.close();
        inputStream.close();
        return byteOutStream.toByteArray();
    }

    /**
     * requestType is matched exactly and case-sensitively, so null or an unknown value such as
     * "GET" falls through to get. Any exception during the request is logged and gives null before
     * any parsing. Otherwise the reply goes through the parser's checkResponse and parseJSON, or
     * is returned as is when no parser is set. Parser JSONExceptions are not caught here.
     */
    public static Object requestFromRemote(RequestVo vo, Context context)
            throws JSONException {
        String resJson = null;
        try {
            if ("post".equals(vo.requestType)) {
                resJson = post(vo, context);
            } else if ("getextend".equals(vo.requestType)) {
                resJson = getextend(vo, context);
            } else if ("registFirst".equals(vo.requestType)) {
                resJson = registFirst(vo, context);
            } else if ("registSecond".equals(vo.requestType)) {
                resJson = registSecond(vo, context);
            } else {
                resJson = get(vo, context);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "requestFromRemote : " + e.getMessage());
            return null;
        }
        LogUtil.i(TAG, "HttpUtil.result == " + resJson);
        // resJson reaching the parser can be "" (a status other than 200 from getResult) or null
        // (a status other than 200 from registFirst).
        return vo.jsonParser != null ? vo.jsonParser
                .parseJSON(vo.jsonParser.checkResponse(resJson)) : resJson;
    }

    /**
     * Every request made this way carries sign: the bytes of "bpm_android", encrypted with the
     * public key read from assets at RSAUtil.publicKeyPath, then Base64-encoded. The request is
     * queued without a progress dialog. If anything throws before queuing, the error is logged,
     * nothing is queued and dataCallback is never called.
     */
    public static <T> void calculateRequest(Context context,
                                            ThreadPoolManager threadPoolManager, String url, String requestType,
                                            BaseParser<T> jsonParser, Map<String, String> paramMap,
                                            DataCallback<T> dataCallback) {
        HashMap<String, String> param = new HashMap<String, String>();
        try {
            //使用BouncyCastleProvider作为Provider：
            Security.addProvider(new BouncyCastleProvider());
            String userInfo = "bpm_android";
            // 用公钥加密身份标识，Base64编码后作为sign参数
            PublicKey publicKey = RSAUtil.getPublicKey(FileUtil
                    .getFromAssets(RSAUtil.publicKeyPath));
            // The key is passed as the Base64 of its encoded form, not as the PublicKey object.
            byte[] encodedData = RSAUtil.encryptByPublicKey(
                    userInfo.getBytes(),
                    Base64Utils.encode(publicKey.getEncoded()));
            userInfo = Base64Utils.encode(encodedData);
            param.put("sign", userInfo);
            // putAll runs after sign is put, so a caller entry named sign would replace the
            // computed value.
            if (paramMap != null) {
                // 加参数时，key不要是sign
                param.putAll(paramMap);
            }
            // The new RequestVo holds param, a fresh map, and does not keep the caller's paramMap.
            RequestVo beforerequestVo = new RequestVo();
            beforerequestVo.jsonParser = jsonParser;
            beforerequestVo.requestUrl = url;
            beforerequestVo.requestType = requestType;
            beforerequestVo.requestDataMap = param;
            getDataFromServer(context, threadPoolManager, beforerequestVo, dataCallback, false);

        } catch (Exception e) {
            LogUtil.e(TAG, "calculateRequest :" + e.getMessage());
        }
    }

    /**
     * Returns at once, and the work runs on the given pool. With isShow, context must be a
     * BaseActivity, or the cast throws ClassCastException before anything is queued.
     */
    public static void getDataFromServer(Context context,
                                         ThreadPoolManager threadPoolManager, RequestVo reqVo,
                                         DataCallback<?> callBack, boolean isShow) {
        if (isShow)
            ((BaseActivity) context).showProgressDialog();
        // The handler and the task get the same reqVo. The task goes to threadPoolManager as
        // passed, not to ThreadPoolManager.getInstance().
        BaseHandler<?> handler = new BaseHandler<>(context, callBack, reqVo);
        BaseTaskThread taskThread = new BaseTaskThread(context, reqVo, handler);
        threadPoolManager.addExecuteTask(taskThread);

    }


    /**
     * Only "post" is told apart here; every other requestType, the registration ones included,
     * goes to get. A request error gives null and logs an empty message. Parsing uses a new
     * CommonDataParser for itemClass.
     */
    public static <T> List<T> requestFromRemoteWithAutoParser(RequestVo vo,
                                                              Context context, Class<T> itemClass) throws JSONException {
        String resJson = null;
        try {
            if ("post".equals(vo.requestType)) {
                resJson = post(vo, context);
            } else {
                resJson = get(vo, context);
            }
        } catch (Exception e) {
            LogUtil.e("HttpUtil.requestFromRemote()", "");
            return null;
        }
        CommonDataParser<T> parser = new CommonDataParser<T>(itemClass);
        return parser.parseJSON(parser.checkResponse(resJson));
    }


    /**
     * JSONParser 可以调用此方法判断是否请求出错
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public static boolean checkResponseError(String json)
            throws JSONException {
        // Text that is not a JSON object makes the constructor throw JSONException, and getString
        // throws when "response" is missing, so in those cases the caller gets an exception rather
        // than false. It returns true only for the exact, case-sensitive value "error".
        JSONObject jsonObject = new JSONObject(json);
        String response = jsonObject.getString("response");
        if (response != null && response.equals("error")) {
            return true;
        }
        return false;
    }

}
