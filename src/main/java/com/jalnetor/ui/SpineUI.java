/*
 * Base scene2d Actor that draws and animates a Spine skeleton loaded from the asset manager and
 * turns taps on its bounding-box attachments into calls to overridable hooks. act() advances track
 * 0, poses the skeleton and updates world transforms, and draw() renders it. A touch that lands in
 * a box highlights it, and releasing over the same box fires clickBoundingBox. Subclasses drive
 * their panels through open(), close(), setAnimation and the complete() animation callback.
 */
package com.jalnetor.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.jalnetor.game.JalneTorGame;

public class SpineUI extends Actor implements AnimationState.AnimationStateListener {
	protected AnimationState animationState;
	protected Skeleton skeleton;
	protected SkeletonBounds bounds;
	short state;
	protected Vector2 vector2 = new Vector2();
	SkeletonRenderer render = new SkeletonRenderer();

	public SpineUI(String path) {
		initSkeleton(path);
		addListener(new InputListener() {
			// Name of the box the current touch started on, read again on release.
			String touchDown_box;

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Bounds come from the skeleton, which sits at the actor's position, so the touch
				// point is converted to stage coordinates, and the cheap AABB check runs before
				// the exact polygon test.
				localToStageCoordinates(vector2.set(x, y));
				if (bounds.aabbContainsPoint(vector2.x, vector2.y)) {
					BoundingBoxAttachment boundingBox = bounds.containsPoint(
							vector2.x, vector2.y);
					System.out.println("touchdown::" + boundingBox);
					if(boundingBox != null){
						touchDown_box = boundingBox.getName();
						touchDownBoundingBox(touchDown_box);
					}else{
						return false;
					}
					// Returning true claims the touch so that touchUp is delivered, while false
					// lets the touch pass on.
					return true;
				}
				return false;
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The highlight is cleared before the hit test, so it goes away even when the
				// finger is released off the box.
				touchUpBoundingBox(touchDown_box);
				localToStageCoordinates(vector2.set(x, y));
				if (bounds.aabbContainsPoint(vector2.x, vector2.y)) {
					BoundingBoxAttachment boundingBox = bounds.containsPoint(
							vector2.x, vector2.y);
					if(boundingBox==null)return;
					String touchUp_box = boundingBox.getName();
					// a click only counts when released over the box it started on
					if (touchUp_box == touchDown_box) {
						clickBoundingBox(touchUp_box);
					}
				}
			}
		});
	}

	public void initSkeleton(String path) {
		SkeletonData skeletonData = JalneTorGame.assetManager.get(path,
				SkeletonData.class);
		skeleton = new Skeleton(skeletonData);

		bounds = new SkeletonBounds();
		bounds.update(skeleton, true);
		AnimationStateData stateData = new AnimationStateData(skeletonData);
		animationState = new AnimationState(stateData);
		// Registers this actor as the listener, so animation events on the state reach the
		// callback methods below.
		animationState.addListener(this);
	}

	protected void touchUpBoundingBox(String touchDown_box) {
		// Box "3_boundingbox" maps to slot "3_xuanzhongkuang", which is emptied to remove the
		// highlight.
		String slotName = touchDown_box.replace("boundingbox", "xuanzhongkuang");
		setAttachment(slotName, null);
	}

	protected void touchDownBoundingBox(String touchDown_box) {
		String slotName = touchDown_box.replace("boundingbox", "xuanzhongkuang");
		// Shows the "zhitouyinying" attachment in the highlight slot that matches the box.
		setAttachmentByName(slotName, "zhitouyinying");
	}

	protected void clickBoundingBox(String boxName) {
	};

	public Actor hit(float x, float y, boolean touchable) {
		// Refreshed on every hit test because animations move the boxes. Touches outside the
		// skeleton AABB, or on a hidden panel, pass to actors beneath.
		if (!isVisible()) {
			return null;
		}
		bounds.update(skeleton, true);
		localToStageCoordinates(vector2.set(x, y));
		return !bounds.aabbContainsPoint(vector2.x, vector2.y) ? null : this;
	}

	public void setSkin(String skinName) {
		skeleton.setSkin(skinName);
	}

	public boolean animationComplete() {
		// Needs an animation already set on track 0, because getCurrent returns null otherwise.
		return animationState.getCurrent(0).isComplete();
	}

	public void setAnimation(String animationName, boolean loop) {
		// The animation is applied at once, so the new pose shows before the next act().
		animationState.setAnimation(0, animationName, loop);
		animationState.apply(skeleton);
	}

	public void addAnimation(String animationName, boolean loop, float delay) {
		animationState.addAnimation(0, animationName, loop, delay);
		animationState.apply(skeleton);
	}

	public Attachment getAttachment(String slotName, String attachmentName) {
		return skeleton.getAttachment(slotName, attachmentName);
	}

	public Attachment getAttachment(String slotName) {
		// The slot must exist, since findSlot returns null for an unknown name.
		return skeleton.findSlot(slotName).getAttachment();
	}

	public void setAttachment(String slotName, Attachment attachment) {
		skeleton.findSlot(slotName).setAttachment(attachment);
	}

	public void setAttachmentByName(String slotName, String attachmentName) {
		skeleton.setAttachment(slotName, attachmentName);
	}

	public void draw(Batch batch, float parentAlpha) {
		// The stage's batch has to be a PolygonSpriteBatch for this cast to work.
		render.draw((PolygonSpriteBatch) batch, skeleton);
	}

	public void act(float delta) {
		// Order matters: time is advanced, the bones are posed, and then the world transforms used
		// for drawing and bounds are computed.
		animationState.update(delta);
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	protected void positionChanged() {
		// Keeps the skeleton origin at the actor's position.
		skeleton.setPosition(getX(), getY());
	}

	public void setColor(Color color) {
		super.setColor(color);
		// Tints the skeleton along with the actor.
		skeleton.setColor(color);
	}

	public void start(AnimationState.TrackEntry entry) {
	}

	public void interrupt(AnimationState.TrackEntry entry) {
	}

	public void end(AnimationState.TrackEntry entry) {
	}

	public void dispose(AnimationState.TrackEntry entry) {
	}

	/**
	 * The listener hooks do nothing here, and subclasses override complete() to act when an
	 * animation finishes.
	 */
	public void complete(AnimationState.TrackEntry entry) {
	}

	public void event(AnimationState.TrackEntry entry, Event event) {
	}

	public void open() {
	};

	/**
	 * By default the panel reports that it is not closing.
	 */
	public boolean close() {
		return false;
	};
}
