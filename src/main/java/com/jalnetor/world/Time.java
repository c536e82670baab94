/*
 * Keeps a game calendar of 5 seconds per hour, 16 hours per day and 70 days per year, ticked once
 * per real second by a libGDX Timer task. Each tick moves sec, hour and day forward and tells the
 * TimeListener about every unit that changed. Seasons and the 12 stages of the year come from day
 * boundaries, and the stage of day comes from hour bounds that differ per stage of the year.
 * setListener must come before initTimer, and initTimer before start or stop.
 */
package com.jalnetor.world;

public class Time {
	public final static int SPRING = 0;
	public final static int SUMMER = 1;
	public final static int AUTUMN = 2;
	public final static int WINTER = 3;
	public final static int SecOfHour = 5;
	public final static int HourOfDay = 16;
	public final static int DayOfYear = 70;
	/**
	 * These are exclusive end days: days 0–19 are spring, 20–34 summer, 35–54 autumn and 55–69
	 * winter.
	 */
	int[] dayOfSeason = new int[] { 20, 35, 55, 70 };
	private int[] boundOfYear = new int[] { 5, 14, 15, 24, 31, 35, 40, 49, 55, 59, 66, 70 };
	/**
	 * For each stage of the year: an hour below the first bound is stage 0, below the second bound
	 * stage 1, and otherwise stage 2.
	 */
	private int[][] boundOfDay = new int[][] { { 5, 12 }, { 5, 13 }, { 8, 13 }, { 8, 13 }, { 11, 12 }, { 10, 13 }, 
		{ 9, 13 }, { 8, 14 }, { 7, 12 }, { 6, 12 }, { 5, 10 }, { 5, 11 } };
	int day, season, stageOfYear, stageOfDay;
	int sec, hour, totalDay;
	float intervalSysTime = 1f;// s
	TimeListener listener;
	com.badlogic.gdx.utils.Timer timer;
	com.badlogic.gdx.utils.Timer.Task countTimeTask;
	public void setListener(TimeListener listener) {
		this.listener = listener;
	}
	public void initTimer(){
		countTimeTask = new com.badlogic.gdx.utils.Timer.Task() {
			@Override
			public void run() {
				updateDate();
			}
		};
		timer = new com.badlogic.gdx.utils.Timer();
		timer.scheduleTask(countTimeTask, intervalSysTime, intervalSysTime);
		// Sends the current state once, so listeners start from it before the first tick.
		listener.timeStart(day, hour, sec, season, stageOfDay);
		System.out.println("timerStart");
	}
	public void start() {
		timer.start();
	}
	public void stop() {
		timer.stop();
	}
	public void updateDate() {
		sec++;
		if (sec >= SecOfHour) {
			sec = 0;
			hour++;
			if (hour >= HourOfDay) {
				hour = 0;
				totalDay++;
				day = totalDay % DayOfYear;
				stageOfYear = calculateStageOfYear(day);
				int seasonTemp = calculateSeason(day);
				if (seasonTemp != season) {
					season = seasonTemp;
					// Season and day events come before the stage-of-day and hour events of the
					// same tick, and secChanged always comes last.
					listener.seasonChanged(season);
				}
				listener.dayChanged(day);
			}
			int stageOfDayTemp = calculateStageOfDay(stageOfYear);
			if (stageOfDayTemp != stageOfDay) {
				stageOfDay = stageOfDayTemp;
				listener.stageOfDayChanged(stageOfDay);
			}
				listener.hourChanged(hour);
			}
			listener.secChanged(sec);
	}
	private int calculateStageOfYear(int day) {
		int counter = 0;
		if(day==0){
			return 0;
		}
		else{
		while (day >= boundOfYear[stageOfYear + counter]) {
			counter++;
		}
		}
		return stageOfYear + counter;
	}
	private int calculateSeason(int day) {
		int counter = 0;
		if (day == 0) {
			return 0;
		} else {
			// The search counts upward from the stored season. For example, with season 0 and day
			// 20, the test passes for 20 and fails for 35, so it returns 1.
			while (day >= dayOfSeason[season + counter]) {

				counter++;
			}
		}
		return season + counter;

	}
	private int calculateStageOfDay(int stageOfYear) {
		int stageOfDay;
		// Example: stage of year 0 has bounds {5,12}, so hour 4 gives 0, hour 5 gives 1 and hour
		// 12 gives 2.
		if (hour >= boundOfDay[stageOfYear][0]) {
			if (hour < boundOfDay[stageOfYear][1]) {
				stageOfDay = 1;
			} else {
				stageOfDay = 2;
			}
		} else {
			stageOfDay = 0;
		}
		return stageOfDay;
	}
	public Time() {

	}
	public Time(int totalDay, int hour, int sec) {
		setTime(totalDay, hour, sec);

	}
	public void setTime(int totalDay, int hour, int sec) {
		this.totalDay = totalDay;
		this.day = totalDay % DayOfYear;
		this.hour = hour;
		this.sec = sec;
		stageOfYear = calculateStageOfYear(day);
		season = calculateSeason(day);
		stageOfDay = calculateStageOfDay(stageOfYear);
	}
	@Override
	public String toString() {
		return season + ":" + day + ":" + hour + ":" + sec;
	}
	public int getTotayDay() {
		return this.totalDay;
	}
}
