package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/** 子弹 */
public class Bullet extends Actor {
    Animal listener;

    public void setListener(Animal actor){
        this.listener = actor;
    }
    public void moveBy(float x, float y){
        // Moves by (x, y) over 0.1 seconds, then hits the listener. The actions run through this
        // actor's act, and the move sets the position, so it does not come back here.
        MoveToAction moveToAction = Actions.moveTo(getX() + x, getY() + y, 0.1f);

        addAction(Actions.sequence(moveToAction, Actions.run(new Runnable() {
            @Override
            public void run() {
                if(listener!=null){
                    listener.beAttacked(listener);
                }
            }
        })));
    }

    public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void act (float delta) {
        super.act(delta);
    }

}
