/*
 * A storage building holding a fixed number of material slots, with a mask combined from the
 * element's mask list. Opening sets the open flag and plays the open animation; closing returns to
 * the idle look. Each second and each offline catch-up tick passes on to the stored materials, and
 * stored water has its rot flag cleared. The building named yushuishoujiqi, while closed and
 * finished, gathers water on rainy days, one unit per countdown whose length depends on the rain
 * type. Theft takes one unit from each slot, only while closed.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.StoreElement;
import com.jalnetor.myclass.Constant;

import java.io.IOException;

public class Store extends Build implements Target {
    Material[] materials;
    float rate;
    boolean open, working;
    int workTime;

    protected short maskBits = -1;

    public Store(StoreElement element) {
        // The slot count is fixed here from the element; load and save walk exactly this many
        // slots.
        super(element);
        materials = new Material[element.size];
        short[] array = element.mask;
        // The mask is the OR of all entries, so an element mask of {1, 4} gives 5. The element's
        // mask array must hold at least one entry.
        maskBits = array[0];
        int size = array.length;
        for (int i = 1; i < size; i++) {
            maskBits |= array[i];
        }

    }

    public void show() {
        super.show();
        if (isBuildSuccess()) {
            spineObject.setAnimation("jingzhi", false);
        }
    }

    @Override
    public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
        super.timeStart(day, hour, sec, season, stageOfDay);

    }

    @Override
    protected void buildSuccess() {
        stay();
    }

    @Override
    public void load(DataInput data) throws IOException {
        super.load(data);
        // Only a finished building stores the working flag, the countdown and the slot contents,
        // mirroring save; rate and open are not stored.
        if (isBuildSuccess()) {
            working = data.readBoolean();
            if (working) {
                workTime = data.readInt(true);
            }
            int size = materials.length;
            for(int i=0;i<size;i++){
                // One entry per slot is read, in slot order, as save writes them.
                materials[i] = gameScreen.loadActor(data);
            }
        } 
    }

    @Override
    public void save(DataOutput data) throws IOException {
        super.save(data);
        if (isBuildSuccess()) {
            data.writeBoolean(working);
            if (working) {
                data.writeInt(workTime, true);
            }
            int size = materials.length;
            for(int i=0;i<size;i++){
                gameScreen.saveActor(data, materials[i]);
            }
        } 
    }

    @Override
    public boolean openInterface() {
        // Returns true only on a tap while closed, which opens the store; while it is already open
        // it returns false.
        if (open) {
            return false;
        } else {
            open();
            return true;
        }
    }

    @Override
    public void setMaker(Player player) {
        super.setMaker(player);
        // Stored materials take the new maker as their user.
        for (Material material : materials) {
            if (material != null) {
                material.setUser(maker);
            }
        }
    }

    public void stay() {
        spineObject.setAnimation("jingzhi", false);
        //水池
        if (getName().equals("xushuichi")) {
            // The skin ends as youshui if any slot holds a material, and as meishui otherwise;
            // with zero slots the skin is left unchanged.
            for (Material material : materials) {
                if (material != null) {
                    spineObject.setSkin("youshui");
                    return;
                }
                spineObject.setSkin("meishui");
            }
        }   
    }

    public void open() {
        open = true;
        spineObject.setAnimation("dakai", false);
    }

    public void close() {
        open = false;
        stay();
    }

    public int getSize() {
        return materials.length;
    }

    public void setRate(int value) {
        // Stores the reciprocal, so setRate(4) gives 0.25; a value of 0 gives infinity in float
        // division.
        rate = 1f / value;
    }


    @Override
    public short getBuildType() {
        return Constant.STORE;
    }

    public Material getMaterial(int index) {
        return materials[index];
    }



    public void setMaterial(int index, Material material) {
        // A placed material takes the building's landform; null empties the slot.
        materials[index] = material;
        if (material != null) {
            material.setLandform(landform);
        }
    }

    public short getMask() {
        return maskBits;
    }

    @Override
    public void beSteal() {
        // Only a closed store can be robbed. Each nonempty slot loses one unit, and a slot whose
        // addNum result is zero is emptied.
        if (!open) {
            int size = materials.length;
            for (int i = 0; i < size; i++) {
                if (materials[i] == null) {
                    System.out.println("material=null");
                    continue;
                }
                if (materials[i].addNum(-1) == 0) {
                    materials[i] = null;
                }
            }
        }
    }
    @Override
    public void secChanged(int sec) {

        super.secChanged(sec);
        for (Material material : materials) {
            if (material != null) {
                material.secChanged(sec);
                if (material instanceof Water) {
                    Water water = (Water)material;
                    // Water stored here has its canRot flag cleared after every tick.
                    water.canRot = false;
                }
            }
        }
        if (!open && getName().equals("yushuishoujiqi")) {

            if (isBuildSuccess()) {
                if (!working) {
                    working = true;
                    // A countdown starts only when idle: RAINYDAY0, RAINYDAY1 and RAINYDAY2 give
                    // waits of 10, 5 and 1 seconds.
                    int weatherType = gameScreen.getWeatherType();
                    System.out.println(getName() + ".weather==" + weatherType);
                    switch (weatherType) {
                        case Constant.RAINYDAY0:
                            workTime = 10;
                            break;
                        case Constant.RAINYDAY1:
                            workTime = 5;
                            break;
                        case Constant.RAINYDAY2:
                            workTime = 1;
                            break;
                        default:
                            // No rain: nothing to count down, so the next second looks again.
                            working = false;
                            break;
                    }
                }
                if (working) {
                    // The decrement runs in the same tick that starts the countdown. So RAINYDAY2,
                    // with a wait of 1, yields water on that very second, and RAINYDAY0 yields it
                    // 10 seconds after starting.
                    workTime--;
                    if (workTime == 0) {
                        // The first slot, in index order, that is either empty or below its max
                        // count gets the unit: an empty slot gets a new shui actor owned by the
                        // maker. If every slot is full the unit is dropped, and the countdown
                        // starts again the next second.
                        for (int i = 0; i < materials.length; i++) {
                            Material material = materials[i];
                            if (material == null) {
                                material = gameScreen.newActor("shui");
                                material.setUser(maker);
                                // put the collected water into the empty slot
                                setMaterial(i, material);
                                break;
                            } else if (material.getNum() != material.getMaxNum()) {
                                material.addNum(1);
                                break;
                            }
                        }
                        working = false;
                    }
                }
            }

        }

    }

    @Override
    public void auto(int passSec) {
        super.auto(passSec);
        for (Material material : materials) {
            if (material != null) {
                material.auto(passSec);
                if (material instanceof Water) {
                    Water water = (Water)material;
                    water.canRot = false;
                }
            }
        }
    }
}
