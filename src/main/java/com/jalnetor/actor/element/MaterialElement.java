/*
 * Abstract definition for items. After the base fields it parses a description, a stack limit,
 * burn and cook settings and six cook values. It also resolves one texture per file name from the
 * material atlas while parsing.
 */
package com.jalnetor.actor.element;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public abstract class MaterialElement extends ActorElement{

    public int maxNum;//最多拥有数量
    public boolean burnable;//是否可以燃烧
    public float burnValue;//如果可燃的话花费时间
    public boolean cookable;//是否可以烹饪
    public String description;//描述
    public float[] cookValue = new float[6];//生熟度变化度数

    public TextureRegion[] textures;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        description = data[index ++];
        maxNum = Integer.parseInt(data[index ++]);
        burnable = Boolean.parseBoolean(data[index ++]);
        burnValue = Float.parseFloat(data[index ++]);
        cookable = Boolean.parseBoolean(data[index ++]);
        int i=0;
        String[] str = data[index ++].split(",");
        // Exactly six values are read. A shorter list throws ArrayIndexOutOfBoundsException, and
        // extra entries are ignored.
        for (int len = cookValue.length;i<len;i++){
            cookValue[i] = Float.parseFloat(str[i]);
        }
        textures = new TextureRegion[fileName.length];
        for (i=0;i<textures.length;i++){
            textures[i] = JalneTorGame.materialAtlas.findRegion(fileName[i]);
        }
        return index;
    }

    /**
     * type indexes cookValue directly and must be 0 to 5.
     */
    public float getCookValue(int type) {
        return cookValue[type];
    }

    @Override
    public short getElementType() {
        return Constant.MATERIAL;
    }
}
