// Stand-in for the ShareSDK Platform (not served by any registry): written from the app's calls.
// The platform services cannot be reached here: a client counts as valid only when its app is installed,
// and sign-in (showUser) and share answer through the listener with onError, as the real SDK does
// when the service is not available.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String clientPackage) {
        this.context = context;
        this.clientPackage = clientPackage;
    }

    public abstract String getName();

    public PlatformDb getDb() { return db; }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    public void showUser(String account) { unavailable(ACTION_USER_INFOR); }

    public void share(ShareParams params) { unavailable(ACTION_SHARE); }

    private void unavailable(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(getName() + " service not available"));
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title, text, url, titleUrl, imageUrl, imagePath;
        private Bitmap imageData;

        public void setShareType(int shareType) { this.shareType = shareType; }

        public void setTitle(String title) { this.title = title; }

        public void setText(String text) { this.text = text; }

        public void setUrl(String url) { this.url = url; }

        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public void setImagePath(String imagePath) { this.imagePath = imagePath; }

        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
    }
}
