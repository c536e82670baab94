/*
 * Hands out its element's text at most maxTime times, then returns null until reset.
 */
package com.jalnetor.myclass;

public class Tip {
    int time;
    TipElement element;

    public Tip(TipElement element) {
        this.element = element;
    }

    public void reset() {
        time = 0;
    }

    public String tip() {
        if (time < element.maxTime) {
            time++;
            return element.string;
        }
        return null;
    }
}
