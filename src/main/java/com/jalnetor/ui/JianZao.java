/*
 * Two-level build panel on top of ShengChan: stage 0 shows the categories, and a tap on one enters
 * stage 1 at page 0 of that type, where the left and right boxes step through pages and other
 * boxes get the normal build handling. Each page change first plays "1" (state 3), and when that
 * finishes the skin is swapped, "2" plays and the slots are refreshed (state 4).
 */
package com.jalnetor.ui;

import com.esotericsoftware.spine.AnimationState;

public class JianZao extends ShengChan {
	
	int type;
	short stage;
	int page;
	boolean[] showRedPoint=new boolean[6];
	public JianZao(String path, int size,
			BuildInterfaceListener buildListener) {
		super(path, size, buildListener);
	}

	@Override
	protected void touchDownBoundingBox(String boxName){
		if(boxName.equals("zuo_boundingbox")){
			setAttachmentByName("zuo_xuanzhongkuang", "zuo_xzk");
		}else if(boxName.equals("you_boundingbox")){
			setAttachmentByName("you_xuanzhongkuang", "you_xzk");
		}else{
			super.touchDownBoundingBox(boxName);
		}
	}
	
	@Override
	protected void clickBoundingBox(String boxName){
		if(stage==0){
			stage=1;
			// A box named "3_boundingbox" selects type 3 and clears its red dot, and the value
			// also indexes showRedPoint, which has six entries.
			type=Integer.parseInt(boxName.split("_")[0]);
			showRedPoint[type]=false;
			page=0;
			changePage0();
		}else if(boxName.equals("zuo_boundingbox")){
			page--;
			changePage0();
		}else if(boxName.equals("you_boundingbox")){
			page++;
			changePage0();
		}else{
			super.clickBoundingBox(boxName);
		}
	}
	
	public void changePage0(){
		setAnimation("1", false);
		state=3;
	}
	
	public void changePage1(){
		refreshSkin();
		setAnimation("2",false);
		refreshInfo();
		state=4;
	}
	
	private void refreshSkin(){
		// Stage 1, type 3 and page 2 give the skin "1_3_2".
		String skinName=stage+"_"+type+"_"+page;
		setSkin(skinName);
	}
	
	@Override
	public void open() {
		// State 2 means the panel was hidden for a build box, so the chosen category and page are
		// kept when it reopens.
		if(state!=2){
			stage=0;
			type=0;
			page=0;
			setSkin("0_0_0");
		}
		super.open();
	}
	@Override
	public void confirmBuild() {
		super.confirmBuild();
		stage=0;
		type=0;
		page=0;
	}
	@Override
	public boolean close() {
		boolean closing = true;
		if (animationComplete()) {
			// In stage 1, closing goes back to the category page and reports the panel as still
			// open.
			if(stage==0){
				setAnimation("close", false);
				state = 1;
				producer.cancelProduce();
			}else{
				stage=0;
				type=0;
				page=0;
				changePage0();
				closing=false;
			}
		} else {
			closing = false;
		}
		return closing;
	}

	@Override
	public void refreshInfo() {
		
		if(stage==0){
			int i=0,n;
			for(n=lists.length;i<n;i++){
				String slotName=i+"_suo";
				setAttachment(slotName, null);
			}
			
			for(i=0, n=showRedPoint.length;i<n;i++){
				if(showRedPoint[i]){
					setAttachmentByName(i+"_hongdian", "hongdian");				
				}else{
					setAttachment(i+"_hongdian", null);
				}
			}
		}else if(type!=5){
			super.refreshInfo();
			
			for (int i = 0, n = lists.length; i < n; i++) {
				if (lists[i] != null && lists[i].canBuild()&&lists[i].isFirstBuild()) {
					setAttachmentByName(i+"_hongdian", "hongdian");				
				} else {
					setAttachment(i+"_hongdian", null);
				}
			}
		}
	}

	
	public void showRedPoint(int type){
		if(stage==0){
			showRedPoint[type]=true;
		}
	}
	@Override
	public void complete(AnimationState.TrackEntry entry) {
		switch (state) {
		case 1:
			setVisible(false);
			break;
		case 3:
			changePage1();
			break;
		default:
			break;
		}
	}

}
