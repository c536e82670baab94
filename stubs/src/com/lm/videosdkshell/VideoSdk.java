// Stand-in for the video SDK: always ready, and every video plays to the end at once.
package com.lm.videosdkshell;

import android.content.Context;

import com.lm.listener.OnPlayListenner;
import com.lm.listener.OnReadyListenner;

public class VideoSdk {

    public static void init(Context context) {
    }

    public static void setDebugModel(boolean debug) {
    }

    public static void inReady(OnReadyListenner listener) {
        listener.onIsReady();
    }

    public static boolean isCanPlay() {
        return true;
    }

    public static void playStimulateVideo(boolean stimulate, OnPlayListenner listener) {
        listener.onPlayFinish();
        listener.onVideoDetailClose();
    }
}
