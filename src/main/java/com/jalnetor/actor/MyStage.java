/*
 * Stage that keeps game actors in one child Group, holding only those world actors that overlap a
 * culling rectangle. refreshUpdate flags a full rebuild once the position moves a whole viewport
 * width or height from where the last rebuild was flagged. The next updateChildren then empties
 * the group, hides actors outside the area, and shows and adds those inside; otherwise it only
 * drains actors queued by insertActor. Both paths end by sorting the group with MyActor.compareTo.
 * updateCheck and updateScale walk the group to run pairwise impact checks and to set scale from
 * height and distance to the camera.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.myclass.Constant;

public class MyStage extends Stage{
    /**
     * Every game actor lives in this group; clear() empties only this group.
     */
    Group myActors;
    Rectangle cullingArea;
    float cullLeft, cullRight, cullTop, cullBottom;
    Array<MyActor> insertArray, removeArray;
    boolean updatWhole;
    /**
     * Both start at 0, so the first full rebuild happens only once refreshUpdate sees a position a
     * whole viewport away from the origin.
     */
    float lastX,lastY;

    public MyStage (Viewport viewport, PolygonSpriteBatch batch) {
        super(viewport, batch);
        myActors=new Group();
        addActor(myActors);
        insertArray = new Array<MyActor>();
        removeArray = new Array<MyActor>();
    }
    public void insertActor(MyActor actor) {
        insertArray.add(actor);
    }
    public void removeActor(MyActor actor) {
        removeArray.add(actor);
    }
    /**
     * During a full rebuild, queued inserts are discarded and the group is rebuilt from
     * worldChildren alone; the area bounds are kept in the cull fields.
     */
    public void updateChildren(Rectangle area, Array<MyActor> worldChildren) {
        System.out.println("updateChildren");
        if(updatWhole) {
            updatWhole=false;
            cullingArea = area;
            cullLeft = cullingArea.x;
            cullRight = cullLeft + cullingArea.width;
            cullBottom = cullingArea.y;
            cullTop = cullBottom + cullingArea.height;
            insertArray.clear();
            myActors.clearChildren();
            for (MyActor child : worldChildren) {
                // The actor's box runs from its foot-centered left edge and its foot y; an actor
                // is added whenever this box overlaps the area at all.
                float x = child.footX - child.getWidth() / 2;
                float y = child.getFootY();
                if (x > cullRight || y > cullTop || x + child.getWidth() < cullLeft
                        || y + child.getHeight() < cullBottom) {
                    if(child.show) {
                        child.hide();
                    }
                } else {
                    addMyActor(child);
                }
            }
            // Sorting uses MyActor.compareTo, so children later in the list draw over earlier
            // ones.
            myActors.getChildren().sort();
            return;
        }
        if(insertArray.size>0) {
            int len = insertArray.size;
            for (int i = 0; i < len; i++) {
                MyActor child = insertArray.get(i);
                float x = child.footX - child.getWidth() / 2;
                float y = child.getFootY();
                // Queued actors are tested against the current area, not the bounds of the last
                // rebuild; those outside it are discarded without being hidden.
                if (x > area.x + area.width || y > area.y + area.height
                        || x + child.getWidth() < area.x || y + child.getHeight() < area.y) {
                } else {
                    addMyActor(child);
                }
            }
            insertArray.clear();
        }
        myActors.getChildren().sort();
    }
    /**
     * Materials flagged inBag are never added. show() also switches on pin drawing for the actor.
     */
    private void addMyActor(MyActor actor) {
        if(actor instanceof Material) {
            Material m = (Material) actor;
            if(m.inBag) {
                return;
            }
        }
        if(!actor.show) {
            actor.show();
        }
        myActors.addActor(actor);
    }
    public void refreshUpdate(float posX,float posY) {
        // A move of exactly one viewport width or height already triggers a rebuild, and the new
        // reference point is recorded only then.
        if(Math.abs(posX-lastX)>=Constant.VIEWPORT_WIDTH||Math.abs(posY-lastY)>=Constant.VIEWPORT_HEIGHT) {
            updatWhole = true;
            lastX = posX;
            lastY = posY;
        }
    }
    /**
     * 进行碰撞检测，自身和对应的世界中的角色
     */
    public void updateCheck() {
        SnapshotArray<Actor> children = myActors.getChildren();
        // begin()/end() iterate a snapshot, so children can be changed during checks; every child
        // is cast to MyActor.
        Actor[] array = children.begin();
        int len = children.size;
        for (int i = 0; i < len; i++) {
            MyActor actor = (MyActor) array[i];
            if(actor.isVisible()) {
                boolean clearInteractActor = true;// 代表开始第一个检测，需要清除前一个检测产生的交互对象
                // Each visible actor checks every other child, visible or not, so each pair is
                // checked once from each side. Only the first check per actor gets
                // clearInteractActor = true.
                for (int j = 0; j < len; j++) {//将自身和世界的角色逐个对比
                    MyActor other = (MyActor) array[j];
                    if(i != j) {//当非自身时，才开始判断
                        actor.checkImpact(other, clearInteractActor);
                        clearInteractActor = false;
                    }
                }
            }
        }
        children.end();
    }
    public void updateScale(Rectangle area) {
        Camera camera=getCamera();
        float cameraY=camera.position.y;
        SnapshotArray<Actor> children = myActors.getChildren();
        Actor[] array = children.begin();
        int len = children.size;
        for (int i = 0; i < len; i++) {
            Actor actor = array[i];
            if(actor.isVisible()) {
                if(actor instanceof MyActor) {
                    MyActor myActor = (MyActor) actor;
                    float y = myActor.getFootY();
                    float z = myActor.getFootZ();
                    // Actors above ground (z > 0) grow with height, e.g. z = 500 gives 1.2.
                    // Otherwise they shrink with vertical distance from the camera: at 540 on an
                    // area 1080 high, x becomes 0.925 and y becomes 0.9. Actors further than 540
                    // keep whatever scale they had.
                    float scale = z * 0.0004f + 1;
                    float imgPositionY = Math.abs(y - cameraY);
                    if(imgPositionY>540) {//超过镜头显示区域不缩放
                        continue;
                    }
                    if(scale>1) {
                        actor.setScale(scale, scale);
                    }else {
                        float offsetX = 1 - imgPositionY / area.height * 0.15f;
                        float offsetY = 1 - imgPositionY / area.height * 0.2f;
                        actor.setScale(offsetX, offsetY);
                    }
                }
            }
        }
        children.end();
    }
    @Override
    public void clear() {//只清除myActors组中的角色，不调用父类
        myActors.clear();}
}
