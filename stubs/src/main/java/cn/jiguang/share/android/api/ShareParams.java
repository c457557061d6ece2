// Stand-in for the share SDK: what to share.
package cn.jiguang.share.android.api;

/**
 * The values are stored but never read: the share in this stub only checks that params is not
 * null, whereas the SDK shares them.
 */
public class ShareParams {
    private int shareType;
    private String imagePath;
    private String text;
    private String url;
    private String title;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
