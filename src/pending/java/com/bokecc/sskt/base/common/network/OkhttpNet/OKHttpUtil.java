/*
 * Sends HTTP requests through one shared OkHttp client and delivers each outcome to a listener on
 * the Android main thread. init() must run first, because it creates the client and the
 * main-looper Handler that every other path uses. accessNetwork() checks connectivity and routes
 * OKHttpOptions to get, postJson or postFrom, which build a Request and pass it to enqueue. The
 * upload methods build a multipart body and also go through enqueue. Each result, network error or
 * validation failure ends in sendHttpStatusMsg, which maps an internal code to onSuccessed or
 * onFailed and drops cancellations.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.okhttp.CacheControl;
import com.bokecc.okhttp.Call;
import com.bokecc.okhttp.Callback;
import com.bokecc.okhttp.ConnectionSpec;
import com.bokecc.okhttp.FormBody;
import com.bokecc.okhttp.Interceptor;
import com.bokecc.okhttp.MediaType;
import com.bokecc.okhttp.MultipartBody;
import com.bokecc.okhttp.OkHttpClient;
import com.bokecc.okhttp.Request;
import com.bokecc.okhttp.RequestBody;
import com.bokecc.okhttp.Response;
import com.bokecc.okhttp.TlsVersion;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpUtil{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OKHttpUtil";
    /**
     * Internal code for a successful response, used for any 2xx status and not only 200. The 100x
     * codes are passed to onFailed, while REQUEST_CANCEL is never delivered to a listener.
     */
    private static final int STATUS_OK = 200;
    private static final int ERROR_CODE_NETWORK_EXCEPTION = 1002;
    private static final int ERROR_CODE_NO_NETWORK = 1001;
    private static final int ERROR_CODE_RESPONSE_EXCEPTION = 1003;
    private static final int ERROR_CODE_URL_EMPTY = 1004;
    private static final int REQUEST_CANCEL = 2001;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Both stay null until init() runs and are shared by every request.
     */
    private static Handler mOkHandler;
    private static OkHttpClient mHttpClient;

    private OKHttpUtil(){ throw new UnsupportedOperationException(); }

    private static void _updateFile(Context context, String url, File file, Map<String, String> params, OKHttpStatusListener httpStatusListener, ProgressListener listener){
        if (PatchProxy.proxy(new Object[]{context, url, file, params, httpStatusListener, listener}, null, changeQuickRedirect, true, 919, new Class[] {Context.class, String.class, File.class, Map.class, OKHttpStatusListener.class, ProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // These argument checks throw before connectivity is checked, so a missing URL or file
        // surfaces as an exception rather than as a listener callback.
        if (TextUtils.isEmpty(url)) throw new NullPointerException("url is null");
        if (file == null)  {
            throw new NullPointerException("file is null");
        }
        if (!NetUtil.isNetworkAvailable(context)) {
            // With no network nothing is sent; the listener later gets onFailed with
            // ERROR_CODE_NO_NETWORK on the main thread.
            sendHttpStatusMsg(ERROR_CODE_NO_NETWORK, null, Tools.getString(R.string.error_no_network), httpStatusListener);
        }else {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            if (params != null){
                // Each extra parameter becomes a plain form field placed before the file part.
                for(Map.Entry<String, String> entry: params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            // The file goes under the field name file, with the file's own name as the part's
            // filename.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file));
            RequestBody requestBody = null;
            // With a listener, BodyFactory wraps the built multipart body so the upload can report
            // progress. This wrapping is the only difference between the two public upload entry
            // points.
            if (listener == null) {
                requestBody = builder.build();
            }else {
                requestBody = BodyFactory.getBodyWithProgress(builder.build(), listener);
            }
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            // The returned Call is not kept or handed back, so uploads cannot be cancelled through
            // this class.
            enqueue(request, httpStatusListener);
        }
    }

    public static Call accessNetwork(Context context, OKHttpOptions options, OKHttpStatusListener httpStatusListener){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, options, httpStatusListener}, null, changeQuickRedirect, true, 918, new Class[] {Context.class, OKHttpOptions.class, OKHttpStatusListener.class}, Call.class);
        if (result.isSupported) {
            return (Call) result.result;
        }
        Call call;
        // Returns null both when offline and when a request builder rejects the URL, so callers
        // must null-check before cancelling.
        if(!NetUtil.isNetworkAvailable(context)) {
            sendHttpStatusMsg(ERROR_CODE_NO_NETWORK, null, Tools.getString(R.string.error_no_network), httpStatusListener);
            call = null;
        }else{
            // Only POST looks at postType: POST_JSON goes to postJson and any other value to
            // postFrom. Every method value other than POST, not only GET, is sent as a GET.
            if (options.getMethod() == OKHttpOptions.POST){
                if (options.getPostType() == OKHttpOptions.POST_JSON){
                    call = postJson(options, httpStatusListener);
                }else {
                    call = postFrom(options, httpStatusListener);
                }
            }else {
                call = get(options, httpStatusListener);
            }
        }
        return call;
    }

    private static Call enqueue(Request request, final OKHttpStatusListener httpStatusListener){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, httpStatusListener}, null, changeQuickRedirect, true, 926, new Class[] {Request.class, OKHttpStatusListener.class}, Call.class);
        if (result.isSupported) {
            return (Call) result.result;
        }
        // Uses the client from init(); any request made before init() fails here with a
        // NullPointerException.
        Call call = mHttpClient.newCall(request);
        call.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Runs on an OkHttp worker thread; sendHttpStatusMsg moves delivery to the main
            // thread.
            public void onFailure(Call call, final IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 930, new Class[] {Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled call is reported as REQUEST_CANCEL, which sendHttpStatusMsg drops,
                // so cancelling produces no callback.
                if (call.isCanceled()){
                    sendHttpStatusMsg(REQUEST_CANCEL, null, null, httpStatusListener);
                }else {
                    Tools.log(TAG, call.request().toString() + " - " + e.toString());
                    sendHttpStatusMsg(ERROR_CODE_NETWORK_EXCEPTION, null, Tools.getString(R.string.error_no_network), httpStatusListener);
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 931, new Class[] {Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (call.isCanceled()){
                    // The body is closed on each path that does not read it, so the connection is
                    // released.
                    response.body().close();
                    sendHttpStatusMsg(REQUEST_CANCEL, null, null, httpStatusListener);
                }else {
                    if (response.isSuccessful()){
                        // isSuccessful covers statuses 200 to 299. string() reads the whole body
                        // on this worker thread, and only the resulting text is posted to the main
                        // thread.
                        sendHttpStatusMsg(STATUS_OK, response.body().string(), null, httpStatusListener);
                    }else {
                        // Non-2xx responses are logged with their status message and reported as
                        // ERROR_CODE_RESPONSE_EXCEPTION; the body is not passed on.
                        Tools.log(TAG, "[ " + response.message() + " ]");
                        response.body().close();
                        sendHttpStatusMsg(ERROR_CODE_RESPONSE_EXCEPTION, null, Tools.getString(R.string.cc_error_no_response), httpStatusListener);
                    }
                }

            }
        });
        return call;
    }

    private static Call get(OKHttpOptions options, OKHttpStatusListener httpStatusListener){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, httpStatusListener}, null, changeQuickRedirect, true, 925, new Class[] {OKHttpOptions.class, OKHttpStatusListener.class}, Call.class);
        if (result.isSupported) {
            return (Call) result.result;
        }
        if(TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null, "url == null", httpStatusListener);
            return null;
        }
        // http: is upgraded to https before the query is added, so parameters are appended to the
        // rewritten URL.
        String url = getHttpsUrl(options.getUrl());
        // Parameters are appended only when at least one exists, as getCompleteUrl requires.
        if (options.getParams() != null && options.getParams().size() >= 1)
            url = getCompleteUrl(url, options.getParams());
        try {
            // The no-cache header makes caches revalidate. Request.Builder.url throws
            // IllegalArgumentException for a URL it cannot parse, and that case is reported with
            // the URL-empty code and the exception's message.
            Request request = new Request.Builder().get().url(url).cacheControl(new CacheControl.Builder().noCache().build()).build();
            return enqueue(request, httpStatusListener);
        }catch (IllegalArgumentException | NullPointerException e) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null, e.getMessage(), httpStatusListener);
            return null;
        }
    }

    private static String getCompleteUrl(String url, Map<String, Object> params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, null, changeQuickRedirect, true, 928, new Class[] {String.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Object>> entrys = params.entrySet();
        for (Map.Entry<String, Object> entry :
                entrys) {
            try {
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        // Drops the trailing &. With an empty map this would delete from index -1 and throw, which
        // is why callers pass only non-empty maps.
        sb.delete(sb.length() - 1, sb.length());
        return url + (url.contains("?") ? "&" : "?") + sb.toString();
    }

    private static String getHttpsUrl(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 922, new Class[] {String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
            if (!url.startsWith("https://") && url.startsWith("http:")){
                int httpIndex = url.indexOf(":");
                url = "https" + url.substring(httpIndex);
            }
        return url;
    }

    /**
     * Builds an SSLSocketFactory that trusts exactly one X.509 certificate, read from the stream
     * and stored under alias "ca" in an empty in-memory KeyStore of the platform default type. The
     * stream is closed once the certificate is parsed. Any failure is printed and rethrown as an
     * unchecked RuntimeException.
     */
    private static SSLSocketFactory getSSLSocletFactory(InputStream inputStream){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 927, new Class[] {InputStream.class}, SSLSocketFactory.class);
        if (result.isSupported) {
            return (SSLSocketFactory) result.result;
        }
        SSLContext sslContext = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate ca = certificateFactory.generateCertificate(inputStream);
            inputStream.close();
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null) initialises an empty keystore; entries cannot be set on a keystore that
            // was never loaded.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", ca);
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException();
        }
        return sslContext.getSocketFactory();
    }

    /**
     * Must be called before any request; a later call replaces the shared client and handler.
     */
    public static void init(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read, connect and write each time out after 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS);
        // Being a network interceptor, it sees responses that come from the network, not ones
        // served from cache.
        builder.addNetworkInterceptor(new NetInterceptor());

        // A modern-TLS spec limited to the listed protocol versions, from TLS 1.2 down to SSL 3.0.
        ConnectionSpec cs = new ConnectionSpec
                .Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2,
                        TlsVersion.TLS_1_1, TlsVersion.TLS_1_0, TlsVersion.SSL_3_0)
                .build();

        ConnectionSpec spec =
                new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).build();

        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(spec);
        specs.add(cs);
        specs.add(ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specs);

        // Lets OkHttp retry a request after certain connection failures.
        builder.retryOnConnectionFailure(true);
        mHttpClient = builder.build();
        // Every listener callback is posted through this main-thread handler.
        mOkHandler = new Handler(Looper.getMainLooper());
    }

    private static Call postFrom(OKHttpOptions options, OKHttpStatusListener httpStatusListener){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, httpStatusListener}, null, changeQuickRedirect, true, 923, new Class[] {OKHttpOptions.class, OKHttpStatusListener.class}, Call.class);
        if (result.isSupported) {
            return (Call) result.result;
        }
        if(TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null, "url == null", httpStatusListener);
            return null;
        }
        // Builds an application/x-www-form-urlencoded body. String.valueOf turns each value into
        // text, so a null value is sent as "null", and with no parameters the body is empty.
        FormBody.Builder builder = new FormBody.Builder();
        if (options.getParams() != null && options.getParams().size() >= 1) {
            Set<Map.Entry<String, Object>> entrySet = options.getParams().entrySet();
            for (Map.Entry<String, Object> entry :
                    entrySet) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        RequestBody body = builder.build();
        Request request = new Request.Builder().post(body).url(getHttpsUrl(options.getUrl())).build();
        return enqueue(request, httpStatusListener);
    }

    private static Call postJson(OKHttpOptions options, OKHttpStatusListener httpStatusListener){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, httpStatusListener}, null, changeQuickRedirect, true, 924, new Class[] {OKHttpOptions.class, OKHttpStatusListener.class}, Call.class);
        if (result.isSupported) {
            return (Call) result.result;
        }
        if(TextUtils.isEmpty(options.getUrl())) {
            sendHttpStatusMsg(ERROR_CODE_URL_EMPTY, null, "url == null", httpStatusListener);
            return null;
        }
        // Each parameter becomes a JSON member. A value JSONObject rejects is logged and left out,
        // but the request still goes out; with no parameters the body is "{}".
        JSONObject jsonObject = new JSONObject();
        if (options.getParams() != null && options.getParams().size() >= 1){
            Set<Map.Entry<String, Object>> set = options.getParams().entrySet();
            for (Map.Entry<String,Object> entry:
                    set) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder().post(requestBody).url(getHttpsUrl(options.getUrl())).build();
        return enqueue(request, httpStatusListener);
    }

    /**
     * The only route from a result to the listener: the Runnable is posted to the main looper.
     * There STATUS_OK calls onSuccessed with the body, REQUEST_CANCEL does nothing, and any other
     * code calls onFailed with the code and message. A null listener receives nothing, and
     * mOkHandler must already be set by init().
     */
    private static void sendHttpStatusMsg(final int code, final String result, final String errorMsg, final OKHttpStatusListener statusListener){
        if (PatchProxy.proxy(new Object[]{new Integer(code), result, errorMsg, statusListener}, null, changeQuickRedirect, true, 929, new Class[] {Integer.TYPE, String.class, String.class, OKHttpStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mOkHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 932, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (statusListener == null) return;
                if (code == STATUS_OK)
                    statusListener.onSuccessed(result);
                else if (code != REQUEST_CANCEL)
                    statusListener.onFailed(code, errorMsg);
            }
        });
    }

    /**
     * Uploads without progress reporting, with the same checks and callbacks as
     * updateFileWithProgress.
     */
    public static void updateFile(Context context, String url, File file, Map<String, String> params, OKHttpStatusListener okHttpStatusListener) {
        if (PatchProxy.proxy(new Object[]{context, url, file, params, okHttpStatusListener}, null, changeQuickRedirect, true, 921, new Class[] {Context.class, String.class, File.class, Map.class, OKHttpStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        _updateFile(context, url, file, params, okHttpStatusListener, null);
    }

    /**
     * A null ProgressListener makes this behave exactly like updateFile.
     */
    public static void updateFileWithProgress(Context context, String url, File file, Map<String, String> params, OKHttpStatusListener okHttpStatusListener, ProgressListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, file, params, okHttpStatusListener, listener}, null, changeQuickRedirect, true, 920, new Class[] {Context.class, String.class, File.class, Map.class, OKHttpStatusListener.class, ProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        _updateFile(context, url, file, params, okHttpStatusListener, listener);
    }

    public static final class NetInterceptor implements Interceptor {
        public static ChangeQuickRedirect changeQuickRedirect;

        private NetInterceptor(){}

        public Response intercept(Chain chain) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 933, new Class[] {Chain.class}, Response.class);
            if (result.isSupported) {
                return (Response) result.result;
            }
            Request request = chain.request();
            // The request passes through unchanged; only the response is altered.
            Response originalResponse = chain.proceed(request);
            return originalResponse.newBuilder()
                    .header("Cache-Control", new CacheControl.Builder().noCache().build().toString())
                    .header("Connection", "close")
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
