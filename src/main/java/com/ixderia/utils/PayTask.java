/*
 * Reports an order to a vendor server before payment, as an HTTP GET with the order id, product,
 * amount, user id and extra order id, plus DeviceUtil's app key, version, IMEI and channel, each
 * URL-encoded. A new request cancels the one still tracked in mSdkHttpTask. Only a response is
 * forwarded to the caller's SdkHttpListener, when one is given, while a cancellation is not
 * forwarded.
 */
package com.ixderia.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.ixderia.sgsdkproject.sgtool.SGLog;

public class PayTask{

    private SdkHttpTask mSdkHttpTask;


    public static PayTask newInstance(){
        return new PayTask();
    }

    /**
     * The amount is sent exactly as the given text, with no formatting or checks here, and
     * callback may be null.
     */
    public void doRequest(Context context,String orderId,String productId,String amount ,String app_user_id,String extOrderId,final SdkHttpListener callback){
        String url = "https://uc.gamevendor.example/sms/ctcc/order_log.php?"
                + "&app_order_id=" + encode(orderId) + "&product_id="+encode(productId)+"&amount=" + encode(amount)
                + "&app_user_id=" + encode(app_user_id)+"&ext=" + encode(extOrderId) + "&appKey=" + encode(DeviceUtil.getAppKey(context))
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
                if(null != callback){
                    callback.onResponse(response);
                }
                // The field is cleared only after the caller's callback has run, so doCancel
                // returns false once a response has arrived.
                mSdkHttpTask = null;
            }

            @Override
            public void onCancelled() {
                mSdkHttpTask = null;

            }
        }, url);

        SGLog.d("支付前url：" + url);

    }

    /**
     * Passes a null callback, so the server response is only logged.
     */
    public void doRequest(Context context,String orderId,String productId,String amount ,String app_user_id,String extOrderId){
        doRequest(context, orderId, productId, amount, app_user_id, extOrderId, null);
    }


    public boolean doCancel(){
        return null != mSdkHttpTask ? mSdkHttpTask.cancel(true) : false;

    }

    /**
     * Works like LoginTask's helper, so a null value is sent as the text "null".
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
