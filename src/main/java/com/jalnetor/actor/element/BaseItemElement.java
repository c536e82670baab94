/*
 * Material definition with no extra fields whose newActor returns a BaseItem built from it.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.BaseItem;
import com.jalnetor.actor.Material;

public class BaseItemElement extends MaterialElement {

    @Override
    public Material newActor() {

        return new BaseItem(this);
    }

}
