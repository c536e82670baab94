/*
 * Receives the changes of Time's calendar; a tick calls the season, day, stage-of-day and hour
 * methods only when that unit changed, and secChanged on every tick.
 */
package com.jalnetor.world;

public interface TimeListener {
	public void timeStart(int day, int hour, int sec, int season, int stageOfDay);
	public void secChanged(int sec);
	public void hourChanged(int hour);
	public void stageOfDayChanged(int stageOfDay);
	public void dayChanged(int day);
	public void seasonChanged(int season);
}
