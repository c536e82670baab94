/*
 * Build description with no extra columns; it only makes newActor return a SpecialBuild built from
 * itself.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.MyActor;
import com.jalnetor.actor.SpecialBuild;

public class SpecialBuildElement extends BuildElement {
    @Override
    public MyActor newActor() {
        return new SpecialBuild(this);
    }
}
