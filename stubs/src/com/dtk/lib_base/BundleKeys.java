// Stand-in for the maker's com.dtk base library (not served): the bundle keys its callers use.
package com.dtk.lib_base;

public class BundleKeys {
    public static final String KEY_BEAN = "key_bean";
}
