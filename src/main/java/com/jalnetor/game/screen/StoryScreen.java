/*
 * Plays the opening text on a full-screen stage: show builds the stage and label once and rewinds
 * to the first line, registerInput hands the stage the input, each tap calls nextLine, and render
 * clears and draws. The line index is the only state that changes between taps, and leaving goes
 * through game.setScreen.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

/**
 * Opening cut-scene. It shows the story one line at a time; each tap shows the next line, and a
 * tap on the last line leaves the screen.
 */
public class StoryScreen extends MyScreen {
    /**
     * Shown in array order; adding or removing a line changes how many taps the scene takes, with
     * no other change needed.
     */
    static final String[] LINES = {
            "A storm sank our ship.",
            "I woke up alone on a wild island.",
            "I must find food, water and a shelter.",
            "And I must stay alive.",
    };

    Stage stage;
    Label text;
    /** Index of the line on show. */
    int lineIndex;
    /**
     * Set on the first show, so a later show reuses the stage and label instead of building new
     * ones.
     */
    boolean init;

    public StoryScreen(JalneTorGame game) {
        super(game);
    }

    @Override
    public void show() {
        // Built only on the first show(); the screen is created before any asset is loaded. The
        // font must be queued by FirstLoad.ct.
        if (!init) {
            init = true;
            // The stage shares the game's batch and ui camera; the stretch viewport scales the
            // fixed virtual size to the window without bars.
            stage = new Stage(new StretchViewport(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT, uiCamera), batch);
            Label.LabelStyle style = new Label.LabelStyle(JalneTorGame.assetManager.get("font/tips/tips.fnt", BitmapFont.class), Color.WHITE);
            text = new Label("", style);
            text.setAlignment(Align.center);
            // The label covers the whole viewport, so centre alignment puts each line in the
            // middle of the screen.
            text.setSize(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT);
            stage.addActor(text);
            // The root gets the click when the tap hits no actor.
            stage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    nextLine();
                }
            });
        }
        // The story can be shown again for a new game, so it restarts from the first line.
        lineIndex = 0;
        text.setText(LINES[lineIndex]);
    }

    @Override
    public void registerInput() {
        // The stage exists only after the first show, so this must follow it.
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Shows the next line. After the last one the first game goes to the start screen, and a new
     * game goes straight to loading the map in curMapIndex.
     */
    public void nextLine() {
        lineIndex++;
        // With four lines, the tap on index 3 makes lineIndex 4, which fails this test and leaves
        // the screen.
        if (lineIndex < LINES.length) {
            text.setText(LINES[lineIndex]);
        } else {
            game.setScreen(game.firstGame ? Constant.STARTSCREEN : Constant.LOADINGSCREEN);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The colour is set after the clear, so it only applies from the next frame's clear.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        uiCamera.update();
        stage.act(delta);
        stage.draw();
    }
}
