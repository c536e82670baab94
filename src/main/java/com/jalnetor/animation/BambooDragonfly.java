/*
 * Short-lived flying actor. up sets a straight path toward a point, rising as it goes, and act
 * moves it each frame until the flight time runs out, then takes it off the stage and out of the
 * world. The looping animation advances every frame whether or not it is flying, and draw paints
 * the current frame.
 */
package com.jalnetor.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.actor.MyActor;
import com.jalnetor.myclass.Constant;

public class BambooDragonfly extends MyActor {
    float stateTime,time,speedX,speedY,speedZ;
    Animation<TextureRegion> animation;
    TextureRegion curFrame;

    public BambooDragonfly(Animation<TextureRegion> animation){
        this.animation=animation;
        curFrame=animation.getKeyFrame(0);
        // Size is taken from the first key frame only.
        setSize(curFrame.getRegionWidth(),curFrame.getRegionHeight());
        updateLandform=false;
    }

    /**
     * Flies toward (x, y) at 400 units per second. time is how long the distance takes, and
     * speedZ climbs 1000 units over that time. E.g. dx 400 straight along x gives time 1 s and
     * speedZ 1000.
     */
    public void up(float x,float y){
        float angle=getRelativeAngle(x,y);
        speedX=(float)Math.cos(angle)*Constant.BAMBOODRAGONFLYSPEED;
        speedY=(float)Math.sin(angle)*Constant.BAMBOODRAGONFLYSPEED;
        time=getDistance(x,y,footZ)/Constant.BAMBOODRAGONFLYSPEED;
        speedZ=1000/time;
    }

    @Override
    public void act(float delta) {
        if (time>0) {
            // Clamping to the remaining time makes the last step land exactly at the end. With
            // 0.01 left and delta 0.016, rate is 0.01 and time becomes exactly 0.
            float rate=Math.min(delta,time);
            setFootPosition(footX+speedX*rate,footY+speedY*rate);
            setFootZ(footZ+speedZ*rate);
            time-=rate;
            // Exact zero is reached only through that clamp. Before up is called, time is already
            // 0, so the actor just animates in place.
            if (time==0){
                remove();
                removeFromWord();
            }
        }

        stateTime+=delta;
        curFrame=animation.getKeyFrame(stateTime,true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        drawTexture(batch,parentAlpha,curFrame);
    }
}
