/*
 * Fetches a URL's body on a background thread and hands the UTF-8 text to a listener on the main
 * thread. doGet stores the listener before execute, so the callbacks find it set. An AsyncTask
 * runs only once, so each request needs a new instance.
 */
package com.ixderia.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SdkHttpTask extends AsyncTask<String, Void, String> {

    private SdkHttpListener mListener;

    public SdkHttpTask(Context context){
    }

    public void doGet(SdkHttpListener listener, String url){
        mListener = listener;
        execute(url);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            InputStream in = new URL(params[0]).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a malformed URL, reaches the listener as a null response.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        mListener.onResponse(response);
    }

    @Override
    protected void onCancelled() {
        mListener.onCancelled();
    }
}
