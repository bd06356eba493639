/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.module.user;

/** A wake-up by another app: flag 3302 same account, 3303 another account, 3301 needs login. */
public class WakeupRet {
    public int flag;
}
