/*
 * A built pot that turns materials into a product over time. openInterface() opens the pot when it
 * is idle and empty, or hands a finished product to the player. confirmCook() records the product
 * name and cook time, starts work, and discards materials in slots 1 to 4. secChanged() counts
 * work seconds until workEnd() creates the product, and auto() does the same for skipped time.
 * Extra save data exists only once the building is complete.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.ActorElement;
import com.jalnetor.actor.element.BuildElement;
import com.jalnetor.myclass.Constant;

import java.io.IOException;

/** 锅 */
public class CookPot extends Build {
    
    /** 产物名称 */
    String productionName;
    /** 产物([Food]) */
    Food production;
    /** 工作时间 */
    int workTime;
    /** 烹饪所需时间 */
    int cookTime;
    /** 正在工作 */
    boolean working;
    /** 容器中的物料(最多5个) */
    Material[] materials = new Material[5];
    
    public CookPot(BuildElement buildElement) {
        super(buildElement);
    }
    
    /**
     * Chooses the pose from the restored state: working, holding a product with its "chanwu"
     * attachment, or idle.
     */
    public void show(){
        super.show();
        if (isBuildSuccess()) {
            if (working) {
                spineObject.setAnimation("gongzuo_0", true);
            } else if (production!=null){
                spineObject.setAnimation("wancheng", false);
                spineObject.setAttachmentByName("chanwu", production.getName());
            } else {
                spineObject.setAnimation("jingzhi", false);
            }
        }
    }
    
    /**
     * Mirrors save(). While working, only the times and product name are stored, and the product
     * is created when cooking ends. While idle, the product and all five slots are read in order.
     */
    public void load(DataInput in) throws IOException {
        super.load(in);
        if (isBuildSuccess()) {
            working = in.readBoolean();
            if (working) {
                cookTime = in.readInt(true);
                workTime = in.readInt(true);
                productionName = in.readString();
            } else {
                production = gameScreen.loadActor(in);
                for (int i = 0, n = materials.length; i<n; i++){
                    materials[i] = gameScreen.loadActor(in);
                }
            }
        }
    }
    
    public void save(DataOutput out) throws IOException {
        super.save(out);
        if (isBuildSuccess()) {
            out.writeBoolean(working);
            if (working) {
                out.writeInt(cookTime, true);
                out.writeInt(workTime, true);
                out.writeString(productionName);
            } else {
                gameScreen.saveActor(out, production);
                for (int i = 0, n = materials.length; i<n; i++){
                    gameScreen.saveActor(out, materials[i]);
                }
            }
        }
    }
    
    public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
        super.timeStart(day, hour, sec, season, stageOfDay);
        
    }
    
    /**
     * Passes the new maker on as the user of every held material and the product.
     */
    public void setMaker(Player maker) {
        super.setMaker(maker);
        for (Material material : materials){
            if (material!=null) material.setUser(maker);
        }
        if (production!=null) production.setUser(maker);
    }
    
    public Material getMaterial(int index){
        return materials[index];
    }
    
    public void setMaterial(int index, Material material){
        materials[index] = material;
    }
    
    public short getBuildType() {
        return Constant.COOKPOT;
    }
    
    /**
     * A finished pot starts idle and not working.
     */
    protected void buildSuccess() {
        stay();
    }
    
    /** 打开界面 */
    public boolean openInterface() {
        if (!working) {
            if (production==null) {
                open();
                return true;
            } else {
                stay();
                gameScreen.pick(production);
                production = null;
                spineObject.setAttachment("chanwu", null);
            }
        }
        return false;
    }
    
    public void stay(){
        spineObject.setAnimation("jingzhi", false);
        System.out.println("jingzhi");
        working = false;
    }
    
    public void open(){
        spineObject.setAnimation("dakai", false);
    }
    
    public void workBegin(){
        spineObject.setAnimation("gongzuo_0", true);
        working = true;
    }
    
    /**
     * Creates the product from its stored name. The skeleton is only updated if it exists.
     */
    public void workEnd(){
        working = false;

        ActorElement actorElement = gameScreen.findActorElement(productionName);
        production = gameScreen.newActor(actorElement);
        // A pot out of view has no skeleton; show() puts the finished look on it later.
        if (spineObject != null) {
            spineObject.setAnimation("wancheng", false);
            spineObject.setAttachmentByName("chanwu", actorElement.name);
        }
    }
    
    /**
     * Held materials age with the pot, but any Water in a slot is kept from rotting each second.
     */
    public void secChanged(int sec) {
        super.secChanged(sec);
        if (working) {
            workTime ++;
            System.out.println("working");
            if (workTime>=cookTime) workEnd();
        }
        for (Material material : materials){
            if (material!=null) {
                material.secChanged(sec);
                if (material instanceof Water) {
                    Water water = (Water)material;
                    water.canRot = false;
                }
            }
        }
        if (production!=null) production.secChanged(sec);
    }
    
    public void confirmCook(String productionName, int cookTime){
        this.productionName = productionName;
        this.cookTime = cookTime;
        workTime = 0;
        
        workBegin();
        
        // Starts at 1, so slot 0 keeps its material; for example, five full slots leave only slot
        // 0 filled.
        for (int i = 1, n = materials.length; i<n; i++){
            if (materials[i]!=null) {
                materials[i].removeFromWord();
                materials[i].remove();
                materials[i] = null;
            }
        }
    }
    
    public void cancelCook() {
        stay();
    }
    
    /**
     * Example: cookTime 60, workTime 50 and passSec 30 give workTime 80. The product is created
     * and aged by the 20 extra seconds. An idle pot ages only its product, not the slot materials.
     */
    public void auto(int passSec) {
        super.auto(passSec);
        if (isBuildSuccess()) {
            if (working) {
                workTime += passSec;
                if (workTime>=cookTime) {
                    working = false;
                    
                    ActorElement actorElement = gameScreen.findActorElement(productionName);
                    production = gameScreen.newActor(actorElement);
                    production.auto(workTime-cookTime);
                }
            } else {
                if (production!=null) production.auto(passSec);
            }
        }
    }
}
