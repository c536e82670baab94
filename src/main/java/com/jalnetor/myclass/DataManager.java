/*
 * Keeps the GameScreen and, only when local storage is available, picks a save handle: root plus
 * save if the root's SAVE_FILE exists, otherwise Gdx.files.local(SAVE_FILE); without local storage
 * saveFlie stays null.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.jalnetor.game.screen.GameScreen;

public class DataManager {
    FileHandle saveFlie;
    GameScreen world;
    public DataManager(GameScreen gameScreen){
        this.world=gameScreen;
        if (Gdx.files.isLocalStorageAvailable()){
            String locRoot=Gdx.files.getLocalStoragePath();
            if (Gdx.files.local(locRoot+ Constant.SAVE_FILE).exists()){
                saveFlie=new FileHandle(locRoot+ "save");
            }
            else saveFlie=Gdx.files.local(Constant.SAVE_FILE);
        }

    }

}
