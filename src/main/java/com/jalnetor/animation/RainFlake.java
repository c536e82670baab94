/*
 * Raindrop: a thin, tall streak that falls straight down by its speed each step and restarts at
 * the top edge at a new x.
 */
package com.jalnetor.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

/**
 * 雨滴数据类
 */
public class RainFlake extends Flake {
    /** 高度的最大值,最小值,移动的速度的最大值,最小值 */
    private static final float HEIGHT_LOWER = 50f, HEIGHT_UPPER = 300f, INCREMENT_LOWER = 20f, INCREMENT_UPPER = 30f;
    /** 雨滴的重量大小的最大值,最小值 */
    private static final float WEIGHT_LOWER = 0.2f, WEIGHT_UPPER = 3f;

    /**
     * 构造方法
     * @param texture 贴图
     * @param width 屏幕宽度
     * @param height 屏幕高度
     */
    public RainFlake(int width,int height, Texture texture) {
        super(width,height,texture);
        speed = MathUtils.random(INCREMENT_LOWER, INCREMENT_UPPER);
        this.width = MathUtils.random(WEIGHT_LOWER, WEIGHT_UPPER);
        this.height = MathUtils.random(HEIGHT_LOWER, HEIGHT_UPPER);

    }

    @Override
    protected void act() {
        // sin(1.5f) is about 0.997, so each step drops nearly the full speed of 20 to 30 units.
        y = y - speed*MathUtils.sin(1.5f);
    }

    @Override
    protected boolean isInside(int width,int height) {
        // Only vertical bounds count. The drop leaves once its top end, y plus its height, falls
        // below its own floor.
        return y <= height && y + this.height >=buttom;
    }

    @Override
    protected void reset(int width,int height) {
        x = MathUtils.random(width);
        // y equal to height still passes isInside, so the drop restarts just above the visible
        // area and falls in.
        y = height;
    }
}
