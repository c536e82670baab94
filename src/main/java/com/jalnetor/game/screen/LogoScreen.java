/*
 * Shows the logo0.jpg image centered on a white background with input disabled, drawing it through
 * a Stage that shares the inherited batch and uiCamera on a 1920 by 1080 stretched viewport.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public class LogoScreen extends MyScreen {
    Stage uiStage;
    Image logo;
    boolean loadEnd;
    boolean showEnd;
    public LogoScreen(JalneTorGame game) {
        super(game);
    }

    @Override
    public void show() {
        uiStage = new Stage(new StretchViewport(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT, uiCamera), batch);
        logo = new Image(JalneTorGame.assetManager.get("logo0.jpg", Texture.class));
        uiStage.addActor(logo);
        // Align.center makes the given point the image's center, so the logo sits at 960, 540
        // whatever its pixel size.
        logo.setPosition(Constant.VIEWPORT_WIDTH / 2, Constant.VIEWPORT_HEIGHT / 2, Align.center);
    }

    @Override
    public void registerInput() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        uiCamera.update();
        uiStage.act();
        uiStage.draw();
    }
}
