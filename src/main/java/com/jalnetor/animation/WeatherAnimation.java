/*
 * Keeps one pool of raindrops and one of snowflakes, and draws the first curNum particles of
 * whichever pool the current weather picks. updateAnimation chooses the pool and a target count,
 * and secChanged moves the live count toward that target a few at a time. update and render then
 * advance and paint that many particles. Both textures must be loaded before construction, and
 * type -1 disables both update and render.
 */
package com.jalnetor.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

/**
 * 天气动画类
 */
public class WeatherAnimation {
    /** 雨滴数,雪花数 */
    private static final int NUM_RAINFLAKES = 200, NUM_SNOWFLAKES = 200;
    /** 雨滴数组,雪花数组,当前数组 */
    private Flake[] r_flakes, s_flakes, curFlakes;
    SpriteBatch batch;
    /**
     * type is -1 for no weather, otherwise the chosen weather kind. curNum is how many particles
     * are live, and maxNum is the count it moves toward.
     */
    int type,curNum,maxNum;

    /**
     * 构造方法
     */
    public WeatherAnimation() {
        type=-1;
        r_flakes = new RainFlake[NUM_RAINFLAKES];
        // AssetManager.get throws if the texture is not loaded yet, so construction must wait
        // until the asset load is done.
        Texture texture = JalneTorGame.assetManager.get( "rain.png", Texture.class);
        for (int i = 0; i < NUM_RAINFLAKES; i++)
            r_flakes[i] = new RainFlake(Constant.VIEWPORT_WIDTH,Constant.VIEWPORT_HEIGHT,texture);
        s_flakes = new SnowFlake[NUM_SNOWFLAKES];
        texture = JalneTorGame.assetManager.get( "snow.png", Texture.class);
        for (int i = 0; i < NUM_SNOWFLAKES; i++)
            s_flakes[i] = new SnowFlake(Constant.VIEWPORT_WIDTH,Constant.VIEWPORT_HEIGHT,texture);

    }

    /**
     * 更新天气
     */
    public void updateAnimation(int weatherType) {
        // weatherType 2 to 4 is rain and 5 to 6 is snow. maxNum is 100, 150, 200 for 2, 3, 4, and
        // 150, 200 for 5, 6. Any other weatherType turns weather off.
        switch (weatherType){
            case Constant.RAINYDAY0:
            case Constant.RAINYDAY1:
            case Constant.RAINYDAY2:
                // The live count resets only when the weather kind changes. Moving between rain
                // levels keeps it and only changes the target.
                if (type!=Constant.RAINY){
                    type=Constant.RAINY;
                    curNum=100;
                }
                maxNum=200-(4-weatherType)*50;
                curFlakes=r_flakes;
                break;
            case Constant.SNOWYDAY0:
            case Constant.SNOWYDAY1:
                if (type!=Constant.SNOWY){
                    type=Constant.SNOWY;
                    curNum=150;
                }
                maxNum=200-(6-weatherType)*50;
                curFlakes=s_flakes;
                break;
            default:
                type=-1;
        }
    }

    public void secChanged(int sec){
        if (type!=-1){
            // Steps at most 5 per call toward the target. From curNum 100, a maxNum of 200 is
            // reached after 20 calls; going from 200 down to 150 takes 10.
            float delta=maxNum-curNum;
            if (delta!=0){
                if (delta>0){
                    if (delta>5)
                        delta=5;
                    curNum+=delta;
                }
                else {
                    if (delta<-5)
                        delta=-5;
                    curNum+=delta;
                }
            }
        }
    }
    /**
     * 更新场景
     */
    public void render(Batch batch) {
        if (type==-1)
            return;
        // Begins and ends the batch itself, so the caller must not have begun it already. curNum
        // must not exceed the pool size of 200.
        batch.begin();
            for (int i = 0; i < curNum; i++)
                curFlakes[i].draw(batch);
        batch.end();
    }

    /**
     * 更新雪花位置
     */
    public void update() {
        if (type==-1)
            return;
        for (int i = 0; i < curNum; i++) {
            curFlakes[i].update(Constant.VIEWPORT_WIDTH,Constant.VIEWPORT_HEIGHT);
        }
    }

    public void dispose(){
        // render draws with the caller's batch, so this one is only set if it was made here.
        if (batch != null)
            batch.dispose();
    }
}
