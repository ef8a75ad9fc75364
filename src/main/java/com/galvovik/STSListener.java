/*
 * Callback receiving the JSON array reply of an STSApiCall, empty on failure.
 */
package com.galvovik;

import org.json.JSONArray;

public interface STSListener {
    void onSuccess(JSONArray jsonArray);
}
