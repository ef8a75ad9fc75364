/*
 * Mutable holder describing one request for STSApiCall: HTTP method, URL and JSON body, each set
 * through a setter before execution.
 */
package com.galvovik;

import org.json.JSONObject;

public class STSApiData {

    String requestMethod,url;
    JSONObject json;

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
