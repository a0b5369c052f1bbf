// Small working replacement for xUtils' RequestParams: request headers and query-string parameters.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();

    /**
     * A repeated name replaces the earlier value; xUtils addHeader keeps both.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }
}
