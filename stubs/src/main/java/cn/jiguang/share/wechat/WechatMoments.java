// Stand-in for the share SDK: the name of the WeChat Moments platform.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
