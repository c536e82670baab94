/*
 * A UI slot that holds at most one Material actor and handles dragging it to other slots, to a
 * light source or to empty space. setMaterial attaches the material as a child and sizes it to the
 * slot. It also refreshes the count or durability label and the freshness bar, and notifies the
 * BlankBoxListener. A gesture starts with touchDown, which lifts the material onto the stage, and
 * drag moves it. It ends with one of dragToOtherBox, dragToLightSource, dragToBlank or reset. The
 * slot type decides in suit what the slot accepts, and limit caps its capacity.
 */
package psd.framework;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalnetor.actor.Equipment;
import com.jalnetor.actor.Food;
import com.jalnetor.actor.LightSource;
import com.jalnetor.actor.Material;
import com.jalnetor.actor.Trap;

import psd.Folder;
import psd.reflect.PsdGroup;
import psd.reflect.PsdReflectListener;
import psd.reflect.PsdTexture;

public class BlankBox extends PsdGroup {
    /** 格子种类
     */
    int type;
    /**
     * 格子最多格数
     */
    int limit = 99;
    /**
     * 格子中当前物品
     */
    Material material;
    /**
     * 物品掩码，用来确定格子中是否可以放置使用特定物品，type为0或1时有用
     */
    protected short maskBits = -1;

    Label label;
    PsdTexture freshnessTex;
    BlankBoxListener boxListener;

    public BlankBox(Folder psdFolder, AssetManager assetManager, PsdReflectListener listener) {
        super(psdFolder, assetManager, listener);
        // Replaces the field's -1 with 127, so for types 0 and 1 only material types with a bit
        // among the low seven pass suit.
        maskBits = 127;
        // The PSD group must contain actors named text_sl and img_xxd, or these calls fail on a
        // null result.
        label = findActor("text_sl");
        label.setVisible(false);
        freshnessTex = findActor("img_xxd");
        freshnessTex.setVisible(false);

        // 禁用所有孩子的事件
        SnapshotArray<Actor> children = getChildren();
        // Disables touch on the PSD children so that touches go to the slot rather than to its
        // parts.
        for (int i = 0, n = children.size; i < n; ++i) {
            Actor child = children.get(i);
            child.setTouchable(Touchable.disabled);
        }
    }

    public void setBoxListener(BlankBoxListener boxListener) {
        this.boxListener = boxListener;
    }

    public boolean empty() {
        return material == null;
    }

    public void setType(int type) {
        this.type = type;
        // Only type 2 changes the limit, setting it to one; other types keep the current limit.
        if (type == 2) {
            limit = 1;
        }
    }

    public int getType() {
        return type;
    }

    public void setMask(short mask) {
        maskBits = mask;
    }

    /**
     * 更新物品数量，或是物品耐久度
     */
    public void updateText() {
        if (material == null) {
            label.setVisible(false);
        } else {
            // Equipment and traps show their durability percent at the bottom right; other
            // materials show their count centred 10 pixels below the top.
            if (material instanceof Equipment) {
                Equipment equipment = (Equipment) material;
                label.setText(equipment.getDurabilityPercent() + "%");
                label.setAlignment(Align.right);
                label.setPosition(getWidth(), 0, Align.right | Align.bottom);
            } else if (material instanceof Trap) {
                Trap trap = (Trap) material;
                label.setText(trap.getDurabilityPercent() + "%");
                label.setAlignment(Align.right);
                label.setPosition(getWidth(), 0, Align.right | Align.bottom);
            } else {
                label.setText(String.valueOf(material.getNum()));
                label.setAlignment(Align.center);
                label.setPosition(getWidth() / 2, getHeight() - 10, Align.top);
            }
            label.setVisible(true);
            // Keeps the label drawn above the material, which is added as a later child.
            label.toFront();
        }
    }

    /**
     * 更新物品新鲜度
     */
    public void updateFreshness() {
        // The freshness rate drives the vertical fill of the freshness image; any material that is
        // not Food hides it.
        if (material != null && material instanceof Food) {
            float percent = ((Food) material).getFreshnessRate();
            freshnessTex.setVisible(true);
            freshnessTex.setPercentY(percent);
            System.out.println(getName() + ".getFreshnessPercent::" + percent);
        } else {
            freshnessTex.setVisible(false);
        }
    }

    /**
     * 物品是否是适合放置到本格子中的
     */
    public boolean suit(Material material) {
        // A null material always suits, so an empty slot never blocks a swap. Types 0 and 1 test
        // the mask: with mask 127, material type 4 passes and 128 fails. Type 2 needs cookable,
        // type 3 needs burnable, and any other type accepts nothing.
        boolean suit = true;
        if (material != null) {
            switch (type) {
                case 0:
                case 1:
                    suit = (maskBits & material.getMaterialType()) != 0;
                    break;
                case 2:
                    suit = material.cookable();
                    break;
                case 3:
                    suit = material.burnable();
                    break;
                default:
                    suit = false;
                    break;
            }
        }
        return suit;
    }

    /**
     * 设置本格子中的物品
     */
    public void setMaterial(Material material) {
        // Adding the material as a child takes it from its previous parent, such as the stage
        // after touchDown. Null only clears the slot, and the listener is notified in both cases.
        if (material != null) {
            addActor(material);
            material.setBounds(0, 0, getWidth(), getHeight());
            material.setBox(this);
        }
        this.material = material;
        updateText();
        updateFreshness();
        if (boxListener != null) {
            boxListener.materialChanged();
        }
    }

    /**
     * 获取本格子中的物品
     */
    public Material getMaterial() {
        return material;
    }

    /**
     * 本格子中剩余可用空间个数
     */
    public int getFreeNum() {
        // Free space is the smaller of the slot limit and the material's own maximum, minus its
        // count. For example, limit 99, max 20 and count 15 give 5, and an empty slot gives the
        // whole limit.
        int num;
        if (material != null) {
            int maxnum = Math.min(limit, material.getMaxNum());
            num = maxnum - material.getNum();
        } else {
            num = limit;
        }
        return num;
    }

    /**
     * Moves the material onto the stage so it can follow the pointer over other groups, with x and
     * y as stage coordinates. Hides the overlays, and returns false when there is nothing to drag.
     */
    public boolean touchDown(float x, float y) {
        boolean start = true;
        if (material != null) {
            getStage().addActor(material);
            material.setPosition(x, y, Align.center);
            label.setVisible(false);
            freshnessTex.setVisible(false);
        } else {
            start = false;
        }
        return start;
    }

    public void drag(float x, float y) {
        if (material != null) {
            material.setPosition(x, y, Align.center);
        }
    }

    /**
     * Puts a lifted material back as a child filling the slot and restores its overlays; an empty
     * slot is left untouched.
     */
    public void reset() {
        System.out.println("BlankBox reset");
        if (material != null) {
            material.setBounds(0, 0, getWidth(), getHeight());
            addActor(material);
            updateText();
            updateFreshness();
        }
    }

    public void dragToOtherBox(BlankBox box) {
        Material dragMaterial = material;
        if (dragMaterial == null) {
            return;
        }
        Material material = box.material;
        // Both directions are checked because a swap moves the target's material back here; a null
        // target always passes.
        boolean suit = box.suit(dragMaterial) && suit(material);
        if (!suit) {
            reset();
            return;
        }

        // A type 1 source either uses up the target's material or, for an empty target, resets its
        // own material and places it there.
        if (type == 1) { // 源
            if (material != null) { //  目标
                material.used(); // 源到有目标，直接使用掉
            } else {
                dragMaterial.reset();
                box.setMaterial(dragMaterial);
                // 源到空目标，复制过去
            }
        } else {
            if (box.type == 1) { // 目标
                dragMaterial.used(); //有源到目标，使用掉源
            } else {
                if (material != null) { // 目标
                    int dragNum = dragMaterial.getNum();
                    // Merging example: a target holding 15 of max 20 leaves 5 free. Dragging 8
                    // splits 5 into the target and resets the remaining 3 here. Dragging 4 merges
                    // all of it and removes the dragged actor from the world and the stage.
                    int freeNum = box.getFreeNum();
                    // 如果两个都有物品, 就合并
                    if (dragMaterial.same(material) && freeNum > 0) {
                        if (dragNum <= freeNum) {
                            material.combine(dragMaterial);
                            dragMaterial.remove();
                            dragMaterial.removeFromWord();
                            setMaterial(null);
                        } else {
                            Material splitMaterial = dragMaterial.split(freeNum);
                            material.combine(splitMaterial);

                            reset();
                        }
                    } else {
                        // 否则交换
                        if (dragNum > box.limit) {
                            // 源太多，目标放不下
                            Material splitMaterial = dragMaterial.split(box.limit);
                            // Swap when the target overflows: with a box limit of 1 and 3 dragged,
                            // 1 goes to the target, the old target material comes here, and the
                            // remaining 2 go back to the bag.
                            box.setMaterial(splitMaterial);
                            setMaterial(material); //目标放不到本格子，自己再放回去
                            dragMaterial.remove();
                            dragMaterial.addInBagAgain();
                        } else if (material.getNum() > limit) {
                            // 目标太多，源放不下
                            Material splitMaterial = material.split(limit);
                            // Mirror case: the target's material is split to this slot's limit,
                            // and its remainder goes back to the bag.
                            box.setMaterial(dragMaterial);
                            setMaterial(splitMaterial);//源放不到本格子，源再放回去
                            material.remove();
                            material.addInBagAgain();
                        } else {
                            box.setMaterial(dragMaterial);
                            setMaterial(material);
                        }
                    }
                } else {
                    // 源到空目标
                    if (dragMaterial.getNum() > box.limit) {
                        // 源太多，目标放不下
                        Material splitMaterial = dragMaterial.split(box.limit);
                        // An empty target with too many items receives limit items, and the rest
                        // returns here through reset.
                        box.setMaterial(splitMaterial);
                        reset();  //拖去目标放不到源，源再放回去
                    } else {
                        box.setMaterial(dragMaterial);
                        setMaterial(null);  // 源放去目标
                    }
                }
            }
        }
    }

    public void dragToLightSource(LightSource ls) {
        if (material != null) {
            // Burning may lower the count. At zero the material is removed from the world and the
            // stage and the slot is cleared; otherwise the rest returns to the slot.
            material.burn(ls);
            if(material.getNum() == 0){
                material.removeFromWord();
                material.remove();
                this.setMaterial(null);//source到光源，使用掉源
            }else{
                reset();
            }
        }
    }

    public void dragToBlank() {
        if(material != null){
            // Delegates to the material only; this slot neither resets nor clears itself here.
            material.pushed();
        }
    }
}
