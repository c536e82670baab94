/*
 * A consumable whose freshness drops every game hour, faster when dry. Freshness is averaged when
 * stacks combine, carried into split stacks, scaled into baked results, and saved after the base
 * material data. When freshness reaches zero on a food that can rot, the food switches to the
 * element named "fulandeshiwu" and can no longer rot.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.FoodElement;
import com.jalnetor.actor.element.MaterialElement;
import com.jalnetor.myclass.Constant;

import java.io.IOException;

public class Food extends Consumables {
	private float freshness;
	private boolean wet;
	public boolean canRot;
	private float rate;
	public Food(FoodElement foodElement) {
		super(foodElement);
		// canRot is still false here, so a zero shelf life cannot trigger rot during construction.
		setFreshness(foodElement.shelfLife);
		// A shelf life of zero or less means the food never rots.
		if (freshness <= 0) {
			canRot = false;
		} else {
			canRot = true;
		}
		rate = 1;
	}
	
	@Override
	public void load(DataInput input) throws IOException {
		super.load(input);
		freshness = input.readFloat();	
	}

	@Override
	public void save(DataOutput output) throws IOException {
		super.save(output);
		output.writeFloat(freshness);
	}



	protected void rot() {
		MaterialElement materialElement = gameScreen.findActorElement("fulandeshiwu");
		// Renames the food after switching its element, so the name follows the new element.
		setMaterialElement(materialElement);
		setName(materialElement.name);
		canRot = false;
	}

	@Override
	public Food split(int cutNum) {
		addNum(-cutNum);
		Food food = gameScreen.newActor(materialElement);
		food.setFreshness(freshness);
		food.setUser(user);
		food.num = cutNum;
		return food;
	}

	@Override
	public void used() {
		// A dead user eats nothing; eat runs before the base consumption.
		if(this.user.isDie) return;
		this.user.eat();
		super.used();
	}

	private Food bake() {
		FoodElement foodElement = (FoodElement) materialElement;
		Food bakedFood = gameScreen.newActor(foodElement.bakeFood);
		if (bakedFood != null) {
			addNum(-1);
			// Keeps the remaining fraction. Example: 50 of a shelf life of 100, with the baked
			// food at 80, gives 40. A food that never rots keeps the whole of it.
			float freshness = getFreshnessRate()
					* bakedFood.freshness;
			bakedFood.setFreshness(freshness);
		}
		return bakedFood;
	}

	@Override
	public void combine(Material material) {
		System.out.println(getName()+".combine");
		Food other = (Food) material;
		// Weighted average by count: 3 at 60 plus 1 at 20 gives 200 / 4 = 50.
		float fresh = num * freshness + other.num * other.freshness;
		addNum(other.num);
		fresh = fresh / num;
		setFreshness(fresh);
	}

	@Override
	public void hourChanged(int hour) {
		if (canRot) {
			// Dry food loses 1.25 times the rate; with rate 1, dry food loses 1.25 per hour and
			// wet food loses 1.
			float basisRate = (wet) ? rate : rate * 1.25f;
			setFreshness(freshness - basisRate);
		}
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public void setWet(boolean isRain) {
		this.wet = isRain;
	}

	protected void setFreshness(float freshness) {
		this.freshness = (freshness > 0) ? freshness : 0;
		// Rot happens only once, because rot clears canRot.
		if(this.freshness==0&&canRot) {
			rot();
		}
		if (getBox() != null)
			box.updateFreshness();
	}

	public float getFreshnessRate() {
		FoodElement foodElement = (FoodElement) materialElement;
		// A non-positive shelf life yields 1, so never-rotting food counts as fully fresh.
		return foodElement.shelfLife <= 0 ? 1
				: freshness / foodElement.shelfLife;
	}

	@Override
	public short getMaterialType() {
		return Constant.FOOD;
	}

	@Override
	public boolean burn(LightSource lightSource) {
		if(super.burn(lightSource)) {
			return true;
		}
		else {
			// Reached only when the base burn returns false; the baked food, if any, goes to
			// gameScreen.pick, and false is returned.
			Food bakedFood = bake();
			if(bakedFood!=null) {	
				gameScreen.pick(bakedFood);
			}
		}
		return false;
	}
	@Override
	public void auto(int amount) {
		super.auto(amount);
		// 45 game seconds make one hour
		setFreshness(freshness-amount/Constant.SECOFHOUR);
	}

}
