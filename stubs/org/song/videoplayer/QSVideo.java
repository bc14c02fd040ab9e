// Stand-in for QSVideoPlayer's org.song.videoplayer.QSVideo: one source of a video and the name of its
// definition (resolution).
package org.song.videoplayer;

public class QSVideo {
    private final String url;
    private final String resolution;

    public QSVideo(String url, String resolution) {
        this.url = url;
        this.resolution = resolution;
    }

    public String url() {
        return url;
    }

    public String resolution() {
        return resolution;
    }
}
