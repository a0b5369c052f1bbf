// Small working replacement for xUtils' HttpUtils, handing on to okhttp3: send() and download()
// (Range resume into the target file) run on a pool of configRequestThreadPoolSize threads
// (3 unless set before the first request); callbacks arrive on the main looper.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private int poolSize = 3;
    private ThreadPoolExecutor pool;

    public HttpUtils configRequestThreadPoolSize(int size) {
        poolSize = size;
        return this;
    }

    public HttpHandler<String> send(HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (NameValuePair p : params.getQueryStringParams()) {
            urlBuilder.addQueryParameter(p.getName(), p.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build())
                .method(method.name(), method == HttpMethod.POST ? new FormBody.Builder().build() : null);
        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return start(new HttpHandler<String>(CLIENT, request, null, false, callBack));
    }

    /** autoRename is not supported: the file keeps the target name (callers pass false). */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        return start(new HttpHandler<File>(CLIENT, new Request.Builder().url(url), new File(target),
                autoResume, callBack));
    }

    private synchronized <T> HttpHandler<T> start(HttpHandler<T> handler) {
        if (pool == null) {
            pool = new ThreadPoolExecutor(poolSize, poolSize, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            pool.allowCoreThreadTimeOut(true);
        }
        pool.execute(handler);
        return handler;
    }
}
