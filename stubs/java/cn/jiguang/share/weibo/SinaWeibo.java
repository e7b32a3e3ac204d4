// Stand-in for JShare: the SinaWeibo platform name.
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
