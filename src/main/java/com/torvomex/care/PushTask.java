/*
 * Immutable description of one notification and its time window, written field by field by
 * NotificationService and compared by value.
 */
package com.torvomex.care;

import java.util.Date;

/**
 * push消息任务
 */
public final class PushTask {
	public final String tickerText; // 出现在推送栏的文字预览
	public final String title; // 标题
	public final String text; // 内容
	public final int icon; // 图标
	/**
	 * Epoch milliseconds compared with System.currentTimeMillis; a task is due while start <= now
	 * < end.
	 */
	public final long start; 
	public final long end;
	public final boolean sound; // 是否伴随声音
	public final String action; // 点击消息后启动的Activity动作
	
	// 当end为-1时永不结束
	public PushTask(String tickerText, String title, String text, int icon, long start, long end, boolean sound, String action) {
		// Nulls become empty strings, so equals and writeUTF never meet null.
		if (title == null) title = "";
		if (text == null) text = "";
		if (action == null) action = "";
		// Only -1 is mapped to Long.MAX_VALUE, keeping end > now true forever; other negative
		// values are kept as given.
		if (end == -1) end = Long.MAX_VALUE;
		this.tickerText = tickerText == null ? "" : tickerText;
		this.title = title;
		this.text = text;
		this.icon = icon;
		this.start = start;	
		this.end = end;
		this.sound = sound;
		this.action = action;
	}
	
	public static long dateToMillis(Date date) {
		return date.getTime();
	}
	
	@Override
	public boolean equals(Object o) {
		// Null or any non-PushTask gives false; otherwise every field must match.
		if (o instanceof PushTask) {
			PushTask r = (PushTask) o;
			return tickerText.equals(r.tickerText) 
					&& title.equals(r.title)
					&& text.equals(r.text)
					&& icon == r.icon
					&& start == r.start
					&& end == r.end
					&& sound == r.sound
					&& action.equals(r.action);
			
		}
		return false;
	}
	
}
