// Stand-in for the share SDK: the name of the WeChat chat platform.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
