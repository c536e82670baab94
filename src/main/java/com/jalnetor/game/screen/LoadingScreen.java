/*
 * Plays a looping Spine skeleton animation centered over a full background image, with input
 * switched off. The renderer, skeleton, animation state, label and stage are built once on the
 * first show and reused, and every show then picks a fresh animation and zeroes the timer. Each
 * frame advances the animation, poses the skeleton, draws the background and skeleton through the
 * inherited batch and uiCamera, then draws the stage holding the elapsed-time label.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public class LoadingScreen extends MyScreen {


    Skeleton skeleton;
    AnimationState state;
    SkeletonRenderer renderer;
    Label percent;
    Texture bg;
    float time;
    boolean init;
    private Stage stage;

    public LoadingScreen(JalneTorGame game) {
        super(game);
    }

    @Override
    public void show() {
        // Objects are created only once, and later shows skip straight to reset, which needs state
        // to exist already.
        if (!init) {
            init = true;

            renderer = new SkeletonRenderer();
            renderer.setPremultipliedAlpha(false);
            // AssetManager.get throws if the asset has not finished loading, so this skeleton, the
            // number font and the background must be loaded before the first show.
            SkeletonData skeletonData = JalneTorGame.assetManager.get("donghuawenjian/loading/loading.json", SkeletonData.class);
            skeleton = new Skeleton(skeletonData);
            skeleton.setPosition(Constant.VIEWPORT_WIDTH / 2, Constant.VIEWPORT_HEIGHT / 2);

            AnimationStateData stateData = new AnimationStateData(skeletonData);
            state = new AnimationState(stateData);
            Label.LabelStyle style = new Label.LabelStyle(JalneTorGame.assetManager.get("font/number/number.fnt", BitmapFont.class), Color.RED);
            percent = new Label("0", style);
            stage = new Stage(new StretchViewport(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT, uiCamera), batch);
            bg = JalneTorGame.assetManager.get("loadbj.jpg", Texture.class);
            percent.setPosition(20, 20);
            stage.addActor(percent);
            percent.setVisible(false);
        }
        reset();
    }

    @Override
    public void registerInput() {
        Gdx.input.setInputProcessor(null);
    }

    public void reset() {
        // MathUtils.random(1, 5) is inclusive at both ends, so the skeleton data must define
        // loading_1 through loading_5; track 0 loops until the next reset.
        state.setAnimation(0, "loading_" + MathUtils.random(1, 5), true);
        time = 0;
    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);

        // Order matters: update advances the clock, apply poses the bones, and
        // updateWorldTransform computes their final positions, so drawing before these steps would
        // show the previous pose.
        state.update(delta);
        state.apply(skeleton);
        skeleton.updateWorldTransform();

        batch.setProjectionMatrix(uiCamera.combined);
        batch.begin();
        batch.draw(bg, 0, 0);
        renderer.draw(batch, skeleton);
        batch.end();

        time += delta;
        percent.setText(String.valueOf(time));
        stage.act();
        stage.draw();
    }
}
