/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.module.user;

/** A login record: ret 0 and flag 0 when signed in; the tokens are never null. */
public class UserLoginRet {
    public int ret;
    public int flag;
    public int platform;
    public String pf = "";
    public String pf_key = "";
    public String open_id = "";
    private String accessToken = "";
    private String payToken = "";

    public UserLoginRet() {
    }

    /** A signed-in record, as the stand-in's login makes it. */
    public UserLoginRet(int platform, String openId, String accessToken, String payToken, String pf, String pfKey) {
        this.platform = platform;
        this.open_id = openId;
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.pf = pf;
        this.pf_key = pfKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    /** Copies another record into this one. */
    public void copyFrom(UserLoginRet other) {
        ret = other.ret;
        flag = other.flag;
        platform = other.platform;
        pf = other.pf;
        pf_key = other.pf_key;
        open_id = other.open_id;
        accessToken = other.accessToken;
        payToken = other.payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", platform=" + platform + ", open_id=" + open_id
                + ", pf=" + pf + "}";
    }
}
