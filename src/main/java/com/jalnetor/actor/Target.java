/*
 * Contract for objects that can be stolen from through beSteal.
 */
package com.jalnetor.actor;

public interface Target {
	public void beSteal();
}
