/*
 * Abstract decoration definition. It holds four floats, x1, y1, x2 and y2, plus static textures
 * looked up in the plant atlas by file name instead of loaded skeletons.
 */
package com.jalnetor.actor.element;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public abstract class DecorationElement extends ActorElement {

    public float x1,y1,x2,y2;
    public TextureRegion[] textures;
    @Override
    public int readData(String[] data) {
        // The four floats are fields 4 to 7, so 8 is returned. Textures are resolved right away
        // while parsing, so plantAtlas must already be available.
        int index = super.readData(data);

        x1 = Float.parseFloat(data[index ++]);
        y1 = Float.parseFloat(data[index ++]);
        x2 = Float.parseFloat(data[index ++]);
        y2 = Float.parseFloat(data[index ++]);

        textures = new TextureRegion[fileName.length];
        for (int i=0,len=textures.length;i<len;i++){
            textures[i] = JalneTorGame.plantAtlas.findRegion(fileName[i]);
        }
        return index;
    }

    @Override
    public short getElementType() {
        return Constant.DECORATION;
    }

}
