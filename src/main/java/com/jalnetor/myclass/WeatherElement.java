/*
 * Fills a weather rule from one row of columns in fixed order: landform, begin, the weather1 list,
 * weather2, time, duration, rate, then the max and min temperature. Any non-numeric entry throws
 * NumberFormatException.
 */
package com.jalnetor.myclass;

public class WeatherElement {
    public int begin;
    public int[] weather1;
    public int weather2;
    public int time;
    public int landform;
    public int duration;
    public int rate;
    public int maxTemperature;
    public int minTemperature;

    public void readData(String[] datas) {
        int index = 0;
        landform = Integer.parseInt(datas[index++]);
        begin = Integer.parseInt(datas[index++]);
        // Column 2 may hold several comma-separated numbers; "3,5" gives weather1 {3, 5}.
        String[] split = datas[index++].split(",");
        this.weather1 = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            this.weather1[i] = Integer.parseInt(split[i]);
        }
        weather2 = Integer.parseInt(datas[index++]);
        time = Integer.parseInt(datas[index++]);
        duration = Integer.parseInt(datas[index++]);
        rate = Integer.parseInt(datas[index++]);
        maxTemperature = Integer.parseInt(datas[index++]);
        minTemperature = Integer.parseInt(datas[index++]);
    }
}
