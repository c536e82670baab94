/*
 * Keeps several Spine skeletons, each paired with an AnimationState built from the same
 * SkeletonData, and treats one pair as current. Position, scale, skin, attachment and listener
 * calls go to every skeleton or state so the pairs stay alike, while animation, flip, update and
 * draw touch only the current pair. Each frame, update should run before draw. With the
 * no-argument constructor, initSpineObject has to run before any other call.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.Attachment;

public class SpineObject {
    protected Skeleton curSkeleton;//当前骨骼动画动画
    protected AnimationState curAnimationState;//动画状态，
    protected SkeletonBounds bounds;//碰撞框
    protected AnimationState[] animationStates;//所有的动画状态
    protected Skeleton[] skeletons;//所有骨骼状态
    public int len;//总的数量

    SkeletonRenderer renderer;
    /**
     * Read only in update; pauseAnimation and reumeAnimation just set or clear it, so repeated
     * calls change nothing more.
     */
    boolean pause;

    public SpineObject() {
        renderer = new SkeletonRenderer();
    }

    public SpineObject(SkeletonData[] data) {
        renderer = new SkeletonRenderer();
        initSpineObject(data);
    }

    /**
     * Needs at least one SkeletonData, since entry 0 becomes the current pair. skeletons[i] and
     * animationStates[i] always come from the same data, which setCurSkeleton relies on. Calling
     * it again replaces every pair and the bounds, and the new states carry no listeners.
     */
    public void initSpineObject(SkeletonData[] skeletonDatas) {
        this.len = skeletonDatas.length;
        this.skeletons = new Skeleton[len];
        this.animationStates = new AnimationState[len];
        this.bounds = new SkeletonBounds();

        for (int i = 0; i < len; i++) {
            this.skeletons[i] = new Skeleton(skeletonDatas[i]);
            AnimationStateData animationStateData = new AnimationStateData(skeletonDatas[i]);
            this.animationStates[i] = new AnimationState(animationStateData);
        }
        this.curSkeleton=skeletons[0];
        this.curAnimationState=animationStates[0];
    }

    public void pauseAnimation() {//暂停所有动画状态
        if (!pause)
            pause = true;
    }

    public void reumeAnimation() {//继续所有动画
        if (pause)
            pause = false;
    }

    /**
     * Reads only from the current skeleton, while the setters below change every skeleton.
     */
    public Attachment getAttachment(String slotName, String attachmentName) {
        return this.curSkeleton.getAttachment(slotName, attachmentName);
    }

    public void setAttachment(String slotName, Attachment attachment) {//设置所有状态的slot的附件为Attachment
        for (Skeleton skeleton : skeletons) {
            // A slot missing from any skeleton makes findSlot return null, so slotName has to
            // exist in each one.
            skeleton.findSlot(slotName).setAttachment(attachment);
        }
    }

    public void setAttachmentByName(String slotName, String attachmentName) {//设置所有状态的slot的附件
        for (Skeleton skeleton : skeletons) {
            skeleton.setAttachment(slotName, attachmentName);
        }
    }

    public Attachment getAttachment(int index, String slotName, String attachmentName) {
        return this.skeletons[index].getAttachment(slotName, attachmentName);
    }

    public void setAttachment(int index, String slotName, Attachment attachment) {
        skeletons[index].findSlot(slotName).setAttachment(attachment);
    }

    public void setAttachmentByName(int index, String slotName, String attachmentName) {
        skeletons[index].setAttachment(slotName, attachmentName);
    }

    /**
     * One listener object is shared by all states, so it hears events from whichever pair is
     * current.
     */
    public void addListener(AnimationState.AnimationStateListener listeners) {
        for (AnimationState animationState : animationStates) {
            animationState.addListener(listeners);
        }
    }

    public Skeleton getCurSkeleton() {
        return curSkeleton;
    }

    int logIndex = 0;

    public void setFlipX(boolean flipX) {
        this.curSkeleton.setFlipX(flipX);
    }

    public boolean getFlipX() {
        return this.curSkeleton.getFlipX();
    }

    public void setCurSkeleton(int index) {
        // An index at or above len is ignored and the current pair stays.
        if (index < len) {
            this.logIndex = index;
            this.curSkeleton = skeletons[index];
            this.curAnimationState = animationStates[index];
        }
    }

    public void setPosition(float x, float y) {
        for (Skeleton skeleton : skeletons) {
            skeleton.setPosition(x, y);
        }
    }

    public void setScale(float x, float y) {
        for (Skeleton skeleton : skeletons) {
            skeleton.getRootBone().setScale(x, y);
        }
    }

    public SkeletonBounds getBounds() {
        return bounds;
    }

    /**
     * Replaces what plays on track 0 of the current state only; other states keep their tracks
     * until they become current.
     */
    public void setAnimation(String animationName, boolean loop) {
        if (curAnimationState != null) {
            System.out.println("curIndex=="+logIndex);
            curAnimationState.setAnimation(0, animationName, loop);
        }

    }

    public void addAnimation(String name, boolean loop, float delay) {
        if (curAnimationState != null) {
            // Queues name on track 0 of the current state behind whatever is set there, with the
            // given delay.
            curAnimationState.addAnimation(0, name, loop, delay);
        }

    }


    public void setSkin(String skinName) {
        for (Skeleton skeleton : skeletons) {
            skeleton.setSkin(skinName);
        }
    }

    public void draw(Batch batch) {
        // The cast means batch must be a PolygonSpriteBatch. Drawing uses the world transforms
        // from the last update.
        this.renderer.draw((PolygonSpriteBatch) batch, curSkeleton);
    }

    public void update(float delatime) {
        // While paused, animation time stands still, but updateWorldTransform and bounds still
        // run, so position, scale and attachment changes still show and the bounds match the drawn
        // pose.
        if (!pause) {
            curAnimationState.update(delatime);
            curAnimationState.apply(curSkeleton);
        }

        curSkeleton.updateWorldTransform();
        bounds.update(curSkeleton, true);
    }

}
