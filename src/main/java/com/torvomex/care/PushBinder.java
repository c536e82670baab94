/*
 * Hands bound clients in the same process the NotificationService instance itself through
 * getPushService.
 */
package com.torvomex.care;

import android.os.Binder;

final class PushBinder extends Binder {
	private NotificationService pushService;
	
	public PushBinder(NotificationService pushService) {
		this.pushService = pushService;
	}
	
	public NotificationService getPushService() {
		return pushService;
	}
}
