/*
 * Build menu panel whose slots are filled from the skeleton: refreshInfo maps the attachment in
 * each "i_tu" slot to a BuildList through the listener and marks entries that are locked or can't
 * be built. A tap on an unlocked entry either hands it to the listener with openBox true and hides
 * the panel for a build box, or, if it can be built, starts production at once and closes. State 1
 * means closing, so complete() hides the panel, and setProducer must run before any tap or close.
 */
package com.jalnetor.ui;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.jalnetor.myclass.BuildList;
import com.jalnetor.myclass.Productive;

public class ShengChan extends SpineUI {
	BuildList[] lists;
	Productive producer;
	BuildInterfaceListener listener;
	short state;
	int choseIndex;

	public ShengChan(String path, int size,
			BuildInterfaceListener buildListener) {
		super(path);
		lists = new BuildList[size];
		listener = buildListener;
	}

	@Override
	protected void clickBoundingBox(String boxName) {
		int index = Integer.parseInt(boxName.split("_")[0]);
		choseIndex = index;
		BuildList list = lists[index];
		if (list != null && !list.isLocked()) {
			if (producer.openBuidBox()) {
				listener.chooseBuildList(list, true);
				hide();
			} else if (list.canBuild()) {
				listener.chooseBuildList(list, false);
				setAnimation("close", false);
				state = 1;
				BuildList.BuildData data = list.getData();
				producer.confirmProduce(data);
			}
		}
	}

	/**
	 * Unlike state 1, state 2 is not hidden by complete(), and JianZao uses it to tell a build-box
	 * hide from a real close.
	 */
	protected void hide() {
		setAnimation("close", false);
		state = 2;
	}

	public void refreshInfo() {
		for (int i = 0, n = lists.length; i < n; i++) {
			String chainSolt = i + "_suo";
			String slotName = i + "_tu";
			setAttachment(chainSolt, null);
			Attachment attachment = getAttachment(slotName);
			if (attachment != null) {
				System.out.println("attachment.name==" + attachment.getName());
				BuildList list = listener.getBuildList(attachment.getName());
				lists[i] = list;
				// The cast expects each attachment in a "_tu" slot to be a region, and the tint
				// shows whether the entry can be built right now.
				RegionAttachment regionAttachment = (RegionAttachment) attachment;
				if (list.isLocked()) {
					setAttachmentByName(chainSolt, "shisuo");
				}
				if (list.canBuild()) {
					regionAttachment.getColor().set(Color.WHITE);
				} else {
					regionAttachment.getColor().set(Color.DARK_GRAY);
				}
			} else {
				lists[i] = null;
			}
		}
	}

	public void setProducer(Productive producer) {
		this.producer = producer;
	}

	public void open() {
		setVisible(true);
		setAnimation("open", false);
		refreshInfo();
		state = 0;
	}

	public void confirmBuild() {
		state = 1;
		// Uses the entry picked by the last tap, and hides the panel at once instead of waiting
		// for an animation.
		BuildList.BuildData data = lists[choseIndex].getData();
		producer.confirmProduce(data);
		setVisible(false);
	}

	public boolean close() {
		boolean closing = true;
		if (animationComplete()) {
			setAnimation("close", false);
			producer.cancelProduce();
			state = 1;
		} else {
			closing = false;
		}
		return closing;
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {
		if (state == 1) {
			setVisible(false);
		}
	}

	public interface BuildInterfaceListener {
		public BuildList getBuildList(String name);

		public void chooseBuildList(BuildList list, boolean openBox);
	}

}
