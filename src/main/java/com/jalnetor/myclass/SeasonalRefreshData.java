/*
 * Extends a refresh row with four per-season multipliers, one set for count and one for refresh
 * time, read as two comma lists after the base fields.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.math.MathUtils;

public class SeasonalRefreshData extends RefreshData
{
	/**春夏秋冬**/
	protected float[] numRate = new float[4];
	protected float[] timeRate = new float[4];
	public int readData(String[] datum)
	{
		int index = super.readData(datum);

		// Each list must hold at least four numbers; fewer throws ArrayIndexOutOfBoundsException
		// and extra ones are ignored.
		String[] numbers = datum[index++].split(",");
		for (int i = 0,n=numRate.length; i < n; i++)
		{
			numRate[i] = Float.parseFloat(numbers[i]);
		}
		
		String[] times = datum[index++].split(",");
		for (int i = 0,n=timeRate.length; i < n; i++)
		{
			timeRate[i] = Float.parseFloat(times[i]);
		}

		return index;
	}

	public int getMaxNum(float area,int season) 
	{
		// Example: density 0.5, area 10 and rate 1.2 give floor(6.0) = 6; season must be 0 to 3.
		return (int) MathUtils.floor(density*area*numRate[season]);
	}

	public int getRefreshTime(int season) 
	{
		return (int) MathUtils.floor(refreshTime*timeRate[season]);
	}
}
