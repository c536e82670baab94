/*
 * Builds the start menu from a layout JSON through PsdGroup.reflect, then wires its buttons to the
 * game's login, save and screen-change calls. show must look up btn1_ks, xuanze and cdtishi before
 * initUI runs, since every listener setup there dereferences them. The start button either asks
 * the game to log in or calls startGame, which opens the xuanze panel or, on a first game, goes
 * straight to loading the TEACHMAP map. Buttons in xuanze set the map index and spotKey before
 * switching to the loading screen, and cdtishi confirms or cancels a restart.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.MyReflectAdapter;

import psd.reflect.PsdButton;
import psd.reflect.PsdGroup;

public class StartScreen extends MyScreen {
    PsdButton btn1_ks;
    Group xuanze;
    Group cdtishi;
    Group psdGroup;
    private Stage uiStage;

    public StartScreen(JalneTorGame game) {
        super(game);
    }

    @Override
    public void show() {
        uiStage = new Stage(new StretchViewport(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT, uiCamera), batch);
        // The anonymous adapter only supplies the JSON path; a new group and a new stage are built
        // on every show, so listeners are attached to fresh actors each time.
        psdGroup = PsdGroup.reflect(new MyReflectAdapter() {

            @Override
            protected String getPsdJsonPath() {
                return "donghuawenjian/ui/kaishi/kaishi.json";
            }
        });


        // findActor returns null for an unknown name and the generic assignment casts the result,
        // so each name must exist in the JSON with a matching actor type.
        btn1_ks = psdGroup.findActor("btn1_ks");
        xuanze = psdGroup.findActor("xuanze");
        cdtishi = psdGroup.findActor("cdtishi");
        initUI();
        uiStage.addActor(psdGroup);
    }

    @Override
    public void registerInput() {
        Gdx.input.setInputProcessor(uiStage);
    }

    public void initUI() {
        uiStage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Actor target = event.getTarget();
                return target != null && "mengban".equals(target.getName());
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("psdGroup.touchUp");
                if (xuanze.isVisible()) {
                    xuanze.setVisible(false);
                    btn1_ks.setVisible(true);
                }
            }
        });
        btn1_ks.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.onLogin) {
                    startGame();
                } else {
                    game.loginAccount();
                }
            }
        });
        Actor actor = xuanze.findActor("btn1_jxsc");
        // Visibility of btn1_jxsc is read from hasSaveData once per show, not on each frame.
        if (game.hasSaveData) {
            actor.setVisible(true);
        } else {
            actor.setVisible(false);
        }
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // spotKey is set to 2 here and to 1 on the btn1_xdsc path, while btn1_xsjc leaves
                // it as it was.
                game.spotKey = 2;
                game.curMapIndex = game.lastMapIndex;
                game.setScreen(Constant.LOADINGSCREEN);
            }
        });
        actor = xuanze.findActor("btn1_xsjc");
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.curMapIndex = Constant.TEACHMAP;
                game.setScreen(Constant.LOADINGSCREEN);
            }
        });
        actor = xuanze.findActor("btn1_xdsc");
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.spotKey = 1;
                cdtishi.setVisible(true);
                xuanze.setVisible(false);
            }
        });

        actor = xuanze.findActor("btn1_ygsc");
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.openClothesStore();
            }
        });
        actor = cdtishi.findActor("btn1_cdqd");
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // reStart is called before the screen switch, and this path goes to the story
                // screen instead of the loading screen.
                game.reStart();
                game.setScreen(Constant.STORYSCREEN);
            }
        });
        actor = cdtishi.findActor("btn1_cdqx");
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                xuanze.setVisible(true);
                cdtishi.setVisible(false);
            }
        });
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        uiCamera.update();
        uiStage.act();
        uiStage.draw();
    }

    public void startGame() {
        if (!game.firstGame) {
            xuanze.setVisible(true);
            btn1_ks.setVisible(false);
        } else {
            game.curMapIndex = Constant.TEACHMAP;
            game.setScreen(Constant.LOADINGSCREEN);
        }
    }
}
