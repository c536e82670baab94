package psd.reflect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.JalneTorGame;

import psd.Text;

public class PsdLabel extends Label {
	protected final Text psdText;

	public PsdLabel(Text text) {
		super(text.text, getLabelStyle(text));
		psdText = text;
		setAlignment(Align.center);
	}

	public Text getPsdText() {
		return psdText;
	}

	/**
	 * Every label uses the same bitmap font, which must already be loaded in
	 * JalneTorGame.assetManager. Only the colour comes from the text.
	 */
	private final static LabelStyle getLabelStyle(Text text) {
		return new LabelStyle(JalneTorGame.assetManager.get("font/number/number.fnt", BitmapFont.class), new Color(
				text.r, text.g, text.b, text.a));
	}
}
