// Stand-in for the store SDK: purchases answer cancelled (-18004) unless a test calls
// answerNextPurchase; sign-in always succeeds; exit confirms at once.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {

    private static final int CANCELLED = -18004;
    private static final long UID = 10000001L;
    private static final MiCommplatform instance = new MiCommplatform();

    private static int nextPurchase = CANCELLED;

    public static void Init(Context context, MiAppInfo info) {
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** Test hook: the next purchase answers this code (0 = paid), later ones -18004 again. */
    public static void answerNextPurchase(int code) {
        nextPurchase = code;
    }

    /** Answers later on the main looper, as the caller sets its callback after this call. */
    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
        final int code = nextPurchase;
        nextPurchase = CANCELLED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(0, new MiAccountInfo(UID));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit(10001);
            }
        });
    }
}
