/*
 * Re-exports the share-bean Bundle key under a second name; both names hold the same string.
 */
package com.dtk.lib_base;

/**
 * 常量，同 Constants
 */
public class BaseConstants {

    public static final String KEY_SHARE_BEAN = Constants.BUNDLE_KEY_BEAN;
}
