/*
 * Moves a bird actor along a straight line in x, y and footZ, either landing or leaving. down()
 * and up() each set a velocity and a flight time. act() then steps the bird each frame until that
 * time runs out. A downward flight ends by landing and playing "jiangluo" followed by two random
 * "dh_" animations. complete() counts finished "dh_" animations and calls up() after the second.
 * An upward flight ends by removing the bird and decrementing gameScreen.birdNum. load() and
 * save() keep the flight fields so that show() can rebuild the matching animation.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.jalnetor.actor.element.BirdElement;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.SpineObject;

import java.io.IOException;

/** 小鸟 */
public class Bird extends MyActor implements AnimationState.AnimationStateListener {
    
    /** 速度 */
    float speedX, speedY, speedZ;
    /** 飞行的时间 */
    float time;
    /** 是否正在飞行 */
    boolean flying;
    /** 是否锁定状态(降落或起飞中,不受外力影响) */
    boolean lockState;
    
    /**
     * Recreated on every show() with this bird as its listener; act(), draw() and the position and
     * scale callbacks all use it.
     */
    SpineObject spineObject;
    /**
     * Counts completed "dh_" animations; up() is called when it reaches 2, and it is never reset
     * here.
     */
    int index;
    BirdElement birdElement;
    
    public Bird(BirdElement birdElement) {
        this.birdElement = birdElement;
        setSize(birdElement.width, birdElement.height);
        updateLandform = false;
    }
    
    /**
     * Hiding also takes the bird out of the world and lowers gameScreen.birdNum, so a hidden bird
     * does not come back.
     */
    public void hide() {
        super.hide();
        removeFromWord();
        gameScreen.birdNum--;
    }
    
    public void show() {
        super.show();
        
        // A new skeleton means the pose must be chosen from the restored state: when flying, the
        // flip follows the sign of speedX and the loop follows the sign of speedY.
        spineObject = new SpineObject(birdElement.skeletonData);
        spineObject.addListener(this);
        
        if (flying) {
            if (speedX<0) spineObject.setFlipX(false);
            else spineObject.setFlipX(true);
            if (speedY<0) spineObject.setAnimation("jiang", true);
            else spineObject.setAnimation("qi", true);
        } else {
            // A landed bird with a downward speed replays the landing sequence; any other grounded
            // state, such as speeds of 0, removes the bird as a finished upward flight would.
            if (speedY<0) {
                spineObject.setAnimation("jiangluo", false);
                spineObject.addAnimation("dh_"+MathUtils.random(2), false, 0);
                spineObject.addAnimation("dh_"+MathUtils.random(2), false, 0);
            } else {
                remove();
                removeFromWord();
                gameScreen.birdNum--;
            }
        }
    }
    
    /**
     * Fields are read in the exact order save() writes them: flying, lockState, speedX, speedY,
     * speedZ, time.
     */
    public void load(DataInput in) throws IOException {
        super.load(in);
        
        flying = in.readBoolean();
        lockState = in.readBoolean();
        speedX = in.readFloat();
        speedY = in.readFloat();
        speedZ = in.readFloat();
        time = in.readFloat();
    }
    
    public void save(DataOutput out) throws IOException {
        super.save(out);
        
        out.writeBoolean(flying);
        out.writeBoolean(lockState);
        out.writeFloat(speedX);
        out.writeFloat(speedY);
        out.writeFloat(speedZ);
        out.writeFloat(time);
    }
    
    /** 降落 */
    public void down(Rectangle rectangle, float toX, float toY) {
        System.out.println("*****************down");
        // Starts at a random x along the rectangle's top edge and 2000 above the ground; lockState
        // keeps checkImpact from interrupting the descent.
        float x = rectangle.x+MathUtils.random(rectangle.width);
        float y = rectangle.y+rectangle.height;
        setFootPosition(x, y);
        setFootZ(2000);
        lockState = true;
        flying = true;
        // The angle is passed to cos and sin, so speedX and speedY split Constant.BIRDSPEED
        // between the two axes.
        float angle = getRelativeAngle(toX, toY);
        speedX = Constant.BIRDSPEED*((float)Math.cos(angle));
        speedY = Constant.BIRDSPEED*((float)Math.sin(angle));
        // time is the number of seconds needed to cover the x distance, and speedZ spreads the
        // 2000 drop over it so footZ reaches 0 as time does. Example: a 300 gap at speedX 150
        // gives time 2 and speedZ -1000.
        time = (toX-footX)/speedX;
        speedZ = -2000/time;
    }
    
    /** 起飞 */
    public void up() {
        System.out.println("*****************up");
        // Aims at a random point up to 1920 to either side and 1080 higher. Example: +960 at
        // speedX 240 gives time 4 and speedZ 500.
        float x = footX+MathUtils.randomSign()*MathUtils.random(1920);
        float y = footY+1080;
        lockState = true;
        flying = true;
        
        float angle = getRelativeAngle(x, y);
        speedX = Constant.BIRDSPEED*((float)Math.cos(angle));
        speedY = Constant.BIRDSPEED*((float)Math.sin(angle));
        time = (x-footX)/speedX;
        speedZ = 2000/time;
        if (speedX<0) spineObject.setFlipX(false);
        else spineObject.setFlipX(true);
        // When "qifei" completes, complete() switches to the looping "qi".
        spineObject.setAnimation("qifei", false);
    }
    
    public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
        
    }
    
    @Override
    protected void scaleChanged() {
        spineObject.setScale(getScaleX(), getScaleY());
    }
    
    public void act (float delta) {
        spineObject.update(delta);
        
        if (flying && time>0) {
            // Clamping the last step to the remaining time stops the bird exactly on its target
            // and makes time exactly 0, which the == test below relies on.
            float min = Math.min(delta, time);
            setFootPosition(footX+speedX*min, footY+speedY*min);
            setFootZ(footZ+speedZ*min);
            time -= min;
            if (time==0) {
                // A downward flight has reached the ground, so footZ is pinned to 0 and the bird
                // becomes open to impacts again.
                if (speedY<0) {
                    setFootZ(0);
                    flying = false;
                    lockState = false;
                    spineObject.setAnimation("jiangluo", false);
                    spineObject.addAnimation("dh_"+MathUtils.random(2), false, 0);
                    spineObject.addAnimation("dh_"+MathUtils.random(2), false, 0);
                } else {
                    remove();
                    removeFromWord();
                    gameScreen.birdNum--;
                }
            }
        }
    }
    
    /**
     * While lockState is set, neither the base checks nor the player test run. Otherwise a Player
     * within 200 makes the bird take off.
     */
    public void checkImpact(MyActor actor, boolean shouldChange){
        if (lockState) return;
        super.checkImpact(actor, shouldChange);
        
        if (actor instanceof Player) {
            if (getDistance(actor)<=200) {
                up();
            }
        }
    }
    
    public void draw(Batch batch, float parentAlpha) {
        spineObject.draw(batch);
    }
    
    protected void footPositionChanged() {
        super.footPositionChanged();
    }
    
    protected void positionChanged() {
        // The skeleton is centered horizontally on the actor and sits on its bottom edge.
        spineObject.setPosition(getX(Align.center), getY());
    }

    @Override
    public void start(AnimationState.TrackEntry trackEntry) {

    }

    @Override
    public void interrupt(AnimationState.TrackEntry trackEntry) {

    }

    @Override
    public void end(AnimationState.TrackEntry trackEntry) {

    }

    @Override
    public void dispose(AnimationState.TrackEntry trackEntry) {

    }

    @Override
    public void complete(AnimationState.TrackEntry trackEntry) {
        // Only "qifei" and the "dh_" animations drive state; every other completed animation is
        // just logged.
        String name = trackEntry.getAnimation().getName();
        System.out.println("entry.getAnimation().getName()=="+name+"::complete");
        if (name.equals("qifei")) {
            flying = true;
            spineObject.setAnimation("qi", true);
        } else if (name.startsWith("dh")) {
            index++;
            if (index==2) up();
        }
    }

    @Override
    public void event(AnimationState.TrackEntry trackEntry, Event event) {

    }
}
