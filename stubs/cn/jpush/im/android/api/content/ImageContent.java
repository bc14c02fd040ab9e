// Stand-in for the JMessage IM SDK's image message content. The image is a local file: the
// "download" hands that file back and the thumbnail is the same file.
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private final File file;

    public ImageContent(File file) {
        this.file = file;
    }

    public String getLocalThumbnailPath() {
        return file.getPath();
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        if (callback == null) return;
        if (file.exists()) {
            callback.onComplete(0, "Success", file);
        } else {
            callback.onComplete(871310, "file not found", null);
        }
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
