// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The method, the query string parameters and the body parameters of one request, kept in the
 * order added; a name added twice is sent twice.
 */
public class RequestParams {

    private final HttpMethod method;
    private final List<Map.Entry<String, String>> queryStringParams = new ArrayList<Map.Entry<String, String>>();
    private final List<Map.Entry<String, String>> requestBodyParams = new ArrayList<Map.Entry<String, String>>();

    public RequestParams() {
        this(null);
    }

    public RequestParams(HttpMethod method) {
        this.method = method;
    }

    /** The method given, else POST when body parameters were added and GET when none were. */
    public HttpMethod getRequestWay() {
        if (method != null) {
            return method;
        }
        return requestBodyParams.isEmpty() ? HttpMethod.GET : HttpMethod.POST;
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new SimpleEntry<String, String>(name, value));
    }

    public void addBodyParameter(String name, String value) {
        requestBodyParams.add(new SimpleEntry<String, String>(name, value));
    }

    public List<Map.Entry<String, String>> getQueryStringParams() {
        return queryStringParams;
    }

    public List<Map.Entry<String, String>> getRequestBodyParams() {
        return requestBodyParams;
    }
}
