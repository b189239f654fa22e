// Stand-in for RongCloud CallLib's CallUserProfile: a call participant and the view of their video.
package io.rong.calllib;

import android.view.SurfaceView;

public class CallUserProfile {
    private final String userId;
    private SurfaceView videoView;

    public CallUserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public SurfaceView getVideoView() {
        return videoView;
    }

    void setVideoView(SurfaceView videoView) {
        this.videoView = videoView;
    }
}
