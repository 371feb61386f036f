/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Playback callbacks of a reward video; the stand-in calls onVideoStart then onVideoCompletion.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoPlay();

    void onVideoCompletion();

    void onVideoError(VivoAdError vivoAdError);

    void onVideoCached();
}
