// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends requests through OkHttp on its own pool of threads and calls the callback back on the main
 * thread. Query string parameters go into the URL; POST body parameters are sent as a url-encoded
 * form. GET answers are kept for the cache expiry time (60 s unless set) and served again from memory.
 * A GET or a download that fails to connect is tried again up to the retry count.
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final int DEFAULT_POOL_SIZE = 3;
    private static final int MAX_CACHED = 100;
    private static final long LOADING_RATE = 200;
    private static final Pattern FILE_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?");

    private final OkHttpClient baseClient = new OkHttpClient();
    private ExecutorService executor = pool(DEFAULT_POOL_SIZE);
    private int timeout;
    private int retryCount = 3;
    private long cacheExpiry = 60 * 1000;
    private final Map<String, CachedText> cache = new LinkedHashMap<String, CachedText>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CachedText> eldest) {
            return size() > MAX_CACHED;
        }
    };

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    /** The timeout, in milliseconds, for connecting and for each read. */
    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configRequestThreadPoolSize(int threadPoolSize) {
        executor.shutdown();
        executor = pool(threadPoolSize);
    }

    public void configRequestRetryCount(int count) {
        retryCount = count;
    }

    /** How long, in milliseconds, a GET answer is served again; 0 turns the cache off. */
    public void configCurrentHttpCacheExpiry(long currRequestExpiry) {
        cacheExpiry = currRequestExpiry;
    }

    /** Sends the request and hands the body text to callBack.onSuccess. */
    public void send(final HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
        // Nothing is returned here, unlike xUtils, whose send is generic over the callback's
        // result type and returns an HttpHandler through which the request can be cancelled.
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        final Request request;
        try {
            request = request(method, url, params);
        } catch (IllegalArgumentException e) {
            fail(main, callBack, new HttpException(e.getMessage(), e));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String key = request.url().toString();
                String text = method == HttpMethod.GET ? cached(key) : null;
                try {
                    if (text == null) {
                        Response response = execute(request, method == HttpMethod.GET);
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            copy(checked(response), out, response.body().contentLength(), 0, main, callBack);
                            MediaType type = response.body().contentType();
                            Charset charset = type == null ? null : type.charset();
                            text = new String(out.toByteArray(), charset == null ? Charset.forName("UTF-8") : charset);
                        } finally {
                            response.close();
                        }
                        if (method == HttpMethod.GET && cacheExpiry > 0) {
                            synchronized (cache) {
                                cache.put(key, new CachedText(text, System.currentTimeMillis() + cacheExpiry));
                            }
                        }
                    }
                    succeed(main, callBack, text);
                } catch (IOException e) {
                    fail(main, callBack, new HttpException(e.toString(), e));
                } catch (HttpException e) {
                    fail(main, callBack, e);
                }
            }
        });
    }

    /**
     * Saves the body of a GET to target and hands the file to callBack.onSuccess. With autoResume an
     * existing file is continued from its length when the server allows ranges; with autoRename the
     * file takes the name the server gives in Content-Disposition.
     */
    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // Nothing is returned here, unlike xUtils, whose download returns an HttpHandler through
        // which the download can be cancelled or stopped.
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                try {
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long start = autoResume && file.exists() ? file.length() : 0;
                    Request.Builder builder = new Request.Builder().url(url);
                    if (start > 0) {
                        builder.header("Range", "bytes=" + start + "-");
                    }
                    Response response = execute(builder.build(), true);
                    try {
                        // 416: the range starts at the end, so the file is already whole.
                        if (response.code() != 416 || start == 0) {
                            InputStream in = checked(response);
                            boolean append = response.code() == 206;
                            start = append ? start : 0;
                            long length = response.body().contentLength();
                            OutputStream out = new FileOutputStream(file, append);
                            try {
                                copy(in, out, length < 0 ? -1 : start + length, start, main, callBack);
                            } finally {
                                out.close();
                            }
                        }
                        Matcher name = FILE_NAME.matcher(String.valueOf(response.header("Content-Disposition")));
                        if (autoRename && name.find()) {
                            File renamed = new File(file.getParentFile(), new File(name.group(1).trim()).getName());
                            if (file.renameTo(renamed)) {
                                file = renamed;
                            }
                        }
                    } finally {
                        response.close();
                    }
                    succeed(main, callBack, file);
                } catch (IOException e) {
                    fail(main, callBack, new HttpException(e.toString(), e));
                } catch (HttpException e) {
                    fail(main, callBack, e);
                } catch (IllegalArgumentException e) {
                    fail(main, callBack, new HttpException(e.getMessage(), e));
                }
            }
        });
    }

    /** Daemon threads, so an idle pool never keeps the process alive. */
    private static ExecutorService pool(int size) {
        return Executors.newFixedThreadPool(size, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "HttpUtils");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    private static Request request(HttpMethod method, String url, RequestParams params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.getQueryStringParams()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (Map.Entry<String, String> param : params.getRequestBodyParams()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (method == HttpMethod.POST) {
            builder.post(form.build());
        }
        return builder.build();
    }

    private Response execute(Request request, boolean retry) throws IOException {
        OkHttpClient client = baseClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        for (int attempt = 0; ; attempt++) {
            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                if (!retry || attempt >= retryCount) {
                    throw e;
                }
            }
        }
    }

    private static InputStream checked(Response response) throws HttpException {
        if (!response.isSuccessful()) {
            throw new HttpException(response.code() + " " + response.message(), null);
        }
        ResponseBody body = response.body();
        return body.byteStream();
    }

    private String cached(String key) {
        synchronized (cache) {
            CachedText cached = cache.get(key);
            return cached != null && cached.expiresAt > System.currentTimeMillis() ? cached.text : null;
        }
    }

    /** Copies the body and reports progress at most every LOADING_RATE ms, and once at the end. */
    private static void copy(InputStream in, OutputStream out, final long total, long current, Handler main,
                             final RequestCallBack<?> callBack) throws IOException {
        byte[] buffer = new byte[8192];
        long lastReport = 0;
        long reported = -1;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            current += read;
            if (System.currentTimeMillis() - lastReport >= LOADING_RATE) {
                lastReport = System.currentTimeMillis();
                reported = current;
                loading(main, callBack, total, current);
            }
        }
        if (reported != current) {
            loading(main, callBack, total, current);
        }
    }

    private static void loading(Handler main, final RequestCallBack<?> callBack, final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private static <T> void succeed(Handler main, final RequestCallBack<T> callBack, final T result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private static void fail(Handler main, final RequestCallBack<?> callBack, final HttpException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }

    private static final class CachedText {
        final String text;
        final long expiresAt;

        CachedText(String text, long expiresAt) {
            this.text = text;
            this.expiresAt = expiresAt;
        }
    }
}
