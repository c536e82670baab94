/*
 * Gives every screen empty Screen callbacks, so a subclass overrides only the ones it needs, and
 * keeps the game's shared batch and ui camera in fields set once at construction.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.jalnetor.game.JalneTorGame;

/**
 * Base of every screen of the game. All screens share the game's batch and its 1920x1080 ui
 * camera, and each one installs its own input when it becomes the current screen.
 */
public abstract class MyScreen implements Screen {
    protected JalneTorGame game;
    /** A PolygonSpriteBatch, because Spine meshes cannot be drawn with a plain SpriteBatch. */
    protected PolygonSpriteBatch batch;
    protected OrthographicCamera uiCamera;

    /**
     * The game must have created its batch and ui camera before any screen is constructed, since
     * subclass constructors may already use them.
     */
    public MyScreen(JalneTorGame game) {
        this.game = game;
        // Copied once here, so a screen keeps these references even if the game later swaps its
        // batch or camera.
        batch = game.getBatch();
        uiCamera = game.getUiCamera();
    }

    /** Called by the game each time this screen becomes current; sets the input processor. */
    public abstract void registerInput();

    /**
     * libGDX calls show when this screen is made current and hide when another replaces it; here
     * both do nothing.
     */
    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
