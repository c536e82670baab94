/*
 * Animal definition that adds growTime and feedNum lists. It answers false to every behavior
 * query, so it is never aggressive, never fights, never sleeps and never changes activity by day
 * stage.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.Orangoutang;

public class OrangoutangElement extends AnimalElement {

    public int[] growTime;
    public int[] feedNum;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        String[] l = data[index ++].split(",");
        growTime = new int[l.length];
        for (int i=0;i<l.length;i++) growTime[i] = Integer.parseInt(l[i]);
        l = data[index ++].split(",");
        feedNum = new int[l.length];
        for (int i=0;i<l.length;i++) feedNum[i] = Integer.parseInt(l[i]);
        return index;
    }

    @Override
    public Orangoutang newActor() {
        return new Orangoutang(this);
    }

    @Override
    public boolean getAggressive() {
        return false;
    }

    @Override
    public boolean canFight() {
        return false;
    }

    @Override
    public boolean sleep() {
        return false;
    }

    @Override
    public boolean changeActive(int stageOfDay) {
        return false;
    }
}
