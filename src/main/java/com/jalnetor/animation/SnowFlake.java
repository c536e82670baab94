/*
 * Snowflake: a square flake that falls at an angle near straight down. The angle wanders slightly
 * each step so the flake drifts sideways, and the flake restarts at the top edge with a fresh
 * angle once it leaves the screen.
 */
package com.jalnetor.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

/**
 * 雪花数据类
 */
public class SnowFlake extends Flake {
    /** 雪花大小是最大值,最小值,移动的速度的最大值,最小值 */
    private static final float FLAKE_SIZE_LOWER = 10f, FLAKE_SIZE_UPPER = 20f, INCREMENT_LOWER = 1f, INCREMENT_UPPER = 3f;

    private static final float ANGE_RANGE = 0.1f, HALF_ANGLE_RANGE = ANGE_RANGE / 2f;

    private static final float ANGLE_SEED = 25f, ANGLE_DIVISOR = 10000.0f;

    private static final float HALF_PI = 1.57079632679489661923f;

    /**
     * 构造方法
     * @param texture 贴图
     * @param width 屏幕宽度
     * @param height 屏幕高度
     */
    public SnowFlake(int width,int height,Texture texture) {
        super(width,height,texture);
        speed = MathUtils.random(INCREMENT_LOWER, INCREMENT_UPPER);
        this.width = MathUtils.random(FLAKE_SIZE_LOWER, FLAKE_SIZE_UPPER);
        this.height = this.width;
        // The angle falls in pi/2 ± 0.05. A draw of 12.5 out of 25 gives 0.05 + pi/2 - 0.05,
        // exactly pi/2, so the flake falls straight down.
        this.angle = MathUtils.random(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE;

    }

    @Override
    protected void act() {
        float addX = x + speed * MathUtils.cos(angle);
        float addY = y - speed * MathUtils.sin(angle);

        // Each step turns the angle by at most ±0.0025 radians, with no clamp between resets, so
        // the drift can grow over a long fall.
        angle += MathUtils.random(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;
        x = addX;
        y = addY;
    }

    @Override
    protected boolean isInside(int width,int height) {
        float aX = x;
        float aY = y;
        // Unlike rain, every edge counts here, so a flake drifting out sideways is also reset.
        return aX <= width && aY <= height && this.width + aX >= 0 && this.height + aY >=buttom;
    }

    @Override
    protected void reset(int width,int height) {
        x = MathUtils.random(width);
        y = height;
        angle = MathUtils.random(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE;
    }
}
