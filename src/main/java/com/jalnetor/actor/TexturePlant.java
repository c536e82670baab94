/*
 * A plant drawn with one texture per age group from its element's texture array, with its
 * collision box taken from the element. Showing and growing recompute the age group and swap the
 * texture. Dying leaves the plant in the world with isDie cleared whenever its age group has a
 * texture; only a plant with no texture for that age group is removed.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.actor.element.TexturePlantElement;

public class TexturePlant extends Plant {
    TextureRegion texture;

    public TexturePlant(TexturePlantElement element) {
        plantElement = element;
        biggest();
    }

    @Override
    public void show() {
        super.show();
        footPositionChanged();
        updateAgeGroup();
        setTexture(ageGroup);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        TexturePlantElement element = (TexturePlantElement) plantElement;
        setImpactBox(element.x1, element.y1, element.x2, element.y2);
    }

    public void setTexture(int stage) {
        TexturePlantElement element = (TexturePlantElement) plantElement;
        // Age groups past the end of the array keep the old texture and size.
        if (stage < element.textures.length) {
            texture = element.textures[stage];
            if (texture != null) {
                setSize(texture.getRegionWidth(), texture.getRegionHeight());
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture != null) {
            drawTexture(batch, parentAlpha, texture);
        }
    }

    @Override
    public void die() {
        super.die();
        setTexture(ageGroup);
        // isDie is reset after super.die when a texture exists, so the plant stays collectable as
        // that picture.
        if (texture == null) {
            remove();
            removeFromWord();
        } else {
            isDie = false;
        }
    }

    @Override
    protected void grow() {
        super.grow();
        updateAgeGroup();
        setTexture(ageGroup);
    }
}
