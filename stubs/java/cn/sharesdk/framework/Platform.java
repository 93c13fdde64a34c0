/**
 * Stand-in for ShareSDK, which no registry serves: one sign-in/share platform. Signing in
 * (authorize, showUser) answers at once with a stand-in account of the platform, read from the
 * system properties sharesdk.NAME.userId, sharesdk.NAME.userName, sharesdk.NAME.userIcon and
 * sharesdk.NAME.unionid (defaults: lower-case NAME + "-10001", the platform's label + "用户", "",
 * "union-" + the user id), kept in its PlatformDb and given to the listener's onComplete with
 * ACTION_USER_INFOR. A share completes at once: onComplete with ACTION_SHARE and the parameters,
 * which the platform keeps as what it last shared (no WeChat or QQ runs here to show it).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private final String name;
    private final String label;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private HashMap<String, Object> shared;

    protected Platform(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    /** The platform's name as shown to a person. */
    public String getLabel() {
        return label;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        showUser(null);
    }

    public void showUser(String account) {
        String key = "sharesdk." + name + ".";
        String userId = System.getProperty(key + "userId", name.toLowerCase() + "-10001");
        db.put("userID", userId);
        db.put("nickname", System.getProperty(key + "userName", label + "用户"));
        db.put("icon", System.getProperty(key + "userIcon", ""));
        db.put("unionid", System.getProperty(key + "unionid", "union-" + userId));
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", userId);
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("unionid", db.get("unionid"));
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void share(ShareParams params) {
        shared = params.toMap();
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, params.toMap());
        }
    }

    /** The parameters of the last share on this platform, or null. */
    public HashMap<String, Object> getShared() {
        return shared;
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
