// Stand-in for the video SDK: rewarded video events (onPlayFinish grants the reward).
package com.lm.listener;

import java.io.Serializable;

public interface OnPlayListenner extends Serializable {
    void onVideoDetailClose();

    void onPlayFinish();

    void onPlayFail(String reason);

    void onDownloadAction();
}
