/*
 * On any broadcast it receives, starts the notification service through PushManager, with no
 * binding or callback.
 */
package com.torvomex.care;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PushManager.connect(context, null);
	}
}
