/*
 * Marks one pending respawn for BirthPlace; time is counted down by updateSeed, and 0 means the
 * respawn is ready.
 */
package com.jalnetor.world;

/**
 * @Description 草格
 */

public class Seed {
	public int time;
	public Seed(int time){
		this.time=time;
	}

}
