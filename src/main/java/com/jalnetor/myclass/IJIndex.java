/*
 * Mutable pair of two integer indices, i and j.
 */
package com.jalnetor.myclass;

public class IJIndex
{
	public int i, j;
	
	public IJIndex(int i, int j)
	{
		this.i = i;
		this.j = j;
	}
}
