package com.jalnetor.myclass;

import com.badlogic.gdx.math.MathUtils;

public class RefreshData
{
	protected String attachment;
	public String name;
	protected float density;
	protected int refreshTime;

	/**
	 * Reads columns 1 to 4 (column 0 is skipped) and returns 5, the next unread column index.
	 */
	public int readData(String[] datum) 
	{
		int index = 1;

		name = datum[index++];
		density = Float.parseFloat(datum[index++]);
		refreshTime = Integer.parseInt(datum[index++]);
		attachment = datum[index++];

		return index;
	}
	
	/**
	 * Floors density times area, so density 0.3 over an area of 25 gives 7; season is not used
	 * here.
	 */
	public int getMaxNum(float area,int season) 
	{
		return (int) MathUtils.floor(density*area);
	}

	public int getRefreshTime(int season) 
	{
		return refreshTime;
	}
	
	public String getAttachment()
	{
		return attachment;
	}
	
	/**
	 * A refresh time of 0 makes this false.
	 */
	public boolean refreshAble()
	{
		return refreshTime!=0;
	}
}
