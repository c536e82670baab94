/*
 * Counts down by one on each hourChanged call, with no lower limit, so the time can go below zero.
 */
package com.jalnetor.world;

/**
 * @Description 草格时间流逝
 */

public class TimeSeed {
	int time;
	public TimeSeed(int time){
		this.time=time;
	}
	public void hourChanged() {
		time--;
	}
}
