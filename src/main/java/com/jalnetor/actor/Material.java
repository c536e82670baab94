/*
 * An abstract stackable item actor holding a count of one material kind, whose textures, limits
 * and burn and cook values come from a shared MaterialElement. It moves between the game world and
 * a bag slot (BlankBox). addNum and setNum refresh the slot's text whenever a slot is set. pushed
 * sends a held item from its slot back into the world with a scatter animation from boom, while
 * flyTo animates an item to a point and then passes it to gameScreen.addInBag. load and save
 * persist the count after the parent's fields.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.MaterialElement;

import java.io.IOException;

import psd.framework.BlankBox;

public abstract class Material extends MyActor {
	BlankBox box;
	public boolean inBag = false;
	public Player user;
	int num;
	MaterialElement materialElement;
	TextureRegion texture;
	float animationTime;
	boolean boom;
	boolean isUsed;

	/**
	 * Starts with a count of one and disables touch, so the actor ignores input events.
	 */
	public Material(MaterialElement element) {
		setMaterialElement(element);
		setTouchable(Touchable.disabled);
		num = 1;
	}

	@Override
	public void show() {
		super.show();
		footPositionChanged();
	}

	@Override
	public void load(DataInput data) throws IOException {
		super.load(data);
		num = data.readInt(true);
	}

	@Override
	public void save(DataOutput data) throws IOException {
		super.save(data);
		data.writeInt(num, true);
	}

	/**
	 * The element must not be null. Texture 0 becomes the default, and the actor is resized to it
	 * unless that entry is null.
	 */
	protected void setMaterialElement(MaterialElement element) {
		materialElement = element;
		texture = materialElement.textures[0];
		if (texture != null)
			setSize(texture.getRegionWidth(), texture.getRegionHeight());

	}

	/**
	 * A tag at or past the end of the texture array is ignored, leaving the current texture and
	 * size unchanged.
	 */
	public void setTexture(int tag) {
		if (tag < materialElement.textures.length) {
			texture = materialElement.textures[tag];
			if (texture != null)
				setSize(texture.getRegionWidth(), texture.getRegionHeight());
		}
	}

	public float getCookValue(int type) {
		return materialElement.getCookValue(type);
	}

	public abstract short getMaterialType();

	public void setUser(Player p) {
		user = p;
	}

	/**
	 * The whole stack's burn value is compared with the cost, but only the units needed are
	 * consumed: burnValue 5, num 3 and cost 10 gives 15 ≥ 10, so 2 units are used and 1 remains.
	 */
	public boolean fireBurnValue(int burnCost) {
		System.out.println(getName() + ".burnValue==" + materialElement.burnValue * num);
		if (materialElement.burnValue * num >= burnCost) {
			int usedNum = MathUtils.ceil(burnCost / materialElement.burnValue);
			addNum(-usedNum);
			return true;
		}
		return false;
	}

	/**
	 * Zeroes the foot position and stops landform updates while the item sits in a bag.
	 */
	public void addInBag() {
		inBag = true;
		updateLandform = false;
		footX = 0;
		footY = 0;
	}

	public void setBox(BlankBox box) {
		this.box = box;
	}

	public BlankBox getBox() {
		return box;
	}

	/**
	 * Negative amounts consume units; the result is not clamped to zero or to getMaxNum.
	 */
	public int addNum(int amount) {
		num += amount;
		if (box != null)
			box.updateText();
		return num;
	}

	public void setNum(int num) {
		this.num = num;
		if (box != null)
			box.updateText();
	}

	public int getNum() {
		return num;
	}

	public int getMaxNum() {
		return materialElement.maxNum;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (texture != null) {
			drawTexture(batch, parentAlpha, texture);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Acts only while the item is both held by a user and in a slot. boom runs before user is
	 * cleared because it scatters from the user's foot position.
	 */
	public void pushed() {
		if (user != null && box != null) {
			if (isUsed)
				reset();
			box.setMaterial(null);
			remove();
			gameScreen.insertActor(this);
			box = null;
			inBag = false;
			updateLandform = true;
			boom(user);
			user = null;

		}
	}

	/**
	 * Clears the slot reference before asking gameScreen to place the item again.
	 */
	public void addInBagAgain() {
		if (user != null) {
			box = null;
			gameScreen.addInBag(this, false, true);
		}
	}

	/**
	 * Offsets are random integers from 20 to 70, and the flight time scales with the larger one:
	 * 20 and 35 give 0.4 × 35/70 = 0.2 s. X may go either way, but Y is always negated. The foot
	 * position jumps to the landing spot at once, while the drawn position starts at the source
	 * and moves there, with a pow2In curve on Y.
	 */
	public void boom(final MyActor sourse) {
		float x = sourse.getFootX();
		float y = sourse.getFootY();
		float byX = MathUtils.random(20, 70);
		float byY = MathUtils.random(20, 70);
		float time = 0.4f * (Math.max(byX, byY) / 70f);
		boolean flip = MathUtils.randomBoolean();
		if (flip)
			byX = -byX;
		byY = -byY;
		setFootPosition(x + byX, y + byY);
		setPosition(x, y, Align.bottom);
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		Action action = Actions.parallel(Actions.moveBy(byX, 0, time), Actions.moveBy(0, byY, time, Interpolation.pow2In));
		addAction(action);

	}

	/**
	 * Always starts from (960, 540). It moves for 0.2 s, scales to 1.2 and back over 0.1 s each,
	 * and only then calls addInBag.
	 */
	public void flyTo(final float toX, final float toY, final boolean shortcut) {
		System.out.println("flyTo.x=" + toX + ",,,flyTo.y=" + toY);
		setPosition(960f, 540f);
		MoveToAction flyAction = Actions.moveTo(toX, toY, 0.2f);
		ScaleToAction scaleInAction = Actions.scaleTo(1.2f, 1.2f, 0.1f);
		ScaleToAction scaleOutAction = Actions.scaleTo(1f, 1f, 0.1f);
		RunnableAction runAction = Actions.run(new Runnable() {

			@Override
			public void run() {
				gameScreen.addInBag(Material.this, true, shortcut);
			}

		});
		SequenceAction sequence = Actions.sequence(flyAction, scaleInAction, scaleOutAction, runAction);
		addAction(sequence);
	}

	/**
	 * Adds only next's count; it neither checks same nor the maximum, and leaves next unchanged.
	 */
	public void combine(Material next) {
		addNum(next.num);

	}

	public boolean same(Material next) {
		return materialElement.equals(next.materialElement);
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void used() {
		isUsed = true;
	}

	public void reset() {
		isUsed = false;
	}

	public abstract Material split(int num);

	/**
	 * If the material is burnable, one unit is consumed and its burnValue is fed to the light
	 * source; otherwise the count is left alone.
	 */
	public boolean burn(LightSource lightSource) {
		System.out.println(getName() + "::" + materialElement.burnable);
		if (materialElement.burnable) {
			lightSource.addburnValue(materialElement.burnValue);
			addNum(-1);
			return true;
		}
		return false;
	}

	public boolean cookable() {
		return materialElement.cookable;
	}

	public boolean burnable() {
		return materialElement.burnable;
	}

}
