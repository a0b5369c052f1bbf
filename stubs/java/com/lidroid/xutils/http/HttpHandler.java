// Small working replacement for xUtils' HttpHandler: runs one okhttp3 request on a pool thread
// (a String body, or a download to a file with Range resume), posts the callbacks to the main
// looper, and can be cancelled; after cancel() no further callback is delivered.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHandler<T> implements Runnable {
    /**
     * Progress is posted at most once per 500 ms, a fixed rate here; xUtils takes the rate from
     * the callback, 1000 ms unless it is set.
     */
    private static final long LOADING_INTERVAL_MS = 500;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final Request.Builder request;
    private final File target; // null: the result is the response body as a String
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;
    private volatile Call call;

    public HttpHandler(OkHttpClient client, Request.Builder request, File target, boolean autoResume,
            RequestCallBack<T> callBack) {
        this.client = client;
        this.request = request;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        deliver(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        try {
            long existing = 0;
            if (target != null && autoResume && target.exists()) {
                existing = target.length();
                request.header("Range", "bytes=" + existing + "-");
            }
            call = client.newCall(request.build());
            if (cancelled) {
                call.cancel();
            }
            Response response = call.execute();
            try {
                if (response.code() == 416 && existing > 0) {
                    // The file is already complete.
                    success((T) target);
                } else if (!response.isSuccessful()) {
                    failure(new HttpException(response.code() + " " + response.message(), null),
                            response.message());
                } else if (target == null) {
                    success((T) response.body().string());
                } else {
                    save(response.body(), response.code() == 206 ? existing : 0);
                    success((T) target);
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            failure(new HttpException(e.getMessage(), e), e.getMessage());
        }
    }

    private void save(ResponseBody body, long existing) throws IOException {
        final long total = existing + body.contentLength();
        long current = existing;
        long lastPosted = 0;
        boolean unposted = false;
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target, existing > 0);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                unposted = now - lastPosted < LOADING_INTERVAL_MS;
                if (!unposted) {
                    lastPosted = now;
                    loading(total, current);
                }
            }
            if (unposted) {
                loading(total, current);
            }
        } finally {
            out.close();
        }
    }

    private void loading(final long total, final long current) {
        deliver(new Runnable() {
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void success(final T result) {
        deliver(new Runnable() {
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private void failure(final HttpException error, final String msg) {
        deliver(new Runnable() {
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void deliver(final Runnable event) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (!cancelled) {
                    event.run();
                }
            }
        });
    }
}
