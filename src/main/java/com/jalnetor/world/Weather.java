/*
 * Driven by the game clock: timeStart sets hour, row and temperature at start, dayChanged picks
 * the row again, hourChanged counts down and may roll new weather, and secChanged refreshes the
 * temperature. Only weatherType and remainTime are saved.
 */
package com.jalnetor.world;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.WeatherElement;

import java.io.IOException;

/**
 * Weather of the current map, read from the map's weather table. A row applies from day of year
 * begin until the next row's begin. At hour time of each day, with rate percent chance one of the
 * weather1 types sets in, else weather2, and it holds for duration hours before the sky clears.
 * The temperature climbs from the row's minimum at hour 0 to its maximum at mid-day and falls back
 * by the end of the day.
 */
public class Weather {
	WeatherElement[] elements;
	/** The row of the current day. */
	WeatherElement element;
	/** Current type: 2-4 rain, 5-6 snow, SUNSHINE (1) when clear. */
	int weatherType = Constant.SUNSHINE;
	/** Hours the current weather still lasts; 0 when clear. */
	int remainTime;
	int hour;
	float temperature;

	/**
	 * Rows are expected in ascending begin order. A new map starts clear; load then restores its
	 * saved state.
	 */
	public void initWeather(WeatherElement[] elements) {
		this.elements = elements;
		element = elements[0];
		weatherType = Constant.SUNSHINE;
		remainTime = 0;
	}

	public int getWeatherType() {
		return weatherType;
	}

	public float getTemperature() {
		return temperature;
	}

	public void timeStart(int day, int hour, int sec) {
		this.hour = hour;
		chooseElement(day);
		updateTemperature(sec);
	}

	public void secChanged(int sec) {
		updateTemperature(sec);
	}

	public void hourChanged(int hour) {
		this.hour = hour;
		// The countdown runs before the roll, so weather that starts at hour element.time with
		// duration 3 clears three hour changes later.
		if (remainTime > 0) {
			remainTime--;
			if (remainTime == 0) weatherType = Constant.SUNSHINE;
		}
		if (hour == element.time) {
			// random(99) returns 0..99, so rate is a chance in 100.
			if (MathUtils.random(99) < element.rate) {
				// Picks one weather1 entry uniformly; the array must not be empty.
				weatherType = element.weather1[MathUtils.random(element.weather1.length - 1)];
			} else {
				weatherType = element.weather2;
			}
			remainTime = element.duration;
		}
	}

	public void dayChanged(int day) {
		chooseElement(day);
	}

	/** Takes the last row whose begin is not after day; the first row when none is. */
	private void chooseElement(int day) {
		// Example: begins 0, 90 and 180 with day 100 give the row with begin 90; day 200 gives the
		// row with begin 180.
		element = elements[0];
		for (WeatherElement e : elements) {
			if (e.begin <= day) element = e;
		}
	}

	/** Hour 0 gives minTemperature, mid-day maxTemperature, and the line runs back down after it. */
	private void updateTemperature(int sec) {
		// dayTime is the fraction of the day passed, with sec counted in units of 1/secOfHour of
		// an hour; it runs from 0 at hour 0 toward 1.
		int secOfHour = Time.SecOfHour * 9;
		float dayTime = (hour * secOfHour + sec) / (float)(Time.HourOfDay * secOfHour);
		float min = element.minTemperature;
		float max = element.maxTemperature;
		// Example: min 10, max 20 and dayTime 0.25 give 10 + 10 × 0.5 = 15; dayTime 0.5 gives 20.
		temperature = min + (max - min) * (1 - Math.abs(2 * dayTime - 1));
	}

	public void save(DataOutput out) throws IOException {
		// Written as variable-length positive ints; load must read the same fields in the same
		// order.
		out.writeInt(weatherType, true);
		out.writeInt(remainTime, true);
	}

	public void load(DataInput in) throws IOException {
		weatherType = in.readInt(true);
		remainTime = in.readInt(true);
	}
}
