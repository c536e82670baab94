/*
 * A placeable trap material whose durability, level and attack are copied from its element. Using
 * it from the bag places it in the world at the user's position and arms it. While armed,
 * checkImpact catches a monster or crab that comes closer than half the smaller of its width and
 * height, unless the monster outranks the trap, which destroys it. Picking the trap up moves held
 * catches into the bag and disarms a placed trap, costing one durability point if it had already
 * sprung. Held catches are ticked along with the trap.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.MonsterElement;
import com.jalnetor.actor.element.TrapElement;
import com.jalnetor.myclass.Constant;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Material type 64 that catches monsters and crabs. Catches wait in caughtMaterials until pickup.
 */
public class Trap extends Material {
    public float durability;
    public int level;
    public float attack;
    public boolean drop;
    boolean working;
    ArrayList<Material> caughtMaterials;

    @Override
    public short getMaterialType() {
        return Constant.TRAP;
    }

    public Trap(TrapElement element) {
        super(element);
        durability = element.durability;
        level = element.level;
        attack = element.attack;
        drop = element.drop;
        caughtMaterials = new ArrayList<Material>();
    }

    public int getDurabilityPercent() {
        TrapElement trapElement = (TrapElement) materialElement;
        // Durability is given as a whole percent of the element's starting value, truncated: 2.5
        // of 4 gives 62.
        return (int) (durability / trapElement.durability * 100);
    }

    /**
     * Durability, whether the trap is placed and armed, and the catches it holds are stored.
     */
    public void load(DataInput data) throws IOException {
        super.load(data);
        durability = data.readFloat();
        // isUsed is written and read here, so a placed trap stays placed after load.
        isUsed = data.readBoolean();
        working = data.readBoolean();
        // Texture index 1 is the armed look and 0 the idle one.
        setTexture(working ? 1 : 0);
        // The count read first says how many catches follow.
        for (int i = data.readInt(true); i > 0; i--) {
            caughtMaterials.add(gameScreen.loadActor(data));
        }
    }

    public void save(DataOutput data) throws IOException {
        super.save(data);
        data.writeFloat(durability);
        data.writeBoolean(isUsed);
        data.writeBoolean(working);
        data.writeInt(caughtMaterials.size(), true);
        for (Material material : caughtMaterials) {
            gameScreen.saveActor(data, material);
        }
    }

    @Override
    public void addInBag() {
        super.addInBag();
        for (Material material : caughtMaterials) {
            // Catches go to the bag before the list is cleared, so each is added once.
            gameScreen.addInBag(material, true, true);
        }
        caughtMaterials.clear();
        if (isUsed) {
            reset();
            setTexture(0);
            // A trap still armed when picked up costs nothing; a sprung one loses one durability,
            // which may remove it.
            if (!working) {
                addDurability(-1);
            }

        }
    }

    public void addMaterial(Material material) {
        // Traps whose element sets drop keep no catches, so addMaterial does nothing for them.
        if (!drop) {
            caughtMaterials.add(material);
        }
    }

    public void used() {
        super.used();
        working = true;
        setTexture(1);
        // box must be set when used is called; the trap leaves its bag slot, is reinserted into
        // the world at the user's position, and then drops its box reference.
        box.setMaterial(null);
        remove();
        gameScreen.insertActor(this);
        setFootPosition(user.getX(), user.getY());
        box = null;
        inBag = false;
        updateLandform = true;
    }

    public void checkImpact(MyActor actor, boolean clearInteractActor) {
        if (!working) {
            return;
        }
        if (actor instanceof Monster) {
            Monster monster = (Monster) actor;
            MonsterElement monsterElement = (MonsterElement) monster.animalElement;
            // Monsters with a negative level are skipped: they are never caught and never destroy
            // the trap.
            if (monsterElement.level >= 0) {
                float distance = getDistance(actor);
                if (distance < Math.min(monster.getWidth(), monster.getHeight()) / 2) {
                    // A monster of higher level than the trap destroys it; an equal or lower level
                    // is caught and the trap disarms.
                    if (monsterElement.level > level) {
                        beDestoried();
                    } else {
                        working = false;
                        setTexture(0);
                        monster.beCaught(this);
                    }
                }
            }
        } else if (actor instanceof Crab) {
            Crab crab = (Crab) actor;
            float distance = getDistance(actor);
            if (distance < Math.min(crab.getWidth(), crab.getHeight()) / 2) {
                working = false;
                setTexture(0);
                crab.beCaught(this);
            }
        }
    }

    public void addDurability(float value) {
        durability += value;
        // Durability at or below zero removes the trap and empties its bag slot; otherwise the
        // slot label is refreshed.
        if (durability <= 0) {
            if (box != null) {
                box.setMaterial(null);
            }
            remove();
            removeFromWord();
        } else {
            if (box != null) {
                box.updateText();
            }
        }

    }

    @Override
    public Material split(int num) {
        // Traps cannot be split, so split always returns null.
        return null;
    }

    public void beDestoried() {
        remove();
        removeFromWord();

    }

    @Override
    public void removeFromWord() {
        super.removeFromWord();
        System.out.println("trapRemoveFromWorld");
    }

    @Override
    public boolean remove() {
        System.out.println("trapRemove");
        return super.remove();
    }

    @Override
    public void secChanged(int sec) {
        super.secChanged(sec);
        for (Material material : caughtMaterials) {
            material.secChanged(sec);
        }
    }

    @Override
    public void hourChanged(int hour) {
        super.hourChanged(hour);
        for (Material material : caughtMaterials) {
            material.hourChanged(hour);
        }
    }

    @Override
    public void dayChanged(int day) {
        super.dayChanged(day);
        for (Material material : caughtMaterials) {
            material.dayChanged(day);
        }
    }
}
