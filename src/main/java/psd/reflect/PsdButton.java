/*
 * Turns a PSD layer group into a clickable button whose behaviour is encoded in the group's own
 * name. The digit at index 3 picks the style, and the text from index 5 on is the base name for up
 * to three child actors. Those children are the normal image (suffix _0), the pressed shadow (_1)
 * and the disabled image (_2), each found with findActor and possibly null. Style 1 shrinks the
 * whole group while pressed; style 2 flashes the shadow for a fixed time. setTouchable swaps the
 * normal and disabled children when a disabled child exists.
 */
package psd.reflect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import psd.Folder;

public class PsdButton extends PsdGroup {
	/**
	 * Matched against the name digit in initStyle; any other digit attaches no click listener at
	 * all.
	 */
	public final static int TYPE_DELAY = 2;
	public final static int TYPE_SCALE = 1;
	public final static float scaleDuration = 0.1f;
	public final static float pressedScale = 0.95f;
	/**
	 * Seconds the shadow stays visible after a press in the delay style.
	 */
	public final static float visibleDuration = 2.0f;

	private Actor enabled;
	private Actor shadow;
	private Actor disable;

	String btnName;
	ClickListener clickListener;

	public PsdButton(Folder folder, AssetManager assetManager,
			PsdReflectListener reflectListener) {
		super(folder, assetManager, reflectListener);

		// the button type is the single digit at index 3 of the layer name
		int buttonType = Integer.valueOf(getName().substring(3, 4));
		initStyle(buttonType);
	}

	/**
	 * Visibility changes only when a _2 child exists, and Touchable.childrenOnly changes none.
	 */
	@Override
	public void setTouchable(Touchable touchable) {
		super.setTouchable(touchable);
		if (touchable == Touchable.disabled) {
			if (disable != null) {
				disable.setVisible(true);
				this.enabled.setVisible(false);
				if (shadow!= null) {
					shadow.setVisible(false);
				}
			}
		} else if (touchable == Touchable.enabled){
			if (disable != null) {		
				this.enabled.setVisible(true);
				disable.setVisible(false);
			}
		}
	}
	
	public boolean isPressed(){
		return clickListener.isVisualPressed();
	}

	public void initStyle(int buttonType) {
		// For a name such as btn1_play, index 3 gives type 1 and substring(5) gives play, so the
		// children looked up are play_0, play_1 and play_2.
		btnName = getName().substring(5);
		System.out.println(btnName + ".." + buttonType);
		enabled = findActor(btnName + "_0");
		shadow = findActor(btnName + "_1");
		disable = findActor(btnName + "_2");

		// With no matching case, clickListener stays null.
		switch (buttonType) {
		case TYPE_SCALE:
			initButton1();
			break;
		case TYPE_DELAY:
			initButton2();
			break;
		}
	}

	// 缩放
	public void initButton1() {
		// 设置中心点
		setOrigin(Align.center);
		clickListener = new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The press effect runs only when ClickListener accepts the touch, for example the
				// configured mouse button and no other pointer already pressing.
				boolean touch = super.touchDown(event, x, y, pointer, button);
				if (touch) {
					if (shadow != null) {
						shadow.setVisible(true);
					}
					addScaleAction(pressedScale);
				}
				return touch;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);
				System.out.println(isVisualPressed());
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Scale returns to 1 on every release, whether or not the pointer is still over
				// the button.
				super.touchUp(event, x, y, pointer, button);
				if (shadow != null) {
					shadow.setVisible(false);
				}
				addScaleAction(1);
			}

		};
		addListener(clickListener);
	}

	// 高亮
	public void initButton2() {
		clickListener = new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (shadow != null) {
					shadow.setVisible(true);

					// Clearing first makes a repeated tap restart the full two-second timer
					// instead of an older delay hiding the shadow early.
					shadow.clearActions();
					VisibleAction visibleAction = new VisibleAction();
					visibleAction.setVisible(false);
					DelayAction delay = Actions.delay(visibleDuration,
							visibleAction);
					shadow.addAction(delay);
				}
				// Returning true without calling super keeps later events for this touch coming to
				// the listener, but the empty touchUp does nothing, so only the delayed action
				// hides the shadow.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}

		};
		addListener(clickListener);
	}

	public void addScaleAction(float scale) {
		// Clearing stops a running shrink or grow so a quick release reverses it at once instead
		// of two ScaleToActions competing; it also removes any other action on the group.
		clearActions();
		ScaleToAction action = new ScaleToAction();
		action.setDuration(scaleDuration);
		action.setScale(scale);
		addAction(action);
	}
}
