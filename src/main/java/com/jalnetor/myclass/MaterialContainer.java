/*
 * A fixed number of Material slots that can merge, split, take out and remove stacks, and that
 * passes every timer event on to each filled slot. Empty slots are null. Save and load walk all
 * slots in index order through GameScreen, so a save is only readable by a container of the same
 * size. A material that leaves the container is put through removeFromWord and remove.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.Material;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.world.TimerListener;

import java.io.IOException;

public class MaterialContainer implements TimerListener
{
	GameScreen world;
	final int size;
	Material[] materials;
	public MaterialContainer(GameScreen world,int size)
	{
		this.world = world;
		this.size = size;
		this.materials = new Material[size];
	}
	
	public void load(DataInput input) throws IOException
	{
		for (int i = 0; i < materials.length; i++)
		{
			materials[i] = (Material) world.loadActor(input);
		}
	}
	
	public void save(DataOutput output) throws IOException
	{
		for (Material material : materials)
		{
			world.saveActor(output,material);
		}
	}
	
	public int getSize()
	{
		return size;
	}
	
	public Material getMaterial(int index)
	{
		return materials[index];
	}
	
	/**
	 * Calls removeFromWord on the stored material, so passing null throws after the slot is
	 * written.
	 */
	public void setMaterial(int index,Material material)
	{
		materials[index] = material;
		material.removeFromWord();
	}
	
	/**
	 * The first pass merges into the first stack for which same is true and disposes the incoming
	 * material, returning null. Otherwise it records the first empty slot. Returns null when
	 * everything was stored, or the leftover material when the slots ran out; with no empty slot
	 * at all, the argument comes back unchanged.
	 */
	public Material addInBag(Material material)
	{
		boolean hastBlank = false;
		
		int wBlank = 0;
		for (int i = 0; i < size; i++)
		{
			Material wMaterial = materials[i];
			if (wMaterial != null)
			{
				if (wMaterial.same(material))
				{
					wMaterial.combine(material);
					material.removeFromWord();
					material.remove();
					return null;
				}
			}
			else
			{
				if(!hastBlank)
				{
					wBlank = i;
					hastBlank = true;
				}
			}
		}
		if(hastBlank)
		{
			int num = material.getNum();
			int maxNum = material.getMaxNum();

			// While the count is above one stack's maximum and a blank remains, a maxNum part is
			// split off into the current blank and the search moves to the next blank after it.
			while (num > maxNum&&wBlank!=-1)
			{
				Material split = material.split(maxNum);
				num = material.getNum();
				materials[wBlank] = split;
				wBlank = findBlank(wBlank+1);
			}
			// If the splitting used up every blank, the remainder is handed back to the caller
			// instead of stored.
			if(wBlank!=-1)
			{
				materials[wBlank] = material;
				material =null;
			}
			else
			{
				//TODO:某个东西掉在地上
				System.out.println("collectToShortCut::"+material);
			}
		}
		return material;
	}
	
	/**
	 * Returns the first null slot at or after begin, or -1; a begin at or past size gives -1.
	 */
	public int findBlank(int begin)
	{
		for (int i = begin; i < size; i++)
		{
			Material material = materials[i];
			if (material == null)
				return i;
		}
		return -1;
	}
	
	/**
	 * Takes num units of the named material from the slots in index order and returns how many
	 * units were missing. It returns 0 when the demand was met or num was 0. Example: need 7, slot
	 * 1 holds 4 and slot 3 holds 5; slot 1 gives rest -3 and empties, so the need becomes 3; slot
	 * 3 is left with 2, and the method returns 0.
	 */
	public int consume(String name,int num)
	{
		if(num!=0)
		for (int i = 0; i < size; i++)
		{
			Material material = materials[i];
			if (material == null)
				System.out.println("material=null");
			else if (name.equals(material.getName()))
			{
				System.out.println("equals");
				int rest = material.addNum(-num);
				// A rest of zero or more means this stack covered the rest of the demand; the
				// stack is only disposed when it hits exactly zero.
				if(rest >= 0)
				{
					if (rest==0)
					{
						materials[i] = null;
						material.removeFromWord();
						material.remove();
					}
					num = 0;
					break;
				}else{
					num = -rest;
					materials[i] = null;
					material.removeFromWord();
					material.remove();
				}
			}
		}
		return num;
	}
	
	/**
	 * Takes one unit from every filled slot and disposes any stack that reaches zero.
	 */
	public void beSteal()
	{
		for (int i = 0; i < size; i++)
		{
			Material material = materials[i];
			if (material != null)
			{
				material.addNum(-1);
				if (material.getNum() == 0)
				{
					materials[i] = null;
					material.removeFromWord();
					material.remove();
				}
			}
		}
	}
	
	public void positionChanged(int i, int j)
	{
		for (Material material : materials)
		{
			if (material != null)
			{
				material.setLandform(i);
			}
		}
	}

	/**
	 * These timer callbacks pass each event unchanged to every non-null slot, so stored materials
	 * get the same time events as the container.
	 */
	@Override
	public void timeStart(int day, int hour, int sec, int season, int stageOfDay)
	{
		for (Material material : materials)
		{
			if (material != null)
			{
				material.timeStart(day,hour,sec,season,stageOfDay);
			}
		}
	}

	@Override
	public void secChanged(int sec)
	{
		for (Material material : materials)
		{
			if (material != null)
			{
				material.secChanged(sec);
			}
		}
	}

	@Override
	public void hourChanged(int hour)
	{
		for (Material material : materials)
		{
			if (material != null)
			{
				material.hourChanged(hour);
			}
		}
	}

	@Override
	public void stageOfDayChanged(int stageOfDay)
	{
		for (Material material : materials)
		{
			if (material != null)
			{
				material.stageOfDayChanged(stageOfDay);
			}
		}
	}

	@Override
	public void dayChanged(int day)
	{
		for (Material material : materials)
		{
			if (material != null)
			{
				material.dayChanged(day);
			}
		}
	}

	@Override
	public void seasonChanged(int season)
	{		
		for (Material material : materials)
		{
			if (material != null)
			{
				material.seasonChanged(season);
			}
		}
	}
}
