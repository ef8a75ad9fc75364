/*
 * Sends an STSApiData's JSON body in the background and delivers the parsed JSON array reply to
 * the listener on the main thread.
 */
package com.galvovik;

import android.os.AsyncTask;

import org.json.JSONArray;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class STSApiCall extends AsyncTask<STSApiData, Void, JSONArray> {

    STSListener listener;

    public STSApiCall(STSListener listener) {
        this.listener = listener;
    }

    @Override
    protected JSONArray doInBackground(STSApiData... params) {
        STSApiData data = params[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(data.url).openConnection();
            connection.setRequestMethod(data.requestMethod);
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(data.json.toString().getBytes("UTF-8"));
            out.close();
            // The \\A delimiter makes next() return the whole response body as one token.
            return new JSONArray(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an error status or an unparsable reply, yields an empty array,
            // which the listener cannot tell apart from an empty result.
            return new JSONArray();
        }
    }

    @Override
    protected void onPostExecute(JSONArray jsonArray) {
        listener.onSuccess(jsonArray);
    }
}
