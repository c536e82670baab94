/*
 * A plant whose look and animations come from a Spine skeleton built in show and dropped in hide.
 * Its skin name joins an optional "d_" snow prefix to an age-group name. The skin is rebuilt on
 * show, when the screen's snow flag flips, and after a growth animation. grow and die record
 * animationIndex so that complete can either restore the looping "jingzhi" after "zhangda", or
 * remove the plant once "dao" ends.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.jalnetor.actor.element.AnimationPlantElement;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.SpineObject;

public class AnimationPlant extends Plant implements AnimationState.AnimationStateListener{
	SpineObject spineObject;
	short animationIndex;
	BoundingBoxAttachment pz_boundingbox;
	
	public AnimationPlant(AnimationPlantElement element) {
		plantElement = element;

		int len = plantElement.growAge.length;
		// The plant starts at a random age from 0 to the last growAge, inclusive. For example,
		// growAge {2, 5, 9} gives an age from 0 to 9, and 9 marks the plant as biggest.
		setAge(MathUtils.random(plantElement.growAge[len - 1]));
		if (age >= plantElement.growAge[len - 1]) {
			biggest = true;
		}
	}
	
	@Override
	public void hide() {
		super.hide();
		spineObject = null;
	}
	
	@Override
	public void show() {
		super.show();
		
		AnimationPlantElement element = (AnimationPlantElement) plantElement;
		spineObject = new SpineObject(element.skeletonData);
		spineObject.addListener(this);

		// ageGroup must be current before the skin and size are picked, because both are indexed
		// by it.
		updateAgeGroup();
		showSnow = gameScreen.showSnow;
		updateSkin();
		setSize(element.width[ageGroup], element.height[ageGroup]);
		
		pz_boundingbox = (BoundingBoxAttachment) spineObject.getAttachment("pz_boundingbox", "pz_boundingbox");
		spineObject.setAnimation("jingzhi", true);
		
		// Both hooks run here so that the new skeleton takes the actor's current position and
		// scale.
		footPositionChanged();
		positionChanged();
	}
	
	@Override
	public void beCollect() {
		super.beCollect();
		if (!isDie) {
			spineObject.setAnimation("kan", false);
		}
	}
	
	@Override
	protected void grow() {
		super.grow();
		spineObject.setAnimation("zhangda", false);
		animationIndex = Constant.GROW;
	}
	
	@Override
	public void die() {
		super.die();
		spineObject.setAnimation("dao", false);
		animationIndex = Constant.DIE;
	}
	
	@Override
	protected void positionChanged() {
		spineObject.setPosition(getX(Align.center), getY());
	}

	@Override
	protected void scaleChanged() {
		spineObject.setScale(getScaleX(), getScaleY());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		spineObject.update(delta);
		
		SkeletonBounds bounds = spineObject.getBounds();
		if (bounds != null) {
			Attachment attachment = spineObject.getAttachment("pz_boundingbox", "pz_boundingbox");
			if (attachment != null) {
				BoundingBoxAttachment pz_boundingbox = (BoundingBoxAttachment) attachment;
				
				FloatArray array = bounds.getPolygon(pz_boundingbox);
				if (array != null) {
					float[] items = array.items;
					System.arraycopy(items, 0, impactBox, 0, 8);
				}
			}
		}
		
		// The screen's snow flag is compared with the local copy, and the skin is rebuilt only
		// when they differ.
		if (!gameScreen.showSnow && showSnow) {
			showSnow = false;
			updateSkin();
		} else if (gameScreen.showSnow && !showSnow) {
			showSnow = true;
			updateSkin();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		spineObject.draw(batch);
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
		// animationIndex is set only by grow and die and is never cleared, so after a growth every
		// later completion, such as "kan", also refreshes the skin.
		switch (animationIndex) {
		case Constant.GROW:
			updateSkin();
			spineObject.setAnimation("jingzhi", true);
			break;
		case Constant.DIE:
			remove();
			removeFromWord();
			break;
		default:
			spineObject.setAnimation("jingzhi", true);
			break;
		}
	}

	@Override
	public void event(AnimationState.TrackEntry entry, Event event) {
	}
	
	private void updateSkin() {
		StringBuilder builder = new StringBuilder();
		// For example, snow on with ageGroup 2 gives the skin "d_zhong".
		if (showSnow) {
			builder.append("d_");
		}
		switch (ageGroup) {
		case 0:
			builder.append("shumiao");
			break;
		case 1:
			builder.append("xiao");
			break;
		case 2:
			builder.append("zhong");
			break;
		case 3:
			builder.append("da");
			break;
		}
		
		spineObject.setSkin(builder.toString());
	}
}
