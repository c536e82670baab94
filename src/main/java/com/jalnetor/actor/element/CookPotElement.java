package com.jalnetor.actor.element;

import com.jalnetor.actor.CookPot;

/**
 * Build with no extra columns that creates CookPot actors.
 */
public class CookPotElement extends BuildElement {
    @Override
    public CookPot newActor() {
        return new CookPot(this);
    }
}
