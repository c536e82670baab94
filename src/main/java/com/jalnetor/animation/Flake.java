/*
 * Base for falling weather particles. The constructor scatters a particle over the screen and
 * picks its own floor. update moves it through act and calls reset once isInside reports it out,
 * and draw paints it at its width and height.
 */
package com.jalnetor.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;

/**
 * 雪花类,雨滴类
 */
public abstract class Flake {
    protected float x, y, speed, angle,width, height,buttom;
    protected Texture texture;

    /**
     * 构造方法
     * @param texture 贴图
     * @param width 屏幕宽度
     * @param height 屏幕高度
     */
    public Flake(int width,int height,Texture texture) {
        x = MathUtils.random(width);
        y = MathUtils.random(height);
        // Integer division runs first, so height 100 and height 104 both give a floor of up to 60.
        // reset never picks a new floor, so it holds for the flake's whole life.
        buttom=MathUtils.random(0,height/5*3);
        this.texture=texture;
    }

    public void draw(Batch batch) {
        batch.draw(texture,x,y,this.width,this.height);
    }

    public void update(int width,int height) {
        act();
        if (!isInside(width,height)) {
            reset(width,height);
        }
    }

    /**
     * 移动
     */
    protected abstract void act();

    /**
     * 是否在屏幕内
     *
     * @return 在或者不在
     */
    protected abstract boolean isInside(int width,int height);

    /**
     * 重置
     */
    protected abstract void reset(int width,int height);
}
