// Stand-in for JShare: the QQ platform name.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
