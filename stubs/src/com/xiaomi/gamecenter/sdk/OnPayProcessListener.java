// Stand-in for the store SDK: purchase result (0 paid, -18004 cancelled, -18003 failed).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
