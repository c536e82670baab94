/*
 * Maps PSD layer elements to scene2d actors. Folders whose layer name starts with "btn" become
 * PsdButton, those starting with "ck" become BlankBox, and other folders become PsdGroup. Pictures
 * become PsdTexture and text layers become PsdLabel. Every actor takes its visibility and name
 * from its layer, so callers can look it up by that name.
 */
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
			// The "btn" test runs before "ck", so a name that fits both prefixes would become a
			// button.
			if (folderElement.layerName.startsWith("btn"))
			{
				actor = new PsdButton(folderElement, asset, this);
			}
			else if (folderElement.layerName.startsWith("ck"))
			{
				actor = new BlankBox(folderElement, asset, this);
			}
			else
			{
				actor = new PsdGroup(folderElement, asset, this);
			}
		}
		else if (element instanceof Pic)
		{
			Pic pic = (Pic) element;
			actor = new PsdTexture(pic, asset);
		}
		else if (element instanceof Text)
		{
			Text textElement = (Text) element;
			actor = new PsdLabel(textElement);
		}
		else
		{

			Folder folderElement = (Folder) element;
			if (folderElement.layerName.startsWith("btn"))
			{
				actor = new PsdButton(folderElement, asset, this);
			}
			else if (folderElement.layerName.startsWith("ck"))
			{
				actor = new BlankBox(folderElement, asset, this);
			}
			else
			{
				PsdGroup group = new PsdGroup(folderElement, asset, this);
				// childrenOnly lets the group's children receive touches while the group itself is
				// skipped in hit tests.
				group.setTouchable(Touchable.childrenOnly);
				actor = group;
			}
		}
		actor.setVisible(element.isVisible);
		actor.setName(element.layerName);
		return actor;
	}

}
