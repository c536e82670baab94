// Stand-in for the store SDK: exit answer (10001 confirms). The name's spelling is the SDK's.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
