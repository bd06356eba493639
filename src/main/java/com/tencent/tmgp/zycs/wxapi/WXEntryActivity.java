/*
 * Extends YSDKWXEntryActivity with no added members, so all behavior comes from that base class.
 */
package com.tencent.tmgp.zycs.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {
}
