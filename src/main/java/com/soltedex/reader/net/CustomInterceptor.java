/*
 * OkHttp interceptor that rebuilds each request with UserToken and userId headers, read from
 * MyApp's static fields when the request is sent, replacing any headers with those names.
 */
package com.soltedex.reader.net;

import com.soltedex.reader.MyApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 给每个请求加上当前用户的 UserToken、userId 请求头
 */
public class CustomInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("UserToken", MyApp.UserToken)
                .header("userId", MyApp.UserId)
                .build());
    }
}
