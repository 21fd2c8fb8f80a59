/*
 * Sends info and debug messages to the Android log under one fixed tag.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.util.Log;

public class SGLog {

    private static final String TAG = "SGLog";

    public static void i(String msg){
        Log.i(TAG, msg);
    }

    public static void d(String msg){
        Log.d(TAG, msg);
    }
}
