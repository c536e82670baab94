/*
 * Contract for producers: open a build box, then either confirm a BuildData or cancel.
 */
package com.jalnetor.myclass;

public interface Productive{
	void confirmProduce(BuildList.BuildData buildData);
	void cancelProduce();
	boolean openBuidBox();
}
