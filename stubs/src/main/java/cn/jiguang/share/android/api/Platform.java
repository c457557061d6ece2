// Stand-in for the share SDK: the platform a share went to.
package cn.jiguang.share.android.api;

public class Platform {
    final String name;

    Platform(String name) {
        this.name = name;
    }
}
