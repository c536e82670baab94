package com.jalnetor.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;

import com.torvomex.care.PushManager;
import com.torvomex.care.PushManagerConnection;
import com.torvomex.care.PushTask;
import com.torvomex.payment.ResultCallback;
import com.torvomex.payment.UnitedListener;
import com.torvomex.payment.UnitedPay;
import com.lm.listener.OnPlayListenner;
import com.lm.videosdkshell.VideoSdk;
import com.jalnetor.utils.CountdownTimer;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import ebc.tjzc.nearme.gamecenter.aeja.std.FB;
import ebc.tjzc.nearme.gamecenter.aeja.std.IFloatBannerListener;
import ebc.tjzc.nearme.gamecenter.aeja.std.ISpotListener;
import ebc.tjzc.nearme.gamecenter.aeja.std.IVideoListener;
import ebc.tjzc.nearme.gamecenter.aeja.std.SP;
import ebc.tjzc.nearme.gamecenter.aeja.std.V;

import java.util.UUID;

/**
 *  仅在关键的渲染线程生命周期重写需要补充的方法
 */
public class AndroidGame extends JalneTorGame implements PushManagerConnection {

    public static final int NULL_AD = 0;
    public static final int UU = 1;
    public static final int LANMEI = 2;
    /**
     * Eight slots, filled from keys wdsj_1_0 to wdsj_8_0. isAdEnable's index must be 0 to 7.
     */
    boolean[] AdEnabled = new boolean[7 + 1];
    /**
     * Only the first 5 chars, "wdsj_", are kept. updateAdEnable rebuilds the rest for each index.
     */
    private StringBuilder keyBuilder = new StringBuilder("wdsj_A_B");
    /**
     * PAY_ID, PAY_NAME and PAY_FOR are parallel arrays indexed by payTag. They must keep the same
     * length and order.
     */
    public static final String PAY_ID[] = {
            "com.xiaomi.migc.Hb1",
            "com.xiaomi.migc.Hb2",
            "com.xiaomi.migc.Hb3",
            "com.xiaomi.migc.Hb4",
            "com.xiaomi.migc.Hb5",
            "com.xiaomi.migc.Hb6",
            "com.xiaomi.migc.Hb7"
    };
    public static final String PAY_NAME[] = {
            "首次复活",
            "复活",
            "角色印第安风格皮肤",
            "角色武士风格皮肤",
            "角色超级英雄风格皮肤",
            "角色乌鸦风格皮肤",
            "角色可爱风格皮肤"
    };

    /**
     * Parsed with Double.parseDouble in doPay, so each entry must be a plain decimal number.
     */
    public static final String[] PAY_FOR = {
            "0.10", "5.00", "30.00", "30.00", "30.00", "30.00", "30.00"
    };
    String orderId;

    /**
     * Created without a Looper. It binds to the thread that builds AndroidGame, which the launcher
     * does in onCreate, so toasts run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -102:
                    Toast.makeText(activity, "您还没有登陆，请先登陆",
                            Toast.LENGTH_LONG).show();
                    break;
                case -18004:
                case -12:
                    Toast.makeText(activity, "取消购买",
                            Toast.LENGTH_LONG).show();
                    break;
                case -18005:
                    Toast.makeText(activity, "您已经购买过，无需购买",
                            Toast.LENGTH_LONG).show();
                    break;
                case -18003:
                    Toast.makeText(activity, "购买失败",
                            Toast.LENGTH_LONG).show();
                    break;
                case -18006:
                    Toast.makeText(activity, "正在执行，不要重复操作",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0://购买完成
                    Toast.makeText(activity, "购买成功", Toast.LENGTH_LONG)
                            .show();
                    break;
                case 70000:
                    Toast.makeText(activity, "正在执行，不要重复操作",
                            Toast.LENGTH_SHORT).show();
                    break;
//			 登录
                case 30000:
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 40000:
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    OnPlayListenner playListenner;

    private OnLoginProcessListener loginListener;
    private CountdownTimer netTimer;
    private Activity activity;
    OnPayProcessListener payListener;
    public AndroidGame(
            Activity activity) {
        this.activity = activity;
    }

    PushManager pushManager;
    long uid;
    ResultCallback uniteCallback;
    UnitedListener unitePayListener;

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    public void initPayListener() {
        this.payListener = new OnPayProcessListener() {

            @Override
            public void finishPayProcess(int code) {
                // Code 0 counts as success. Every other code reports failure to the callback saved
                // in pay().
                handler.sendEmptyMessage(code);
                if (code == 0) {
                    uniteCallback.complete(true);
                } else {
                    uniteCallback.complete(false);
                }
            }
        };
    }

    public void initUnPayfinished() {
        // 600000 ms is 10 minutes. render re-reads the ad flags each time this reaches 0. render
        // reads netTimer, so this must run before the first frame.
        netTimer = new CountdownTimer(600000L);
        netTimer.reset();
        netTimer.start();
        updateAdEnable();
        unitePayListener = new UnitedListener() {

            @Override
            public void pay(int platform, final int item, int channel,
                            ResultCallback callback/*这个回调是后面要用的*/) {
                // Kept before the purchase is posted, so an answer that comes at once finds it.
                uniteCallback = callback;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The product comes from payTag and orderId, which doPay set. The item
                        // argument is not used.
                        MiBuyInfo payInfo = createPayInfo();
                        MiCommplatform.getInstance().miUniPay(activity, payInfo, payListener);
                    }
                });
            }

            @Override
            public void complete(int item, boolean success) {
                payFinished(success);
                if (success) {
                    // orderId is the one doPay generated, so request and success share an id.
                    TDGAVirtualCurrency.onChargeSuccess(orderId);
                }
            }

            @Override
            public void cancel(int item) {
                payFinished(false);
            }
        };
        UnitedPay.getInstance().setUnitedListener(unitePayListener);
    }


    public void initUUFinished() {
        floatBannerListener = new IFloatBannerListener() {

            @Override
            public void onShowFail(int i) {
                System.out.println("onShowFail" + i);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onLoadSucc() {

            }

            @Override
            public void onLoadFail(int i) {
                System.out.println("onLoadFail" + i);
            }

            @Override
            public void onClose() {
                adFinished(true);
            }

            @Override
            public void onClick() {

            }
        };

        /**
         * 全屏形式广告接口实现~
         */
        spotListener = new ISpotListener() {

            @Override
            public void onShowFail(int i) {
                System.out.println("onShowFail" + i);

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onLoadSucc() {

            }

            @Override
            public void onLoadFail(int i) {
                System.out.println("onLoadFail" + i);
                adFinished(false);
            }

            @Override
            public void onClose() {
                adFinished(true);
            }

            @Override
            public void onClick() {

            }
        };

        /**
         * 插播广告接口实现~
         */
        videoListener = new IVideoListener() {

            @Override
            public void onReady(boolean isReady) {
                System.out.println("onReady" + isReady);
            }

            @Override public void onPlayStart() {
                System.out.println("onPlayStart");
            }

            @Override
            public void onPlayInterrupted() {
                System.out.println("onPlayInterrupted");

            }

            @Override
            public void onPlayFail(int i) {
                adFinished(false);
            }

            @Override
            public void onPlayCompleted() {
                System.out.println("onPlayCompleted");
                adFinished(true);
            }

            @Override
            public void onClose() {
                System.out.println("onClose");
            }

            @Override
            public void onClick() {

            }
        };

        // All three listeners must be assigned before this call, which is handed videoListener.
        V.l(activity, "YOUR_VIDEO_AD_ID", videoListener);
    }

    public void initLMFinished(){
        // Runs only once the video SDK reports ready. Until then playListenner is null.
        playListenner = new OnPlayListenner() {

            private static final long serialVersionUID = 1L;

            @Override
            public void onVideoDetailClose() {

            }

            @Override
            public void onPlayFinish() {
                adFinished(true);
            }

            @Override
            public void onPlayFail(String reason){
                adFinished(false);
            }

            @Override
            public void onDownloadAction() {
            }
        };
    }

    @Override
    public void render() {
        super.render();
        // Resets and restarts the timer so the flags refresh every 10 minutes, not every frame.
        if(netTimer.getSurplusMillis() == 0) {
            System.out.println(netTimer.getSurplusMillis());
            updateAdEnable();
            netTimer.reset();
            netTimer.start();
            System.out.println(netTimer.getSurplusMillis());
        }
    }

    @Override
    public void pushMessage(String tickerText, String title, String context, int word, long startTime, long during, boolean vibration) {
        // pushManager stays null until onPushManagerConnected has run; a reminder asked for before
        // that is dropped.
        if (pushManager != null) pushManager.addTask(new PushTask(tickerText, title, context, word, startTime, during, vibration, "android.intent.action.AndroidLauncher"));
    }

    @Override
    public void onPushManagerConnected(PushManager manager) {
        this.pushManager = manager;
    }

    private void updateAdEnable() {
        // Example key: i=2 with key2=0 gives "wdsj_3_0".
        final int key2 = NULL_AD;
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < AdEnabled.length; i++) {
                    keyBuilder.setLength(5);
                    keyBuilder.append(i + 1);
                    keyBuilder.append('_');
                    keyBuilder.append(key2);
                    // A slot is true when its service tag is NOT enabled.
                    boolean b = !UnitedPay.getInstance().serviceTagEnabled(keyBuilder.toString());
                    AdEnabled[i] = b;
                    Log.d("AdEnabled", "" + AdEnabled[i]);
                }
                // These two flags choose which video path showingAd uses for tags 6 and 7.
                UUVideo1 = UnitedPay.getInstance().serviceTagEnabled("wdsj_7_1");
                UUVideo2 = UnitedPay.getInstance().serviceTagEnabled("wdsj_8_1");
            }
        }).start();
    }

    /** SDK answers come on the phone's threads; the game takes them on its own thread. */
    private void loggedIn(final boolean res) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                onLogin(res);
            }
        });
    }

    private void payFinished(final boolean success) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                onPayFinished(success);
            }
        });
    }

    private void adFinished(final boolean flag) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                onAdFinished(flag);
            }
        });
    }

    @Override
    public boolean isAdEnable(int index) {
        return AdEnabled[index];
    }

    @Override
    protected void doPay() {
        // A fresh order id for each purchase. createPayInfo and both analytics calls use it.
        orderId = UUID.randomUUID().toString();

        // Payment, name and price all follow payTag.
        UnitedPay.getInstance().pay(payTag);

        double amount = Double.parseDouble(PAY_FOR[payTag]);

        TDGAVirtualCurrency.onChargeRequest(
                orderId,
                PAY_NAME[payTag],
                amount,
                "CNY",
                1000.0,
                ""
        );

    }

    boolean UUVideo1;
    boolean UUVideo2;
    IFloatBannerListener floatBannerListener;
    ISpotListener spotListener;
    IVideoListener videoListener;

    @Override
    protected void showingAd() {
        // Tags 0 to 4 share one call, and any tag above 7 shows nothing. If the chosen video
        // source isn't ready, nothing plays and no finish callback fires.
        switch (adTag) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                SP.s(activity, "YOUR_SPOT_AD_ID", spotListener);
                break;
            case 5:
            {
                FB.s(activity, "YOUR_BANNER_AD_ID", 1, floatBannerListener);
                break;
            }
            case 6:
                if (UUVideo1) {
                    if (V.iR(activity, "YOUR_VIDEO_AD_ID")) {
                        V.sL(activity, "YOUR_VIDEO_AD_ID");
                    }
                } else {
                    if (VideoSdk.isCanPlay()) {
                        VideoSdk.playStimulateVideo(true, playListenner);
                    }
                }
                break;
            case 7:
                if (UUVideo2) {
                    if(V.iR(activity, "YOUR_VIDEO_AD_ID")) {
                        V.sL(activity,"YOUR_VIDEO_AD_ID");
                    }
                } else {
                    if (VideoSdk.isCanPlay()) {
                        VideoSdk.playStimulateVideo(true, playListenner);
                    }
                }
                break;
        }
    }

    @Override
    public void exit() {
        onExit();
    }

    @Override
    protected void onExit() {
        MiCommplatform.getInstance().miAppExit(
                activity, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        Log.e("errorCode===",
                                code + "");
                        // Only code 10001 closes the activity. Any other code leaves the game
                        // running.
                        if (code == 10001) {
                            activity.finish();
                        }

                    }
                });
    }

// 登录

    @Override
    public void loginAccount() {
        // A failed login clears loginListener, so the start button can ask again.
        if (!isLogin && loginListener == null) {
            loginListener = new OnLoginProcessListener() {

                @Override
                public void finishLoginProcess(int code,
                                               MiAccountInfo accountInfo) {
                    /** login success */
                    if (code == 0) {
                        uid = accountInfo.getUid();
                        handler.sendEmptyMessage(30000);
                        loggedIn(true);
                    }
                    /** login fail */
                    else if (-18006 == code) {
                        handler.sendEmptyMessage(70000);
                        loginListener = null;
                        loggedIn(false);
                    } else {
                        handler.sendEmptyMessage(40000);
                        loginListener = null;
                        loggedIn(false);
                    }
                }

            };

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "登陆中，请稍等片刻",
                            Toast.LENGTH_SHORT).show();
                    MiCommplatform.getInstance().miLogin(activity, loginListener);
                }
            });
        }
    }


    // 构造支付Bean

    public MiBuyInfo createPayInfo(){
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderId);
        // payTag must be 0 to 6, or this throws. Count is always 1.
        miBuyInfo.setProductCode(PAY_ID[payTag]);
        miBuyInfo.setCount(1);
        return miBuyInfo;
    }

}
