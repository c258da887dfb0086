package com.dtk.lib_base;

/**
 * Intent 键，同 Constants
 */
public class IntentKeys {

    public static final String EXTRA_BEAN = Constants.BUNDLE_KEY_BEAN;
}
