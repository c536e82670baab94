/*
 * Collectable actor whose age in hours maps to a growth stage through the ascending thresholds in
 * plantElement.growAge. Hour ticks raise age while growth is allowed, which is everything but
 * winter, as set by timeStart and seasonChanged. While the plant is shown, those ticks also move
 * ageGroup forward and set a flag that act() turns into one grow() call. Each collection counts
 * toward the current stage's collectTime limit, and reaching that limit runs die(), which resets
 * the plant to age 0. save and load append the collection count and age after MyActor's foot data,
 * in the same order.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.PlantElement;
import com.jalnetor.myclass.Collectable;
import com.jalnetor.myclass.Constant;

import java.io.IOException;

public abstract class Plant extends MyActor implements Collectable {
    PlantElement plantElement;
    int age;
    int ageGroup;
    boolean growing;
    boolean showSnow;
    int collectTime;
    boolean biggest;
    public boolean isDie;

    boolean canGrow;
    public boolean canCollect(){
      // A limit of 0 marks a stage that cannot be collected.
      if(plantElement.collectTime[ageGroup]==0||isDie){
          return false;
      }else {
          return true;
      }
    }
    public void act(float delta) {
        super.act(delta);
        if(growing) {
            // The flag is cleared before grow(), so each stage change causes one grow() call on
            // the next frame.
            growing = false;
            grow();
        }
    }
    public void load(DataInput i) throws IOException {
        super.load(i);
        collectTime=i.readInt(true);
        // Only age is restored; ageGroup keeps its old value until updateAgeGroup derives it from
        // age.
        setAge(i.readInt(true));
    }
    public void save(DataOutput o) throws IOException {
        super.save(o);
        // Written as variable-length ints optimized for positive values, matching the reads in
        // load.
        o.writeInt(collectTime,true);
        o.writeInt(age,true);
    }


    public void beCollect(){
        collectTime++;
        // Uses ==, so with a limit of 3 the third collection triggers die().
        if(collectTime==plantElement.collectTime[ageGroup]){
            die();
        }
    }
    public short getCollectWay(){
        return plantElement.way;
    }
    public void setAge(int age){
        this.age=age;
    }
    public int getAgeGroup(){
        return ageGroup;
    }

    /**
     * growAge[0] is not tested, and counting stops at the first threshold not reached, e.g.
     * growAge {0,5,12}: age 7 → stage 1, age 12 → stage 2.
     */
    protected void updateAgeGroup(){
        int len=plantElement.growAge.length;
        int group=0;
        for(int i=group+1;i<len;i++){
            if(age>=plantElement.growAge[i]){
                group++;
            }else {
                break;
            }
        }
        ageGroup=group;
    }

    public void checkImpact(MyActor other, boolean clearInteractActor) {

    }

    /**
     * Jumps straight to the final stage without setting growing, so grow() is not triggered by
     * this call.
     */
    public void biggest(){
        int len=plantElement.growAge.length;
        setAge(plantElement.growAge[len-1]);
        ageGroup=len-1;
        biggest=true;
        canGrow=false;
    }
    /**
     * timelistener
     */
    @Override
    public void timeStart(int day,int hour,int sec, int season, int stageOfDay){
        if(season==Constant.WINTER){
            canGrow=false;
        }else {
            canGrow=true;
        }
    }

    @Override
    public void hourChanged(int hour){
        // While hidden, age still rises but ageGroup is not advanced, even when the cap is
        // reached. Once shown, the stage catches up by at most one step per hour.
        if(!biggest&&canGrow) {
            age++;
            int len=plantElement.growAge.length;
            // Age is capped at the last threshold, which ends growth in the last group.
            if (age >= plantElement.growAge[len - 1]) {
                age = plantElement.growAge[len - 1];
                biggest = true;
                if (show == true) {
                    ageGroup = len - 1;
                    growing = true;
                }
            } else {
                if (show == true && age >= plantElement.growAge[ageGroup + 1]) {
                    ageGroup++;
                    growing = true;
                }
            }
        }
    }

    protected void grow() {

    }
    protected void die(){
        System.out.println("plant.isdie");
        // Runs the drop script, marks the plant dead and resets age, stage and hits to 0, so it
        // grows again. Two names also advance gameScreen.teachNext.
        gameScreen.runScript(plantElement.dropScript, this);
        isDie = true;
        String name=getName();
       if(name.equals("xiangjiaoshu")){
           gameScreen.teachNext(7);
       }else if(name.equals("tengtiaocong")){
           gameScreen.teachNext(5);
        }
        // Nothing in this class clears isDie, so canCollect keeps returning false after the reset.
        setAge(0);
        ageGroup=0;
        collectTime=0;
        biggest=false;
    }

    @Override
    public void seasonChanged(int season){
        if(season==Constant.WINTER){
            canGrow=false;
        }else {
            canGrow=true;
        }
    }

    @Override
    public void auto(int passSec) {
        super.auto(passSec);
        // Only whole hours count, with the remainder dropped; age is not capped here, ageGroup is
        // not updated and season is not checked.
        int hour = passSec / Constant.SECOFHOUR;
        age+= hour;

    }
}
