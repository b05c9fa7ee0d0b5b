/*
 * Response carrying account credentials in a nested Result under key ret, returned by getResult;
 * its fields are public strings.
 */
package net.zennelia.lib.core.bean;

public class HuanXinAccountResponse extends Response {
    Result ret;

    public static class Result {
        public String hx_uuid; // id
        public String hx_username;
        public String password;  // 环信密码
        public String hx_nickname; // 昵称
    }

    public Result getResult() {
        return ret;
    }

}
