// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils.http.client;

/** Holds the request methods that RequestParams and HttpUtils take. */
public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
