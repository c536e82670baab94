/*
 * Process-wide singleton that starts and binds NotificationService and passes its controls through
 * to callers. The first connect creates the instance; later calls with a callback answer at once,
 * bind, or wait on a polling thread until binding completes. Callers must wait for
 * onPushManagerConnected, since until then pushService is null and each control method does
 * nothing and returns false or null. disconnect unbinds and drops the singleton, so the next
 * connect builds a new one.
 */
package com.torvomex.care;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;

 /**
 * push消息控制器
 */
public final class PushManager {
	private NotificationService pushService;
	
	private Context context;
	
	private PushServiceConnection pushServiceConnection;
	
	private PushManagerConnection pushManagerConnection;
	
	/**
	 * Static, so it and the context given with a callback live until disconnect.
	 */
	private static PushManager pushManager;
	
	/**
	 * 连接PushManager并回调PushManagerConnection。在回调完成前不能调用任何PushManager的方法
	 * 如果pushConnection不为null时必须调用disconnect
	 * @param context
	 * @param pushConnection
	 */
	public static void connect(Context context, PushManagerConnection pushConnection) {
		// The constructor always starts the service but binds only for a non-null callback; a null
		// callback, as from BootReceiver, just starts it.
		if (pushManager == null) {
			pushManager = new PushManager(context, pushConnection);
		} else if (pushConnection != null) {
			// Already bound: the callback runs synchronously on the caller's thread.
			if (pushManager.pushService != null) {
				pushConnection.onPushManagerConnected(pushManager);
			} else if (pushManager.pushServiceConnection == null) {
				pushManager.bindService(context, pushConnection);
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (pushManager != null && pushManager.pushService == null) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						if (pushManager != null) {
							pushConnection.onPushManagerConnected(pushManager);
						}
					}
				}).start();
			}
		}
	}
	
	/**
	 * Unbinds only if a binding exists; the singleton is cleared either way.
	 */
	public static void disconnect() {
		if (pushManager != null) {
			pushManager.unbindService();
			pushManager = null;
		}
	}
	
	private PushManager(Context context, PushManagerConnection 
			pushManagerConnection) {
		Intent intent = new Intent("android.intent.action." + context.getPackageName() + ".LEMUEL_NOTIFICATION_SERVICE");
		intent.setPackage(context.getPackageName());
		// Starting before binding keeps the service running after unbind. From Android 8 a start
		// from the background (boot, alarm) is refused; the next launch binds it then.
		try {
			context.startService(intent);
		} catch (IllegalStateException backgroundStartNotAllowed) {
		}
		// With no callback, no binding is made and pushService stays null, so this instance's
		// controls do nothing until a later connect binds.
		if (pushManagerConnection != null) {
			this.context = context;
			this.pushManagerConnection = pushManagerConnection;
			pushServiceConnection = new PushServiceConnection();
			context.bindService(intent, pushServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	private void bindService(Context context, PushManagerConnection 
			pushManagerConnection) {
		if (pushServiceConnection != null) {
			return;
		}
		this.context = context;
		this.pushManagerConnection = pushManagerConnection;
		pushServiceConnection = new PushServiceConnection();
		Intent intent = new Intent("android.intent.action." + context.getPackageName() + ".LEMUEL_NOTIFICATION_SERVICE");
		intent.setPackage(context.getPackageName());
		context.bindService(intent, pushServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	private void unbindService() {
		if (pushServiceConnection != null) {
			// Unbinds with the same context that bound, then drops it.
			context.unbindService(pushServiceConnection);
			pushServiceConnection = null;
			pushService = null;
			context = null;
		}
	}
	
	private final class PushServiceConnection implements ServiceConnection {
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Only a PushBinder yields the service object; any other binder leaves pushService
			// null and the callback uncalled.
			if (service instanceof PushBinder) {
				pushService = ((PushBinder)service).getPushService();
				pushManagerConnection.onPushManagerConnected(pushManager);
				// Cleared after one call, so each bind notifies its callback only once.
				pushManagerConnection = null;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
		}
	}
	
	/**
	 * 设置日志是否输出
	 * @param enabled
	 */
	public void setLogEnabled(boolean enabled) {
		if (pushService != null) {
			pushService.setLogEnabled(enabled);
		}
	}
	
	/**
	 * 日志是否输出
	 * @return
	 */
	public boolean logEnabled() {
		return pushService != null ? pushService.logEnabled() : false;
	}
	
	/**
	 * 设置push消息是否启用
	 * @param enabled
	 */
	public void setNotificationEnabled(boolean enabled) {
		if (pushService != null) {
			pushService.setEnabled(enabled);
		}
	}
	
	/**
	 * 获取push消息是否启用
	 * @return
	 */
	public boolean isNotificationEnabled() {
		return pushService != null ? pushService.isEnabled() : false;
	}
	
	/**
	 * 设置消息是否静音
	 * @param isMuted
	 */
	public void setNotificationMuted(boolean isMuted) {
		if (pushService != null) {
			pushService.setMuted(isMuted);
		}
	}
	
	/**
	 * 消息是否静音
	 * @return
	 */
	public boolean isNotificationMuted() {
		return pushService != null ? pushService.isMuted() : false;
	}
	
	/**
	 * 添加消息，若消息添加成功则返回true 、否则false
	 * @param task
	 * @return
	 */
	public boolean addTask(PushTask task) {
		// Rejects tasks whose end is not after start; start 1000 and end 1000 returns false, while
		// end -1 passes because PushTask stored Long.MAX_VALUE.
		return pushService != null && task.end > task.start ? pushService.addTask(task) : false;
	}
	
	/**
	 * 获取所有消息，顺序为添加顺序
	 * @return
	 */
	public ArrayList<PushTask> getTaskList() {
		// Returns null, not an empty list, when not connected.
		return pushService != null ? pushService.getTaskList() : null;
	}
	
	/**
	 * 若删除成功则返回true、否则false
	 * @param task
	 * @return
	 */
	public boolean removeTask(PushTask task) {
		return pushService != null ? pushService.removeTask(task) : false;
	}
	
	/**
	 * 若删除成功则返回true、否则false
	 * @return
	 */
	public boolean removeAll() {
		if (pushService == null) 
			return false;
		pushService.removeAll();
		return true;
	}
	
	/**
	 * 休眠执行时间（毫秒数），即currentTimeMillis() + intervalMillis
	 * @param intervalMillis
	 */
	public void sleep(long intervalMillis) {
		if (pushService != null) pushService.sleep(intervalMillis);
	}
	
	/**
	 * 如果调用了sleep()，则消息仍然继续列队但不会弹出，执行此函数可以唤醒推送
	 */
	public void wakeup() {
		if (pushService != null) 
			pushService.wakeup();
	}
	
	/**
	 * 清除消息栏中已经弹出的消息
	 */
	public void clearNotification() {
		if (pushService != null) 
			pushService.clearNotification();
	}
}
