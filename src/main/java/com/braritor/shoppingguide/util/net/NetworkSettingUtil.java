/*
 * Opens the system wireless settings; FLAG_ACTIVITY_NEW_TASK lets the call work from a
 * non-Activity context such as the application context.
 */
package com.braritor.shoppingguide.util.net;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统网络设置
 */
public class NetworkSettingUtil {
    public static void openNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
