// Stand-in for the maker's com.dtk network library (not served): adds the common request parameters.
package com.dtk.lib_net.request;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsUtil {
    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        Map<String, String> all = new HashMap<>(params);
        all.put("platform", "android");
        all.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        all.put("app_package", context.getPackageName());
        all.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return all;
    }
}
