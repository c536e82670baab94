/*
 * readData skips column 0, taking text from column 1 and maxTime from column 2.
 */
package com.jalnetor.myclass;

public class TipElement {
    public int maxTime;
    public String string;

    public void readData(String[] datas) {
        int index = 1;
        string = datas[index++];
        maxTime = Integer.parseInt(datas[index++]);
    }
}
