/*
 * Drives the player character on top of Animal: survival stats, equipped weapon and armor, outfit
 * display, and the per-frame reaction to the touchpad and the fight and collect buttons.
 * checkImpact is called with nearby actors and keeps the closest enemy, collectable and material,
 * and updateBehavior acts on those targets when a button is pressed. Each action starts a Spine
 * animation and records it in animationIndex. complete() then applies the result (damage,
 * collection, crafting, pickup) and usually sets the index back to 0 so that stay() can run again.
 * show() must run before act(), tagChanged() or updateFlip(), because it builds the face skeletons
 * those methods use.
 */
package com.jalnetor.actor;

import box2dLight.Light;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.attachments.SkeletonAttachment;
import com.jalnetor.actor.element.ActorElement;
import com.jalnetor.actor.element.AnimalElement;
import com.jalnetor.actor.element.BuildElement;
import com.jalnetor.actor.element.PlayerElement;
import com.jalnetor.actor.element.WeaponElement;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.BuildList;
import com.jalnetor.myclass.Collectable;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.Productive;

import java.io.IOException;

import psd.reflect.PsdButton;

/**
 * The action state lives in animationIndex, where 0 means free. stay(), walk() and run() only
 * start from a low index, while fight, hurt and death animations overwrite it.
 */
public class Player extends Animal implements Productive,Target{
	Touchpad touchpad;
	PlayerElement playerElement;

	/**
	 * Base values, used only while not transformed; getAttack and getDefence add the equipment on
	 * top of them.
	 */
	public float attack,defence;
	public float hunger,sanity,thirst;
	/**
	 * Changed only by updateTemp, which moves it at most one unit per call.
	 */
	public float curTemp;

	/**平常的行走奔跑速度*/
	float speed;

	PsdButton btn_fight;
	PsdButton btn_collect;

	/**角色换装状态切换系统*/
	Skeleton[] face;
	/**
	 * One face skeleton and state per body file index. tagChanged picks the current pair, so act()
	 * and setFaceAnimation need tagChanged to have run.
	 */
	AnimationState curFaceState,faceState[];
	Skeleton curFace;

	MyActor aim;

	/**
	 * Nearest collectable found by checkImpact within 100 units. The distance lets a closer one
	 * replace it.
	 */
	Collectable collectable;
	float collectableDistance;

	/**
	 * Nearest material found by checkImpact within 100 units, with its distance kept for the same
	 * replacement test.
	 */
	Material material;
	float materialDistance;

	Armor myArmor;
	Weapon myWeapon;
	BuildList.BuildData productionData;

	/**以下为角色换装系统*/
	Light playerLight;
	Skeleton torch,windmill;
	SkeletonAttachment torchAttachment,windmillAttachment;
	AnimationState torchState,windmillState;
	/**
	 * When set, act() advances the torch or windmill animation. setWeapon sets and clears them.
	 */
	boolean updateTorch,updateWindmill;

	public boolean transform=false;
	/**
	 * Suffix appended to the jingzhi and paobu animation names. It is 1 with bare hands, otherwise
	 * the weapon element's animationIndex.
	 */
	int animationTag=1;
	protected int animationIndex;
	float weight;//目前的负重总量
	/**
	 * Bitmask of collect ways, tested against each collectable's way in checkImpact.
	 */
	short collectWay=Constant.HAND;//目前具有的采集方式
	Array<Material> array=new Array<>();

	boolean lockMove;//是否锁定位移，表现为只能在特定区域活动
	/**
	 * A 1920 by 1080 box that lockMove re-centres on the player's feet. It only restricts movement
	 * while lockMove is true.
	 */
	Rectangle moveZone=new Rectangle(0,0,1920,1080);

	public void lockMove(float x,float y){
		// The box is centred on the current foot position, so the player can roam half the box
		// width and height from where it stood.
		moveZone.setCenter(footX,footY);
		lockMove=true;
	}

	public void unLockMove(){
		lockMove=false;
	}

	public void work(){
		if(animationIndex!=Constant.WORK){
			// Screen input stays disabled until stop() restores childrenOnly. The animation loops
			// until then.
			gameScreen.setTouchable(Touchable.disabled);

			isMoving=false;
			spineObject.setAnimation("zhizuo", true);
			animationIndex=Constant.WORK;
			
		}
	}

	public void make(){
		if(animationIndex!=Constant.MAKE){
			isMoving=false;
			// Plays once. complete() then handles the MAKE case, which delivers productionData.
			spineObject.setAnimation("zhizuo", false);
			animationIndex=Constant.MAKE;
		}
	}

	public void stop(){
		gameScreen.setTouchable(Touchable.childrenOnly);
		isMoving=false;
		// stay() only acts when the index is 0, so it must be cleared first.
		animationIndex=0;
		stay();
	}

	public void pick(){
		if(animationIndex!=Constant.PICK){
			isMoving=false;
			spineObject.setAnimation("jianqu", false);
			animationIndex=Constant.PICK;
		}
	}

	private void collect(){
		if(animationIndex!=Constant.COLLECT){
			
			// Chooses the animation from the target's collect way. A way not listed plays nothing
			// new but still marks the index as COLLECT.
			short way=collectable.getCollectWay();
			isMoving=false;
			switch(way){
			case Constant.HACK:spineObject.setAnimation("kan",false);break;
			case Constant.HAND:spineObject.setAnimation("caiji",false);break;
			case Constant.CUT:spineObject.setAnimation("ge",false);break;
			case Constant.KNOCK:spineObject.setAnimation("qiao",false);break;
			case Constant.SMASH:spineObject.setAnimation("za",false);break;
			case Constant.SHOVEL:spineObject.setAnimation("chan",false);break;
			}
			animationIndex=Constant.COLLECT;
		}
	}

	public void setCollectWay(short way){
		// The hand bit is always ORed in, so with a hacking weapon collectWay becomes HACK|HAND,
		// and hand-gathered targets still pass checkImpact's (collectWay & way) != 0 test.
		collectWay=(short)(way | Constant.HAND);
	}

	public void takeDamage(float value){
		// Applies the raw value with no defence. Health clamps at 0 and triggers die().
		health-=value;
		if(health<=0){
			health=0;
			die();
		}
	}
	
	public void setWeapon(Weapon weapon){
		if(myWeapon!=null || weapon!=null){
			collectable=null;//将持有的所有可采集对象清除，避免两次采集带来BUG

			if(weapon==null){//放下武器

				if(playerLight!=null){
					playerLight.setActive(false);
					playerLight = null;
				}

				// Reached only when weapon is null, so the outer test ensures myWeapon is not null
				// here.
				addWeight(-myWeapon.getWeight());
				myWeapon=null;

				// Animation names go back to their bare-hand suffix, for example jingzhi1 and
				// paobu1.
				animationTag=1;
				
				if(updateTorch){
					updateTorch=false;//恢复原有显示效果
				}else if(updateWindmill){
					updateWindmill=false;//恢复原有显示效果
				}
				setCollectWay(Constant.HAND);
			}else{//拿起武器

				myWeapon=weapon;
				WeaponElement we=(WeaponElement) myWeapon.materialElement;
				
				// Weight counts toward the run slowdown in run().
				addWeight(we.weight);

				String weaponName=we.name;

				animationTag=we.animationIndex;
				setCollectWay(we.collectWay);
				
				if(weaponName.equals("huoba")){
					updateTorch=true;
					// The torch turns on the screen's player light at the feet. positionChanged
					// then keeps it on the actor's centre.
					playerLight = gameScreen.playerLight();
					playerLight.setActive(true);
					playerLight.setPosition(footX, footY);
				}else if(weaponName.equals("xiaofengche")){
					updateWindmill=true;
				}
			}
			// Only when shown, because updateClothes loops over the face skeletons built in
			// show().
			if(show)updateClothes();
		}
	}

	public void setArmor(Armor armor){
		if(myArmor!=null || armor!=null){
			if(armor==null){//脱掉盔甲
				addWeight(-myArmor.getWeight());
				myArmor=null;

				// Taking armor off restores the element name, the touchpad and collision category
				// 2 set in the constructor.
				setName(playerElement.name);
				gameScreen.touchpadTouchable(Touchable.enabled);
				categoryBits=2;

			}else{//穿上盔甲
				myArmor=armor;
				addWeight(myArmor.getWeight());
				String armorName=myArmor.getName();

				if(armorName.equals("goupidayi")){
					setName("liegou");
				}else if(armorName.equals("yikeshu")){
					// This armor switches collision to category 1 and disables the touchpad until
					// it is removed.
					categoryBits=1;
					gameScreen.touchpadTouchable(Touchable.disabled);
				}
			}

			if(show)updateClothes();
		}
	}

	public void setAim(MyActor a){
		aim=a;
	}

	public boolean findEnemy(){
		return (enemy==null)?false:true;
	}

	public boolean findCollectable(){
		return collectable==null?false:true;
	}

	public boolean findMaterial(){
		return material==null?false:true;
	}

	public float getWorkEfficiency(){//获取当前的工作效率，通过手中的武器决定
		if(myWeapon!=null){
			String weaponName=myWeapon.getName();
			if(weaponName.equals("tiechui"))return 2;
			else if(weaponName.equals("shichui"))return 1.1f;
		}
		return 1;
	}
	
	public void relax(){
		// Only while transformed. It picks a random direction 0 to 7 and walks or stays with even
		// odds. complete() calls it after a stay or walk animation ends.
		if(transform){
			if(MathUtils.randomBoolean()){
				int dir=MathUtils.random(7);
				float angle=convertDirToAngle(dir);
				setDirection(dir);
				setAngleRad(angle);
				walk();
			}else{
				int dir=MathUtils.random(7);
				float angle=convertDirToAngle(dir);
				setDirection(dir);
				setAngleRad(angle);
				stay();
			}
		}
	}

	/**
	 * 获取角色的属性百分比
	 * @param type 0生命，1饥饿，2理智，3口渴
	 */
	public float getPercentValue(int type){
		// Returns current over maximum, so health 50 with element health 100 gives 0.5. Unknown
		// types give 0.
		float ret=0;
		switch(type){
		case Constant.HEALTH:ret=health/animalElement.health;break;//百分比
		case Constant.HUNGER:ret=hunger/playerElement.hunger;break;
		case Constant.SANITY:ret=sanity/playerElement.sanity;break;
		case Constant.THIRST:ret=thirst/playerElement.thirst;break;
		}
		return ret;
	}
	
	/**
	 * 对不同的属性数值进行赋值，赋值为绝对值，最大值为其初始值
	 * @param type 0生命，1饥饿，2理智，3口渴，4速度，5攻击，6防御
	 */
	public void setValue(int type,float value){
		// Negative input becomes 0, and the four survival stats are capped at the element value,
		// so hunger 120 against 100 stores 100. Speed, attack and defence are stored uncapped.
		if(value<0)value=0;
		switch(type){
		case Constant.HEALTH:health=value<animalElement.health?value:animalElement.health;break;
		case Constant.HUNGER:hunger=value<playerElement.hunger?value:playerElement.hunger;break;
		case Constant.SANITY:sanity=value<playerElement.sanity?value:playerElement.sanity;break;
		case Constant.THIRST:thirst=value<playerElement.thirst?value:playerElement.thirst;break;
		case Constant.SPEED:speed=value;break;
		case Constant.ATTACK:attack=value;break;
		case Constant.DEFENCE:defence=value;break;
		}
	}
	
	public float getValue(int type){
		// Unknown types return 0.
		float f=0;
		switch(type){
		case Constant.HEALTH:f=health;break;
		case Constant.HUNGER:f=hunger;break;
		case Constant.SANITY:f=sanity;break;
		case Constant.THIRST:f=thirst;break;
		case Constant.SPEED:f=speed;break;
		case Constant.ATTACK:f=attack;break;
		case Constant.DEFENCE:f=defence;break;
		}
		return f;
	}
	
	public Player(PlayerElement pe) {
		super(pe);
		playerElement=pe;
		//初始化角色的属性
		hunger=playerElement.hunger;
		sanity=playerElement.sanity;
		thirst=playerElement.thirst;
		speed=playerElement.runSpeed;
		attack=playerElement.attackValue;
		defence=playerElement.defenceValue;

		canFight=true;

		categoryBits=2;
		maskBits=1;

		setTouchable(Touchable.disabled);
	}

	/**
	 * Must be called before the first updateBehavior, which reads all three without null checks.
	 */
	public void setHandle(Touchpad tp,PsdButton bf,PsdButton bc){
		touchpad=tp;
		btn_fight=bf;
		btn_collect=bc;
	}

	public void initSkeletonAttachment(){//初始化spine的附属动画
		face=new Skeleton[playerElement.fileName.length];
		faceState=new AnimationState[playerElement.fileName.length];
		for(int i=0;i<playerElement.fileName.length;++i){
			// The head data path comes from the body path by replacing "shenti" with "tou", so
			// face[i] matches body file i.
			SkeletonData skeletonData=JalneTorGame.assetManager.get(playerElement.fileName[i].replace("shenti", "tou"), SkeletonData.class);
			face[i]=new Skeleton(skeletonData);//相同的数据，不同的骨骼
			face[i].setSlotsToSetupPose();
			faceState[i]=new AnimationState(new AnimationStateData(skeletonData));

			SkeletonAttachment faceAttachment = new SkeletonAttachment("faceAttachment");
			faceAttachment.setSkeleton(face[i]);
			// Each face skeleton is drawn inside the body's "tou" slot for the same index.
			spineObject.setAttachment(i,"tou",faceAttachment);
		}

		// The torch and windmill skeletons are built here, looping their animations. updateClothes
		// attaches them to the "wq" slot.
		SkeletonData skeletonData=JalneTorGame.assetManager.get("donghuawenjian/wujian/huoba/huoba.json", SkeletonData.class);
		torch=new Skeleton(skeletonData);//相同的数据，不同的骨骼
		torchState=new AnimationState(new AnimationStateData(skeletonData));
		torchState.setAnimation(0, "huoba", true);
		torchAttachment = new SkeletonAttachment("torchAttachment");
		torchAttachment.setSkeleton(torch);

		SkeletonData skeletonData2=JalneTorGame.assetManager.get("donghuawenjian/wujian/xiaofengche/xiaofengche.json", SkeletonData.class);
		windmill=new Skeleton(skeletonData2);//相同的数据，不同的骨骼
		windmillState=new AnimationState(new AnimationStateData(skeletonData2));
		windmillState.setAnimation(0, "xiaofengche", true);
		windmillAttachment = new SkeletonAttachment("windmillAttachment");
		windmillAttachment.setSkeleton(windmill);
	}
	
	@Override
	public void eat(){
		super.eat();
		
		gameScreen.teachNext(2);
		setDirection(6);//暂时朝向固定
		// Body and face play "chi" together. complete() clears the EAT index.
		spineObject.setAnimation("chi", false);
		setFaceAnimation("chi");
		animationIndex=Constant.EAT;
	}

	@Override
	public void beAttacked(Animal a){
		if(gameScreen.isTeaching() && health<=20)defence=100;//在新手教学的期间防御力无限，防止被莫名其妙的打到重伤
		
		super.beAttacked(a);

		String name=a.getName();
		// MathUtils.random(99) returns 0 to 99 inclusive, so the check passes 5 times in 100.
		if((name.equals("xiezi") || name.equals("she")) && MathUtils.random(99)<5){
			gameScreen.runScript("jiaoben/buff/ct/zhongdu.ct",this);
		}

		//弹刀
		if(myArmor!=null){
			// Armor loses one durability for every hit received.
			myArmor.addDurability(-1);
		}

	}

	@Override
	public void confirmProduce(BuildList.BuildData bd) {

		// Kept until complete() handles MAKE, or for the build case, until the build itself takes
		// over through setMaker.
		productionData=bd;//记录需要生成的物品内容

		ActorElement element=gameScreen.findActorElement(bd.getName());
		if(element instanceof BuildElement){//根据ActorElement的类型区分立即成品和缓慢生成的物品

			// The building is placed at the player's feet and brought to the front. The UI stays
			// hidden here.
			Build build=gameScreen.newActor(element);
			build.setFootPosition(footX, footY);
			gameScreen.insertActor(build);

			gameScreen.hideUI();

			build.setMaker(this);

			gameScreen.showBuildToFront(build);
		}else{
			gameScreen.consumeList(productionData);//实现迅速生成的实体物体材料清单扣除

			gameScreen.hideUI();
			make();//迅速生成的物体需要记录生成的条目
		}
	}

	@Override
	public void cancelProduce() {

	}

	@Override
	public float getAttack(){
		// While transformed, the animal's base attack is used and the weapon is ignored. Otherwise
		// own attack 10 with a weapon attack of 5 gives 15.
		float ret=transform?super.getAttack():attack;
		if(!transform && myWeapon!=null){
			ret+=myWeapon.getAttack();
		}
		return ret;
	}

	@Override
	protected int getAttackRange(){
		// A weapon's range replaces the base range instead of adding to it.
		return myWeapon != null ? myWeapon.getAttackRange():super.getAttackRange() ; 
	}

	@Override
	public float getDefence(){
		// Follows the same rule as getAttack, with armor defence added only in the player's own
		// form.
		float ret=transform?super.getDefence():defence;
		if(!transform && myArmor!=null)ret+=myArmor.getDefence();
		return ret;
	}

	public void revive(){//角色复活时的各种复活流程
		// Survival stats return to the element maximums. Attack, defence, weight and equipment
		// stay unchanged.
		isDie=false;
		canFight=true;
		health=playerElement.health;
		hunger=playerElement.hunger;
		sanity=playerElement.sanity;
		thirst=playerElement.thirst;
		animationIndex=0;
		stay();
	}

	public boolean walkInDark(RayHandler rayHandler){//黑暗中，如果走入阴影中，则立即死亡
		// Samples the light map at the feet, not the actor centre.
		if(rayHandler.pointAtShadow(footX,footY)){
			die();
			return true;
		}else return false;
	}

	public void transform(AnimalElement ae){//切换动物皮肤，以便于在白天黑夜、冬天夏天中添加不同的皮肤
		// Swapping animalElement makes followRange, warnRange and runSpeed use the animal's
		// values.
		animalElement=ae;

		setName(ae.name);
		spineObject.initSpineObject(ae.skeletonData);
		if(ae.pureDirection){
			// pureDirection selects which direction table maps the facing to a skeleton index.
			tag=Constant.DIRECTION_INDEX0[direction];
		}else{
			tag=Constant.DIRECTION_INDEX1[direction];
		}
		tagChanged(tag);
		updateFlip();

		// Reapplying the foot position realigns the actor with the new skeleton's size.
		setFootPosition(footX, footY);

		transform=true;

		stay();
	}

	public void reliveTransform(){//恢复为角色本身的外观
		// Restores the player's own element, skeleton and name, then rebuilds tag, flip and
		// position the same way transform does.
		animalElement=playerElement;

		setName(playerElement.name);
		spineObject.initSpineObject(playerElement.skeletonData);
		if(playerElement.pureDirection){
			tag=Constant.DIRECTION_INDEX0[direction];
		}else{
			tag=Constant.DIRECTION_INDEX1[direction];
		}
		tagChanged(tag);
		updateFlip();

		setFootPosition(footX, footY);

		transform=false;
		stay();
	}

	public void setFaceSkin(String skinName){//切换角色的脸部皮肤
		// Applies to every face skeleton, so the skin survives later direction changes.
		for(Skeleton s:face){
			s.setSkin(skinName);
		}
	}

	public void setFaceAnimation(String name){//进行顺序表演的角色的活动
		// The named face animation plays once, and a looping "jingzhi" is queued right behind it.
		curFaceState.setAnimation(0, name, false);
		curFaceState.addAnimation(0, "jingzhi", true, 0);
	}

	@Override
	public void updateLandform(int lf){
		System.out.println("landform=="+landform+",,,type=="+lf);
		// A landform of 0 is ignored, and an unchanged one is not applied again.
		if(lf!=landform && lf!=0){
			setLandform(lf);
		}
	}

	/**
	 * Pass a negative value to remove weight.
	 */
	public void addWeight(float w){this.weight+=w;}

	@Override
	public boolean openBuidBox(){
		return true;
	}

	public void suit(int suitTag){//切换套装
		// Repeated requests for the same suit do nothing.
		if(curSuit!=suitTag){
			curSuit = suitTag;
			updateClothes();
		}
	}

	/**
	 * Starts at -1, which matches no case in updateClothes' switch.
	 */
	int curSuit = -1;

	/**装备和剑显示隐藏*/
	public void updateClothes(){
		// Any value below 5, including -1, counts as a suit. Values 0 to 4 set a skin, and -1
		// leaves the current skin. Values 5 and above use "zhengchang".
		boolean suit = curSuit<5;//<--在没有套装的情况下，使用默认显示操作

		if(myArmor != null){

			String name = myArmor.getName();

			// This armor is always shown in its own slot and forces the "zhengchang" branch below.
			if(myArmor.getName().equals("yikeshu")){
				spineObject.setAttachmentByName("yikeshu", name);
				suit = false; //<--使用套装就不能使用下面方法处理盔甲
			}
			else if(!suit){
				//在没有套装的情况下才需要显示盔甲

				spineObject.setAttachmentByName("fuzhuang", name);
			}else{//隐藏盔甲
				// Other armor is hidden while a suit is active.
				spineObject.setAttachmentByName("fuzhuang", null);
			}
		}else{
			//隐藏盔甲
			spineObject.setAttachment("yikeshu", null);
			spineObject.setAttachment("fuzhuang", null);
		}


		// The torch and windmill use the animated skeleton attachments, and any other weapon is
		// looked up by its name in "wq".
		if(myWeapon != null){
			String weaponName=myWeapon.getName();
			if(weaponName.equals("huoba")){
				spineObject.setAttachment("wq",torchAttachment);
			}else if(weaponName.equals("xiaofengche")){
				spineObject.setAttachment("wq",windmillAttachment);
			}else{
				spineObject.setAttachmentByName("wq", weaponName);
			}
		}else{
			//隐藏武器
			spineObject.setAttachment("wq", null);
		}

		if(suit){
			switch(curSuit){
			case 0://野人皮肤
				spineObject.setSkin("yeren");
				for(Skeleton s:face){
					s.setAttachment("tou", "tou_yr");
					s.setAttachment("maozi", "toushi");
				}
				break;
			case 1://武士皮肤
				spineObject.setSkin("wushi");
				for(Skeleton s:face){
					s.setAttachment("tou", "tou_ws");
					s.setAttachment("maozi", "wt_t");
				}
				break;
			case 2://队长皮肤
				spineObject.setSkin("duizhang");
				for(Skeleton s:face){
					s.setAttachment("tou", "tou");
					s.setAttachment("maozi", null);
				}
				break;
			case 3://怪刀皮肤
				spineObject.setSkin("guaidao");
				for(Skeleton s:face){
					s.setAttachment("tou", null);
					s.setAttachment("maozi", "guaidao");
				}

				break;
			case 4:
				spineObject.setSkin("mali");
				for(Skeleton s:face){
					s.setAttachment("tou", "tou");
					s.setAttachment("maozi", "mali");
				}
				break;
			}


		}else{
			spineObject.setSkin("zhengchang");
			for(Skeleton s:face){
				s.setAttachment("tou", "tou");
				s.setAttachment("maozi", null);
			}
		}
	}

	@Override
	public void auto(int sec){//角色的对时间流逝的反应
		super.auto(sec);
		// sec is an int, so sec/10 uses integer division: 25 seconds lowers hunger by 2, and 9
		// seconds by 0. setValue clamps the result at 0.
		float f=hunger-sec/10;
		setValue(Constant.HUNGER,f);
		f=thirst-sec/10;
		setValue(Constant.THIRST,f);
		f=sanity-sec/25;
		setValue(Constant.SANITY,f);

		// Equipment receives the same elapsed seconds as the player.
		if(myWeapon!=null)myWeapon.secChanged(sec);
		if(myArmor!=null)myArmor.secChanged(sec);
	}

	@Override
	public void secChanged(int sec){
		// Catches health that reached 0 without going through takeDamage.
		if(health<=0){
			System.out.println("11111111111111111111111111111");
			die();
		}
		if(myWeapon!=null)myWeapon.secChanged(sec);
		if(myArmor!=null)myArmor.secChanged(sec);
	}

	@Override
	public void beSteal(){
		//被偷窃
	}

	@Override
	protected void updateBehavior(float deltaTime){
		super.updateBehavior(deltaTime);

		if(lockMove){//在必要情况下锁定移动范围，用于写剧情方面
			// Undoes this frame's step (speed times delta) so the feet return inside the zone.
			if(!moveZone.contains(footX, footY)){
				//如果角色移动范围超越锁定的领域，则将角色拉回锁定的区域
				setFootPosition(footX-(speedX*deltaTime), footY-(speedY*deltaTime));
			}
		}

		// The fight button is live only while the enemy is visible and within followRange.
		// Otherwise the enemy is dropped.
		if(enemy!=null && enemy.isVisible() && getDistance(enemy)<=animalElement.followRange){
			btn_fight.setTouchable(Touchable.enabled);
			if(btn_fight.isPressed()){
				// The early returns skip collecting and touchpad movement for this frame.
				if(getDistance(enemy)<=getAttackRange()){
					if(canFight){
						System.out.println("player.canfight");
						chase(true,enemy);
						fight1();
						return;
					}else{
						System.out.println("player.!canfight");
						fightUnable();
						return;
					}
				}else{
					System.out.println("player.chase");
					// Any index other than RUN is cleared before chasing.
					if(animationIndex!=Constant.RUN)animationIndex=0;
					chase(true, enemy);
					return;
				}
			}
		}else{
			btn_fight.setTouchable(Touchable.disabled);
			enemy=null;
		}

		if(collectable!=null){//有可采集对象（花、木头、石头之类的）
			MyActor a=(MyActor)collectable;
			float d=getDistance(a);
			// Uses the same 100-unit radius as checkImpact.
			if(d<=100){
				btn_collect.setTouchable(Touchable.enabled);
				if(btn_collect.isPressed()){
					if(material!=null){
						float d2=getDistance(material);
						// A strictly closer material wins, and the collectable is dropped.
						if(d2<d){
							chase(true,material);
							pick();

							collectable = null;
							return;
						}else{
							chase(true,a);
							collect();
							return;
						}
					}else{
						chase(true,a);
						collect();
						return;
					}
				}
			}else{
				collectable=null;//超出了采集距离，取消掉采集行为
				if(material!=null){
					System.out.println("material=="+material.getName());
					if(getDistance(material)<=100){
						btn_collect.setTouchable(Touchable.enabled);
						if(btn_collect.isPressed()){
							chase(true,material);
							pick();
							return;
						}
					}else{
						material=null;
					}
				}
				btn_collect.setTouchable(Touchable.disabled);
			}
		}else if(material!=null){
			System.out.println("material=="+material.getName());
			// Here there is no collectable, so the material is picked where it lies.
			if(getDistance(material)<=100){
				btn_collect.setTouchable(Touchable.enabled);
				if(btn_collect.isPressed()){
					pick();
					return;
				}
			}else{
				material=null;
				btn_collect.setTouchable(Touchable.disabled);
			}
		}else{
			btn_collect.setTouchable(Touchable.disabled);
		}

		if(touchpad.isTouched()){
	         float percentX=touchpad.getKnobPercentX();
	         float percentY=touchpad.getKnobPercentY();
	         // A dead zone of 0.3 per axis: a knob at (0.2, 0.25) does not move, while (0.5, 0)
	         // runs at angle 0.
	         if(Math.abs(percentX)>0.3 || Math.abs(percentY)>0.3){
	        	 float angleRad=MathUtils.atan2(percentY,percentX);
	            System.out.println("touchpadTouchable..."+touchpad.isTouchable());

	            int direction = convertAngleToDir(angleRad);

	            // directionChanged resets the index, so run() restarts the animation for the new
	            // facing.
	            if (this.direction != direction) {
	            	setDirection(direction);
	            	directionChanged();
	            }
	            setAngleRad(angleRad);
	            run();
	         }else{
	        	 if(animationIndex==Constant.RUN)animationIndex=0;
	         }
		}else{
			if(animationIndex==Constant.RUN)animationIndex=0;
		}

		// A frame that leaves the index at 0 falls back to the idle animation.
		if(animationIndex==0)stay();
	}

	@Override
	protected void directionChanged () {
		animationIndex = 0;
	}

	@Override
	protected void footPositionChanged () {
		super.footPositionChanged();
		recordPath();
	}

	public void recordPath(){
		// Converts the feet to tile coordinates by flooring.
		int centerX = MathUtils.floor(footX / Constant.TILE_WIDTH);
		int centerY = MathUtils.floor(footY / Constant.TILE_HEIGHT);
		boolean flag = false;
		// Marks the cell to the left and three cells in the centre column. The flag is true if any
		// was newly visited.
		flag |= updateGround(centerX - 1, (centerY * 2));
		flag |= updateGround(centerX, (centerY * 2 - 1));//计算出二维数组的下标数值，每一块的大小为384*128
		flag |= updateGround(centerX, (centerY * 2));
		flag |= updateGround(centerX, (centerY * 2 + 1));


		if (flag) {
			gameScreen.addMapPoint(footX, footY);
		}
	}

	public boolean updateGround (int x, int y) {
		boolean flag = false;
		// Values below 10 mean unvisited. Adding 10 marks a cell once, so 3 becomes 13 and is
		// skipped afterwards.
		if (x >= 0 && y >= 0 && gameWorld.ground[x][y] < 10) {
			gameWorld.ground[x][y] += 10;
			flag = true;
		}
		return flag;
	}

	@Override
	public void stay() {
		// Only from index 0. Setting STAY stops the animation from restarting every frame.
		if(animationIndex == 0){
			super.stay();

			if (transform) {
				spineObject.setAnimation("jingzhi", false);
			} else {
				spineObject.setAnimation("jingzhi"+animationTag, false);
			}
			animationIndex = Constant.STAY;
		}

	}

	@Override
	protected void walk(){
		// Only starts from an index no higher than STAY.
		if(animationIndex <= Constant.STAY){
			super.walk();
			spineObject.setAnimation("sanbu", false);
			animationIndex=Constant.WALK;

		}
	}

	@Override
	public void run(){
		if(animationIndex <= Constant.STAY){
			super.run();
			if(transform){
				spineObject.setAnimation("pao", false);
			}else{
				spineObject.setAnimation("paobu"+animationTag, false);
			}
			animationIndex=Constant.RUN;
		}
		// The speed is set anew on every call while running, so a slowdown from contact ends with
		// the contact. Load slows the run: speed 300 with weight 2 gives 100.
		if(animationIndex==Constant.RUN)updateSpeed(transform?animalElement.runSpeed:speed/(1+weight));//负重影响移动速度
	}

	@Override
	protected void fight1() {
		// Does nothing while an attack windup is already playing.
		if(animationIndex != Constant.FIGHT_BEGIN){
			super.fight1();
			spineObject.setAnimation("gongji1", false);
			animationIndex=Constant.FIGHT_BEGIN;
		}
	}

	@Override
	protected void fight2() {
		// Runs unconditionally. complete() calls it when the windup ends.
		super.fight2();
		spineObject.setAnimation("gongji2", false);
		animationIndex=Constant.FIGHT_END;
	}

	@Override
	public void fightUnable(){//不能攻击，那就跟着一起表演
		// Only starts from a free index.
		if(animationIndex==0){
			super.fightUnable();
			if(transform){
				spineObject.setAnimation("gongji_jingzhi", false);
			}else{
				spineObject.setAnimation("jingzhi"+animationTag, false);
			}

			animationIndex=Constant.FIGHT_JINGZHI;
		}
	}

	@Override
	public void die(){
		if(!isDie){
			super.die();
			// Directions 3 to 6 turn to face 4, and all others to face 0.
			if(direction>2 && direction<=6){
				setDirection(4);
			}else{
				setDirection(0);
			}
			gameScreen.gameEnd();
			spineObject.setAnimation("siwang", false);
			animationIndex=Constant.DIE;
			System.out.println("player is die");

		}
	}

	@Override
	protected void hurt() {
		super.hurt();
		// A hit during the attack windup sets canFight back to true.
		if(animationIndex == Constant.FIGHT_BEGIN)canFight=true;

		gameScreen.shakeAndRed();
		spineObject.setAnimation("beida", false);
		animationIndex=Constant.HURT;
	}

	@Override
	public void checkImpact(MyActor a,boolean clearInteractActor){
		// A dead player no longer tracks targets.
		if(isDie)return;

		if(Intersector.overlapConvexPolygons(impactBox, a.getImpactBox(), null)){
			// Overlapping impact boxes cut this frame's speed to 10%; run() sets it anew.
			speedX*=0.1;
			speedY*=0.1;
		}

		//检测敌人距离
		if(a instanceof Animal){
			Animal animal=(Animal)a;
			// The first enemy must be within warnRange. After that, a live enemy only needs to be
			// closer to replace it.
			if(!animal.isDie && checkEnemy(animal)){
				float distance=getDistance(animal);
				if(enemy==null){
					if(distance<=animalElement.warnRange){
						enemy=animal;
						enemyDistance=distance;
					}
				}else{
					if(distance<enemyDistance){
						enemy=animal;
						enemyDistance=distance;
					}
				}

			}
		}else if(a instanceof Collectable){
			float distance=getDistance(a);

			Collectable c=(Collectable)a;
			if(c.canCollect()){

				short way=c.getCollectWay();
				// Bitmask test: a collectable qualifies only if it shares a bit with the player's
				// collect ways.
				if((collectWay & way)!=0){
					if(collectable==null){
						if(distance<=100){
							collectable=(Collectable)a;
							collectableDistance=distance;
						}
					}else{
						if(distance<collectableDistance){
							collectable=(Collectable)a;
							collectableDistance=distance;
						}
					}
				}
			}
		}else if(a instanceof Material){
			// Materials need no collect way. The nearest one within 100 units is kept.
			float distance=getDistance(a);
			if(material==null){
				if(distance<=100){
					material=(Material)a;
					materialDistance=distance;
				}
			}else{
				if(distance<materialDistance){
					material=(Material)a;
					materialDistance=distance;
				}
			}
		}
	}

	@Override
	protected void hitByFlash() {
		// Every flash hit costs 10 health, then either hurt() or die().
		health -= 10;
		if(health<=0){
			die();
		}else{
			hurt();
		}
	}

	@Override
	public void act(float delta){
		super.act(delta);
		// The face skeleton animates on its own. curFace comes from tagChanged.
		curFaceState.update(delta);
		curFaceState.apply(curFace);
		curFace.updateWorldTransform();

		// Only the equipped torch or windmill is advanced.
		if(updateTorch){
			torchState.update(delta);
			torchState.apply(torch);
		}
		if(updateWindmill){
			windmillState.update(delta);
			windmillState.apply(windmill);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
	}

	@Override
	public float getX(int alignment){return super.getX(alignment);}

	@Override
	public float getY(int alignment){return super.getY(alignment);}

	@Override
	protected void positionChanged () {//灯光跟随角色移动
		super.positionChanged();
		// Centres the light on the actor, not on the feet.
		if (playerLight != null) {
			playerLight.setPosition(getX(Align.center), getY(Align.center));
		}
	}

	@Override
	public void tagChanged(int index){
		super.tagChanged(index);
		// The index must be valid for the face arrays built in initSkeletonAttachment.
		curFace=face[index];
		curFaceState=faceState[index];
	}
	@Override
	public void updateFlip(){
		super.updateFlip();
		// Keeps the face mirrored the same way as the body.
		curFace.setFlipX(spineObject.getFlipX());
	}

	@Override
	public void timeStart(int day,int hour,int min,int season,int stageOfDay){
		super.timeStart(day,hour,min,season,stageOfDay);
		printFootPosition();
		System.out.println("player.land=="+landform);
	}

	@Override
	public void start(AnimationState.TrackEntry entry) {}

	@Override
	public void interrupt(AnimationState.TrackEntry entry) {	}

	@Override
	public void end(AnimationState.TrackEntry entry) {	}

	@Override
	public void dispose(AnimationState.TrackEntry entry) {	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {//动画播放结束之后的HOOK，这部分主要是人工设定,用于回归默认初始状态
		switch(animationIndex){
		// Idle and walk ends go back to free and call relax(). relax() only has an effect while
		// transformed.
		case Constant.STAY:animationIndex=0;relax();break;
		case Constant.WALK:animationIndex=0;relax();break;
		case Constant.RUN: System.out.println("runComplete");animationIndex=0;break;
		case Constant.FIGHT_BEGIN:
			// Damage lands when the windup ends, and only if the enemy is still in range. Each
			// landed hit costs the weapon one durability.
			if(enemy!=null){
				if(getDistance(enemy)<=getAttackRange()){
					if(myWeapon!=null)myWeapon.addDurability(-1);//消耗玩家的武器耐久度
					enemy.beAttacked(this);//调用被攻击的函数计算玩家的斗争力，看看能不能砍死怪物
					if(enemy.isDie){
						gameScreen.teachNext(14);//新手教程，第一次击败目标
						enemy=null;
					}
				}
			}
			fight2();//回击
			break;
		case Constant.FIGHT_END:
			animationIndex=0;
			// After the follow-up animation ends, the target is dropped, and checkImpact must find
			// it again.
			enemy=null;
			
			break;
		case Constant.FIGHT_JINGZHI:animationIndex=0;
			break;
		case Constant.HURT:animationIndex=0; break;
		case Constant.EAT:
			animationIndex=0;
			break;
		case Constant.PICK:
			// Picks up the material that was kept when the pick started.
			if(material!=null){
				gameScreen.pick(material);
				material=null;
			}
			animationIndex=0;
			break;
		case Constant.MAKE:
			if(productionData != null){
				// Names starting with "beibao" upgrade the bag. Anything else is created and
				// picked up as a material.
				if(productionData.getName().startsWith("beibao")){
					gameScreen.upgradeBag();
				}else{//生成的物品是其他物品
					Material m = gameScreen.newActor(productionData.getName());
					gameScreen.pick(m);
				}

				// Restores the UI that confirmProduce hid.
				gameScreen.showUI();

				productionData = null;
			}
			animationIndex=0;
			break;
		case Constant.COLLECT:
			if(collectable!=null){
				// Collecting any way other than hand costs the weapon one durability.
				collectable.beCollect();
				if(collectable.getCollectWay()!=Constant.HAND)myWeapon.addDurability(-1);
				collectable = null;
			}
			animationIndex=0;
			break;
		case Constant.SPECIAL:
			// The SPECIAL end hands off to the screen, as started by playBambooDragonfly.
			gameScreen.playBambooDragonfly();
			animationIndex=0;
			break;
		}
	}

	@Override
	public void event(AnimationState.TrackEntry entry, Event event) {
	}
	
	@Override
	public short getAnimalType(){
		return Constant.PLAYER;
	}
	
	 @Override
	    public void load(DataInput in) throws IOException {//可读取和可存储的对象
	        // The order must match save: hunger, sanity, thirst after the Animal data.
	        super.load(in);
	        System.out.println("loadPlayer");
	        hunger=in.readFloat();
	        sanity=in.readFloat();
	        thirst=in.readFloat();
	    }

	    @Override
	    public void save(DataOutput out) throws IOException {
	        super.save(out);
	        out.writeFloat(hunger);
	        out.writeFloat(sanity);
	        out.writeFloat(thirst);
	    }

	@Override
	public void show(){
		super.show();

		// Must run before tagChanged, which indexes the face arrays built here.
		initSkeletonAttachment();
		int dir=MathUtils.random(7);
		float angleRad=convertDirToAngle(dir);
		setDirection(dir);
		tagChanged(tag);
		setAngleRad(angleRad);
		stay();
		// Records the path under the starting position and puts the light on the actor.
		footPositionChanged();
		positionChanged();

		//切换角色皮肤
		if(gameScreen.highestBuff!=null){
			setFaceSkin(gameScreen.highestBuff.name);
		}else{
			setFaceSkin("zhengchang");
		}

		//默认表演静止不动
		setFaceAnimation("jingzhi");
		
		gameScreen.updateSuit();
	}

	public void updateTemp(float environment){//temp不同于正常的属性数值，不会自动还原，而是通过环境温度慢慢的影响玩家自身的体温，高低无限制
		// Moves at most one unit per call: environment 30 with curTemp 27 gives 28, and
		// environment 20 with 20.5 gives 20.
		float updateValue=environment-curTemp;
		if(updateValue>=0){
			if(updateValue>1)updateValue=1;
			curTemp+=updateValue;
		}else{
			if(updateValue<-1)updateValue=-1;
			curTemp+=updateValue;
		}
	}
	
	public float getCurTemp(){return curTemp;}
	public void playBambooDragonfly(){
		isMoving=false;
		setDirection(6);
		spineObject.setAnimation("fangfei", false);
		setFaceAnimation("fangfei");
		// complete() sees SPECIAL and calls the screen's playBambooDragonfly.
		animationIndex=Constant.SPECIAL;
	}


	/**
	 * Compared in checkImpact and replaced only together with enemy. It is not reset when enemy is
	 * cleared.
	 */
	float enemyDistance;//敌人和我的距离，便于优先攻击对自己威胁较大的物体
	
}
