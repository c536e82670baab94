/*
 * Receives the changes of Timer's calendar. GameWorld implements it and forwards each call to its
 * actors.
 */
package com.jalnetor.world;

public interface TimerListener {
	public void timeStart(int day, int hour, int sec, int season, int stageOfDay);
	public void secChanged(int sec);
	public void hourChanged(int hour);
	public void stageOfDayChanged(int stageOfDay);
	public void dayChanged(int day);
	public void seasonChanged(int season);
}
