/*
 * Build description with one extra flag column, read after the parent's; newActor makes a
 * ProductiveBuild from it.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.ProductiveBuild;

public class ProductiveBuildElement extends BuildElement{
    public boolean openBuildBox;

    @Override
    public int readData(String[] data) {
        int index=super.readData(data);
        // Only the text "true", in any case, sets the flag; anything else leaves it false.
        openBuildBox=Boolean.parseBoolean(data[index++]);
        return index;
    }

    @Override
    public ProductiveBuild newActor() {
        return new ProductiveBuild(this);
    }

}
