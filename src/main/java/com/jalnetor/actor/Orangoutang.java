/*
 * Animal whose growth stage advances when both a feeding count and an hour count reach the next
 * stage's thresholds in the element's feedNum and growTime arrays. eat() and hourChanged() each
 * raise one counter; once that counter is at its threshold, each checks the other and advances the
 * stage, resetting both counters. setAgeGorup marks the last stage as biggest, which stops all
 * counting. canGrow, set when a stage advances, makes updatBehavior call growUp.
 */
package com.jalnetor.actor;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.jalnetor.actor.element.OrangoutangElement;
import com.jalnetor.myclass.Constant;

//大猩猩
public class Orangoutang extends Animal {
    boolean biggest;
    /**
     * -1 means growth has not started; hourChanged ignores the animal until the first eat sets the
     * stage to 0.
     */
    int ageGroup=-1;
    boolean canGrow=false;
    int feedNum;
    int time;
    OrangoutangElement orangoutangElement;
    Player master;
    public Orangoutang(OrangoutangElement element) {
        super(element);
        orangoutangElement=element;
        // Bit masks: the animal is in category 0x04 and collides only with category 0x01.
        categoryBits=0X04;//它自己是属于动物分类
        maskBits=0X01;//和主角碰撞
    }

    public void setMaster(Player master){
        this.master=master;
    }
    public void setAgeGorup(int ageGroup){
        this.ageGroup=ageGroup;
        // The last index of growTime is the final stage; the check also keeps ageGroup+1 inside
        // both arrays while not biggest.
        if(ageGroup==orangoutangElement.growTime.length-1){
            biggest=true;
        }
    }
    public void setTime(int time){
        this.time=time;
    }
    public void setFeedNum(int num){
        this.feedNum=num;
    }
    @Override
    public void eat(){
        super.eat();
        // Trace with feedNum[1]=3 and growTime[1]=5 at stage 0: eats 1–3 raise feedNum to 3. A 4th
        // eat advances only if time has reached 5, otherwise it changes nothing.
        if(biggest==false){
            if(ageGroup<0){
                ageGroup=0;
            }else {
                if(feedNum<orangoutangElement.feedNum[ageGroup+1]){
                    feedNum++;
                }else {
                    if(time>=orangoutangElement.growTime[ageGroup+1]){
                        canGrow = true;
                        setAgeGorup(ageGroup+1);
                        feedNum=0;
                        time=0;
                    }
                }
            }
        }
    }
    @Override
    public void hourChanged(int hour){
        // Mirror of eat: hours raise time to the threshold, and a later hour advances the stage
        // only if the feeding count is already met.
        if(!biggest&&ageGroup>=0){
            if(time<orangoutangElement.growTime[ageGroup+1]) {
                time++;
            }else {
                if(feedNum>=orangoutangElement.feedNum[ageGroup+1]){
                    canGrow = true;
                    feedNum=0;
                    time=0;
                    setAgeGorup(ageGroup+1);
                }
            }
        }
    }

    /**
     * growUp receives the current stage; only stage 0 has a case, which sets the scale to 0.8.
     */
    public void updatBehavior() {
        if(canGrow){//升级
            growUp(ageGroup);
        }else {//不升级，依照正常状态发展
            if(ageGroup>=2){
            }
        }
    }
    /**
     * 升级
     * @param age
     */
    public void growUp(int age){
        switch (age){
            case 0:
                setScale(0.8f);
                break;
        }
    }
    @Override
    public short getAnimalType() {
        return Constant.ORANGOUTANG;
    }

    @Override
    public void updateFight(float delta) {

    }
    @Override
    public void beAttacked(Animal animal) {

    }
    @Override
    public void start(AnimationState.TrackEntry entry) {

    }

    @Override
    public void interrupt(AnimationState.TrackEntry entry) {

    }

    @Override
    public void end(AnimationState.TrackEntry entry) {

    }

    @Override
    public void dispose(AnimationState.TrackEntry entry) {

    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {

    }

    @Override
    public void event(AnimationState.TrackEntry entry, Event event) {

    }

}
