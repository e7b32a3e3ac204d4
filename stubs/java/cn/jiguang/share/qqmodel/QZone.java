// Stand-in for JShare: the QZone platform name.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
