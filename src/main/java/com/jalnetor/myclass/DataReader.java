/*
 * Loads tab-separated text tables from internal game files into game data objects. readTxt reads a
 * whole file and returns its lines. Each public reader skips a fixed number of header lines,
 * splits every remaining line on tabs and hands the columns to an object's readData. Results go
 * into an array in row order, or into a map keyed by the object's name, where a later duplicate
 * name replaces an earlier one. readTxt returns null when the file does not exist or reading
 * throws.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.jalnetor.actor.element.ActorElement;

import java.io.IOException;
import java.io.InputStream;

public class DataReader
{
	public static int AE_OFFSET = 8;
	public static int WE_OFFSET = 1;

	/**
	 * Reads the whole file in one buffer sized by the file length, and closes the stream in
	 * finally on every path.
	 */
	private String[] readTxt(String filePath)
	{
		InputStream in = null;
		
		try
		{
			String[] lines = null;
			FileHandle fileHandle = Gdx.files.internal(filePath);
			if (fileHandle.exists())
			{
				in = fileHandle.read();
				byte[] data = StreamUtils.copyStreamToByteArray(in, (int) fileHandle.length());

				// Bytes are decoded with the platform default charset; replacing CRLF first keeps
				// a stray \r off the last column of each row.
				String datum = new String(data).replace("\r\n", "\n");

				// String.split drops trailing empty strings, so a final newline does not produce
				// an empty row.
				lines = datum.split("\n");
			}
			else
			{
				System.out.println("");
			}
			return lines;
		}
		catch (Exception e)
		{
			System.out.println("");
			e.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return null;
	}

	/**
	 * The first 26 lines are skipped. Column 0 of each later row is a fully qualified ActorElement
	 * subclass, which is created through its no-arg constructor by reflection and then fills
	 * itself from the row; an unknown class name throws ReflectionException.
	 */
	public ObjectMap<String, ActorElement> readActorElement(String filePath) throws ReflectionException
	{
		int offset = 26;
		String[] lines = readTxt(filePath);
		ObjectMap<String, ActorElement> map = new ObjectMap<String, ActorElement>();
		
		for (int i = offset; i < lines.length; i++)
		{
			String[] datum = lines[i].split("\t");
			Class<ActorElement> aClass = (Class<ActorElement>) ClassReflection.forName(datum[0]);
			ActorElement element = ClassReflection.newInstance(aClass);
			if (element == null)
			{
				System.out.println(aClass + "" + i);
			}
			
			element.readData(datum);
			map.put(element.name, element);
		}
		
		return map;
	}
	
	public WeatherElement[] readWeatherElement(String filePath)
	{
		int offsetLine = 1;
		String[] lines = readTxt(filePath);
		// The array size excludes the one header line, so a 5-line file gives 4 elements, and
		// elements[i] comes from line i+1.
		WeatherElement[] elements = new WeatherElement[lines.length - offsetLine];
		for (int i = 0; i < elements.length; i++)
		{
			String[] datum = lines[i + offsetLine].split("\t");
			System.out.println(datum.length);
			WeatherElement element = new WeatherElement();
			element.readData(datum);
			elements[i] = element;
		}
		
		return elements;
	}
	
	public Tip[] readTips(String filePath)
	{
		int offsetLine = 1;
		String[] lines = readTxt(filePath);
		Tip[] tips = new Tip[lines.length - offsetLine];
		for (int i = 0; i < tips.length; i++)
		{
			String[] datum = lines[i + offsetLine].split("\t");
			System.out.println(datum.length);
			TipElement element = new TipElement();
			element.readData(datum);
			tips[i] = new Tip(element);
		}
		
		return tips;
	}
	
	/**
	 * Each line after the header is passed whole to BuildList, which parses it itself.
	 */
	public ObjectMap<String, BuildList> readBuildLists(String filePath)
	{
		ObjectMap<String, BuildList> buildLists = new ObjectMap<String, BuildList>();
		String[] lines = readTxt(filePath);
		for (int i = 1; i < lines.length; i++)
		{
			BuildList list = new BuildList(lines[i]);
			buildLists.put(list.getName(), list);
		}
		
		return buildLists;
	}
	
	public ObjectMap<String, RefreshData> readRefreshData(String filePath)
	{
		
		String[] lines = readTxt(filePath);
		ObjectMap<String, RefreshData> refreshDatas = new ObjectMap<String, RefreshData>();
		// Two header lines are skipped; rows with more than five columns get SeasonalRefreshData,
		// so 7 columns pick the seasonal type and 5 pick the plain one.
		for (int i = 2; i < lines.length; i++)
		{
			String[] datum = lines[i].split("\t");
			RefreshData data = null;
			if(datum.length>5)
				data = new SeasonalRefreshData();
			else
				data = new RefreshData();
			data.readData(datum);
			refreshDatas.put(data.name,data);
		}
		
		return refreshDatas;
	}
	
	public GiftElement[] readGiftElement(String filePath)
	{
		String[] lines = readTxt(filePath);
		// One header line is skipped, so line i fills elements[i-1].
		GiftElement[] elements = new GiftElement[lines.length - 1];
		for (int i = 1; i < lines.length; i++)
		{
			String[] datum = lines[i].split("\t");
			System.out.println(datum.length);
			GiftElement element = new GiftElement();
			element.readData(datum);
			elements[i-1] = element;
		}
		
		return elements;
	}
}
