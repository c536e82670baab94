// Stand-in for the video SDK: readiness answer. The name's spelling is the SDK's.
package com.lm.listener;

public interface OnReadyListenner {
    void onIsReady();

    void onNotReady(String reason);
}
