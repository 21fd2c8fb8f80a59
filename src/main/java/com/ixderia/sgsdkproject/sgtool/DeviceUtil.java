/*
 * Reads identity values for the running app: the APP_KEY and CHANNEL manifest meta-data entries,
 * the version name, and the telephony device id. All but the device id come from one
 * PackageManager query for the app's own package with meta-data requested.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    public static String getAppKey(Context context){
        // String.valueOf turns a missing key into the text "null"; a manifest with no meta-data at
        // all leaves metaData null, and this throws.
        return String.valueOf(getPackageInfo(context).applicationInfo.metaData.get("APP_KEY"));
    }

    public static String getChannel(Context context){
        return String.valueOf(getPackageInfo(context).applicationInfo.metaData.get("CHANNEL"));
    }

    public static String getVersionName(Context context){
        return getPackageInfo(context).versionName;
    }

    public static String getIMEI(Context context){
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    private static PackageInfo getPackageInfo(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked exception so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
