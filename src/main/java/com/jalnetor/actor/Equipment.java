/*
 * Equipment tracks a durability that starts from its element and is saved and loaded after the
 * base material data. While the item is in use, secChanged runs the element's equip script every
 * game second. addDurability applies wear or repair, and removes the item once durability reaches
 * zero or below.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.element.EquipmentElement;
import com.jalnetor.game.JalneTorGame;

import java.io.IOException;

public abstract class Equipment extends Material {
	protected float durability;
	protected CompiledScript script;
	public Equipment(EquipmentElement equipmentElement) {
		super(equipmentElement);
		durability = equipmentElement.durability;
		// The script comes from the asset manager, so it must already be loaded when equipment is
		// constructed.
		script = JalneTorGame.assetManager.get(equipmentElement.equipScripe);
	}

	@Override
	public void load(DataInput input) throws IOException {
		super.load(input);
		durability = input.readFloat();
	}

	@Override
	public void save(DataOutput output) throws IOException {
		super.save(output);
		output.writeFloat(durability);
	}

	@Override
	public Material split(int num) {
		return null;
	}

	public void addDurability(float value) {
		durability += value;
		if (box != null)
			box.updateText();
		if (durability <= 0) {
			// A used item is reset before it is removed from the stage and the world.
			if (isUsed) {
				reset();
			}
			this.remove();
			removeFromWord();
		}
	}
	public int getDurabilityPercent() {
		EquipmentElement equipmentElement= (EquipmentElement)materialElement;
		// 30 of a full 120 gives 25; the int cast truncates.
		return (int)(durability/equipmentElement.durability*100);
	}
	@Override
	public void secChanged(int sec) {
		if (isUsed)
			gameScreen.runScript(script, this);
	}
	public float getWeight() {
		EquipmentElement equipmentElement= (EquipmentElement)materialElement;
		return equipmentElement.weight;
	}
}
