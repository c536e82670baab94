/*
 * Counts down a fixed number of milliseconds against the system clock, and stands still while
 * either the timer itself or the app is paused. The time left is startTime + millisecond - now. A
 * pause records pauseTime, and a resume moves startTime forward by the time spent paused. Both
 * pause flags share that one pauseTime. A new timer starts out paused, so start must be called
 * before it counts down.
 */
package com.jalnetor.utils;

/**
 * @Description 倒计时
 */

public class CountdownTimer {
	private long millisecond;
	private long pauseTime;
	private long startTime;
	private boolean paused;// 计时状态标志位
	private boolean appPaused;// 游界面前台后台状态标志位
	public CountdownTimer(long millisecond) {
		setMillis(millisecond);
		reset();
	}
	public void reset() {
		paused = true;
		pauseTime = System.currentTimeMillis();
		startTime = pauseTime;
	}
	public void timeout() {
		// With startTime at 0, getSurplusMillis works out to 0 for any span shorter than the
		// current epoch time.
		startTime = 0;
	}
	public void setMillis(long millisecond) {
		this.millisecond = millisecond;
	}
	public long getMillis() {
		return millisecond;
	}
	public void setSurplusMillis(long surplusMillis) {
		pauseTime = System.currentTimeMillis();
		// Places startTime so that the time left, measured from now, equals surplusMillis.
		startTime = pauseTime + surplusMillis - millisecond;
	}
	public long getSurplusMillis() {
		long now = System.currentTimeMillis();
		if (paused || appPaused) {
			now = pauseTime;
		}
		// Example: millisecond 10000, reset at 0 and started at 2000 moves startTime to 2000; at
		// 5000 this gives 7000, and from 12000 on it clamps to 0.
		long surplusTime = startTime + millisecond - now;
		if (surplusTime <= 0) {
			surplusTime = 0;
		}
		return surplusTime;
	}
	public void start() {
		if (paused) {
			paused = false;
			if (!appPaused) {
				// Only the second of the two resumes shifts startTime, so a span covered by both
				// pauses is removed only once.
				startTime += System.currentTimeMillis() - pauseTime;
			}
		}
	}
	public void pause() {
		if (!paused) {
			paused = true;
			if (!appPaused) {
				pauseTime = System.currentTimeMillis();
			}
		}
	}
	public boolean paused() {
		return paused;
	}
	public void notifyStarted() {
		if (appPaused) {
			appPaused = false;
			if (!paused) {
				startTime += System.currentTimeMillis() - pauseTime;
			}
		}
	}
	public void notifyPaused() {
		if (!appPaused) {
			appPaused = true;
			if (!paused) {
				pauseTime = System.currentTimeMillis();
			}
		}
	}
}
