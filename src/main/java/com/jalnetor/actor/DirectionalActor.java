/*
 * Adds a facing to MyActor as two protected fields, a direction index and an angle in radians,
 * which the public setters store as given.
 */
package com.jalnetor.actor;

public abstract class DirectionalActor extends MyActor {
    /**
     * -1 until set. convertAngleToDir yields 0–7.
     */
    protected int direction = -1;// 方向
    protected float angleRad=-1;

    public void setDirection(int direction) {
        if (this.direction != direction) {
            this.direction = direction;
        }
    }
    public void setAngleRad(float angleRad){
        this.angleRad=angleRad;
    }
}
