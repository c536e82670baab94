/*
 * A building whose behaviour depends on its name. The one named rigui shows the game clock once
 * built, chuan cannot be dragged and always opens its interface, and bileizhen plays a hit
 * animation when struck by lightning. Any finished special building returns to its idle animation
 * when shown.
 */
package com.jalnetor.actor;

import com.jalnetor.actor.element.BuildElement;
import com.jalnetor.myclass.Constant;

public class SpecialBuild extends Build {
    public SpecialBuild(BuildElement element) {
        super(element);
    }

    @Override
    public void show() {
        super.show();
        if (isBuildSuccess()) {
            buildSuccess();
        }
    }


    @Override
    public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
        super.timeStart(day, hour, sec, season, stageOfDay);
    }

    @Override
    protected void buildSuccess() {
        spineObject.setAnimation("jingzhi", false);
        if (getName().equals("rigui")) {
            gameScreen.showTime();
        }
    }

    @Override
    public short getBuildType() {
        return Constant.ESPECIALLY;
    }

    @Override
    public void drag(float stageX, float stageY) {
        //船不会动
        if (!getName().equals("chuan")) {
            super.drag(stageX, stageY);
        }
    }

    @Override
    public boolean openInterface() {
        if (getName().equals("chuan")) {
            return true;
        }
        return super.openInterface();
    }

    /**
     * Other names ignore lightning hits entirely, since the parent method is not called.
     */
    @Override
    protected void hitByFlash() {
        if (getName().equals("bileizhen")) {
            spineObject.setAnimation("beidian", false);
            spineObject.addAnimation("jingzhi", false, 0);
        }
    }
}
