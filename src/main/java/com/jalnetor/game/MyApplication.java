package com.jalnetor.game;

import android.app.Application;

import com.chaoya.helper.UnitedPayLoader;
import com.lm.videosdkshell.VideoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MyApplication extends Application {

    public static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        // Application.onCreate runs before any activity. The SDKs set up here are ready before
        // AndroidLauncher.onCreate.
        super.onCreate();

        UnitedPayLoader.loadSdk(this);

        VideoSdk.init(this);
        // Debug mode stays on for the video SDK.
        VideoSdk.setDebugModel(true);

        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        MiCommplatform.Init(this, appInfo);
    }
}
