/*
 * Runs a background thread that every 10 seconds picks the task whose time window covers now,
 * posts it as the app's single notification, and cancels that notification once the task's end has
 * passed. Settings and tasks live in two private files, written with DataOutputStream and read
 * back in the same field order when the service is created. onCreate loads settings before tasks,
 * because setEnabled re-applies the loaded flag and loadTasks logs only when logEnabled was
 * loaded. Bound clients reach the service through PushBinder and call the package-private control
 * methods, each of which persists its change at once.
 */
package com.torvomex.care;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 推送服务
 */
public final class NotificationService extends Service {
	/**
	 * Pause between polling passes, so a task can appear, or its notification be cancelled, up to
	 * this long after its start or end.
	 */
	private static final long UPDATE_INTERVAL = 10000; // 毫秒
	
	/**
	 * Repeat period of the wake-up alarm scheduled in setEnabled.
	 */
	private static final long HEARTBEAT_INTERVAL = 60000;
	
	/**
	 * Queued tasks in insertion order; getCurrentTask removes every task whose start has passed,
	 * so the shown task is no longer in this list.
	 */
	private ArrayList<PushTask> tasks;
	
	/**
	 * Task whose notification is showing; cleared when its end passes, when pushes are disabled,
	 * or when a start intent with the notification extra arrives.
	 */
	private PushTask currentTask;
	
	private boolean isEnabled;	// 推送是否已启用
	
	private boolean isMuted; // 消息是否静音
	
	/**
	 * Volatile so the write in onDestroy is seen by the polling thread, which stops at its next
	 * loop check.
	 */
	private volatile boolean isAlive; // 后台线程是否活着
	
	private boolean logEnabled; // 是否启用记录
	
	private static final String SETTING_FILE = "push_service_setting.r";
	
	private static final String RECORD_FILE = "push_service_tasks.r";
	
	/**
	 * Absolute wall-clock deadline; 0 means not sleeping. While sleeping, getCurrentTask returns
	 * early and removes nothing, so on waking a task that started during the sleep and has not
	 * ended is still shown.
	 */
	private long sleepMillis; // 休眠直至，可用于临时关闭消息


	
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new binder wrapping this same instance, giving clients in the same
		// process direct access to the service object.
		return new PushBinder(this);
	}
	
	/**
	 * Used both to create the channel and to build each notification, so the two must match.
	 */
	private static final String CHANNEL_ID = "care";

	@Override
	public void onCreate() {
		super.onCreate();
		// From Android 8 a notification needs its channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getNotificationManager().createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
		}
		loadSetting();
		loadTasks();
		// Re-applying the stored flag re-arms or cancels the repeating alarm and rewrites the
		// settings file.
		setEnabled(isEnabled); // 启用闹钟
		if (logEnabled) {
			Log.d("care_service", "created");
		}
		isAlive = true;
		// Started after loadTasks has assigned the list, so the thread never reads a null tasks
		// field.
		new Thread(new ServiceThread()).start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only a tap on a notification of an older version carries this extra (taps now open the
		// activity directly); plain starts pass straight through.
		if (intent != null && intent.getBooleanExtra("notification", false)) {
			String action = intent.getStringExtra("action");
			if (action != null) {
				// Forgetting the shown task means the polling thread will not cancel notifications
				// for it later; saveTasks rewrites the list unchanged.
				currentTask = null;
				saveTasks();
				if (logEnabled) {
					Log.d("care_service", "notification: start activity " + action);
				}
				// The extra's action string becomes a new implicit intent; NEW_TASK is required to
				// start an activity from a non-activity context.
				intent = new Intent(action);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The polling thread notices this only after its current sleep, up to 10 seconds later.
		isAlive = false;
		if (logEnabled) {
			Log.d("care_service", "destroyed");
		}
	}
	
	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}
	
	private final class ServiceThread implements Runnable {
		@Override
		public void run() {
			while (isAlive) {
				NotificationManager nm = getNotificationManager();
				final long currentMillis = System.currentTimeMillis();
				if (logEnabled) {
					Log.d("care_service", "isEnabled: " + isEnabled);
					Log.d("care_service", "isMuted: " + isMuted);
					Log.d("care_service", "sleepMillis: " + Math.max(0, sleepMillis - currentMillis));
					Log.d("care_service", "task count: " + tasks.size());
				}
				// Each task is returned at most once, on the first pass after its start; if
				// several started since the last pass, only the one with the latest start is
				// shown.
				final PushTask newTask = getCurrentTask(currentMillis);
				if (newTask != null) {
					// A tap opens the task's activity directly: from Android 12 a service may no longer
					// start an activity for a notification. Request code 0 with FLAG_UPDATE_CURRENT
					// keeps one PendingIntent, overwritten by the newest task.
					Intent intent = new Intent(newTask.action);
					intent.setPackage(getPackageName());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent pendingIntent = PendingIntent.getActivity(NotificationService.this, 0,
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					Notification.Builder builder = new Notification.Builder(NotificationService.this, CHANNEL_ID)
							.setSmallIcon(newTask.icon).setTicker(newTask.tickerText).setWhen(newTask.start)
							.setContentTitle(newTask.title).setContentText(newTask.text)
							.setContentIntent(pendingIntent).setAutoCancel(true);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						// setSilent exists only from API 31; below that, the mute setting and the
						// task's sound flag are not applied here.
						builder.setSilent(isMuted || !newTask.sound);
					}
					Notification notification = builder.build();
					// Notification id 0 every time, so a newer task replaces the shown
					// notification instead of stacking.
					nm.notify(0, notification);
					if (logEnabled) {
						Log.d("care_service", "notify");
					}
					currentTask = newTask;
				}
				// cancelAll clears every notification of the app, not only id 0. A task built with
				// end -1 has end Long.MAX_VALUE and never passes this check, so it stays until
				// tapped or cleared.
				if (currentTask != null && currentTask.end <= currentMillis) {
					nm.cancelAll();
					currentTask = null;
				}
				try {
					// An interrupt is caught and the loop goes on; only isAlive ends it.
					Thread.sleep(UPDATE_INTERVAL);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
		
	// 加载设置
	private synchronized void loadSetting() {
		FileInputStream fileInput = null;
		DataInputStream input = null;
		try {
			// 默认启用，不静音
			isEnabled = true;
			isMuted = false;
			logEnabled = false;
			sleepMillis = 0;
			fileInput = openFileInput(SETTING_FILE);
			input = new DataInputStream(fileInput);
			// Read order must match saveSetting's write order: three booleans, then a long.
			isEnabled = input.readBoolean();
			isMuted = input.readBoolean();
			logEnabled = input.readBoolean();
			sleepMillis = input.readLong();
		} catch (Exception e) {
			// Logged whatever logEnabled holds; a missing file on first start also lands here.
			Log.d("care_service", "init:\n" + e.toString());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// 保存设置
	private synchronized void saveSetting() {
		FileOutputStream out = null;
		DataOutputStream output = null;
                                   
		try {
			// MODE_PRIVATE replaces the file, so it always holds exactly one record.
			out = openFileOutput(SETTING_FILE, Context.MODE_PRIVATE);
			output = new DataOutputStream(out);
			output.writeBoolean(isEnabled);
			output.writeBoolean(isMuted);
			output.writeBoolean(logEnabled);
			output.writeLong(sleepMillis);
			output.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 加载任务
	private synchronized void loadTasks() {
		// A fresh list is assigned first, so a missing or corrupt file leaves an empty or partly
		// filled list rather than null.
		tasks = new ArrayList<PushTask>();
		FileInputStream fileInput = null;
		DataInputStream input = null;
		try {
			fileInput = openFileInput(RECORD_FILE);
			input = new DataInputStream(fileInput);
			// 仅保留当前时间以后的的任务
			final long currentTime = System.currentTimeMillis();
			// Record layout: an int count, then per task ticker, title and text as UTF, int icon,
			// long start, long end, boolean sound and UTF action, exactly as saveTasks writes
			// them.
			final int taskCount = input.readInt();
			for (int i = 0; i < taskCount; ++i) {
				PushTask task = new PushTask(input.readUTF(), 
						input.readUTF(),
						input.readUTF(), 
						input.readInt(),
						input.readLong(), 
						input.readLong(), 
						input.readBoolean(), 
						input.readUTF());
				// Tasks whose start already passed when the service is created are dropped even if
				// their end lies ahead; a task that started an hour ago and ends tomorrow is lost.
				if (task.start >= currentTime) {
					tasks.add(task);
				}
			}
		} catch (Exception e) {
			// Depends on logEnabled, which loadSetting has already read.
			if (logEnabled) {
				Log.d("care_service", "load:\n" + e.toString());
			}
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// 保存任务
	private synchronized void saveTasks() {
		FileOutputStream out = null;
		DataOutputStream output = null;
                                   
		try {
			out = openFileOutput(RECORD_FILE, Context.MODE_PRIVATE);
			output = new DataOutputStream(out);
			// The count comes first so loadTasks knows how many records to read; a string over
			// 65535 encoded bytes makes writeUTF throw, leaving the count followed by fewer
			// records.
			final int taskCount = tasks.size();
			output.writeInt(taskCount);
			for (int i = 0; i < taskCount; ++i) {
				PushTask task = tasks.get(i);
				output.writeUTF(task.tickerText);
				output.writeUTF(task.title);
				output.writeUTF(task.text);
				output.writeInt(task.icon);
				output.writeLong(task.start);
				output.writeLong(task.end);
				output.writeBoolean(task.sound);
				output.writeUTF(task.action);
			}
			output.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// 获取当前任务
	private synchronized PushTask getCurrentTask(final long currentTime) {
		// With sleepMillis 0, currentTime minus 0 is never negative, so only a future deadline or
		// a disabled flag makes this return early.
		if (isEnabled == false || currentTime - sleepMillis < 0) // 如果关闭或是休眠状态则返回空
			return null;
		PushTask result = null;
		int i = 0;
		// Single pass: every task with start <= now leaves the list; among those with end > now
		// the latest start wins, ties keeping the earlier one in list order; the others are
		// dropped unshown.
		while (i < tasks.size()) {
			PushTask task = tasks.get(i);
			if (task.start <= currentTime) {
				if (task.end > currentTime) {
					// 获取开始时间最晚的消息
					if (result == null || task.start > result.start) {
						result = task;
					}
				}
				// i stays put because removal shifts the next element into index i.
				tasks.remove(i);
				// 不用移动指针 i
			} else
				++i;
		}				
		return result;
	}
	
	/* 消息服务控制 begin */
	
	// 设置是否输出LOG
	void setLogEnabled(boolean enabled) {
		// Every setter rewrites the whole settings record, so all four values are persisted
		// together.
		logEnabled = enabled;
		saveSetting();
	}
	
	// 日志是否可用
	boolean logEnabled() {
		return logEnabled;
	}
	
	// 设置与获取消息启用状态
	void setEnabled(boolean enabled) {
		isEnabled = enabled;
		saveSetting();
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				new Intent("android.intent.action." + getPackageName() + ".LEMUEL_DAEMON").setPackage(getPackageName()),
						PendingIntent.FLAG_IMMUTABLE);
		if (enabled) {
			// Fires immediately, then every 60 s, waking the device. Request code 0 and the same
			// flags let cancel match the same PendingIntent.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), HEARTBEAT_INTERVAL, pendingIntent);
		} else {
			// Queued tasks stay in the list; getCurrentTask returns null for them until pushes are
			// enabled again.
			am.cancel(pendingIntent);
			getNotificationManager().cancelAll();
			currentTask = null;
 		}
	}
	
	boolean isEnabled() {
		return isEnabled;
	}
	
	void setMuted(boolean isMuted) {
		this.isMuted = isMuted;
		saveSetting();
	}
	
	boolean isMuted() {
		return isMuted;
	}
	
	synchronized boolean addTask(PushTask task) {
		// contains uses PushTask.equals over all eight fields, so only an identical task is
		// rejected with false.
		if (tasks.contains(task)) 
			return false;
		tasks.add(task);
		saveTasks();
		return true;
	}
	
	synchronized ArrayList<PushTask> getTaskList() {
		@SuppressWarnings("unchecked")
		ArrayList<PushTask> result = (ArrayList<PushTask>) tasks.clone();
		return result;
	}
	
	synchronized boolean removeTask(PushTask task) {
		// The shown task was already removed from the list by getCurrentTask, so removing it
		// clears its notification yet returns false.
		if (currentTask != null && currentTask.equals(task)) {
			getNotificationManager().cancelAll();
		}
		boolean result = tasks.remove(task);
		saveTasks();
		return result;
	}
	
	synchronized void removeAll() {
		// currentTask is left set; the polling thread still cancels again once its end passes.
		getNotificationManager().cancelAll();
		tasks.clear();
		saveTasks();
	}
	
	void clearNotification() {
		getNotificationManager().cancelAll();
	}
	
	void sleep(long millis) {
		// Example: sleep(3600000) at time T holds notifications until T plus one hour; a negative
		// value puts the deadline in the past and has no effect.
		sleepMillis = System.currentTimeMillis() + millis;
		saveSetting();
	}
	
	void wakeup() {
		// Zero is always in the past, so getCurrentTask no longer returns early.
		sleepMillis = 0;
		saveSetting();
	}
	
	/* 消息服务控制 end */
}
