/*
 * Lets an actor be added to or taken out of a world; GameWorld delays the actual removal until its
 * update.
 */
package com.jalnetor.world;

import com.jalnetor.actor.MyActor;

public interface GameWorldInterface {
	public void add(MyActor actor);
	public void remove(MyActor actor);
}
