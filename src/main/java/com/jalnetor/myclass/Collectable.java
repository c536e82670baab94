/*
 * Contract for collectable objects: collect, report a collect-way code, and check availability.
 */
package com.jalnetor.myclass;

public interface Collectable {

    void beCollect();
    short getCollectWay();
    boolean canCollect();
}
