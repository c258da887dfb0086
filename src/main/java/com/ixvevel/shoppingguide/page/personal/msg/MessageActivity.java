package com.ixvevel.shoppingguide.page.personal.msg;

import android.support.v4.app.FragmentActivity;

/**
 * 消息页
 */
public class MessageActivity extends FragmentActivity {
}
