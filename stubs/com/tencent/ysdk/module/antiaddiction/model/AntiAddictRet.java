/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.module.antiaddiction.model;

/** An anti-addiction instruction: type 1 tip, 2 forced offline, 3 web page; modal 1 logs out. */
public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public int type;
    public int modal;
    public String title = "";
    public String content = "";
    public String url = "";
}
