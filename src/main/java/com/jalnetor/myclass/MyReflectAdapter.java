package com.jalnetor.myclass;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import psd.Element;
import psd.Folder;
import psd.Pic;
import psd.Text;
import psd.framework.BlankBox;
import psd.framework.PsdReflectAdapter;
import psd.reflect.PsdButton;
import psd.reflect.PsdGroup;
import psd.reflect.PsdLabel;
import psd.reflect.PsdTexture;

public class MyReflectAdapter extends PsdReflectAdapter
{
	@Override
	protected void onCreate(PsdGroup root)
	{
	}

	@Override
	public Actor onReflectElement(PsdGroup root, Element element, AssetManager asset) throws Exception
	{
		Actor actor = null;
		if (element instanceof Folder)
		{
			Folder folderElement = (Folder) element;
			if (folderElement.layerName.startsWith("btn"))
			{
				PsdButton btn = new PsdButton(folderElement, asset, this);
				actor = btn;
			}
			else if (folderElement.layerName.startsWith("ck"))
			{
				BlankBox boxGroup = new BlankBox(folderElement, asset, this);
				actor = boxGroup;
			}
			else
			{
				PsdGroup group = new PsdGroup(folderElement, asset, this);
				actor = group;
			}
		}
		else if (element instanceof Pic)
		{
			Pic pic = (Pic) element;
			PsdTexture psdTexture = new PsdTexture(pic, asset);
			actor = psdTexture;
		}
		else if (element instanceof Text)
		{
			Text textElement = (Text) element;
			PsdLabel label = new PsdLabel(textElement);

			actor = label;
		}
		else
		{

			Folder folderElement = (Folder) element;
			if (folderElement.layerName.startsWith("btn"))
			{
				PsdButton btn = new PsdButton(folderElement, asset, this);
				actor = btn;
			}
			else if (folderElement.layerName.startsWith("ck"))
			{
				BlankBox boxGroup = new BlankBox(folderElement, asset, this);
				actor = boxGroup;
			}
			else
			{
				PsdGroup group = new PsdGroup(folderElement, asset, this);
				group.setTouchable(Touchable.childrenOnly);
				actor = group;
			}
		}
		actor.setVisible(element.isVisible);
		actor.setName(element.layerName);
		return actor;
	}

}
