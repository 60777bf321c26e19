/*
 * Sends HTTP requests through one shared xUtils HttpUtils with a 15 second timeout, no response
 * caching and ten request threads. The send overload is chosen by callback type. The TaskCallBack
 * path adds device and user parameters and parses the reply with Gson after turning empty arrays
 * and empty data strings into null. The JsonHandlerCallBack path adds only version and token,
 * parses with JsonUtil and routes by isCodeOk. Both paths add parameters to the RequestParams
 * object the caller passes in. download hands straight to HttpUtils.download.
 */
package com.soltedex.reader.net;

import android.os.Build;
import android.support.annotation.NonNull;

import com.base.util.JsonUtil;
import com.base.util.L;
import com.google.gson.Gson;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;

/**
 * SyncUtil是一个使用HttpUtils来处理Http请求，返回JSON对象的工具类
 */
public class SyncUtil {

    private static SyncUtil mSyncUtil;
    /**
     * Given in milliseconds, so 15000 is 15 seconds; it is passed to the HttpUtils constructor.
     */
    private static final int CONN_TIMEOUT = 15000;
    private final HttpUtils mHttpUtils = new HttpUtils(CONN_TIMEOUT);

    public static final String ON_SUCCESS = "http onSuccess";
    public static final String ON_FAIL = "http onFail";

    public interface TaskCallBack<T extends Serializable> {
        void onStart();

        void onSuccess(T responseinfo);

        void onFailure(NetState netState);
    }

    /**
     * Configures the shared HttpUtils once. A cache expiry of 0 means each GET goes to the server,
     * and the pool lets ten requests run at the same time.
     */
    private SyncUtil() {
        // 设置缓存为0
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        // 设置线程池数量
        mHttpUtils.configRequestThreadPoolSize(10);
    }

    /**
     * The instance is created under the class lock. It is checked a second time inside the lock so
     * that two threads racing past the first check still build only one.
     */
    public static final SyncUtil getInstance() {
        if (null == mSyncUtil) {
            synchronized (SyncUtil.class) {
                if (null == mSyncUtil) {
                    mSyncUtil = new SyncUtil();
                }
            }
        }
        return mSyncUtil;
    }

    /**
     * Overload for TaskCallBack. Here the Class comes before the params; in the other send the
     * params come first.
     */
    public <T extends Serializable> void send(String url, Class<T> T, RequestParams params, TaskCallBack<T> callBack) {
        sendSyncRequest(url, params, T, callBack);
    }

    private <T extends Serializable> void sendSyncRequest(final String url, final RequestParams requestParams, final Class<T> _Clazz, final TaskCallBack<T> callBack) {
        // 这里给页面上的引用公共参数
        final long startTime = new Date().getTime();
        // POST adds nine body fields, including device model, brand, screen size and IMEI. Any
        // other method adds five query fields. The token is sent under both "UserToken" and
        // "userToken".
        if (requestParams.getRequestWay() == HttpRequest.HttpMethod.POST) {
            requestParams.addBodyParameter("UserToken", MyApp.UserToken);
            requestParams.addBodyParameter("userToken", MyApp.UserToken);
            requestParams.addBodyParameter("userId", MyApp.UserId);
            requestParams.addBodyParameter("version", MyApp.CURRENT_VERSION_CODE);
            requestParams.addBodyParameter("model", Build.MODEL);
            requestParams.addBodyParameter("brand", Build.BRAND);
            // Joins the stored screen size as width*height, for example 1080*1920.
            requestParams.addBodyParameter("resolution", AppSP.getInstance(MyApp.getContext()).getScreenWidth() + "*" + AppSP.getInstance(MyApp.getContext()).getScreenHeight());
            requestParams.addBodyParameter("system", "android");
            requestParams.addBodyParameter("deviceNo", TDevice.getIMEI());
        } else {
            requestParams.addQueryStringParameter("version", MyApp.CURRENT_VERSION_CODE);
            requestParams.addQueryStringParameter("deviceNo", TDevice.getIMEI());
            requestParams.addQueryStringParameter("UserToken", MyApp.UserToken);
            requestParams.addQueryStringParameter("userToken", MyApp.UserToken);
            requestParams.addQueryStringParameter("userId", MyApp.UserId);
        }
        mHttpUtils.send(requestParams.getRequestWay(), url, requestParams, new RequestCallBack<String>() {

            private void printHttpInfo(String flag) {
                // Logs the query parameters for GET and the body parameters otherwise. The time is
                // measured from when sendSyncRequest began, so it includes any wait in the thread
                // pool.
                String params = requestParams.getRequestWay().equals(HttpRequest.HttpMethod.GET) ? requestParams.getQueryStringParams().toString() : requestParams.getRequestBodyParams().toString();
                L.i(flag + ":" + url + " " + params + " " + requestParams.getRequestWay().toString() + " " + (new Date().getTime() - startTime) + "ms");
            }

            @Override
            public void onStart() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                printHttpInfo(ON_SUCCESS);
                // 解析JSON时服务器返回的JSON格数必须正确
                if (_Clazz != null) {
                    try {
                        L.i("responseInfo.result:" + responseInfo.result);
                        // 空数组和空字符串的data先替换为null再解析
                        Gson gson = new Gson();
                        // Every literal [] anywhere in the text becomes null, so {"list":[]}
                        // parses as {"list":null}. A "data":"" pair becomes "data":null so Gson
                        // does not try to read an empty string as an object.
                        T t = gson.fromJson(responseInfo.result.replaceAll("\\[\\]", "null").replaceAll("\"data\":\"\"", "\"data\":null"), _Clazz);
                        if (callBack != null) {
                            callBack.onSuccess(t);
                        }
                    } catch (Exception e) {
                        L.e("Exception" + e.toString());
                        if (callBack != null) {
                            // A parse error or an exception thrown by onSuccess itself is reported
                            // as RequestError, carrying the exception text as its message.
                            NetState.RequestError.setMsg(e.toString());
                            callBack.onFailure(NetState.RequestError);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                L.e("HttpException:" + msg);
                // The log line carries the failure message after the ON_FAIL flag.
                printHttpInfo(ON_FAIL + " " + msg + " ");
                if (callBack != null) {
                    NetState.RequestError.setMsg(msg);
                    callBack.onFailure(NetState.RequestError);
                }
            }
        });
    }

    /**
     * Overload for JsonHandlerCallBack. Both the class and the callback are marked NonNull because
     * the callbacks below use them without null checks.
     */
    public <T extends BaseResponse> void send(final String url, final RequestParams params, @NonNull final Class<T> _Clazz, @NonNull final JsonHandlerCallBack<T> jsonHandlerCallBack) {
        sendSyncRequest(url, params, _Clazz, jsonHandlerCallBack);
    }


    /**
     * Writes "<result>:<url> <params> <METHOD> <elapsed>ms", picking query parameters for GET and
     * body parameters for every other method.
     */
    private void printJsonHandlerResult(JsonHandlerResult httpResultEnum, String url, RequestParams requestParams, long startTime) {
        String params;
        if (requestParams.getRequestWay().equals(HttpRequest.HttpMethod.GET)) {
            params = requestParams.getQueryStringParams().toString();
        } else {
            params = requestParams.getRequestBodyParams().toString();
        }
        L.i(httpResultEnum.getResult() + ":" + url + " " + params + " " + requestParams.getRequestWay().toString() + " " + (System.currentTimeMillis() - startTime) + "ms");
    }


    private <T extends BaseResponse> void sendSyncRequest(final String url, final RequestParams requestParams, @NonNull final Class<T> _Clazz, @NonNull final JsonHandlerCallBack<T> jsonHandlerCallBack) {
        // 这里给页面上的引用公共参数
        final long startTimeMillis = System.currentTimeMillis();
        // This path adds only version and UserToken, in the body for POST and in the query string
        // otherwise.
        if (requestParams.getRequestWay() == HttpRequest.HttpMethod.POST) {
            requestParams.addBodyParameter("version", MyApp.CURRENT_VERSION_CODE);
            requestParams.addBodyParameter("UserToken", MyApp.UserToken);
        } else {
            requestParams.addQueryStringParameter("version", MyApp.CURRENT_VERSION_CODE);
            requestParams.addQueryStringParameter("UserToken", MyApp.UserToken);
        }
        mHttpUtils.send(requestParams.getRequestWay(), url, requestParams, new RequestCallBack<String>() {
            // onStart and onLoading are passed straight through without logging.
            @Override
            public void onStart() {
                super.onStart();
                jsonHandlerCallBack.onStart();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                printJsonHandlerResult(JsonHandlerResult.onCancelled, url, requestParams, startTimeMillis);
                jsonHandlerCallBack.onCancelled();
                jsonHandlerCallBack.onEnd();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                jsonHandlerCallBack.onLoading(total, current, isUploading);
            }

            // Each terminal path, whether cancel, success or failure, ends with exactly one onEnd,
            // which is called after the outcome callback.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // isCodeOk on the parsed BaseResponse decides between onCodeSuccess and
                    // onCodeFail.
                    T _T = JsonUtil.parserObject(responseInfo.result, _Clazz);
                    // 判断 执行结果
                    if (_T.isCodeOk()) {
                        printJsonHandlerResult(JsonHandlerResult.onCodeSuccess, url, requestParams, startTimeMillis);
                        jsonHandlerCallBack.onCodeSuccess(_T);
                    } else {
                        printJsonHandlerResult(JsonHandlerResult.onCodeFail, url, requestParams, startTimeMillis);
                        jsonHandlerCallBack.onCodeFail(_T);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    printJsonHandlerResult(JsonHandlerResult.onJsonError, url, requestParams, startTimeMillis);
                    jsonHandlerCallBack.onJsonError(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    printJsonHandlerResult(JsonHandlerResult.onJsonError, url, requestParams, startTimeMillis);
                    jsonHandlerCallBack.onJsonError(e);
                }
                // Sits outside the try, so onEnd still runs after onJsonError.
                jsonHandlerCallBack.onEnd();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The HTTP error is printed and logged, then passed to onHttpError with the
                // message before onEnd.
                error.printStackTrace();
                printJsonHandlerResult(JsonHandlerResult.onHttpError, url, requestParams, startTimeMillis);
                jsonHandlerCallBack.onHttpError(error, msg);
                jsonHandlerCallBack.onEnd();
            }
        });
    }


    /**
     * 文件下载
     *
     * @param url       下载url
     * @param savePath  文件保存地址
     * @param autoResum 未使用，始终自动续传
     * @param callBack  回调
     */
    public void download(String url, String savePath, boolean autoResum, RequestCallBack<File> callBack) {
        // The autoResum argument is not read; both boolean flags handed to HttpUtils are fixed at
        // true, and progress and results go straight to the given RequestCallBack.
        mHttpUtils.download(url, savePath, true, true, callBack);
    }
}
