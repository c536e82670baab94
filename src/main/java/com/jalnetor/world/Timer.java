/*
 * Keeps the game calendar driven by frame deltas instead of its own thread, at 45 seconds per
 * hour, 16 hours per day and 70 days per year. updateTimer adds up the frame time and advances one
 * game second per real second, sending each change to the TimerListener in the same order as Time.
 * The state is saved as totalDay, hour and sec, and the season and stages are worked out again on
 * load.
 */
package com.jalnetor.world;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;

import java.io.IOException;

/**
 * @Description 游戏世界时间
 */

public class Timer {
	float deltaTime;
	boolean paused;
	TimerListener listener;
	int sec, hour, totalDay;
	int day, season, stageOfYear,stageOfDay;
	int[] dayOfSeason = new int[] { 20, 35, 55, 70 };
	private int[] boundOfYear = new int[] { 5, 14, 15, 24, 31, 35, 40, 49, 55, 59, 66, 70 };
	private int[][] boundOfDay = new int[][] { { 5, 12 }, { 5, 13 }, { 8, 13 }, { 8, 13 }, { 11, 12 }, { 10, 13 }, 
		{ 9, 13 }, { 8, 14 }, { 7, 12 }, { 6, 12 }, { 5, 10 }, { 5, 11 } };
	public void setListener(TimerListener listener) {
		this.listener = listener;
	}
	public void updateTimer(float delta) {
		if(paused){
			System.out.println("timer.paused");
		}
		else{
		deltaTime += delta;

		if (deltaTime >= 1) {
			// The extra time beyond one second is dropped. For example, frames of 0.6 and 0.6
			// reach 1.2, make one tick and leave 0.
			deltaTime = 0;
			updateDate();
		}
		}
	}
	public void load(DataInput dataInput) throws IOException {
		// Java evaluates the arguments left to right, so they are read as totalDay, hour and sec,
		// matching save.
		setTime(dataInput.readInt(true), dataInput.readInt(true), dataInput.readInt(true));
	}
	public void save(DataOutput dataOutput) throws IOException {
		dataOutput.writeInt(totalDay, true);
		dataOutput.writeInt(hour, true);
		dataOutput.writeInt(sec, true);
	}
	public void start() {
		// Only reports the current state; ticking depends on updateTimer being called while not
		// paused.
		listener.timeStart(day, hour, sec, season, stageOfDay);
	}
	public void pause() {
		if(!paused){
			paused=true;
			System.out.println("timer.paused");
		}
	}
	public void resume() {
		if(paused){
			paused=false;
			System.out.println("timer.resume");
		}
	}
	public void updateDate() {
		sec++;
		// One hour takes 5 × 9 = 45 game seconds here.
		if (sec >= Time.SecOfHour*9) {
			sec = 0;
			hour++;
			if (hour >= Time.HourOfDay) {
				hour = 0;
				totalDay++;
				day = totalDay % Time.DayOfYear;
				stageOfYear = calculateStageOfYear(day);
				int seasonTemp = calculateSeason(day);
				if (seasonTemp != season) {
					season = seasonTemp;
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
			while (day >= dayOfSeason[season + counter]) {

				counter++;
			}
		}
		return season + counter;
	}
	private int calculateStageOfDay(int stageOfYear) {
		int stageOfDay;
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

	public Timer() {

	}

	public void setTime(int totalDay, int hour, int sec) {
		this.totalDay = totalDay;
		this.day = totalDay % Time.DayOfYear;
		this.hour = hour;
		this.sec = sec;
		// Both searches count up from the current stage and season, so they start again from 0.
		stageOfYear = 0;
		season = 0;
		stageOfYear = calculateStageOfYear(day);
		season = calculateSeason(day);
		stageOfDay = calculateStageOfDay(stageOfYear);
	}

	@Override
	public String toString() {
		return season + ":" + day + ":" + hour + ":" + sec;
	}

	public int getSeason() {
		return this.season;
	}

	public int getDay() {
		return this.day;
	}

	public int getTotayDay() {
		return this.totalDay;
	}

	public int getStageOfDay() {
		return this.stageOfDay;
	}
	public int getHour(){
		return this.hour;
	}
	public int getSec(){
		return this.sec;
	}
	//前开后闭
	public int convertPassTime(int day,int hour,int sec){
		int oHour=Time.HourOfDay;
		int oSec=Time.SecOfHour*9;
		// With 45 seconds per hour and 16 hours per day, a day is 720 seconds. From day 1 at 0:0
		// to totalDay 2, hour 1, sec 5, this gives 1490 - 720 = 770.
		int startTime=sec+hour*oSec+day*oHour*oSec;
		int endTime=this.sec+this.hour*oSec+this.totalDay*oHour*oSec;
		return endTime-startTime;
	}
}
