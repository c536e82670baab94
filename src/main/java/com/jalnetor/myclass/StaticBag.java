/*
 * Manages an inventory of BlankBox slots whose first usableSize entries are shown and in use,
 * while the rest stay hidden and are skipped by every lookup. Materials are stacked by same():
 * adding tops up matching boxes before filling empty ones, and consume and beSteal take units back
 * out, emptying a box when its count reaches zero. It passes each time event, landform change and
 * auto setting on to every held material, and asks the GameScreen to refresh when a box reports a
 * change.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.actor.Material;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.world.TimerListener;

import psd.framework.BlankBox;
import psd.framework.BlankBoxListener;

public class StaticBag implements TimerListener,BlankBoxListener {
    /**
     * Expects actors named ck_dj1 to ck_dj<maxSize> under rootActor, each a BlankBox. All start
     * hidden; since usableSize starts at 0, setUseableSize then shows the first defaultSize boxes.
     */
    public StaticBag(GameScreen world, Group rootActor, int maxSize, int defaultSize) {
        this.world = world;
        this.defaultSize = defaultSize;
        boxs = new BlankBox[maxSize];
        for (int i = 0, n = boxs.length; i < n; i++) {
            this.boxs[i] = rootActor.findActor("ck_dj" + (i + 1));
            this.boxs[i].setBoxListener(this);
            this.boxs[i].setVisible(false);
        }
        this.setUseableSize(defaultSize);
    }

    /**
     * Growing shows the newly added boxes; shrinking removes the materials in the dropped boxes
     * and hides them. From 4 to 2, boxes 2 and 3 are cleared and hidden; from 2 to 4 they are
     * shown again. The new size must not exceed maxSize.
     */
    public void setUseableSize(int useableSize) {
        if (useableSize > this.usableSize) {
            for (int i = usableSize, n = useableSize; i < n; i++) {
                this.boxs[i].setVisible(true);
            }
        } else if (useableSize < this.usableSize) {
            for (int i = useableSize, n = this.usableSize; i < n; i++) {
                Material material = boxs[i].getMaterial();
                if (material != null) {
                    material.remove();
                    boxs[i].setMaterial(null);
                }
                this.boxs[i].setVisible(false);
            }
        }
        this.usableSize = useableSize;
    }

    public void reset() {
        // Clearing first empties every usable box, so the shrink in setUseableSize finds nothing
        // left to remove and a grow shows only empty boxes.
        cleanBag();
        setUseableSize(defaultSize);
    }

    public void cleanBag() {
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.remove();
                boxs[i].setMaterial(null);
            }
        }
    }

    /**
     * Adds size boxes after the current ones; usableSize + size must stay within maxSize.
     */
    public void upgrade(int size) {
        int targetSize = usableSize + size;
        while (usableSize < targetSize) {
            boxs[usableSize].setVisible(true);
            usableSize++;
        }
    }

    public int getSize() {
        return usableSize;
    }

    public Material getMaterial(int index) {
        // Indexes at or above usableSize give null, the same as an empty box.
        return index < usableSize ? boxs[index].getMaterial() : null;
    }

    /**
     * Returns the first usable box holding the same material with room left; failing that, the
     * first empty box; otherwise null. A matching box wins even when an empty box comes before it,
     * because the empty index is only remembered.
     */
    public BlankBox findTarget(Material material) {
        int index = 0;
        boolean found = false;
        for (int i = 0, n = usableSize; i < n; i++) {
            Material target = boxs[i].getMaterial();
            if (target != null) {
                if (target.same(material) && boxs[i].getFreeNum() > 0) {
                    return boxs[i];
                }
            } else if (!found) {
                index = i;
                found = true;
            }
        }

        if (found) {
            return boxs[index];
        } else {
            return null;
        }
    }

    /**
     * Counts how much of material the bag could still take: room in matching boxes plus, for each
     * empty box, its room capped by the material's max. With one matching box at 3 free and two
     * empty boxes reporting 10 free and a max of 5, the result is 3 + 5 + 5 = 13.
     */
    public int getFreeNum(Material material) {
        int num = 0;
        for (int i = 0, n = usableSize; i < n; i++) {
            Material target = boxs[i].getMaterial();
            if (target != null) {
                if (target.same(material)) {
                    num += boxs[i].getFreeNum();
                }
            } else {
                num += Math.min(boxs[i].getFreeNum(), material.getMaxNum());
            }
        }
        return num;
    }

    /**
     * The first pass tops up matching boxes in order, skipping full ones. When a box can take the
     * whole material, it is combined in and the material actor removed; otherwise the part split
     * by freeNum goes into that box and the loop continues with what remains.
     */
    public void addInBag(Material material) {
        if (material != null) {
            for (int i = 0, n = usableSize; i < n; i++) {
                Material target = boxs[i].getMaterial();
                if (target != null) {
                    if (target.same(material)) {
                        int freeNum = boxs[i].getFreeNum();
                        if (freeNum == 0) {
                            continue;
                        }
                        if (freeNum >= material.getNum()) {
                            target.combine(material);
                            material.remove();
                            return;
                        } else {
                            Material dismissing = material.split(freeNum);
                            target.combine(dismissing);
                        }
                    }
                }
            }
            // The second pass puts the rest into empty boxes, splitting by maxNum while the count
            // is above the max. If the usable boxes run out first, the remainder is not placed.
            int maxNum=material.getMaxNum();
            for (int i = 0, n = usableSize; i < n; i++) {
                Material target = boxs[i].getMaterial();
                if (target == null) {
                    if (material.getNum() <= material.getMaxNum()) {
                        boxs[i].setMaterial(material);
                        material.addInBag();
                        return;
                    } else {
                        Material forTarget = material.split(maxNum);
                        boxs[i].setMaterial(forTarget);
                        forTarget.addInBag();
                    }
                }
            }
        }
    }
    public void setMaterial(int index, Material material){
        if(index<usableSize){
            boxs[index].setMaterial(material);
        }
    }

    public int findBlank(int offset) {
        // Returns the first empty usable index at or after offset, or -1 when there is none; an
        // offset at or above usableSize gives -1.
        for (int i = offset, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes num units named name from boxes in order and returns the shortfall, or 0 once fully
     * covered. The code treats addNum's result as the count left: with num 7, a box of 4 gives -3,
     * so the box is cleared and 3 is still owed; a next box of 5 gives 2 and the method returns 0.
     * A num of 0 returns 0 at once.
     */
    public int consume(String name, int num) {
        if (num != 0) {
            for (int i = 0, n = usableSize; i < n; ++i) {
                Material material = boxs[i].getMaterial();
                if (material == null) {
                    System.out.println("material=null");
                } else {
                    if (name.equals(material.getName())){
                        System.out.println("equals");
                        int value = material.addNum(-num);
                        if (value >= 0) {
                            if (value == 0) {
                                boxs[i].setMaterial(null);
                                material.removeFromWord();
                                material.remove();
                            }
                            return 0;
                        } else {
                            boxs[i].setMaterial(null);
                            material.removeFromWord();
                            material.remove();
                            num = -value;
                        }
                    }
                }
            }
            return num;
        }
        return 0;
    }

    /**
     * Boxes 0 to usableSize - 1 are the ones in use; every loop in the class stops there.
     */
    protected int usableSize;
    protected BlankBox[] boxs;
    protected GameScreen world;
    private int defaultSize;

    /**
     * Removes one unit from the first non-empty usable box, clearing the box when that leaves
     * zero, and returns true; an empty bag returns false.
     */
    public boolean beSteal() {
        for (int i = 0, n = usableSize; i < n; ++i) {
            Material material = boxs[i].getMaterial();
            if (material == null) {
                continue;
            }
            material.addNum(-1);
            if (material.getNum() == 0) {
                boxs[i].setMaterial(null);
                material.removeFromWord();
                material.remove();
            }
            System.out.println("material=null");
            return true;
        }
        return false;
    }




    public void positionChanged(int landform) {
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.setLandform(landform);
            }
        }
    }
    //time listener
    @Override
    public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
        // Time events reach only materials in usable boxes; hidden boxes are skipped.
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.timeStart(day, hour, sec, season, stageOfDay);
            }
        }
    }

    @Override
    public void secChanged(int sec) {
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.secChanged(sec);
            }
        }
    }

    @Override
    public void hourChanged(int hour) {
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.hourChanged(hour);
            }
        }
    }

    @Override
    public void stageOfDayChanged(int stageOfDay) {
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.stageOfDayChanged(stageOfDay);
            }
        }
    }

    @Override
    public void dayChanged(int day) {
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.dayChanged(day);
            }
        }
    }

    @Override
    public void seasonChanged(int season) {
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.seasonChanged(season);
            }
        }

    }


    @Override
    public void materialChanged() {
        // Each box change makes the screen run refreshCollection.
        this.world.refreshCollection();
    }

    public void auto(int auto) {
        for (int i = 0, n = usableSize; i < n; i++) {
            Material material = boxs[i].getMaterial();
            if (material != null) {
                material.auto(auto);
            }
        }

    }
}
