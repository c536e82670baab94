/*
 * Parses a gift row: the name from column 1, and the minimum and maximum counts from column 2
 * written as "min,max".
 */
package com.jalnetor.myclass;

public class GiftElement
{
	public String name;
	public int minNum;
	public int maxNum;
	
	public void readData(String[] datum)
	{
		int index = 1;
		name = datum[index++];
		String[] numbers = datum[index++].split(",");
		minNum = Integer.valueOf(numbers[0]);
		maxNum = Integer.valueOf(numbers[1]);		
	}
}
