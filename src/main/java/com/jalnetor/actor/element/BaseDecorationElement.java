/*
 * Decoration definition with no extra fields; newActor creates a BaseDecoration from it.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.BaseDecoration;

public class BaseDecorationElement extends DecorationElement {

    @Override
    public BaseDecoration newActor() {
        return new BaseDecoration(this);
    }
}
