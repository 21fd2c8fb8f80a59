/*
 * Sends a login report to a vendor server as an HTTP GET carrying the user id plus the app key,
 * version, IMEI and channel from DeviceUtil, each URL-encoded. The field mSdkHttpTask tracks the
 * latest request, and a new doRequest cancels the one still tracked before starting another. The
 * response is only logged, never passed back to the caller.
 */
package com.ixderia.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.ixderia.sgsdkproject.sgtool.SGLog;

public class LoginTask {

    /**
     * Set on each doRequest and cleared to null when that request responds or is cancelled, so
     * doCancel returns false once nothing is pending.
     */
    private SdkHttpTask mSdkHttpTask;


    public static LoginTask newInstance(){

        return new LoginTask();
    }

    public void doRequest(Context context,String bduid){
        String url = "https://uc.gamevendor.example/sdk/baidu/login.php?"
                + "&user_id=" + encode(bduid) + "&appKey=" + encode(DeviceUtil.getAppKey(context))
                + "&appVersion=" + encode(DeviceUtil.getVersionName(context)) + "&imei=" + encode(DeviceUtil.getIMEI(context))
                + "&channel=" + encode(DeviceUtil.getChannel(context));
        if(null != mSdkHttpTask){
            mSdkHttpTask.cancel(true);
        }
        mSdkHttpTask = new SdkHttpTask(context);
        mSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                SGLog.i("自己服务器返回onResponse=" + response);
                mSdkHttpTask = null;
            }

            @Override
            public void onCancelled() {
                mSdkHttpTask = null;
            }
        }, url);

        SGLog.d("登录请求url：" + url);
    }

    public boolean doCancel(){
        return null != mSdkHttpTask ? mSdkHttpTask.cancel(true) : false;
    }

    /**
     * String.valueOf turns a null argument into the text "null", so that text is sent rather than
     * an empty parameter. The catch returns the raw text, but it is only reached if UTF-8 were
     * unsupported.
     */
    private static String encode(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
