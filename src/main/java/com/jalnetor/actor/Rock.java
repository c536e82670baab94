/*
 * A collectable rock drawn with one texture per stage, taken from its element's texture array,
 * with its hit box also set from the element. Each beCollect call counts up collectTime. Once the
 * count reaches the element's collect total, the rock runs its drop script and leaves the world;
 * before that, the picture moves to the next stage every 40 percent. Only the collect count is
 * saved, so after a load the rock shows stage 0 until the next collect.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.RockElement;
import com.jalnetor.myclass.Collectable;

import java.io.IOException;

public class Rock extends MyActor implements Collectable {
    int collectTime;
    public boolean isDie;
    TextureRegion texture;
    RockElement element;
    int stage;

    public Rock(RockElement element) {
        this.element = element;
        stage = 0;
        setTexture(0);
    }

    @Override
    public void show() {
        super.show();
        footPositionChanged();
    }

    @Override
    public void load(DataInput data) throws IOException {
        super.load(data);
        collectTime = data.readInt(true);
    }

    @Override
    public void save(DataOutput data) throws IOException {
        super.save(data);
        data.writeInt(collectTime, true);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        setImpactBox(element.x1, element.y1, element.x2, element.y2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture != null) {
            drawTexture(batch, parentAlpha, texture);
        }
    }

    @Override
    public short getCollectWay() {
        return element.way;
    }

    @Override
    public void beCollect() {
        collectTime++;
        float percent = (float) collectTime / element.collectTime;
        if (percent >= 1) {
            die();
        } else {
            // Stage is the number of full 40 percent steps. With a collect total of 10, the fourth
            // collect gives 0.4 and stage 1, and the eighth gives 0.8 and stage 2; the tenth
            // reaches 1 and calls die instead.
            int value = MathUtils.floor(percent / 0.4f);
            if (stage != value) {
                stage = value;
                setTexture(stage);
            }
        }
    }

    @Override
    public boolean canCollect() {
        return !isDie;
    }


    public void die() {
        // The drop script gets the rock while it is still attached and not yet flagged dead.
        gameScreen.runScript(element.dropScript, this);
        isDie = true;
        remove();
        removeFromWord();
    }

    public void setTexture(int stage) {
        // A stage past the end of the array keeps the previous texture; a null entry clears the
        // picture but keeps the old size.
        if (stage < element.textures.length) {
            texture = element.textures[stage];
            if (texture != null) {
                setSize(texture.getRegionWidth(), texture.getRegionHeight());
            }
        }
    }

}
