package com.jalnetor.game.screen;

import box2dLight.Light;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.BatchTiledMapRenderer;
import com.badlogic.gdx.maps.tiled.renderers.IsometricStaggeredTiledMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.esotericsoftware.spine.AnimationState;
import com.torvomex.tea.Argument;
import com.torvomex.tea.CompiledScript;
import com.torvomex.tea.ExpressionParser;
import com.torvomex.tea.Method;
import com.torvomex.tea.TeaProcessor;
import com.jalnetor.actor.Armor;
import com.jalnetor.actor.Bird;
import com.jalnetor.actor.Build;
import com.jalnetor.actor.CookPot;
import com.jalnetor.actor.Equipment;
import com.jalnetor.actor.Flash;
import com.jalnetor.actor.Food;
import com.jalnetor.actor.Ghost;
import com.jalnetor.actor.House;
import com.jalnetor.actor.LightSource;
import com.jalnetor.actor.Material;
import com.jalnetor.actor.MyActor;
import com.jalnetor.actor.MyStage;
import com.jalnetor.actor.Plant;
import com.jalnetor.actor.Player;
import com.jalnetor.actor.ProductiveBuild;
import com.jalnetor.actor.SpecialBuild;
import com.jalnetor.actor.Store;
import com.jalnetor.actor.Trap;
import com.jalnetor.actor.Weapon;
import com.jalnetor.actor.element.ActorElement;
import com.jalnetor.actor.element.MaterialElement;
import com.jalnetor.animation.BambooDragonfly;
import com.jalnetor.animation.WeatherAnimation;
import com.jalnetor.buff.Buff;
import com.jalnetor.buff.BuffListener;
import com.jalnetor.buff.BuffTask;
import com.jalnetor.buff.LoopTask;
import com.jalnetor.buff.TimelinessTask;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.BuildList;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.DataReader;
import com.jalnetor.myclass.GiftElement;
import com.jalnetor.myclass.MyReflectAdapter;
import com.jalnetor.myclass.RefreshData;
import com.jalnetor.myclass.StaticBag;
import com.jalnetor.myclass.Tip;
import com.jalnetor.ui.FangWu;
import com.jalnetor.ui.JianZao;
import com.jalnetor.ui.ShengChan;
import com.jalnetor.ui.SpineUI;
import com.jalnetor.world.BirthPlace;
import com.jalnetor.world.GameWorld;
import com.jalnetor.world.Timer;
import com.jalnetor.world.TimerListener;
import com.jalnetor.world.Weather;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import psd.framework.BlankBox;
import psd.framework.StageGroup;
import psd.reflect.PsdButton;
import psd.reflect.PsdGroup;
import psd.reflect.PsdLabel;
import psd.reflect.PsdTexture;

/**
 * Timer ticks arrive through TimerListener, the production and build dialogs report through
 * BuildInterfaceListener, and buffs report through BuffListener; each of them lands in this one
 * screen object.
 */
public class GameScreen extends MyScreen implements TimerListener,ShengChan.BuildInterfaceListener,BuffListener 
{
	private TiledMap tiledMap;
	GameWorld gameWorld = new GameWorld();
	/**
	 * Element definitions keyed by name, read from "index.txt". Map layer names and actor names
	 * are both looked up here, and each element's loaded field works as a small counter in create
	 * and updateMapAndAsset: 2 means loaded, 1 means idle, and 0 or 3 are the short-lived states
	 * that mean unload or load.
	 */
	private ObjectMap<String, ActorElement> elements;
	private ObjectMap<String,BuildList> buildLists;
	private ObjectMap<String,RefreshData> refreshDatas;
	/**
	 * Materials granted by addGift, either from the offline-collection script or from
	 * onVideoFinished(7). They are shown in giftsGroup, and when the gift panel is dismissed each
	 * one is passed to pick and the list is cleared.
	 */
	ArrayList<Material> gifts = new ArrayList<Material>();
	Group psdGroup, jianzaokuang, zanting,choose,xuanze,psdGroup2,pengren;
	Group beibao, kuaijielan,zhujiemian,siwang,re,zhu,huang;
	Group dijiao,maocaowu,chuwuxiang,yushuishoujiqi,taoguan,xushuichi,ditu;
	HorizontalGroup giftsGroup;
	Touchpad touchpad;
	BlankBox weaponBox, armorBox;
	public boolean guaji;
	public boolean showSnow;
	public boolean showTime;
	boolean showRedPoint;
	Actor redPoint;
	public boolean gameEnd;
	boolean firstCreate = true;
	boolean loadGameData = false;
	/**
	 * Gate for updatePickList, which starts one fly-in at a time and sets this to false. addInBag,
	 * or the branch where no slot has room, sets it back to true so that the next queued pickup
	 * can start.
	 */
	boolean pickEnd = true;
	public int birdNum;
	boolean dizziness;
	boolean thirst;
	/**
	 * Slot 0 is the fuel box, which initUI types as BURNBOX, and slots 1 to 4 are the cooking
	 * boxes. The script functions getCookNum and getCookValue read only slots 1 to 4.
	 */
	BlankBox prBoxs[] = new BlankBox[5];
	PsdTexture img_kuang1, img_kuang2, img_cjsh;
	PsdTexture img_health, img_hunger, img_sanity, img_thirst, img_sjzz;
	PsdTexture tuding;
	/**
	 * FIFO queue of picked materials waiting to fly to a slot. pick appends to it, and
	 * updatePickList takes the head once per frame.
	 */
	Array<Material> pickList = new Array<Material>();
	/**
	 * Snapshot of every non-null material in the shortcuts and then the bag, rebuilt by
	 * refreshCollection. BuildList.refreshInfo reads it in render and refreshBuildLists to count
	 * what the player holds.
	 */
	Array<Material> collection=new Array<Material>();
	PsdLabel text_zjmsj, text_sanity, text_hunger, text_thirst, text_health; 
	PsdButton btn1_pr, btn1_c, btn1_zb, btn1_sy, btn1_xx, btn1_dq,btn_fight, btn_collect,btn1_gzbb,btn1_sl,btn1_xl;
	PsdButton btn1_tkjz;
	Label usable, free,total,fps;
	Label boxTitle, boxDescription;
	Label[] boxLabel = new Label[4];
	PsdTexture[] boxTexture = new PsdTexture[4];
	/**
	 * Centre x,y of each of the four ingredient images in the build box, stored as pairs at 2i and
	 * 2i+1. They are recorded once in createUI so that openBuildBox can re-centre images of
	 * different sizes on the same spots.
	 */
	float[] texPositon = new float[8];
	/**
	 * x,y pairs of up to four ellipse objects from the map layer "cha", already doubled to world
	 * units. render compares the player's x with entries 0 and 2 and the player's y with entries 5
	 * and 7 to stop the player at each tutorial stage.
	 */
	float[] teachPoint = new float[8];
	StaticBag shortcuts,bag;
	SpecialBuild ship;
	private Timer timer = new Timer();
	Label log;
	Label bagDescription;
	Label.LabelStyle font_tips;
	Label.LabelStyle font_number;
	Label.LabelStyle font_bdlistl;
	Label.LabelStyle font_bdlistd;
	Label.LabelStyle font_material;
	Tip[] tips;
	int tileWidth;
	int tileHight;
	long max, tota, use, freeValue;
	Group jiaoxue;
	public boolean autom;
	/**
	 * Zoom level of the mini-map, from 0 to 3. The zoom buttons turn it into mapCameraRate = 0.4 +
	 * level × 0.2, so the levels give rates 0.4, 0.6, 0.8 and 1.0. The rate scales both the map
	 * viewport and the drag speed.
	 */
	int mapCameraLevel;
	float mapCameraRate;
	int miniMapWidth;
	int miniMapHeight;
	/**
	 * Mini-map units per world unit, equal to miniMapWidth divided by the world width, with
	 * mapRateY worked out the same way. Both are set in readTiledLayer or initMap and are used for
	 * explored marks, pins and centring the map camera.
	 */
	float mapRateX;
	float mapRateY;
	/**
	 * Weather type that updateEnvironment last acted on, so the weather script and animation run
	 * only when the type changes.
	 */
	int environmentWeather;
	/**
	 * Flat list of mini-map positions of explored marks, two floats per mark. mapPointIndex counts
	 * the floats written so far, so it is always even and steps by 2 for each addMapPoint call.
	 */
	float[] mapPoint;
	int mapPointIndex;
	TextureRegion[][] mapRegion;

	ShengChan shengchan;
	JianZao jianzao;
	FangWu fangwu;
	GiftElement[] giftElements;
	/**
	 * Buff that the buff functions registered for scripts act on. newBuff sets it to the new buff
	 * and findBuff sets it to the buff it found; setLevel, setBuffTime and the task functions do
	 * nothing while it is null.
	 */
	Buff targetBuff;
	/**
	 * Buff with the highest level, whose name is used as the player's face skin; maxBuffLevel
	 * holds that level. While maxBuffLevel is 0, secChanged may set the dizzy, thirsty or normal
	 * faces instead.
	 */
	public Buff highestBuff;
	PsdTexture img_jxsmk;
	SpineUI spineUI;
	private WeatherAnimation weatherAnimation;
	private Weather weather;
	boolean hide;
	Image blackMask, red, gray;
	boolean showGrayMask;
	boolean lockCamera;
	/**
	 * True while pause has stopped the timer. render still draws the actors but skips their update
	 * and act calls.
	 */
	boolean pause;
	Player player;
	/**
	 * Build being placed, which render draws once more after the lights so that it is not
	 * darkened. It is cleared when the build is confirmed or cancelled.
	 */
	Actor drawBuild;
	CookPot chooseCookPot;
	Material chooseMaterial;
	Store chooseStore;
	/**
	 * Seconds until the next lightning flash. At -1 no flash is spawned; at 0 one spawns and the
	 * counter restarts at 3.
	 */
	int cutdownTime_flash = -1;
	int cutdownTime_ghost;
	/**
	 * Night countdown in seconds. Stage 2 of the day sets it to 20 and stage 0 sets it to 0.
	 * secChanged counts it down; on reaching 0 it calls player.walkInDark and sets it to 1, so
	 * from then on it fires every second until morning.
	 */
	int delayTime;
	/**
	 * Game seconds to replay through auto when show runs. loadGameData or loadPerMap sets it, and
	 * show sets it back to 0 after the replay.
	 */
	int gamePassSec;
	/**
	 * Current tutorial step. teachNext advances it only when it is called with the same number.
	 */
	int teachIndex = 0;
	int maxBuffLevel = 0;
	/**
	 * Next step of create. Steps 0 to 10 each run once, and 11 means loading is done.
	 */
	int updateIndex = 0;
	/**
	 * Scratch vector reused for coordinate conversions in listeners and dialogs. Its value is not
	 * valid across calls.
	 */
	Vector2 point = new Vector2();
	DataReader reader = new DataReader();
	Animation<TextureRegion> animation_bambooDragonfly;
	Animation<TextureRegion> animation_flash;
	Animation<TextureRegion> animation_ghost;
	Texture background;
	Texture mark;
	Texture mask;
	TextureAtlas weightAtlas;
	/**
	 * Area of 5760 by 3240 world units that render centres on the player's feet each frame. Actor
	 * updates, flash positions, bird targets and dragonfly targets all use its bounds.
	 */
	Rectangle cullingArea;
	World world;
	RayHandler rayHandler;
	PointLight worldLight;
	PointLight playerLight;
	/**
	 * SnapshotArray so that secChanged can walk over a begin() snapshot while a buff's secChanged
	 * leads to end, which removes it from this array.
	 */
	public SnapshotArray<Buff> buffs;
	private SnapshotArray<BirthPlace> birthPlaceArray;
	TeaProcessor processor;
	private BatchTiledMapRenderer renderer;
	StageGroup stageGroup;
	private OrthographicCamera gameCamera;
	private MyStage myActorStage;
	Stage animationStage;
	Stage uiStage;
	private OrthographicCamera mapCamera;
	Texture[] miniMap;

	public GameScreen(JalneTorGame game) {
		super(game);
		timer.setTime(0, 0, 0);
		timer.setListener(this);
		weather = new Weather();
		// Initial size of the culling area; its centre is moved every frame in render.
		cullingArea = new Rectangle(0, 0, 5760, 3240);
		// Box2D world that carries the RayHandler lights. render steps it every frame while the
		// mini-map is hidden.
		world = new World(new Vector2(0, -10), true);
		rayHandler = new RayHandler(world);
		weather = new Weather();
		worldLight = new PointLight(rayHandler, 32);
		playerLight = new PointLight(rayHandler, 32);
		buffs = new SnapshotArray<Buff>(true, 4, Buff.class);
		birthPlaceArray = new SnapshotArray<BirthPlace>(true, 4, BirthPlace.class);
		processor = new TeaProcessor();
		// The map is set later in show. Unit scale 2 draws each map unit as two world units, which
		// is why initMap doubles every object's x, y, width and height.
		renderer = new IsometricStaggeredTiledMapRenderer(null, 2, batch);
		stageGroup = new StageGroup();
		gameCamera = new OrthographicCamera();
		// The actor stage and the animation stage share gameCamera, so moving that camera to the
		// player in render moves both of them. The UI stage uses uiCamera and stays fixed to the
		// screen.
		myActorStage = new MyStage(new StretchViewport(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT, gameCamera), batch);
		animationStage = new Stage(new StretchViewport(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT, gameCamera), batch);
		uiStage = new Stage(new StretchViewport(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT, uiCamera), batch);
		mapCamera = new OrthographicCamera(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT);
		miniMap = new Texture[4];
	}

	/** Loads one step per call; returns true once every step is done. */
	public boolean create() {
		System.out.println("create.index==" + updateIndex);
		// Eleven steps, 0 to 10, are done by the time the index reaches 11. A loading screen can
		// call this once per frame to spread the work out.
		if (updateIndex == 11) {
			return true;
		}
		switch (updateIndex) {
		case 0:
			System.out.println("gameScreen.create!!!!!");
			weatherAnimation = new WeatherAnimation();
			blackMask = new Image(JalneTorGame.assetManager.get("mengban.png", Texture.class));
			red = new Image(JalneTorGame.assetManager.get("diaoxue.png", Texture.class));
			gray = new Image(JalneTorGame.assetManager.get("xuanyun.png", Texture.class));
			mask = JalneTorGame.assetManager.get("mask.png", Texture.class);
			mark = JalneTorGame.assetManager.get("tuding.png", Texture.class);
			background = JalneTorGame.assetManager.get("lanhai.jpg", Texture.class);
			weightAtlas = JalneTorGame.assetManager.get("widget/widget.atlas", TextureAtlas.class);
			font_bdlistd = new Label.LabelStyle(JalneTorGame.assetManager.get("font/bdlistd/bdlistd.fnt", BitmapFont.class), Color.WHITE);
			font_bdlistl = new Label.LabelStyle(JalneTorGame.assetManager.get("font/bdlistl/bdlistl.fnt", BitmapFont.class), Color.WHITE);
			font_material = new Label.LabelStyle(JalneTorGame.assetManager.get("font/material/material.fnt", BitmapFont.class), Color.WHITE);
			font_number = new Label.LabelStyle(JalneTorGame.assetManager.get("font/number/number.fnt", BitmapFont.class), Color.WHITE);
			font_tips = new Label.LabelStyle(JalneTorGame.assetManager.get("font/tips/tips.fnt", BitmapFont.class), Color.WHITE);
			TextureAtlas atlas = JalneTorGame.assetManager.get("donghuawenjian/shandian/shandian.atlas", TextureAtlas.class);
			TextureRegion[] frames = new TextureRegion[4];
			// Frame regions are looked up by atlas name plus index. At 0.1 s per frame the four
			// lightning frames play in 0.4 s, and the thirteen dragonfly frames at 0.02 s play in
			// 0.26 s.
			for (int i = 0, n = frames.length; i < n; i++) {
				frames[i] = atlas.findRegion("shandian" + i);
			}
			animation_flash = new Animation<TextureRegion>(0.1f, frames);
			frames = new TextureRegion[13];
			atlas = JalneTorGame.assetManager.get("donghuawenjian/wujian/zhuqingting/zhuqingting.atlas", TextureAtlas.class);
			for (int i = 0, n = frames.length; i < n; i++) {
				frames[i] = atlas.findRegion("zhuqingting" + i);
			}
			animation_bambooDragonfly = new Animation<TextureRegion>(0.02f, frames);
			atlas = JalneTorGame.assetManager.get("donghuawenjian/youling/youling.atlas", TextureAtlas.class);
			frames = new TextureRegion[6];
			for (int i = 0, n = frames.length; i < n; i++) {
				frames[i] = atlas.findRegion("youling" + i);
			}
			animation_ghost = new Animation<TextureRegion>(0.1f, frames);
			break;
		case 1:
			// Builds the main interface group from its layout JSON through the adapter. createUI,
			// in step 3, then finds its children by name.
			psdGroup = PsdGroup.reflect(new MyReflectAdapter() {
				@Override
				protected String getPsdJsonPath() {
					return "donghuawenjian/ui/UI/UI.json";
				}
			});
			break;
		case 2:
			psdGroup2 = PsdGroup.reflect(new MyReflectAdapter() {
				@Override
				protected String getPsdJsonPath() {
					return "donghuawenjian/ui/chuansong/chuansong.json";
				}
			});
			break;
		case 3:
			// Needs the fonts and widget atlas from step 0 and both layout groups from steps 1 and
			// 2.
			createUI();
			break;
		case 4:
			initLight();
			initProcressor();
			break;
		case 5:
			// If reading fails the stack trace is printed and elements keeps its previous value;
			// steps 10 and later look names up in it.
			try {
				elements = reader.readActorElement("index.txt");
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
			break;
		case 6:
			buildLists = reader.readBuildLists("buildlist.txt");
			break;
		case 7:
			refreshDatas = reader.readRefreshData("refreshData.txt");
			break;
		case 8:
			tips = reader.readTips("tips.txt");
			break;
		case 9:
			giftElements = reader.readGiftElement("guaji.txt");
			break;
		case 10:
			// Needs elements from step 5 and buildLists from step 6. Every element that has a
			// build list gets its assets now and is marked 2, the loaded state that
			// updateMapAndAsset reads.
			for (ObjectMap.Entry<String, BuildList> entry : buildLists.entries()) {
				System.out.println("entry.key" + entry.key);
				ActorElement element = elements.get(entry.key);
				if (element != null) {
					element.loadAsset();
					element.loaded = 2;
				}
			}
			break;
		default:
			break;
		}
		updateIndex++;
		return false;
	}

	/**
	 * Looks up every named widget once and keeps it in a field, records the build box image
	 * positions, makes the touchpad and the production, build and house dialogs, and defines the
	 * ship panel. It must run after create steps 0 to 2 and before initUI, which styles and places
	 * these widgets.
	 */
	public void createUI() {
		zhujiemian = psdGroup.findActor("zhujiemian");
		zanting = psdGroup.findActor("zanting");
		jianzaokuang = psdGroup.findActor("jianzaokuang");
		kuaijielan = psdGroup.findActor("kuaijielan");
		pengren = psdGroup.findActor("pengren");
		beibao = psdGroup.findActor("beibao");
		maocaowu = psdGroup.findActor("maocaowu");
		chuwuxiang = psdGroup.findActor("chuwuxiang");
		dijiao = psdGroup.findActor("dijiao");
		yushuishoujiqi = psdGroup.findActor("yushuishoujiqi");
		taoguan = psdGroup.findActor("taoguan");
		xushuichi = psdGroup.findActor("xushuichi");
		ditu = psdGroup.findActor("ditu");
		jiaoxue = psdGroup.findActor("jiaoxue");
		xuanze = psdGroup.findActor("xuanze");
		siwang = psdGroup.findActor("siwang");
		img_kuang1 = psdGroup.findActor("img_kuang1");
		img_kuang2 = psdGroup.findActor("img_kuang2");
		img_cjsh = psdGroup.findActor("img_cjsh");

		img_health = zhujiemian.findActor("img_ztjk");
		img_hunger = zhujiemian.findActor("img_ztje");
		img_sanity = zhujiemian.findActor("img_ztjs");
		img_thirst = zhujiemian.findActor("img_ztkk");
		img_sjzz = zhujiemian.findActor("img_sjzz");
		text_health=zhujiemian.findActor("text_ztjk");
		text_hunger=zhujiemian.findActor("text_ztje");
		text_sanity=zhujiemian.findActor("text_ztjs");
		text_thirst=zhujiemian.findActor("text_ztkk");
		text_zjmsj=zhujiemian.findActor("text_zjmsj");
		btn_fight = zhujiemian.findActor("btn1_gj");
		btn_collect = zhujiemian.findActor("btn1_jq");
		btn1_sl=kuaijielan.findActor("btn1_sl");
		btn1_xl=kuaijielan.findActor("btn1_xl");
		
		bagDescription=beibao.findActor("text_bbsm");
		btn1_gzbb=beibao.findActor("btn1_gzbb");
		btn1_tkjz = jianzaokuang.findActor("btn1_tkjz");
		boxTitle=jianzaokuang.findActor("text_tkmz");
		boxDescription=jianzaokuang.findActor("text_tksm");
		// Fuel box "ck_prrl" goes in slot 0 and the cooking boxes "ck_sc1" to "ck_sc4" in slots 1
		// to 4.
		prBoxs[0] = pengren.findActor("ck_prrl");
		for (int i = 1, n = prBoxs.length; i < n; i++) {
			prBoxs[i] = pengren.findActor("ck_sc" + i);
		}
		btn1_pr = pengren.findActor("btn1_pr");
		int i,n;
		for( i=0,n=4;i<n;i++)
		{
			boxLabel[i]=jianzaokuang.findActor("text_tksz"+(i+1));
		}
		for (i = 0, n = boxTexture.length; i < n; i++)
		{
			boxTexture[i] = jianzaokuang.findActor("img_tm" + (i + 1));
			// Centres are read from the layout before any texture is swapped in, so they stay the
			// reference points for openBuildBox.
			texPositon[i * 2] = boxTexture[i].getX(Align.center);
			texPositon[i * 2 + 1] = boxTexture[i].getY(Align.center);
		}
		TextureRegionDrawable background = new TextureRegionDrawable(weightAtlas.findRegion("yidongkuang"));
		TextureRegionDrawable knob = new TextureRegionDrawable(weightAtlas.findRegion("yidongdian"));
		Touchpad.TouchpadStyle touchpadStyle = new Touchpad.TouchpadStyle(background, knob);
		// Touch movements within 30 units of the centre are treated as no movement.
		touchpad = new Touchpad(30f, touchpadStyle);
		
		shengchan=new ShengChan("donghuawenjian/ui/shengchan/shengchan.json",7,this);
		jianzao=new JianZao("donghuawenjian/ui/jianzao/jianzao.json",6,this);
		fangwu=new FangWu();
		fps=new Label("",font_number);
		total=new Label("",font_number);
		usable=new Label("",font_number);
		free=new Label("",font_number);
		log = new Label("", font_tips);
		img_jxsmk = jiaoxue.findActor("img_jxsmk");
		btn1_zb = xuanze.findActor("btn1_zb");
		btn1_sy = xuanze.findActor("btn1_sy");
		btn1_xx=xuanze.findActor("btn1_xx");
		btn1_c = xuanze.findActor("btn1_c");
		btn1_dq=xuanze.findActor("btn1_dq");
		weaponBox = kuaijielan.findActor("ck_wq");
		armorBox = kuaijielan.findActor("ck_fz");
		tuding = (PsdTexture) psdGroup2.findActor("img_wanjia");
		re = (Group) psdGroup2.findActor("btn1_re");
		zhu = (Group) psdGroup2.findActor("btn1_zhu");
		huang = (Group) psdGroup2.findActor("btn1_huang");
		
		redPoint=zhujiemian.findActor("img_hongdian");
		
		// Ship panel with a two-state animation. state 0 means opening and 1 means closing, and
		// complete hides the panel only after the close animation ends. close returns false while
		// an animation is still running, so callers keep the black mask until a close actually
		// starts.
		spineUI = new SpineUI("donghuawenjian/ui/chuanui/chuanui.json") {
			short state;

			@Override
			public void open() {
				setVisible(true);
				setAnimation("open", false);
				state = 0;
			}

			@Override
			public boolean close() {
				if (animationComplete()) {
					setAnimation("close", false);
					state = 1;
					return true;
				}
				return false;
			}

			@Override
			public void complete(AnimationState.TrackEntry entry) {
				if (state == 1) {
					setVisible(false);
				}
			}

			// Once the ship is built, a tap opens the travel map, pauses the game and places the
			// pin on the button of the current map. Before that, a tap opens the build box for the
			// "chuan" list so the ship can be built.
			@Override
			protected void clickBoundingBox(String boxName) {
				if (ship.isBuildSuccess()) {
					setVisible(false);
					psdGroup2.setVisible(true);
					GameScreen.this.pause();
					zhujiemian.setTouchable(Touchable.childrenOnly);
					kuaijielan.setTouchable(Touchable.enabled);
					blackMask.remove();
					switch (game.curMapIndex) {
					case Constant.MAINMAP:
						tuding.setPosition(zhu.getX(Align.center), zhu.getY(Align.center));
						break;
					case Constant.REMAP:
						tuding.setPosition(re.getX(Align.center), re.getY(Align.center));
						break;
					case Constant.HUANGMAP:
						tuding.setPosition(huang.getX(Align.center), huang.getY(Align.center));
						break;
					}
				} else {
					BuildList buildList = GameScreen.this.getBuildList("chuan");
					GameScreen.this.openBuildBox(buildList);
				}
			}
		};

		
	}

	/**
	 * Places, styles and stacks the widgets found by createUI, and attaches every input listener.
	 * show calls it only on the first show, after the bags exist, because the listeners must not
	 * be added twice and the bag size decides whether the expand button shows.
	 */
	public void initUI() {
		
		// Hidden column of FPS and memory labels that printLog refreshes every frame.
		VerticalGroup printValue=new VerticalGroup();
		printValue.addActor(fps);
		printValue.addActor(total);
		printValue.addActor(free);
		printValue.addActor(usable);
		printValue.left();
		printValue.columnLeft();
		printValue.setPosition(20, 540);
		printValue.setVisible(false);
		// Gift grid 728 units wide with 22-unit gaps that wraps into rows, centred on the gift
		// panel.
		giftsGroup = new HorizontalGroup();
		giftsGroup.space(22);
		giftsGroup.wrapSpace(22);
		giftsGroup.setWidth(728);
		giftsGroup.setPosition(960, 540, Align.center);
		giftsGroup.wrap();
		
		log.setVisible(false);
		log.setAlignment(Align.bottom, Align.left);
		log.setWidth(700);
		log.setWrap(true);
		log.setPosition(960, 760, Align.bottom);
		siwang.setVisible(false);
		img_sjzz.setColor(1, 1, 1, 0.5f);
		img_sjzz.setOrigin(img_sjzz.getWidth() / 2, 20);
		btn_fight.setTouchable(Touchable.disabled);
		btn_collect.setTouchable(Touchable.disabled);
		touchpad.setPosition(20, 0);
		zhujiemian.setVisible(true);
		zhujiemian.addActor(touchpad);
		weaponBox.setType(Constant.EQUIPBOX);
		weaponBox.setMask(Constant.WEAPON);
		armorBox.setType(Constant.EQUIPBOX);
		armorBox.setMask(Constant.ARMOR);
		kuaijielan.setVisible(true);
		// The bag starts shifted up by its own height, outside the layout; playBag slides it into
		// view and back out again.
		beibao.moveBy(0, beibao.getHeight());
		// The expand button stays visible only below 20 slots, and upgradeBag hides it once the
		// bag reaches 20.
		if(bag.getSize()<20)
		{
			btn1_gzbb.setVisible(true);
		}
		btn1_dq.setVisible(true);
		ditu.findActor("btn1_fangda").setTouchable(Touchable.enabled);
		spineUI.setVisible(false);
		spineUI.setName("transmit");
		prBoxs[0].setType(Constant.BURNBOX);
		for (int i = 1, n = prBoxs.length; i < n; i++) {
			prBoxs[i].setType(Constant.COOKBOX);
		}
		shengchan.setName("shengchan");
		shengchan.setVisible(false);
		jianzao.setName("jianzao");
		jianzao.setVisible(false);
		fangwu.setName("fangwu");
		fangwu.setVisible(false);
		boxTitle.setStyle(font_bdlistl);
		bagDescription.setStyle(font_material);
		bagDescription.setWrap(true);
		bagDescription.setAlignment(Align.left, Align.left);
		boxDescription.setStyle(font_bdlistd);
		boxDescription.setWrap(true);
		boxDescription.setAlignment(Align.left, Align.left);
		red.setVisible(false);
		red.setTouchable(Touchable.disabled);
		gray.setVisible(false);
		gray.setTouchable(Touchable.disabled);
		img_cjsh.setVisible(false);
		img_cjsh.setTouchable(Touchable.disabled);
		psdGroup.addActor(log);
		psdGroup.addActor(red);
		psdGroup.addActor(gray);
		psdGroup.addActor(printValue);
		
		// Each call inserts right after the shortcut bar, so the final order is shortcut bar,
		// spineUI, jianzao, shengchan, fangwu. fangwu is drawn last and sits on top.
		psdGroup.addActorAfter(kuaijielan, fangwu);
		psdGroup.addActorAfter(kuaijielan, shengchan);
		psdGroup.addActorAfter(kuaijielan, jianzao);
		psdGroup.addActorAfter(kuaijielan, spineUI);
		psdGroup.addActorAfter(img_cjsh, giftsGroup);
		
		
		// The group itself ignores touches and only its children receive them, so empty areas fall
		// through to the game world.
		psdGroup.setTouchable(Touchable.childrenOnly);
		img_kuang2.toFront();
		// The hurt and dizzy overlays go to the back so that every widget draws over them.
		red.toBack();
		gray.toBack();
		psdGroup2.setVisible(false);
		uiStage.addActor(psdGroup);
		uiStage.addActor(psdGroup2);
		stageGroup.add(myActorStage);
		stageGroup.add(uiStage);
		// Interface input: the back key, drags between item boxes, mini-map panning, and taps on
		// the black mask that close the topmost panel.
		uiStage.addListener(new InputListener() 
		{
			BlankBox touchDownBox;
			boolean dragging;
			float touchDownX, touchDownY;
			float deltaX, deltaY;

			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				System.out.println("keyDownBack");
				// BACK or A closes the topmost open panel in a fixed order: gift panel, build box,
				// store, cook pot, bag, house, production, build, then ship. When no panel is open
				// it toggles the pause panel. It always returns true for these keys, so nothing
				// else handles them.
				if (keycode == Keys.BACK || keycode == Keys.A) {
					if (img_cjsh.isVisible()) {
						img_cjsh.setVisible(false);
						blackMask.remove();
						resume();
						for (Material ma : gifts) {
							pick(ma);
						}
						gifts.clear();
						return true;
					} else if (jianzaokuang.isVisible()) {
						jianzaokuang.setVisible(false);
						blackMask.remove();
						if (shengchan.isVisible()) {
							psdGroup.addActorAfter(kuaijielan, blackMask);
							shengchan.open();
						} else if (jianzao.isVisible()) {
							psdGroup.addActorAfter(kuaijielan, blackMask);
							jianzao.open();
						} else if (spineUI.isVisible()) {
							psdGroup.addActorAfter(kuaijielan, blackMask);
							spineUI.open();
						} else {
							psdGroup.addActorAfter(zhujiemian, blackMask);
						}
						return true;
					} else if (choose != null && choose.isVisible()) {
						closeStore();
						chooseStore.close();
						playBag(false, false);
						return true;
					} else if (pengren.isVisible()) {
						closeCookPot();
						chooseCookPot.cancelCook();
						playBag(false, false);
						return true;
					} else if (beibao.isVisible()) {
						playBag(false, true);
						blackMask.remove();
						return true;
					} else if (fangwu.isVisible()) {
						if(fangwu.close())
							blackMask.remove();
						return true;
					} else if (shengchan.isVisible()) {
						if(shengchan.close())
						blackMask.remove();
						return true;
					} else if (jianzao.isVisible()) {
						if(jianzao.close())
						blackMask.remove();
						return true;
					} else if (spineUI.isVisible()) {
						if(spineUI.close())
						blackMask.remove();
						return true;
					}
					// On the teaching map the pause panel is opened only through its button, which
					// teachNext controls.
					if(game.curMapIndex!=Constant.TEACHMAP)
					{
						if (zanting.isVisible()) {
							resume();
							blackMask.remove();
							zanting.setVisible(false);
						} else {
							pause();
							zanting.setVisible(true);
							Label label = zanting.findActor("text_chts");
							label.setText(String.valueOf(timer.getTotayDay()));
							psdGroup.addActorBefore(kuaijielan, blackMask);
						}
					}
					
					return true;
				}
				return false;
			}

			// Any touch first closes the item popup. While the mini-map is open the touch is
			// claimed without further work, so drags pan the map. A touch on a BlankBox that
			// accepts it becomes the source of a possible drag.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				boolean handle = true;
				touchDownX = x;
				touchDownY = y;
				if (ditu.isVisible()) {
				} else {
					if (xuanze.isVisible()) {
						img_kuang2.setVisible(false);
						System.out.println("xuanze.touch"+xuanze.getTouchable());
						xuanze.setVisible(false);
						if(beibao.isVisible())
						{
							bagDescription.setVisible(false);
						}
					}
					Actor target = event.getTarget();
					System.out.println("target.Name" + target.getName() + "::" + target.getZIndex());
					// A z-index of -1 means the target has no parent, so it is the stage root;
					// returning false leaves the touch unclaimed here.
					if (target == null || target.getZIndex() == -1) {
						System.out.println("noTouch");
						handle = false;
					} else if (target instanceof BlankBox) {
						BlankBox box = (BlankBox) target;
						if (box.touchDown(x, y)) {
							touchDownBox = box;
						}
					}
				}
				return handle;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (!dragging) {
					if (Math.abs(touchDownX - x) > 50 || Math.abs(touchDownY - y) > 50) {
						dragging = true;
						deltaX = x;
						deltaY = y;
					}
				}
				if (dragging) {
					// The delta is previous minus current, so moving the finger right by 20 gives
					// -20. At rate 0.4 the map camera then moves 8 units left and the map follows
					// the finger.
					deltaX -= x;
					deltaY -= y;
					if (ditu.isVisible()) {
						System.out.println("1111111111111111111111111111111111");
						float cameraX, cameraY;
						cameraX = mapCamera.position.x;
						cameraY = mapCamera.position.y;
						// The sign of the delta picks the bound to check: moving towards smaller
						// values is clamped at 0, and moving towards larger values at the
						// mini-map's full size.
						if (deltaX < 0) {
							cameraX = Math.max(0, cameraX + deltaX * mapCameraRate);
						} else {
							cameraX = Math.min(miniMapWidth, cameraX + deltaX * mapCameraRate);
						}
						if (deltaY < 0) {
							cameraY = Math.max(0, cameraY + deltaY * mapCameraRate);
						} else {
							cameraY = Math.min(miniMapHeight, cameraY + deltaY * mapCameraRate);
						}
						mapCamera.position.x = cameraX;
						mapCamera.position.y = cameraY;
					} else {
						if (touchDownBox != null) {
							touchDownBox.drag(x, y);
						}
					}
					deltaX = x;
					deltaY = y;
				}
			}

			// Finishes a touch. A release on the box where it started counts as a tap on that box;
			// a release on another box moves the item; a release elsewhere on the interface
			// returns the item; a release outside the interface drops it into the world. A touch
			// that did not start on a box is only checked for a tap on the black mask.
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				BlankBox touchUpBox;
				Actor target;
				dragging = false;
				if (touchDownBox != null) {
					target = uiStage.hit(x, y, true);
					if (target != null) {
						System.out.println("hit.name" + target.getName());
						if (target instanceof BlankBox) {
							System.out.println("hit instanceof BlankBox");
							touchUpBox = (BlankBox) target;
							// Releasing on the same box counts as a tap. Box types up to 1 show
							// the selection frame and the item popup above the box, and in the bag
							// also the item's description.
							if (touchUpBox.equals(touchDownBox)) {
								touchUpBox.reset();
								if (touchUpBox.getType() <= 1) {
									img_kuang2.setVisible(true);
									point.set(touchUpBox.getWidth() / 2, touchUpBox.getHeight() / 2);
									touchUpBox.localToStageCoordinates(point);
									img_kuang2.setPosition(point.x, point.y, Align.center);
									xuanze.setPosition(point.x, point.y + touchUpBox.getHeight() / 2, Align.bottom);
									Material ma=touchUpBox.getMaterial();
									if(ma!=null)
									{
										chooseMaterial=ma;
										if(beibao.isVisible())
										{
											bagDescription.setVisible(true);
											MaterialElement materialElement = findActorElement(ma.getName());
											bagDescription.setText(materialElement.description);
										}
										openUseBox();
									}else if (beibao.isVisible()) {
										bagDescription.setVisible(false);
									}
								}
							} else {
								touchDownBox.dragToOtherBox(touchUpBox);
							}
						} else {
							System.out.println("!hit instanceof BlankBox");
							touchDownBox.reset();
						}
					} else {
						// Nothing in the interface was hit, so the point is converted from UI
						// coordinates to screen coordinates and then to world coordinates. A
						// LightSource there takes the item; any other spot drops it on the ground.
						uiStage.stageToScreenCoordinates(point.set(x, y));
						myActorStage.screenToStageCoordinates(point);
						target = myActorStage.hit(point.x, point.y, true);
						if (target instanceof LightSource) {
							touchDownBox.dragToLightSource((LightSource) target);
						} else {
							touchDownBox.dragToBlank();
						}
					}
					touchDownBox = null;
				} else {
					target = event.getTarget();
					System.out.println(target.getName() + ".touchUp");
					// Tapping the mask closes the same panels in the same order as the back key,
					// but never toggles pause.
					if (target.equals(blackMask)) {
						System.out.println("index::" + target.getZIndex());
						System.out.println("cancel");
						if (img_cjsh.isVisible()) {
							img_cjsh.setVisible(false);
							blackMask.remove();
							resume();
							for (Material ma : gifts) {
								pick(ma);
							}
							gifts.clear();
						} else if (jianzaokuang.isVisible()) {
							jianzaokuang.setVisible(false);
							blackMask.remove();
							if (shengchan.isVisible()) {
								psdGroup.addActorAfter(kuaijielan, blackMask);
								shengchan.open();
							} else if (jianzao.isVisible()) {
								psdGroup.addActorAfter(kuaijielan, blackMask);
								jianzao.open();
							} else if (spineUI.isVisible()) {
								psdGroup.addActorAfter(kuaijielan, blackMask);
								spineUI.open();
							} else {
								psdGroup.addActorAfter(zhujiemian, blackMask);
							}
						} else if (choose != null && choose.isVisible()) {
							closeStore();
							chooseStore.close();
							playBag(false, false);
						} else if (pengren.isVisible()) {
							closeCookPot();
							chooseCookPot.cancelCook();
							playBag(false, false);
						} else if (beibao.isVisible()) {
							playBag(false, true);
							blackMask.remove();
						} else if (fangwu.isVisible()) {
							if(fangwu.close())
								blackMask.remove();
						} else if (shengchan.isVisible()) {
							if(shengchan.close())
							blackMask.remove();
						} else if (jianzao.isVisible()) {
							if(jianzao.close())
							blackMask.remove();
						} else if (spineUI.isVisible()) {
							if(spineUI.close())
							blackMask.remove();
						}
					}
				}
			}
		});

		// World input, which reaches only Build actors. hit holds the touched build from
		// touch-down until touch-up, and is cleared at the end of every touch-up.
		myActorStage.addListener(new InputListener()
		{
			Build hit;

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				System.out.println("myActorStage.TouchDown");
				boolean handle;
				Actor target = event.getTarget();
				System.out.println("target.Name" + target.getName() + "::" + target.getZIndex());
				if (target instanceof Build) {
					hit = (Build) target;
					hit.touchDown(x, y);
					handle = true;
				} else {
					handle = false;
				}
				return handle;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (hit != null) {
					hit.drag(x, y);
				}
			}

			// Acts on the bounding box that was tapped. "gou_boundingbox" confirms placement, or
			// cancels it when the site is invalid. "cha_boundingbox" cancels placement.
			// "dj_boundingbox" opens a finished build's interface from at most 200 units away, or
			// continues building an unfinished one.
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (hit != null && hit.clicked(x, y)) {
					String boxName = hit.getClickBox();
					if (boxName.equals("gou_boundingbox")) {
						if (hit.canBuild) {
							// The build being confirmed or cancelled may be the one drawn above
							// the lights, so that reference is dropped as well.
							if (hit.equals(drawBuild)) {
								drawBuild = null;
							}
							hit.confirm();
							System.out.println("confirmBuild");
							psdGroup.setVisible(true);
							teachNext(10);
						} else {
							if (hit.equals(drawBuild)) {
								drawBuild = null;
							}
							System.out.println("cancleBuild1");
							hit.removeFromWord();
							hit.remove();
							psdGroup.setVisible(true);
						}
					}
					if (boxName.equals("cha_boundingbox")) {
						System.out.println("cancleBuild2");
						if (hit.equals(drawBuild)) {
							drawBuild = null;
						}
						hit.removeFromWord();
						hit.remove();
						psdGroup.setVisible(true);
					}
					if (boxName.equals("dj_boundingbox")) {
						if (hit.isBuildSuccess()) {
							// Distance from the player must be 200 world units or less, and
							// openInterface must agree, before any panel opens.
							if (hit.getDistance(player) <= 200) {
								if (hit.openInterface()) {
									int type = hit.getBuildType();
									switch (type) {
									case Constant.PRODUCTIVEBUILD:
										openShengChan((ProductiveBuild) hit);
										break;
									case Constant.STORE:
										openStore((Store) hit);
										break;
									case Constant.HOUSE:
										openHouse((House) hit);
										break;
									case Constant.COOKPOT:
										openCookPot((CookPot) hit);
										break;
									default:
										if (hit.getName().equals("chuan")) {
											openTransmit(hit, false);
										}
									}
								}
							}
						} else {
							// An unbuilt ship in build state 0 opens the repair bubble instead of
							// building.
							if (hit.getName().equals("chuan") && hit.getBuildState() == 0) {
								openTransmit(hit, true);
							} else {
								hit.build();
							}
						}
					}
				}
				hit = null;
			}
		});
		
		Actor rwzt = zhujiemian.findActor("btn2_rwzt");
		rwzt.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn2_rwzt.clicked");
				teachNext(15);
			}
		});

		// Opens the bag centred and raises the shortcut bar if it is collapsed, so that items can
		// be dragged between the two.
		Actor bb = zhujiemian.findActor("btn1_bb");
		bb.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_bb.clicked");
				beibao.setVisible(true);
				psdGroup.addActorAfter(zhujiemian, blackMask);
				System.out.println(psdGroup);
				playBag(true, true);
				if (hide) {
					playShortcut(true);
				}
			}
		});

		Actor jz = zhujiemian.findActor("btn1_jz");
		jz.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_jz.clicked");
				psdGroup.addActorAfter(kuaijielan, blackMask);
				jianzao.setProducer(player);
				jianzao.open();
			}
		});

		// Calls showAd(3) when ad 3 is enabled, then pauses and shows the day count on the pause
		// panel, with the mask placed just below the shortcut bar.
		Actor zt = zhujiemian.findActor("btn1_zt");
		zt.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_zt.clicked");
				if (game.isAdEnable(3)) {
					game.showAd(3);
				}
				pause();
				zanting.setVisible(true);
				Label label = zanting.findActor("text_chts");
				label.setText(String.valueOf(timer.getTotayDay()));
				psdGroup.addActorBefore(kuaijielan, blackMask);
				teachNext(16);
			}
		});
		Actor ygsc = zhujiemian.findActor("btn1_ygsc");
		ygsc.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_ygsc.clicked");
				pause();
				game.openClothesStore();
			}
		});
		Actor jx = psdGroup.findActor("btn1_ztjx");
		jx.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_ztjx.clicked");
				resume();
				blackMask.remove();
				zanting.setVisible(false);
			}
		});
		// Both exit buttons save the global and per-map files before exiting. btn1_bctc saves with
		// guaji false and btn1_gjtc with guaji true, and loadGameData adds the offline time only
		// when guaji was true.
		Actor bctc = psdGroup.findActor("btn1_bctc");
		bctc.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_ztjx.clicked");
				guaji = false;
				saveGameData();
				savePerMap();
				game.exit();
			}
		});
		Actor gjtc = psdGroup.findActor("btn1_gjtc");
		gjtc.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				guaji = true;
				saveGameData();
				savePerMap();
				game.exit();
			}
		});
		// Opening the mini-map resets it to zoom level 0 (rate 0.4) and centres it on the player
		// in mini-map coordinates.
		Actor dt = zhujiemian.findActor("btn1_dt");
		dt.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_dt.clicked");
				ditu.setVisible(true);
				zhujiemian.setVisible(false);
				kuaijielan.setVisible(false);
				mapCameraLevel = 0;
				mapCameraRate = 0.4f;
				mapCamera.viewportWidth = Constant.VIEWPORT_WIDTH * mapCameraRate;
				mapCamera.viewportHeight = Constant.VIEWPORT_HEIGHT * mapCameraRate;
				mapCamera.position.x = player.getX(Align.center) * mapRateX;
				mapCamera.position.y = player.getY() * mapRateY;
			}
		});
		Actor closeMap = ditu.findActor("btn1_ditu");
		closeMap.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_ditu.clicked");
				ditu.setVisible(false);
				zhujiemian.setVisible(true);
				kuaijielan.setVisible(true);
			}
		});
		// btn1_fangda lowers the level towards 0, which gives a smaller viewport; btn1_suoxiao,
		// below, raises it up to 3, where the rate reaches 1.0.
		Actor fangda = ditu.findActor("btn1_fangda");
		fangda.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_fangda.clicked");
				if (mapCameraLevel != 0) {
					mapCameraLevel--;
					mapCameraRate = 0.4f + mapCameraLevel * 0.2f;
					mapCamera.viewportWidth = Constant.VIEWPORT_WIDTH * mapCameraRate;
					mapCamera.viewportHeight = Constant.VIEWPORT_HEIGHT * mapCameraRate;
				}
			}
		});
		Actor suoxiao = ditu.findActor("btn1_suoxiao");
		suoxiao.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_suoxiao.clicked");
				if (mapCameraLevel < 3) {
					mapCameraLevel++;
					mapCameraRate = 0.4f + mapCameraLevel * 0.2f;
					mapCamera.viewportWidth = Constant.VIEWPORT_WIDTH * mapCameraRate;
					mapCamera.viewportHeight = Constant.VIEWPORT_HEIGHT * mapCameraRate;
				}
			}
		});
		// Tutorial buttons call teachNext with a fixed step; the call does nothing unless that
		// step is the current one.
		Actor jx0=jiaoxue.findActor("btn1_jx0");
		jx0.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_jx0.clicked");
				teachNext(0);
			}
		});
		Actor jx6=jiaoxue.findActor("btn1_jx6");
		jx6.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_jx6.clicked");
				teachNext(6);
			}
		});
		// Besides advancing the tutorial, this fills the bag with the ingredients of three build
		// lists.
		Actor jx8=jiaoxue.findActor("btn1_jx8");
		jx8.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_jx8.clicked");
				teachNext(8);
				loadList("duanzaotai", false);
				loadList("tiejia", false);
				loadList("tiejian", false);
			}
		});
		Actor jx16=jiaoxue.findActor("btn1_jx16");
		jx16.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_jx16.clicked");
				teachNext(17);
			}
		});
		Actor jx17=jiaoxue.findActor("btn1_jx17");
		jx17.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_jx17.clicked");
				teachNext(18);
			}
		});
		Actor jx18=jiaoxue.findActor("btn1_jx18");
		jx18.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_jx18.clicked");
				// Hides the step's own widget before moving on to step 19, which ends the
				// tutorial.
				Actor actor = jiaoxue.findActor(String.valueOf(teachIndex));
				actor.setVisible(false);
				teachNext(19);
			}
		});
		// Confirms whichever dialog opened the build box. With none open, the box was opened for a
		// bag upgrade, and the list name is "beibao" plus the current size; for example, 16 slots
		// gives "beibao16".
		btn1_tkjz.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_tkjz.clicked");
				blackMask.remove();
				jianzaokuang.setVisible(false);
				if (shengchan.isVisible()) {
					shengchan.confirmBuild();
				} else if (jianzao.isVisible()) {
					jianzao.confirmBuild();
				} else if (spineUI.isVisible()) {
					ship.confirm();
					spineUI.setVisible(false);
				} else {
					String str = "beibao" + bag.getSize();
					player.confirmProduce(getBuildData(str));
					psdGroup.addActorAfter(zhujiemian, blackMask);
				}
				teachNext(9);
			}
		});
		// btn1_sl raises the shortcut bar and btn1_xl collapses it; hide remembers the state so
		// that panels which need the bar can raise it again.
		btn1_sl.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				System.out.println("btn1_sl.clicked");
				hide=false;
				playShortcut(true);
			}
		});
		btn1_xl.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				System.out.println("btn1_xl.clicked");
				hide=true;
				playShortcut(false);
			}
		});
		// Cooks only when all five boxes hold an item. It burns 5 units from the fuel in slot 0,
		// removes the fuel once it is used up, writes the boxes back into the pot, and runs the
		// cook script with the pot as its object.
		btn1_pr.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_pr.clicked");
				for (int i = 0; i < 5; i++) {
					if (prBoxs[i].getMaterial() == null) {
						return;
					}
				}
				Material material = prBoxs[0].getMaterial();
				boolean success = material.fireBurnValue(5);
				if (success) {
					if (material.getNum() == 0) {
						material.removeFromWord();
						material.remove();
					}
					closeCookPot();
					runScript("jiaoben/cook/ct/cook.ct", chooseCookPot);
					playBag(false, false);
				}
			}
		});
		// Shared by the eat, equip and use buttons; openUseBox shows at most one of them, to match
		// the chosen item.
		ClickListener useListener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				chooseMaterial.used();
				img_kuang2.setVisible(false);
				xuanze.setVisible(false);
			}
		};
		btn1_c.addListener(useListener);
		btn1_zb.addListener(useListener);
		btn1_sy.addListener(useListener);
		// Takes the chosen equipped item off and returns it to the bag.
		btn1_xx.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				chooseMaterial.reset();
				chooseMaterial.addInBagAgain();
				img_kuang2.setVisible(false);
				xuanze.setVisible(false);
			}
		});
		btn1_dq.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("btn1_dq.click");
				chooseMaterial.pushed();
				img_kuang2.setVisible(false);
				xuanze.setVisible(false);
			}
		});
		Actor gb = psdGroup2.findActor("btn1_gb");
		gb.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				psdGroup2.setVisible(false);
				resume();
			}
		});
		// Travel works only to a map other than the current one. savePerMap must run before
		// curMapIndex changes, because it writes to the file named after the current index.
		re.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (game.curMapIndex != Constant.REMAP) {
					psdGroup2.setVisible(false);
					savePerMap();
					game.curMapIndex = Constant.REMAP;
					game.setScreen(Constant.LOADINGSCREEN);
				}
			}
		});
		zhu.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (game.curMapIndex != Constant.MAINMAP) {
					psdGroup2.setVisible(false);
					savePerMap();
					game.curMapIndex = Constant.MAINMAP;
					game.setScreen(Constant.LOADINGSCREEN);
				}
			}
		});
		huang.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (game.curMapIndex != Constant.HUANGMAP) {
					psdGroup2.setVisible(false);
					savePerMap();
					game.curMapIndex = Constant.HUANGMAP;
					game.setScreen(Constant.LOADINGSCREEN);
				}
			}
		});
		// Opens the build box for the next bag size's list.
		btn1_gzbb.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				BuildList buildList = getBuildList("beibao" + bag.getSize());
				openBuildBox(buildList);
			}
		});
		siwang.findActor("btn1_tcyx").addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.reStart();
				game.exit();
			}
		});
		// Starts a new game with an empty bag, empty shortcuts and a reset clock, then reloads
		// through the loading screen.
		siwang.findActor("btn1_cxks").addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				restartGame(true);
				game.reStart();
				game.setScreen(Constant.LOADINGSCREEN);
			}
		});
		siwang.findActor("btn1_ydfh").addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.pay(0);
			}
		});
		// The button is hidden when ad 6 is disabled; onVideoFinished(6) revives the player
		// without resetting progress.
		if (!game.isAdEnable(6)) {
			siwang.findActor("btn1_sp").setVisible(false);
		}
		siwang.findActor("btn1_sp").addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (game.isAdEnable(6)) {
					game.showAd(6);
				}
			}
		});
		if (!game.isAdEnable(7)) {
			zhujiemian.findActor("btn1_sp").setVisible(false);
		}
		zhujiemian.findActor("btn1_sp").addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (game.isAdEnable(7)) {
					game.showAd(7);
				}
			}
		});
	}

	/**
	 * Clears the death state, removes every buff along with its icon, and revives the player with
	 * the normal face. With newGame the bag, shortcuts, clock and equipped items are also reset;
	 * otherwise the season and weather scripts run again to restore the environment.
	 */
	public void restartGame(boolean newGame)
	{
		gameEnd = false;
		siwang.setVisible(false);
		blackMask.remove();
		// An icon was shown only for a level above 0, matching the rule in setLevel.
		for (Buff buff : buffs) {
			if(buff.getLevel()>0)
			{
				String name = "btn2_" + buff.name;
				zhujiemian.findActor(name).setVisible(false);
			}
		}
		buffs.clear();
		highestBuff = null;
		maxBuffLevel = 0;
		player.revive();
		// A night countdown that is already running restarts from 20 seconds, so the revived
		// player has that much time before the dark takes effect again.
		if (delayTime > 0) {
			delayTime = 20;
		}
		player.setFaceSkin("zhengchang");
		if (newGame) {
			bag.reset();
			shortcuts.reset();
			timer.setTime(0, 0, 0);
			Material material = armorBox.getMaterial();
			if (material != null) {
				material.remove();
				resetArmor();
			}
			material = weaponBox.getMaterial();
			if (material != null) {
				material.remove();
				resetWeapon();
			}
		} else {
			runScript("jiaoben/jijie/ct/jijie.ct", null);
			runScript("jiaoben/tianqi/ct/tianqi.ct", null);
		}
	}

	/**
	 * Adds four slots to the bag. At 20 slots the expand button is hidden, and the bag button
	 * pulses to 1.2× and back over 0.2 s.
	 */
	public void upgradeBag()
	{
		bag.upgrade(4);
		if(bag.getSize()==20)
		{
			btn1_gzbb.setVisible(false);
		}
		Actor bb = zhujiemian.findActor("btn1_bb");
		ScaleToAction action1 = Actions.scaleTo(1.2f, 1.2f, 0.1f);
		ScaleToAction action2 = Actions.scaleTo(1, 1, 0.1f);
		SequenceAction sequenceAction = Actions.sequence(action1,action2);
		bb.addAction(sequenceAction);
	}

	/**
	 * Switches to the map with the given index: it loads the map and its weather table, loads the
	 * four mini-map images, and loads or unloads element assets so that only the elements used by
	 * the new map's object layers, plus those left loaded by create, stay loaded.
	 */
	public void updateMapAndAsset(int mapIndx) {
		String layerName;
		// Step one: each object layer of the current map takes its element from 2 to 0. Tile
		// layers and "cha" are skipped because they have no element.
		if (tiledMap != null) {
			for (MapLayer layer : tiledMap.getLayers()) {
				if (layer instanceof TiledMapTileLayer) {
					continue;
				}
				layerName = layer.getName();
				if(layerName.equals("cha"))
				{
					continue;
				}
				if(elements.get(layerName).loaded==2)
					elements.get(layerName).loaded=0;
			}
		}
		String path=null;
		switch (mapIndx) {
		case Constant.TEACHMAP:
			path="map/jiaoxueMiniMap";
			tiledMap = JalneTorGame.assetManager.get("map/jiaoxue.tmx", TiledMap.class);
			this.weather.initWeather(reader.readWeatherElement("weather.txt"));
			break;
		case Constant.MAINMAP:
			path="map/zhuMiniMap";
			tiledMap = JalneTorGame.assetManager.get("map/zhu.tmx", TiledMap.class);
			this.weather.initWeather(reader.readWeatherElement("zhuWeather.txt"));
			break;
		case Constant.REMAP:
			path="map/reMiniMap";
			tiledMap = JalneTorGame.assetManager.get("map/re.tmx", TiledMap.class);
			this.weather.initWeather(reader.readWeatherElement("reWeather.txt"));
			break;
		case Constant.HUANGMAP:
			path="map/huangMiniMap";
			tiledMap = JalneTorGame.assetManager.get("map/huang.tmx", TiledMap.class);
			this.weather.initWeather(reader.readWeatherElement("huangWeather.txt"));
			break;
		}
		// Four mini-map images form a 2×2 grid, so the full mini-map is twice the width and height
		// of one image.
		for(int i=0;i<miniMap.length;i++)
		{
			miniMap[i]=JalneTorGame.assetManager.get(path+i+".png",Texture.class);
		}
		tileWidth=miniMap[0].getWidth();
		tileHight=miniMap[0].getHeight();
		miniMapWidth=tileWidth*2;
		miniMapHeight=tileHight*2;
		if (tiledMap != null) {
			for (MapLayer layer : tiledMap.getLayers()) {
				if (layer instanceof TiledMapTileLayer) {
					continue;
				}
				layerName = layer.getName();
				if(layerName.equals("cha"))
				{
					continue;
				}
				System.out.println("layerName::"+layerName);
				System.out.println(elements.get(layerName));
				// Step two. Each object layer of the new map raises its element by two. An element
				// used only by the new map goes from 1 to 3 and gets loaded (then 2). One used by
				// both maps goes 2 → 0 → 2 and is left alone. One used only by the old map stays at
				// 0 and is unloaded below.
				if(elements.get(layerName).loaded<2)
				elements.get(layerName).loaded+=2;
			}
		}
		ActorElement element;
		
		// Final pass: 0 is unloaded and set to 1 (idle), and 3 is loaded and set to 2 (loaded).
		// Elements at 1 or 2 are left as they are.
		for (ObjectMap.Entry<String, ActorElement> entry : elements.entries()) {
			element = entry.value;
			if (element.loaded == 0) {
				element.unloadAsset();
				element.loaded=1;
			}else if(element.loaded==3){
				element.loadAsset();
				element.loaded=2;
			}
		}
	}

	/**
	 * Rebuilds the world every time the screen is shown: it clears the actors and spawners, links
	 * assets, restores saved or map-defined actors, sets up the interface the first time, starts
	 * the clock, and replays the time that passed. Outside the teaching map it then saves at once,
	 * so that the new map has a file.
	 */
	@Override
	public void show() {
		birthPlaceArray.clear();
		pickList.clear();
		gameWorld.clear();
		myActorStage.clear();
		renderer.setMap(tiledMap);
		for (ObjectMap.Entry<String, ActorElement> entry : elements.entries()) {
			entry.value.linkAsset();
		}
		
		// Default bags are made before loadGameData, which replaces them with bags of the saved
		// sizes.
		if (firstCreate) {
			shortcuts = new StaticBag(this, kuaijielan, Constant.SHORTCUT_SIZE, Constant.SHORTCUT_SIZE);
			bag = new StaticBag(this, beibao, 20, Constant.BAG_SIZE);
		}

		// The global save is read at most once per screen object, and never on the teaching map.
		if (!loadGameData && game.hasSaveData && game.curMapIndex != Constant.TEACHMAP) {
			loadGameData = true;
			loadGameData();
		}
		// A per-map file means this map was visited before: only the ground layer is read from the
		// map, and the actors come from the file.
		if (Gdx.files.local("save/save" + game.curMapIndex).exists()) {
			readTiledLayer(tiledMap);
			loadPerMap();
		} else {
			initMap();
		}
		if (firstCreate) {
			initUI();
		}
		resume();
		timer.start();
		System.out.println(timer.toString());
		// loadPerMap runs after loadGameData, so when both run its value, the time since this map
		// was saved, replaces the offline time.
		if (gamePassSec > 0) {
			auto(gamePassSec);
			// Offline collection runs only when the player left with guaji set and is alive. Gifts
			// gathered that way open the gift panel and pause the game.
			if (guaji && !player.isDie) {
				automCollect(gamePassSec);
				guaji = false;
				if (gifts.size() > 0) {
					img_cjsh.setVisible(true);
					giftsGroup.setVisible(true);
					for (Material ma : gifts) {
						giftsGroup.addActor(ma);
					}
					psdGroup.addActorAfter(kuaijielan, blackMask);
					pause();
				}
			}
			gamePassSec = 0;
		}
		zhujiemian.setTouchable(Touchable.childrenOnly);
		firstCreate = false;
		player.setHandle(touchpad, btn_fight, btn_collect);
		if (game.curMapIndex == Constant.TEACHMAP) {
			jiaoxue.setVisible(true);
			Actor actor = zhujiemian.findActor("zi");
			actor.setVisible(true);
			actor.setTouchable(Touchable.disabled);
			jiaoxue.setTouchable(Touchable.childrenOnly);
			if (teachIndex == 0) {
				jiaoxue.findActor(String.valueOf(teachIndex)).setVisible(true);
				psdGroup.addActorAfter(kuaijielan, blackMask);
			}
			// On the teaching map only five build lists are unlocked, and they use their default
			// build times; every other list is locked.
			for (ObjectMap.Entry<String, BuildList> entry : buildLists.entries()) {
				if (entry.key.equals("shidao") || entry.key.equals("tiejia") || entry.key.equals("tiejian")
						|| entry.key.equals("duanzaotai") || entry.key.equals("beibao8")) {
					entry.value.setLock(false);
					entry.value.useDefaultTime(true);
				} else {
					entry.value.setLock(true);
				}
			}
		} else {
			Actor zi = zhujiemian.findActor("zi");
			zi.setVisible(false);
			game.savePrefrence();
			saveGameData();
			savePerMap();
		}
	}

	@Override
	public void registerInput() {
		Gdx.input.setInputProcessor(stageGroup);
	}

	public void removeBirthPlace(BirthPlace birthPlace) {
		birthPlaceArray.removeValue(birthPlace, false);
	}
	public void unLockList(String name) {
		buildLists.get(name).setLock(false);
	}
	
	public void exit() {
		
	}
	public void gameEnd() {
		gameEnd=true;
		siwang.setVisible(true);
		psdGroup.addActorAfter(kuaijielan, blackMask);
		pause();
	}
	
	/**
	 * Guarded by the pause flag, so the timer is paused only once no matter how many panels call
	 * this.
	 */
	@Override
	public void pause() {
		if (pause == false) {
			System.out.println("gameScreen.pause");
			pause = true;
			super.pause();
			timer.pause();
		}
	}

	@Override
	public void resume() {
		if (pause == true) {
			System.out.println("gameScreen.resume");
			pause = false;
			super.resume();
			timer.resume();
		}
	}

	/**
	 * Unchecked cast: the caller picks the element subtype, and a wrong choice fails at the
	 * caller's assignment.
	 */
	public <T extends ActorElement> T findActorElement(String name)
	{
		ActorElement element = elements.get(name);
		return (T) element;
	}

	/**
	 * Returns null when no element has this name.
	 */
	public <T extends MyActor> T newActor(String name) {
		ActorElement element = elements.get(name);
		return element == null ? null : newActor(element);
	}

	/**
	 * New actors ignore touches, take the element's name and pin, and are linked to this screen.
	 */
	public <T extends MyActor> T newActor(ActorElement element) {
		MyActor actor = element.newActor();
		actor.setTouchable(Touchable.disabled);
		actor.setName(element.name);
		actor.setScreen(this);
		actor.setPin(element.pin);
		return (T) actor;
	}
	public RefreshData getRefreshData(String key){
		return refreshDatas.get(key);
	}
	/**根据名字获得UI*/
	public Actor getUiActor(String name)
	{
		return uiStage.getRoot().findActor(name);
	}
	public void showBuildToFront(Build build){
		drawBuild=build;
	}
	public void hideMask(){
		blackMask.remove();
	}
	public void hideUI(){
		psdGroup.setVisible(false);
	}
	public void showUI(){
		psdGroup.setVisible(true);
	}
	public void setTouchable(Touchable touchable){
		psdGroup.setTouchable(touchable);
	}
	/**
	 * Adds the actor both to the world logic and to the drawing stage.
	 */
	public void insertActor(MyActor actor) {
		gameWorld.add(actor);
		myActorStage.insertActor(actor);
	}

	public GameWorld getGameWorld() {
		return gameWorld;
	}

	/**
	 * Tips are silent on the teaching map. A null string from the tip means nothing is shown.
	 * Otherwise the label shows for 2 seconds, and clearing earlier actions restarts that delay.
	 */
	public void tip(int index) {
		if(game.curMapIndex!=Constant.TEACHMAP)
		{
			
			String string = tips[index].tip();
			if (string != null) {
				log.setText(string);
				log.clearActions();
				log.setVisible(true);
				Action action = Actions.delay(2, Actions.visible(false));
				log.addAction(action);
			}
		}
	}

	/**
	 * Resumes the clock, jumps it to a fixed hour and second of the same day, and replays the
	 * skipped game seconds into the world and the bags through auto. It also restores the controls
	 * that sleepBegin disabled.
	 */
	public void sleepEnd() {
		timer.resume();
		int totalDay = timer.getTotayDay();
		int hour = timer.getHour();
		int sec = timer.getSec();
		timer.setTime(totalDay, 15, 44);
		int passSec = timer.convertPassTime(totalDay, hour, sec);
		auto(passSec);
		zhujiemian.setTouchable(Touchable.childrenOnly);
		kuaijielan.setTouchable(Touchable.enabled);
	}

	public void sleepBegin() {
		blackMask.remove();
		timer.pause();
		zhujiemian.setTouchable(Touchable.disabled);
		kuaijielan.setTouchable(Touchable.disabled);
	}
	public void touchpadTouchable(Touchable touchable)
	{
		touchpad.setTouchable(touchable);
	}

	/**
	 * Copies all five boxes back into the chosen pot, empty ones included, and closes the panel.
	 * openCookPot must have set chooseCookPot first.
	 */
	public void closeCookPot() {
		for (int i = 0, n = prBoxs.length; i < n; i++) {
			Material material = prBoxs[i].getMaterial();
			chooseCookPot.setMaterial(i, material);
		}
		pengren.setVisible(false);
		blackMask.remove();
	}

	/**
	 * Opens the bag at the right edge next to the cook panel, and loads the pot's five items into
	 * the boxes.
	 */
	public void openCookPot(CookPot pot) {
		psdGroup.addActorAfter(zhujiemian, blackMask);
		beibao.setVisible(true);
		playBag(true, false);
		if (hide) {
			playShortcut(true);
		}
		chooseCookPot = pot;
		for (int i = 0, n = prBoxs.length; i < n; i++) {
			Material material = pot.getMaterial(i);
			prBoxs[i].setMaterial(material);
		}
		pengren.setVisible(true);
	}

	/**
	 * Writes each box back into the store and empties the box, so the same panel starts empty for
	 * the next store. Setting choose to null tells the input handlers that no store is open.
	 */
	public void closeStore() {
		BlankBox blankBox;
		Material material;
		blackMask.remove();
		short mask = chooseStore.getMask();
		int size = chooseStore.getSize();
		if (mask == Constant.WATER) {
			for (int i = 0; i < size; i++) {
				blankBox = choose.findActor("ck_sdj" + (i + 1));
				material = blankBox.getMaterial();
				chooseStore.setMaterial(i, material);
				blankBox.setMaterial(null);
			}
		} else {
			for (int i = 0; i < size; i++) {
				blankBox = choose.findActor("ck_dj" + (i + 1));
				material = blankBox.getMaterial();
				chooseStore.setMaterial(i, material);
				blankBox.setMaterial(null);
			}
		}
		choose.setVisible(false);
		choose = null;
	}

	/**
	 * Chooses the panel from the store's mask and size. Water stores of 2, 4 or other sizes use
	 * yushuishoujiqi, taoguan or xushuichi; other stores of 4, 9 or other sizes use maocaowu,
	 * chuwuxiang or dijiao. Boxes are named with a 1-based index and take the store's mask; empty
	 * store slots leave the box empty.
	 */
	public void openStore(Store store) {
		Actor actor;
		BlankBox blankBox;
		Material material;
		if (blackMask.getParent() != null) {
			blackMask.remove();
		}
		psdGroup.addActorAfter(zhujiemian, blackMask);
		beibao.setVisible(true);
		playBag(true, false);
		if (hide) {
			playShortcut(true);
		}
		chooseStore = store;
		short mask = store.getMask();
		int size = store.getSize();
		if (mask == Constant.WATER) {
			if (size == 2) {
				choose = yushuishoujiqi;
			} else if (size == 4) {
				choose = taoguan;
			} else {
				choose = xushuichi;
			}
			for (int i = 0; i < size; i++) {
				blankBox = choose.findActor("ck_sdj" + (i + 1));
				blankBox.setMask(mask);
				material = store.getMaterial(i);
				if (material != null) {
					blankBox.setMaterial(material);
				}
			}
		} else {
			if (size == 4) {
				choose = maocaowu;
			} else if (size == 9) {
				choose = chuwuxiang;
			} else {
				choose = dijiao;
			}
			for (int i = 0; i < size; i++) {
				actor = choose.findActor("ck_dj" + (i + 1));
				blankBox = (BlankBox) actor;
				blankBox.setMask(mask);
				material = store.getMaterial(i);
				if (material != null) {
					blankBox.setMaterial(material);
				}
			}
		}
		choose.setVisible(true);
	}
	/**
	 * Places the house panel over the house by converting its world centre to screen and then to
	 * UI coordinates.
	 */
	public void openHouse(House house){
		System.out.println("openHouse");
		psdGroup.addActorAfter(kuaijielan, blackMask);
		float x=house.getX(Align.center);
		float y=house.getY(Align.center);
		myActorStage.stageToScreenCoordinates(point.set(x, y));
		uiStage.screenToStageCoordinates(point);
		fangwu.setPosition(point.x, point.y);
		fangwu.setHouse(house);
		fangwu.open();
	}
	/**
	 * Places the ship panel over the ship. fix true shows the repair bubble and makes the player
	 * the ship's maker; false shows the sailing bubble.
	 */
	public void openTransmit(Build chuan, boolean fix) {
		psdGroup.addActorAfter(kuaijielan, blackMask);
		point.set(chuan.getX(Align.center), chuan.getY(Align.center));
		myActorStage.stageToScreenCoordinates(point);
		uiStage.screenToStageCoordinates(point);
		spineUI.setPosition(point.x, point.y);
		if (fix) {
			spineUI.setAttachmentByName("qipao", "xiuli");
			chuan.setMaker(player);
		} else {
			spineUI.setAttachmentByName("qipao", "hangxing");
		}
		ship = (SpecialBuild) chuan;
		spineUI.open();
	}

	public void openShengChan(ProductiveBuild productiveBuild) {
		psdGroup.addActorAfter(kuaijielan, blackMask);
		shengchan.setSkin(productiveBuild.getName());
		shengchan.setProducer(productiveBuild);
		shengchan.open();
	}

	/**
	 * Advances the tutorial only on the teaching map and only when curIndex equals the current
	 * step. It hides the step's widget, applies that step's side effects, then shows the next
	 * numbered widget. Step 19 instead resets everything and leaves the tutorial.
	 */
	public void teachNext(int curIndex) {
		if (game.curMapIndex != Constant.TEACHMAP)
			return;
		if (curIndex == teachIndex) {
			Actor actor = jiaoxue.findActor(String.valueOf(teachIndex));
			actor.setVisible(false);
			switch (teachIndex) {
			case 0:
				Actor zt = zhujiemian.findActor("btn1_zt");
				zt.setTouchable(Touchable.disabled);
				break;
			case 2:
			case 6:
			case 13:
				lockCamera = false;
				player.unLockMove();
				break;
			case 15:
				zt = zhujiemian.findActor("btn1_zt");
				zt.setTouchable(Touchable.enabled);
				break;
			case 16:
				Actor gjtc = zanting.findActor("btn1_gjtc");
				gjtc.setTouchable(Touchable.disabled);
				gjtc.toFront();
				blackMask.remove();
				// The mask moves into the pause panel, so its position becomes relative to that
				// panel; offsetting by the panel's negative position keeps it covering the screen
				// from the origin.
				blackMask.setPosition(-zanting.getX(), -zanting.getY());
				zanting.addActorBefore(gjtc, blackMask);
				break;
			case 17:
				blackMask.toFront();
				Actor btctc = zanting.findActor("btn1_bctc");
				btctc.setTouchable(Touchable.disabled);
				btctc.toFront();
				break;
			case 19:
				blackMask.setPosition(0, 0);
				gjtc = zanting.findActor("btn1_gjtc");
				gjtc.setTouchable(Touchable.enabled);
				btctc = zanting.findActor("btn1_bctc");
				btctc.setTouchable(Touchable.enabled);
				restartGame(true);
				// Step 14's lock is released, and a later tutorial starts again from step 0.
				lockCamera = false;
				player.unLockMove();
				teachIndex = 0;
				zanting.setVisible(false);
				jiaoxue.setVisible(false);
				for (ObjectMap.Entry<String, BuildList> entry : buildLists.entries()) {
					entry.value.reset();
				}
				if (game.hasSaveData) {
					game.setScreen(Constant.STARTSCREEN);
				} else {
					game.spotKey = 0;
					game.curMapIndex = Constant.MAINMAP;
					game.setScreen(Constant.LOADINGSCREEN);
				}
				return;
			}
			Actor nextActor = jiaoxue.findActor(String.valueOf(++teachIndex));
			nextActor.setVisible(true);

			// An image step shows the text frame and lifts the mask unless the bag is open. A
			// button step adds the mask above the shortcut bar if it is not already in place.
			if (nextActor instanceof PsdTexture) {
				img_jxsmk.setVisible(true);
				if (!beibao.isVisible()) {
					blackMask.remove();
				}
			} else {
				img_jxsmk.setVisible(false);
				if (blackMask.getParent() == null) {
					psdGroup.addActorAfter(kuaijielan, blackMask);
				}
			}
		}
	}
	/**
	 * Hides every action button and then shows the one that fits: unequip for an item in use, eat
	 * for water and food, equip for weapons and armor, use for consumables and traps. Any other
	 * type shows only the popup's "anniu" group.
	 */
	public void openUseBox() {
		xuanze.setVisible(true);
		xuanze.findActor("anniu").setVisible(true);
		btn1_xx.setVisible(false);
		btn1_zb.setVisible(false);
		btn1_c.setVisible(false);
		btn1_sy.setVisible(false);
		if (chooseMaterial.isUsed()) {
			btn1_xx.setVisible(true);
		} else {
			switch (chooseMaterial.getMaterialType()) {
			case Constant.WATER:
			case Constant.FOOD:
				btn1_c.setVisible(true);
				break;
			case Constant.WEAPON:
			case Constant.ARMOR:
				btn1_zb.setVisible(true);
				break;
			case Constant.CONSUMABLES:
			case Constant.TRAP:
				btn1_sy.setVisible(true);
				break;
			}

		}
	}
	public boolean isTeaching() {
		return game.curMapIndex==Constant.TEACHMAP;
	}
	
	/**
	 * Called by the production and build dialogs. Either it opens the build box for the chosen
	 * list, or it gives touch back to the main interface.
	 */
	@Override
	public void chooseBuildList(BuildList list, boolean openBuildBox) {
		blackMask.remove();
		if (openBuildBox) {
			openBuildBox(list);
		} else {
			zhujiemian.setTouchable(Touchable.childrenOnly);
			kuaijielan.setTouchable(Touchable.enabled);
		}
	}

	/**
	 * Fills up to four ingredient rows as have/need, in red when short; for example, 3 held of 5
	 * needed shows "3/5" in red. Unused rows are hidden. The confirm button works only when the
	 * list can be built, and a buildable list loses its first-build flag here, which clears its
	 * red dot in render.
	 */
	public void openBuildBox(BuildList list) {
		if (blackMask.getParent() != null) {
			blackMask.remove();
		}
		// The mask goes directly below the build box, covering everything beneath it.
		psdGroup.addActorBefore(jianzaokuang, blackMask);
		BuildList.BuildData data = list.getData();
		int size = data.getSize();
		int i;
		for (i = 0; i < size; i++) {
			String name = data.getMaterialName(i);
			int num = data.getMaterialNum(i);
			int haveNum = list.getHaveNum(i);
			boxTexture[i].setVisible(true);
			boxLabel[i].setVisible(true);
			boxTexture[i].setTexture(JalneTorGame.materialAtlas.findRegion(name));
			boxTexture[i].setPosition(texPositon[i * 2], texPositon[i * 2 + 1], Align.center);
			boxLabel[i].setText(String.valueOf(haveNum) + "/" + num);
			if (haveNum < num) {
				boxLabel[i].setColor(Color.RED);
			} else {
				boxLabel[i].setColor(Color.WHITE);
			}
		}
		for (i = size; i < 4; i++) {
			boxTexture[i].setVisible(false);
			boxLabel[i].setVisible(false);
		}
		if (list.canBuild()) {
			if(list.isFirstBuild())
			{
				list.setFirstBuild(false);
			}
			btn1_tkjz.setTouchable(Touchable.enabled);
		} else {
			btn1_tkjz.setTouchable(Touchable.disabled);
		}
		boxTitle.setText(list.label);
		boxDescription.setText(list.description);
		jianzaokuang.setVisible(true);
	}

	/**
	 * Slides the bag to its shown or hidden position over 0.25 s, centred or against the right
	 * edge. Shown, its bottom sits at 1080 minus its height; for a height of 400 that is 680, so
	 * its top meets 1080. Hidden, its bottom sits at 1080 and it is made invisible when the move
	 * ends.
	 */
	public void playBag(boolean show, boolean center) {
		Action action;
		float amountX, amountY = 1080;
		beibao.clearActions();
		if (show) {
			amountY -= beibao.getHeight();
		}
		if (center)
			amountX = 960;
		else
			amountX = 1920 - beibao.getWidth() / 2;
		MoveToAction aMoveToAction = Actions.moveToAligned(amountX, amountY, Align.bottom, 0.25f);
		beibao.addAction(aMoveToAction);
		if (show) {
			if (center)
				amountX = 960 - beibao.getWidth() / 2;
			else
				amountX = 1920 - beibao.getWidth();
			// x is set at once to the final left edge, so only the vertical slide is animated.
			beibao.setX(amountX);
		} else {
			action = Actions.after(Actions.visible(false));
			beibao.addAction(action);
		}
	}

	/**
	 * Shown, the bar's bottom moves to 0; hidden, it moves down by its height minus 75, leaving a
	 * 75-unit strip in view. When the move ends, the collapse button shows while the bar is up and
	 * the raise button while it is down.
	 */
	public void playShortcut(boolean show) {
		float amountY = kuaijielan.getHeight() - 75;
		if (show) {
			amountY = 0;
		} else {
			amountY = -amountY;
		}
		MoveToAction moveAction = Actions.moveToAligned(960, amountY, Align.bottom, 0.25f);
		VisibleAction action=Actions.visible(show);
		action.setTarget(btn1_xl);
		VisibleAction action2=Actions.visible(!show);
		action2.setTarget(btn1_sl);
		ParallelAction parallelAction = Actions.parallel(action,action2);
		kuaijielan.addAction(moveAction);
		kuaijielan.addAction(Actions.after(parallelAction));
	}

	/**
	 * Converts a foot position to mini-map units and centres the mask image on it. mapPoint holds
	 * two floats for each world cell, as sized in readTiledLayer or initMap.
	 */
	public void addMapPoint(float footX, float footY) {
		mapPoint[mapPointIndex++] = mapRateX * footX - mask.getWidth() / 2;
		mapPoint[mapPointIndex++] = mapRateY * footY - mask.getHeight() / 2;
	}

	/**
	 * The red overlay jumps to alpha 0.5, fades up over 0.3 s, and is hidden after the same 0.3 s.
	 */
	public void shakeAndRed() {
		red.setVisible(true);
		red.clearActions();
		red.getColor().a = 0.5f;
		red.addAction(Actions.fadeIn(0.3f));
		Action action = Actions.delay(0.3f, Actions.visible(false));
		red.addAction(action);
	}

	/**
	 * Fades the gray overlay in or out over 1 s. The flag lets secChanged apply hysteresis: show
	 * below 10 sanity and hide only at 15 or above.
	 */
	public void showGrayMask(boolean show) {
		if (show) {
			gray.setVisible(true);
			gray.getColor().a = 0;
			gray.setVisible(true);
			gray.addAction(Actions.fadeIn(1));
		} else {
			Action action;
			action = Actions.sequence(Actions.fadeOut(1), Actions.visible(false));
			gray.addAction(action);
		}
		showGrayMask = show;
	}

	/**
	 * Used when actors come from a save file: only the walkable layer "kezou" is read, to set the
	 * ground and the mini-map scale.
	 */
	public void readTiledLayer(TiledMap tiledMap) {
		MapLayer mapLayer = tiledMap.getLayers().get("kezou");
		TiledMapTileLayer layer_ground = (TiledMapTileLayer) mapLayer;
		gameWorld.setGround(layer_ground);
		mapPoint = new float[gameWorld.getSize() * 2];
		mapRateX=(float)miniMapWidth/gameWorld.worldWidth;
		mapRateY=(float)miniMapHeight/gameWorld.worldHight;
	}

	/**
	 * Fills a new world from the map's layers. A tile layer whose name starts with "kezou" sets
	 * the ground and the mini-map scale. "zhujue" and "chuan" put the player and the ship at one
	 * random ellipse each. "cha" supplies the tutorial points. Any other layer makes one actor per
	 * ellipse and one spawn area per rectangle. Every coordinate is doubled to match the
	 * renderer's unit scale of 2.
	 */
	public void initMap() {
		TiledMapTileLayer layer_ground;
		String layerName;
		for (MapLayer mapLay : tiledMap.getLayers()) {
			layerName = mapLay.getName();
			System.out.println("layerName===" + layerName);
			if (mapLay instanceof TiledMapTileLayer) {
				if (layerName.startsWith("kezou")) {
					layer_ground = (TiledMapTileLayer) mapLay;
					gameWorld.setGround(layer_ground);
					mapPoint = new float[gameWorld.getSize() * 2];
					mapRateX=(float)miniMapWidth/gameWorld.worldWidth;
					mapRateY=(float)miniMapHeight/gameWorld.worldHight;
				}
				continue;
			}
			if (layerName.equals("zhujue")) {
				int size = mapLay.getObjects().getCount();
				if (size > 0) {
					// Picks one of the layer's spawn ellipses, from 0 to size-1. The player and
					// ship objects are reused across maps, so only their position changes.
					int index = MathUtils.random(size - 1);
					EllipseMapObject emo = (EllipseMapObject) mapLay.getObjects().get(index);
					if (player == null) {
						player = newActor("zhujue");
					}
					float x = emo.getEllipse().x * 2;
					float y = emo.getEllipse().y * 2;
					player.setFootPosition(x, y);
					insertActor(player);
				}
			} else if (layerName.equals("chuan")) {
				int size = mapLay.getObjects().getCount();
				if (size > 0) {
					int index = MathUtils.random(size - 1);
					EllipseMapObject emo = (EllipseMapObject) mapLay.getObjects().get(index);
					if (ship == null) {
						ship = newActor("chuan");
					}
					float x = emo.getEllipse().x * 2;
					float y = emo.getEllipse().y * 2;
					ship.setFootPosition(x, y);
					insertActor(ship);
				}
			} else if (layerName.equals("cha")) {
				int index = 0;
				for (MapObject obj : mapLay.getObjects()) {
					if (obj instanceof EllipseMapObject) {
						EllipseMapObject emo = (EllipseMapObject) obj;
						teachPoint[index++]=emo.getEllipse().x * 2;
						teachPoint[index++]=emo.getEllipse().y * 2;
					}
				}
			} else {
				ActorElement element = elements.get(layerName);
				RefreshData data = null;
				for (MapObject obj : mapLay.getObjects()) {
					if (obj instanceof EllipseMapObject) {
						EllipseMapObject emo = (EllipseMapObject) obj;
						MyActor actor = newActor(element);
						// On the teaching map plants start fully grown.
						if(game.curMapIndex==Constant.TEACHMAP&&actor instanceof Plant)
						{
							Plant plant=(Plant) actor;
							plant.biggest();
						}
						actor.setFootPosition(emo.getEllipse().x * 2, emo.getEllipse().y * 2);
						insertActor(actor);
					} else if (obj instanceof RectangleMapObject) {
						// The refresh data is looked up once per layer, by the layer's name, and
						// shared by every spawn area in it.
						if (data == null) {
							data = refreshDatas.get(layerName);
						}
						RectangleMapObject emo = (RectangleMapObject) obj;
						BirthPlace birthPlace = new BirthPlace(this, gameWorld, data);
						if (data == null) {
							System.out.println("data==Null");
						}
						Rectangle rectangle = emo.getRectangle();
						birthPlace.setArea(rectangle.x * 2, rectangle.y * 2, rectangle.width * 2, rectangle.height * 2);
						birthPlaceArray.add(birthPlace);
					}
				}
			}
		}
	}
	/**
	 * Sets ambient light and the reach of the two point lights. The player light starts switched
	 * off and is handed out through playerLight.
	 */
	public void initLight()
	{	
		RayHandler.setGammaCorrection(true);
		RayHandler.useDiffuseLight(true);
		rayHandler.setBlurNum(3);
		rayHandler.setAmbientLight(0.7f, 0.7f, 0.7f,0.2f);
		worldLight.setDistance(1200);
		playerLight.setDistance(800);
		playerLight.setColor(0.9f, 0.9f, 0.9f, 0.9f);
		playerLight.setActive(false);
	}

	/**
	 * Makes a new 32-ray point light at the actor's centre, or at the origin when actor is null.
	 */
	public Light addLight(MyActor actor)
	{
		Light light=new PointLight(rayHandler, 32);
		if(actor!=null)
			light.setPosition(actor.getX(Align.center), actor.getY(Align.center));
		return light;
	}

	public Light playerLight()
	{
		return playerLight;
	}
	
	/**
	 * Runs a compiled script loaded by the asset manager. obj is passed through as the object
	 * argument of every registered function the script calls.
	 */
	public void runScript(String filePath,Object obj)
	{
		CompiledScript script = JalneTorGame.assetManager.get(filePath,CompiledScript.class);
		System.out.println("obj=="+obj);
		processor.execute(script, obj);
	}
	public void runScript(CompiledScript script,Object obj){
		processor.execute(script,obj);
	}
	/**
	 * Returns the first buff with this name, or null when there is none.
	 */
	public Buff findBuff(String name)
	{
		Buff obj=null;
		for (Buff buff : buffs) {
			if(name.equals(buff.name))
			{
				obj=buff;
				break;
			}
		}
		return obj;
	}

	/**
	 * A trap with drop false keeps the new material inside itself. Otherwise the material is
	 * either queued for the bag (inBag) or placed in the world and scattered out from the source
	 * by boom.
	 */
	public void dropMaterial(String elementName, int num, MyActor source, boolean inBag) {
		Material material = newActor(elementName);
		material.setNum(num);
		if (source instanceof Trap) {
			Trap trap = (Trap) source;
			if (trap.drop) {
				insertActor(material);
				material.boom(source);
			} else {
				trap.addMaterial(material);
			}
		} else {
			if (inBag) {
				pick(material);
			} else {
				insertActor(material);
				material.boom(source);
			}
		}
	}

	/**
	 * Draws one frame. While the mini-map is hidden it advances the clock, the world logic, the
	 * build lists and their red dot, physics, the camera and the tutorial locks, then draws the
	 * background, tiles, actors, animations, lights, the build being placed and the weather. While
	 * the mini-map is open it draws only that. The interface is drawn on top either way, and one
	 * queued pickup may start.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The clear colour set here applies from the next glClear on; its alpha of 0 matters to
		// renderMiniMap.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		uiCamera.update();
		showPlayerValue();
		uiStage.act(delta);
		float x = player.getFootX();
		float y = player.getFootY();
		if (!ditu.isVisible()) {
			timer.updateTimer(delta);
			gameWorld.update();
			Array<MyActor> children = gameWorld.getChildren();
			BuildList list;
			showRedPoint=false;
			// A list that has never been built, has a type below 6 and can be built turns on the
			// red dot. The build button pulses only when the dot first appears.
			for (ObjectMap.Entry<String, BuildList> entry : buildLists.entries()) {
				list = entry.value;
				list.refreshInfo(collection);
				System.out.println(list.getName());
				if(list.isFirstBuild()&&list.getType()<6&&list.canBuild())
				{
					showRedPoint=true;
					if(!redPoint.isVisible())
					{
						Actor actor = zhujiemian.findActor("btn1_jz");
						ScaleToAction action1 = Actions.scaleTo(1.2f, 1.2f, 0.1f);
						ScaleToAction action2 = Actions.scaleTo(1, 1, 0.1f);
						SequenceAction sequenceAction = Actions.sequence(action1,action2);
						actor.addAction(sequenceAction);
						redPoint.setVisible(true);
					}
					jianzao.showRedPoint(list.getType());
				}
				
			}
			if(!showRedPoint)
			{
				redPoint.setVisible(false);
			}
			printLog();
			world.step(delta, 8, 3);
			gameCamera.position.x = x;
			gameCamera.position.y = y;
			worldLight.setPosition(x, y);
			weatherAnimation.update();
			// Each tutorial stage stops the player once it walks past a point: left of point 0
			// before step 3, left of point 1 before step 7, above point 2's y before step 14, and
			// above point 3's y after that. teachNext releases the lock at steps 2, 6, 13 and 19.
			if (!lockCamera && game.curMapIndex == Constant.TEACHMAP) {
				if (teachIndex < 3) {
					if (x <= teachPoint[0]) {
						lockCamera = true;
						player.lockMove(x, y);
					}
				} else if (teachIndex < 7){
					if (x <= teachPoint[2]) {
						lockCamera = true;
						player.lockMove(x, y);
					}
				}
				else if (teachIndex < 14){
					if (y >= teachPoint[5]) {
						lockCamera = true;
						player.lockMove(x, y);
					}
				}else{
					if (y >= teachPoint[7]) {
						lockCamera = true;
						player.lockMove(x, y);
					}
				}
				
			}
			gameCamera.update();
			cullingArea.setCenter(x, y);
			rayHandler.setCombinedMatrix(gameCamera);
			// The background is drawn in screen space, behind the tile map.
			batch.setProjectionMatrix(uiCamera.combined);
			batch.begin();
			batch.draw(background, 0, 0);
			batch.end();
			renderer.setView(gameCamera);
			renderer.render();
			
			
			// While paused the actors are still drawn but not updated.
			if(!pause)
			{
				myActorStage.refreshUpdate(x,y);
				myActorStage.updateChildren(cullingArea,children);
				myActorStage.updateScale(cullingArea);
				myActorStage.updateCheck();
				myActorStage.act(delta);
			}
			myActorStage.draw();
			animationStage.act(delta);
			animationStage.draw();
			// Lights are rendered over the actors, and the build being placed is drawn after them
			// so that it stays fully lit.
			rayHandler.updateAndRender();
			if (drawBuild != null) {
				batch.begin();
				drawBuild.draw(batch, 1);
				batch.end();
			}
			batch.setProjectionMatrix(uiCamera.combined);
			weatherAnimation.render(batch);
		} else {
			mapCamera.update();
			renderMiniMap();
		}
		uiStage.draw();
		updatePickList();
	}

	/**
	 * Shows only explored parts of the mini-map. The marks are drawn first with (SRC_ALPHA,
	 * DST_ALPHA), which builds up alpha in the frame buffer. The map images are then blended with
	 * (DST_ALPHA, ONE_MINUS_SRC_ALPHA), so they appear only where marks raised the alpha; render
	 * cleared the buffer to alpha 0 everywhere else. The default blend mode is restored at the
	 * end.
	 */
	public void renderMiniMap() {
		batch.setProjectionMatrix(mapCamera.combined);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_DST_ALPHA);
		batch.begin();
		for (int i = 0; i < mapPointIndex; i += 2) {
			batch.draw(mask, mapPoint[i], mapPoint[i + 1]);
		}
		batch.end();
		batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch.begin();
		batch.draw(background, mapCamera.position.x - background.getWidth() / 2,
				mapCamera.position.y - background.getHeight() / 2);
		// Image i goes to column i % 2 and row i / 2, counted from the top: 0 and 1 form the upper
		// row, 2 and 3 the lower row.
		for (int i = 0; i < miniMap.length; i++) {
			float y = tileHight - tileHight * (i / 2);
			float x = tileWidth * (i % 2);
			batch.draw(miniMap[i], x, y);
		}
		Array<MyActor> children = gameWorld.getChildren();
		for (MyActor myActor : children) {
			myActor.drawPin(batch, mapRateX, mapRateY);
		}
		batch.end();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Starts at most one fly-in per frame, and only after the previous one ended. An empty weapon
	 * or armor slot takes a matching item first, then a shortcut slot, then the bag, where the
	 * item flies to the bag button. With no room anywhere the item is dropped at the player and
	 * tip 60 is shown.
	 */
	public void updatePickList() {
		Stage uiStage;
		Actor target;
		if (pickList.size > 0 && pickEnd) {
			pickEnd = false;
			Material material = pickList.get(0);
			pickList.removeIndex(0);
			uiStage = weaponBox.getStage();
			if (weaponBox.getMaterial() == null && material.getMaterialType() == Constant.WEAPON) {
				uiStage.addActor(material);
				material.setUser(player);
				weaponBox.localToStageCoordinates(point.setZero());
				material.flyTo(point.x, point.y, true);
			} else if (armorBox.getMaterial() == null && material.getMaterialType() == Constant.ARMOR) {
				uiStage.addActor(material);
				material.setUser(player);
				armorBox.localToStageCoordinates(point.setZero());
				material.flyTo(point.x, point.y, true);
			} else {

				boolean shortcut = false;
				target = shortcuts.findTarget(material);
				if (target == null) {
					target = bag.findTarget(material);
					if (target == null) {
						insertActor(material);
						material.boom(player);
						pickEnd = true;
						tip(60);
						return;
					} else {
						PsdButton bb = zhujiemian.findActor("btn1_bb");
						bb.localToStageCoordinates(point.setZero());
					}
				} else {
					target.localToStageCoordinates(point.setZero());
					shortcut = true;
				}

				uiStage.addActor(material);
				material.setUser(player);
				material.flyTo(point.x, point.y, shortcut);
			}
		}
	}

	/**
	 * Called every game second. Picks a target in the middle third of the culling area, 1920 to
	 * 3840 across and 1080 to 2160 up, and gives up if the ground there checks as 0. With a 6 in
	 * 100 chance and fewer than 5 birds it spawns one: "wuya" on HUANGMAP, otherwise "lanniao" for
	 * rolls 0 to 2 and "hongniao" for 3 to 5.
	 */
	public void updateBird() {
		float targetX = cullingArea.x + MathUtils.random(1920, 3840);
		float targetY = cullingArea.y + MathUtils.random(1080, 2160);
		if (gameWorld.checkGround(targetX + 192, targetY) == 0) {
			return;
		}
		float radom = MathUtils.random(99);
		Bird bird=null;
		if (radom < 6) {
			if (birdNum < 5) {
				if(game.curMapIndex==Constant.HUANGMAP)
				{
					bird = newActor("wuya");
				}else if (radom < 3) {
					bird = newActor("lanniao");
				} else {
					bird = newActor("hongniao");
				}
			}
		}
		if (bird != null) {
			birdNum++;
			bird.down(cullingArea, targetX, targetY);
			insertActor(bird);
		}
	}

	/**
	 * Only at sanity 10 or below. A ghost aimed at the player appears somewhere on the current
	 * screen. With the counter reset to 3 it goes 3, 2, 1, 0, so a new ghost comes every fourth
	 * second while sanity stays low.
	 */
	public void updateGhost() {
		if (player.sanity > 10) {
			return;
		}
		if (cutdownTime_ghost == 0) {
			Ghost ghost = new Ghost(animation_ghost);
			ghost.setTarget(player);
			insertActor(ghost);
			float x = MathUtils.random(0, 1920) + gameCamera.position.x - 960;
			float y = MathUtils.random(0, 1080) + gameCamera.position.y - 540;
			ghost.setFootPosition(x, y);
			cutdownTime_ghost = 3;
		} else if (cutdownTime_ghost > 0) {
			cutdownTime_ghost--;
		}
	}

	public void updateFlash() {
		// A value of -1 matches neither branch and stops flashes. updateEnvironment sets it to 0
		// when a thunderstorm (type 4) begins and to -1 when other weather follows.
		if (cutdownTime_flash == 0) {
			// Same four-second rhythm as the ghosts, at a random point inside the culling area.
			Flash flash = new Flash(animation_flash);
			insertActor(flash);

			float x = MathUtils.random(cullingArea.x, cullingArea.x + cullingArea.width);
			float y = MathUtils.random(cullingArea.y, cullingArea.y + cullingArea.height);
			flash.setFootPosition(x, y);
			cutdownTime_flash = 3;
		} else if (cutdownTime_flash > 0) {
			cutdownTime_flash--;
		}
	}

	/**
	 * Launches the dragonfly animation from the player's feet towards a random x on the top edge
	 * of the culling area.
	 */
	public void playBambooDragonfly() {
		BambooDragonfly dragonfly = new BambooDragonfly(animation_bambooDragonfly);
		dragonfly.setFootPosition(player.getFootX(), player.getFootY());
		insertActor(dragonfly);
		float targetX = cullingArea.x + MathUtils.random(cullingArea.width);
		float targetY = cullingArea.y + cullingArea.height;
		dragonfly.up(targetX, targetY);
	}

	public int getWeatherType() {
		return weather.getWeatherType();
	}

	/**
	 * The temperature variable is refreshed on every call. A change of weather type also runs the
	 * weather script, switches the weather animation and turns lightning on or off.
	 */
	public void updateEnvironment() {
		int weatherType = weather.getWeatherType();
		processor.putVariable("environmentTemp",weather.getTemperature());
		if (weatherType != environmentWeather) {
			processor.putVariable("environmentWeather",weatherType);
			runScript("jiaoben/tianqi/ct/tianqi.ct", null);
			weatherAnimation.updateAnimation(weatherType);
			cutdownTime_flash = weatherType == Constant.RAINYDAY2 ? 0 : -1;
			environmentWeather = weatherType;
		}
	}

	/**
	 * Called when the clock starts. It pushes every time variable to the scripts, applies the
	 * lighting and sleep rules for the current stage of the day as stageOfDayChanged does,
	 * refreshes spawn limits, runs the light, season and weather scripts, and sets the clock hand
	 * to 0.5 degrees per elapsed second of the day. That matches the 0.5-degree step that
	 * secChanged adds each second.
	 */
	@Override
	public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
		System.out.println(timer.toString());
		processor.putVariable("sec", sec);
		processor.putVariable("hour", hour);
		processor.putVariable("day", day);
		processor.putVariable("season", season);
		processor.putVariable("stageOfDay", stageOfDay);
		weather.timeStart(day, hour, sec);
		updateEnvironment();
		// Walks over a snapshot so that spawn areas may be removed during updateLimit.
		BirthPlace[] birthPlaces = birthPlaceArray.begin();
		for (int i = 0, n = birthPlaceArray.size; i < n; i++) {
			birthPlaces[i].updateLimit(season);
		}
		birthPlaceArray.end();
		switch (stageOfDay) {
		case 0:
			worldLight.setActive(true);
			fangwu.lockSleep(true);
			delayTime=0;
			break;
		case 1:
			fangwu.lockSleep(false);
			break;
		case 2:
			// As at nightfall, off the tutorial the night is dark.
			if (game.curMapIndex != Constant.TEACHMAP) {
				worldLight.setActive(false);
			}
			fangwu.lockSleep(false);
			delayTime=20;
			break;
		}
		runScript("jiaoben/light/ct/light.ct", null);
		runScript("jiaoben/jijie/ct/jijie.ct", null);
		runScript("jiaoben/tianqi/ct/tianqi.ct", null);
		bag.timeStart(day, hour, sec, season, stageOfDay);
		shortcuts.timeStart(day, hour, sec, season, stageOfDay);
		gameWorld.timeStart(day, hour, sec, season, stageOfDay);
		float degrees=(0.5f)*(hour*Constant.SECOFHOUR+sec);
		img_sjzz.setRotation(-degrees);
		text_zjmsj.setText(String.valueOf(timer.getTotayDay()));
	}

	/**
	 * Called every game second. The player's values are stored as last_ variables before the
	 * scripts run. Off the teaching map it also updates weather and spawns, and sets status faces:
	 * dizzy below 10 sanity, thirsty below 25 thirst, normal otherwise. A face is set only while
	 * no buff has a level, so a buff's face wins.
	 */
	@Override
	public void secChanged(int sec) {
		processor.putVariable("sec", sec);
		processor.putVariable("last_health", player.health);
		processor.putVariable("last_hunger", player.hunger);
		processor.putVariable("last_sanity", player.sanity);
		processor.putVariable("last_thirst", player.thirst);
		if(game.curMapIndex!=Constant.TEACHMAP)
		{
			weather.secChanged(sec);
			weatherAnimation.secChanged(sec);
			updateEnvironment();
			updateFlash();
			updateBird();
			updateGhost();
			if (player.thirst < 25) {
				thirst = true;
			} else {
				thirst = false;
			}
			if (player.sanity < 10) {
				dizziness = true;
			} else {
				dizziness = false;
			}
			if (dizziness) {
				if(maxBuffLevel==0)
					player.setFaceSkin("xuanyun");
				if (!showGrayMask) {
					showGrayMask(true);
				}
			} else {
				if (showGrayMask && player.sanity >= 15) {
					showGrayMask(false);
				}
				if (thirst) {
					if(maxBuffLevel==0)
						player.setFaceSkin("kesile");
				} else {
					if(maxBuffLevel==0)
						player.setFaceSkin("zhengchang");
				}
			}
			runScript("jiaoben/light/ct/light.ct", null);
		}
		
		// Snapshot iteration, because a buff ending through end removes itself from buffs.
		Buff[] buffArray = buffs.begin();
		for(int i=0,n=buffs.size;i<n;i++){
			if(buffArray[i].isActive())
				buffArray[i].secChanged();
		}
		buffs.end();
		if (delayTime > 0&&!autom) {
			delayTime--;
			if (delayTime == 0) {
				player.walkInDark(rayHandler);
				delayTime=1;
			}
		}
		bag.secChanged(sec);
		shortcuts.secChanged(sec);
		gameWorld.secChanged(sec);
		// The temperature is read back from the script variable, so a script may have changed it
		// since updateEnvironment stored it.
		float temp=(float) processor.getVariableDoubleValue("environmentTemp");
		player.updateTemp(temp);
		float degrees=(0.5f);
		img_sjzz.rotateBy(-degrees);
		runScript("jiaoben/zhuangtai/ct/zhujuezhuangtai.ct", null);
	}

	/**
	 * Fills the four status bars from percentages and shows the values cut to whole numbers.
	 */
	public void showPlayerValue() {
		img_health.setPercentY(player.getPercentValue(Constant.HEALTH));
		img_hunger.setPercentY(player.getPercentValue(Constant.HUNGER));
		img_sanity.setPercentY(player.getPercentValue(Constant.SANITY));
		img_thirst.setPercentY(player.getPercentValue(Constant.THIRST));
		text_health.setText(String.valueOf((int)player.health));
		text_hunger.setText(String.valueOf((int)player.hunger));
		text_sanity.setText(String.valueOf((int)player.sanity));
		text_thirst.setText(String.valueOf((int)player.thirst));
	}

	@Override
	public void hourChanged(int hour) {
		processor.putVariable("hour", hour);
		if (game.curMapIndex != Constant.TEACHMAP) {
			weather.hourChanged(hour);
		}
		for (BirthPlace birthPlace : birthPlaceArray) {
			birthPlace.updateSeed();
		}
		bag.hourChanged(hour);
		shortcuts.hourChanged(hour);
		gameWorld.hourChanged(hour);

	}

	/**
	 * Stage 0 turns the world light on and locks sleeping; stage 1 only unlocks sleeping; stage 2
	 * also starts the 20-second night countdown.
	 */
	@Override
	public void stageOfDayChanged(int stageOfDay) {
		processor.putVariable("stageOfDay", stageOfDay);
		switch (stageOfDay) {
		case 0:
			worldLight.setActive(true);
			fangwu.lockSleep(true);
			delayTime=0;
			break;
		case 1:
			fangwu.lockSleep(false);
			break;
		case 2:
			// Off the tutorial the night is dark: only lit places keep the player safe.
			if (game.curMapIndex != Constant.TEACHMAP) {
				worldLight.setActive(false);
			}
			fangwu.lockSleep(false);
			delayTime=20;
			break;
		}
		bag.stageOfDayChanged(stageOfDay);
		shortcuts.stageOfDayChanged(stageOfDay);
		gameWorld.stageOfDayChanged(stageOfDay);

	}

	/**
	 * Each new day resets the tips, saves both files off the teaching map, and sets the clock hand
	 * back to 0.
	 */
	@Override
	public void dayChanged(int day) {
		for (Tip tip : tips) {
			tip.reset();
		}
		processor.putVariable("day", day);
		if (game.curMapIndex != Constant.TEACHMAP) {
			saveGameData();
			savePerMap();
			weather.dayChanged(day);
		}
		

		bag.dayChanged(day);
		shortcuts.dayChanged(day);
		gameWorld.dayChanged(day);
		img_sjzz.setRotation(0);
		text_zjmsj.setText(String.valueOf(timer.getTotayDay()));
	}

	@Override
	public void seasonChanged(int season) {
		processor.putVariable("season", season);
		runScript("jiaoben/jijie/ct/jijie.ct", null);
		for (BirthPlace birthPlace : birthPlaceArray) {
			birthPlace.updateLimit(season);
		}
		bag.seasonChanged(season);
		shortcuts.seasonChanged(season);
		gameWorld.seasonChanged(season);
	}
	/**
	 * Rebuilds collection from non-null slots, shortcuts first and then the bag. Call it before
	 * refreshBuildLists so the counts are current.
	 */
	public void refreshCollection()
	{
		Material ma;
		collection.clear();
		for (int i = 0, n = shortcuts.getSize(); i < n; i++) {
			ma = shortcuts.getMaterial(i);
			if (ma != null) {
				collection.add(ma);
			}
		}
		for (int i = 0, n = bag.getSize(); i < n; i++) {
			ma = bag.getMaterial(i);
			if (ma != null) {
				collection.add(ma);
			}
		}
	}
	public void refreshBuildLists()
	{
		BuildList list;
		for (ObjectMap.Entry<String, BuildList> entry : buildLists.entries()) {
			list = entry.value;
			list.refreshInfo(collection);
		}
	}
	/**
	 * use is the memory the heap can still take, max minus total plus free; for example, 256 MB
	 * max, 100 MB total and 30 MB free give 186.
	 */
	public void printLog() {
		fps.setText("FPS:" + Gdx.graphics.getFramesPerSecond());
		Runtime runtime = Runtime.getRuntime();
		max = runtime.maxMemory() / 1024 / 1024;
		tota = runtime.totalMemory() / 1024 / 1024;
		freeValue = runtime.freeMemory() / 1024 / 1024;
		use = max - tota + freeValue;
		free.setText("FREE:" + freeValue);
		total.setText("TOTAL:" + tota);
		usable.setText("USABLE:" + use);
	}

	/**
	 * Adds the ingredients of a build list to storage in stacks no larger than the item's maximum.
	 * With 25 needed and a maximum of 10, two stacks of 10 are added in the loop and the first
	 * actor takes the last 5.
	 */
	public void loadList(String listName, boolean shortcut) {
		BuildList buildList = buildLists.get(listName);
		BuildList.BuildData data = buildList.getData();
		int size = data.getSize();
		for (int i = 0; i < size; i++) {
			String name = data.getMaterialName(i);
			int num = data.getMaterialNum(i);
			MaterialElement materialElement = findActorElement(name);
			Material material = newActor(materialElement);
			int maxNum = material.getMaxNum();
			while (num > maxNum) {
				Material ma = newActor(materialElement);
				ma.setNum(maxNum);
				addInBag(ma, false, shortcut);
				num -= maxNum;
			}
			material.setNum(num);
			addInBag(material, false, shortcut);
		}
	}

	/**
	 * Puts 100 "fulandeshiwu" into storage with the shortcuts tried first, and the ingredients of
	 * "shitouhuodui" three times into the bag.
	 */
	public void test() {
		Food food;
		 food = newActor("fulandeshiwu");
		 food.setNum(100);
		 addInBag(food, false, true);
		
		loadList("shitouhuodui", false);
		loadList("shitouhuodui", false);
		loadList("shitouhuodui", false);
	}
	/**
	 * Registers the functions that scripts can call by name. Number arguments are evaluated
	 * through getDoubleValue, and string arguments are read from value. obj is whatever object was
	 * passed to runScript, and functions that need a certain actor type do nothing or return a
	 * default when obj is of another type.
	 */
	public void initProcressor() {
		// 设置全局函数
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "print";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				Argument argument = arguments[0];
				if (argument.isString) {
					System.out.println("print::" + argument.value);
				} else {
					System.out.println("print::" + argument.getDoubleValue(expressionParser, processor, obj));
				}
				return 0;
			}
		});
		
		// 提示
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "tip";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,Object obj) {
				int index = (int) arguments[0].getDoubleValue(expressionParser, processor, obj);
				tip(index);
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "runScript";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				String path=arguments[0].value;
				runScript(path,null);
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setAmbientLight";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				float red = (float) arguments[0].getDoubleValue(expressionParser, processor, obj);
				float green=(float) arguments[1].getDoubleValue(expressionParser, processor, obj);
				float blue=(float) arguments[2].getDoubleValue(expressionParser, processor, obj);
				float alpha=(float) arguments[3].getDoubleValue(expressionParser, processor, obj);
				rayHandler.setAmbientLight(red, green, blue, alpha);
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setWorldLight";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				float red = (float) arguments[0].getDoubleValue(expressionParser, processor, obj);
				float green=(float) arguments[1].getDoubleValue(expressionParser, processor, obj);
				float blue=(float) arguments[2].getDoubleValue(expressionParser, processor, obj);
				float alpha=(float) arguments[3].getDoubleValue(expressionParser, processor, obj);
				worldLight.setColor(red, green, blue, alpha);
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getPlayerValue";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				int type = (int) arguments[0].getDoubleValue(expressionParser, processor, obj);
				return player.getValue(type);
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setPlayerValue";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				int type = (int) arguments[0].getDoubleValue(expressionParser, processor, obj);
				float value=(float) arguments[1].getDoubleValue(expressionParser, processor, obj);
				player.setValue(type, value);
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getPlayerDEF";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				return player.getDefence();
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getPlayerATK";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				return player.getAttack();
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getPlayerTemp";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				return player.getCurTemp();
			}
		});
		
		// Adds a buff named by the argument, listened to by this screen, and makes it the target
		// of the buff functions that follow.
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "newBuff";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				Buff buff=new Buff(arguments[0].value);
				buff.setListener(GameScreen.this);
				buffs.add(buff);
				targetBuff=buff;
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "findBuff";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				String name=arguments[0].value;
				Buff buff = findBuff(name);
				if(buff!=null)
				{
					targetBuff=buff;
					return 1;
				}else{
					return 0;
				}
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "clearBuff";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					targetBuff.clear();
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "removeBuff";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					end(targetBuff, 1);
				}
				return 0;
			}
		});
		// A level equal to or above the current highest makes this buff the highest and uses its
		// name as the face skin. Any level above 0 shows its "btn2_" icon.
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setLevel";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					int value=(int) arguments[0].getDoubleValue(expressionParser, processor, obj);
					targetBuff.setLevel(value);
					if(value>=maxBuffLevel)
					{
						maxBuffLevel=value;
						highestBuff=targetBuff;
						player.setFaceSkin(targetBuff.name);
					}
					if(value>0)
					{
						System.out.println("targetBuff::"+targetBuff.name);
						String name="btn2_"+targetBuff.name;
						zhujiemian.findActor(name).setVisible(true);
					}
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getBuffLevel";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				return targetBuff!=null? targetBuff.getLevel():0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setBuffTime";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					int value=(int) arguments[0].getDoubleValue(expressionParser, processor, obj);
					targetBuff.setTime(value);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getBuffTime";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				return targetBuff!=null? targetBuff.getTime():0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setRecoveryRate";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					float value=(float) arguments[0].getDoubleValue(expressionParser, processor, obj);
					targetBuff.setRecoveryRate(value);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getRecoveryRate";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				return targetBuff!=null? targetBuff.getRecoveryRate():0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setNextBuff";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					String path=arguments[0].value;
					targetBuff.setNext(path);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "normalTask";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					int type=(int) arguments[0].getDoubleValue(expressionParser, processor, obj);
					float value=(float) arguments[1].getDoubleValue(expressionParser, processor, obj);
					BuffTask task=new BuffTask(type,value);
					targetBuff.addTask(task);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "timelinessTask";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					int type=(int) arguments[0].getDoubleValue(expressionParser, processor, obj);
					float value=(float) arguments[1].getDoubleValue(expressionParser, processor, obj);
					int time=(int) arguments[2].getDoubleValue(expressionParser, processor, obj);
					BuffTask task=new TimelinessTask(type, value, time);
					targetBuff.addTask(task);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "loopTask";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(targetBuff!=null){
					int type=(int) arguments[0].getDoubleValue(expressionParser, processor, obj);
					float value=(float) arguments[1].getDoubleValue(expressionParser, processor, obj);
					int loop=(int) arguments[2].getDoubleValue(expressionParser, processor, obj);
					int interval=(int) arguments[3].getDoubleValue(expressionParser, processor, obj);
					BuffTask task=new LoopTask(type, value, loop, interval);
					targetBuff.addTask(task);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "dropMaterial";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				String name = arguments[0].value;
				int num = (int) arguments[1].getDoubleValue(expressionParser, processor, obj);
				boolean inBag=Boolean.parseBoolean(arguments[2].value);
				if(obj instanceof MyActor){
					MyActor actor=(MyActor) obj;
					dropMaterial(name, num, actor, inBag);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getDistance";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(obj instanceof MyActor){
					MyActor actor=(MyActor) obj;
					return actor.getDistance(player);
				}else{
				return 0;
				}
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getTemp";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				return weather.getTemperature();
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getWeather";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				return weather.getWeatherType();
			}
		});
		// Starts cooking the named dish for the given time in the pot passed as obj.
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "cook";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				String name = arguments[0].value;
				int time=(int) arguments[1].getDoubleValue(expressionParser, processor, obj);
				if(obj instanceof CookPot){
					CookPot cookPot=(CookPot) obj;
					cookPot.confirmCook(name, time);
				}
				return 0;
			}
		});
		// Counts how many of the four cooking boxes hold an item with this name.
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getCookNum";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				String name=arguments[0].value;
				int num=0;
				Material material;
				for(int i=1,n=5;i<n;i++)
				{
					material=prBoxs[i].getMaterial();
					if(material!=null&&name.equals(material.getName()))
					{
						num++;
					}
				}
				return num;
			}
		});
		// Sums one cook value over the four cooking boxes. btn1_pr runs the cook script only when
		// every box holds an item.
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getCookValue";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				int type=(int) arguments[0].getDoubleValue(expressionParser, processor, obj);
				float value=0;
				Material material;
				for(int i=1,n=5;i<n;i++)
				{
					material=prBoxs[i].getMaterial();
					value+=material.getCookValue(type);
				}
				return value;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "farm";
			}

			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				String name = arguments[0].value;
				if(obj instanceof ProductiveBuild){
					ProductiveBuild farmland=(ProductiveBuild) obj;
					farmland.setProduction(name);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getFreshness";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(obj instanceof Food){
					Food food=(Food) obj;
					return food.getFreshnessRate();
				}else{
					return -1;
				}
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getAgeGroup";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(obj instanceof Plant){
					Plant plant=(Plant) obj;
					return plant.getAgeGroup();
				}else{
					return -1;
				}
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "addDurability";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				float value=(float) arguments[0].getDoubleValue(expressionParser, processor, obj);
				if(obj instanceof Equipment){
					Equipment equipment=(Equipment) obj;
					equipment.addDurability(value);
				}else if(obj instanceof Build){
					Build build=(Build) obj;
					build.addDurability(value);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setAttack";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(obj instanceof Weapon){
					float value=(float) arguments[0].getDoubleValue(expressionParser, processor, obj);
					Weapon weapon=(Weapon) obj;
					weapon.setAttack(value);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "setDefence";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(obj instanceof Armor){
					float value=(float) arguments[0].getDoubleValue(expressionParser, processor, obj);
					Armor armor=(Armor) obj;
					armor.setDefence(value);
				}
				return 0;
			}
		});
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "getLightLevel";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				if(obj instanceof LightSource){
					LightSource lightSource=(LightSource) obj;
					return lightSource.getLevel();
				}else{
					return 0;
				}
			}
		});
		// Adds gift entry number index to the gift list and returns the count that was rolled for
		// it.
		processor.putMethod(new Method() {
			@Override
			public String getName() {
				return "addGift";
			}
			@Override
			public double invoke(Argument arguments[], ExpressionParser expressionParser, TeaProcessor processor,
					Object obj) {
				int index=(int) arguments[0].getDoubleValue(expressionParser, processor, obj);
				Material gift = addGift(index);
				return gift.getNum();
			}
		});
	}

	/**
	 * Buff callbacks apply only while the player is alive.
	 */
	@Override
	public boolean active() {
		return !player.isDie;
	}

	/**
	 * Adds value to the player's current value of this type.
	 */
	@Override
	public void addValue(int type, float value) {
		value+=player.getValue(type);
		player.setValue(type, value);
	}

	/**
	 * Removes the buff. If it was the highest, the next highest buff with level 1 or more takes
	 * over the face; otherwise the face resets. The buff's icon is hidden when its level is above
	 * 0. The next-buff script runs when a roll in [0,1) is at least recoverRate: removeBuff passes
	 * 1, so its next script never runs, and a rate of 0 always runs it.
	 */
	@Override
	public void end(Buff buff, float recoverRate) {
		buffs.removeValue(buff, true);
		if(buff.equals(highestBuff))
		{
			// Starting from 1 means a buff needs level 1 or more to become the highest. If none
			// qualifies the face returns to "zhengchang" and the status faces may show again.
			maxBuffLevel=1;
			highestBuff=null;
			int level;
			for(Buff obj:buffs)
			{
				level=obj.getLevel();
				if(level>=maxBuffLevel)
				{
					maxBuffLevel=level;
					highestBuff=obj;
				}
			}
			if(highestBuff!=null)
			{
				player.setFaceSkin(highestBuff.name);
			}else{
				player.setFaceSkin("zhengchang");
				maxBuffLevel=0;
			}
		}
		if(buff.getLevel()>0)
		{
			String name = "btn2_" + buff.name;
			System.out.println("buff.name=="+buff.name);
			zhujiemian.findActor(name).setVisible(false);
		}
		if(MathUtils.random()>=recoverRate)
		{
			runScript(buff.nextPath, null);	
		}
	}
	/**
	 * Writes the actor's name and then its own data; a null name marks an empty slot, which
	 * loadActor reads back as null.
	 */
	public void saveActor(DataOutput out,MyActor actor)throws IOException
	{
		if(actor==null)
		{
			out.writeString(null);
		}else{
			out.writeString(actor.getName());
			actor.save(out);
		}
	}
	/**
	 * Creates the actor from the saved name through its element, lets it read its own data, and
	 * makes the player the maker of any build. The order must match saveActor.
	 */
	public <T extends MyActor>T loadActor(DataInput in)throws IOException
	{
		MyActor actor;
		String name = in.readString();
			if(name!=null)
			{
				actor=newActor(name);
				System.out.println(name);
				actor.load(in);
				if(actor instanceof Build)
				{
					((Build)actor).setMaker(player);
				}
			}else{
				actor=null;
			}
		return (T) actor;
	}
	/**
	 * The spawn area is written under its refresh-data name, which loadBirthPlace uses to find the
	 * same data again.
	 */
	public void saveBirthPlace(DataOutput out,BirthPlace birthPlace)throws IOException
	{
		out.writeString(birthPlace.getData().name);
		birthPlace.save(out);
	}
	public BirthPlace loadBirthPlace(DataInput in)throws IOException
	{
		String name = in.readString();
		System.out.println("birthplace.name=="+name);
		RefreshData refreshData = getRefreshData(name);
		BirthPlace birthPlace=new BirthPlace(this, gameWorld, refreshData);
		birthPlace.load(in);
		return birthPlace;
	}
	public void saveBuff(DataOutput out,Buff buff)throws IOException
	{
		out.writeString(buff.name);
		buff.save(out);
	}
	public Buff loadBuff(DataInput in)throws IOException
	{
		String name = in.readString();
		System.out.println("buff.name=="+name);
		Buff buff=new Buff(name);
		buff.load(in);
		return buff;
	}
	
	/**
	 * Layout: guaji, a wall-clock time in milliseconds, day, hour and second, two flags for each
	 * build list, the player, the buff count and each buff, the weapon, the armor, the shortcut
	 * and bag sizes, then every slot. loadGameData reads in exactly this order, and the build-list
	 * flags rely on buildLists iterating in the same order both times.
	 */
	public void saveGameData()
	{
		FileHandle saveFile = Gdx.files.local("save/save");
		OutputStream fileOut = null;
		DataOutput out = null;
		try {
			fileOut = saveFile.write(false);
			out = new DataOutput(fileOut);
			System.out.println("saveGameData!!!!!");
			out.writeBoolean(guaji);
			out.writeLong(System.currentTimeMillis());
			out.writeInt(timer.getTotayDay(), true);
			out.writeInt(timer.getHour(), true);
			out.writeInt(timer.getSec(), true);
			for (ObjectMap.Entry<String, BuildList> entry : buildLists.entries()) {
				out.writeBoolean(entry.value.isLocked());
				out.writeBoolean(entry.value.isFirstBuild());
			}
			saveActor(out, player);
			out.writeInt(buffs.size, true);
			for(Buff buff:buffs){
				saveBuff(out, buff);
			}
			saveActor(out, weaponBox.getMaterial());
			saveActor(out, armorBox.getMaterial());
			out.writeInt(shortcuts.getSize(), true);
			out.writeInt(bag.getSize(), true);
			for (int i = 0, n = shortcuts.getSize(); i < n; i++) {
				Material material = shortcuts.getMaterial(i);
				saveActor(out,material);
			}
			for (int i = 0, n = bag.getSize(); i < n; i++) {
				Material material = bag.getMaterial(i);
				saveActor(out,material);
			}
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the layout written by saveGameData, sets the clock, unlocks lists and restores the
	 * player, buffs with their icons and highest level, equipment and bags of the saved sizes. An
	 * exception is printed and leaves whatever was already restored in place.
	 */
	public void loadGameData() {
		FileHandle loadFile = Gdx.files.local("save/save");
		InputStream fis = null;
		DataInput in = null;
		try {
			fis = loadFile.read();
			in = new DataInput(fis);
			System.out.println("loadGameData!!!");
			int totalDay;
			int hour;
			int sec;
			int passSec;
			guaji = in.readBoolean();
			// Offline game seconds from the saved wall-clock time; see convertPassTime.
			passSec = convertPassTime(in.readLong());
			totalDay = in.readInt(true);
			hour = in.readInt(true);
			sec = in.readInt(true);
			if (guaji) {
				// Offline time is folded into the saved clock only when the player left with guaji
				// set. A game day is 720 s and an hour is 45 s, so a day has 16 hours. For
				// example, passSec 800 adds 1 day, (800/45)%16 = 1 hour and 800%45 = 35 s. Seconds
				// past 45 and hours past 16 carry into the next hour and day.
				totalDay += passSec / 720;
				hour += (passSec / Constant.SECOFHOUR) % Constant.HOUROFDAY;
				sec += passSec % Constant.SECOFHOUR;
				if (sec >= Constant.SECOFHOUR) {
					sec -= Constant.SECOFHOUR;
					hour++;
				}
				if (hour >= Constant.HOUROFDAY) {
					hour -= Constant.HOUROFDAY;
					totalDay++;
				}
				gamePassSec = passSec;
			}else{
				gamePassSec=0;
			}
			timer.setTime(totalDay, hour, sec);
			for (ObjectMap.Entry<String, BuildList> entry : buildLists.entries()) {
				entry.value.setLock(in.readBoolean());
				entry.value.setFirstBuild(in.readBoolean());
			}
			// Replaces the player made by initMap or an earlier load.
			player = loadActor(in);
			int size=in.readInt(true);
			for (int i = 0; i < size; i++) {
				
				Buff buff = loadBuff(in);
				buff.setListener(this);
				buffs.add(buff);
				int level=buff.getLevel();
				if(level>0){
					String name="btn2_" + buff.name;
					zhujiemian.findActor(name).setVisible(true);
					if(level>=maxBuffLevel)
					{
						maxBuffLevel=level;
						highestBuff=buff;
					}
				}
			}
			Weapon weapon;
			Armor armor;
			Material material;
			// A restored weapon or armor is given to the player and equipped through used.
			weapon = loadActor(in);
			if (weapon != null) {
				weapon.setUser(player);
				weapon.used();
			}
			armor = loadActor(in);
			if (armor != null) {
				armor.setUser(player);
				armor.used();
			}
			// New bags take the sizes from the file, so slot loops below stop at the saved size.
			shortcuts = new StaticBag(this, kuaijielan, Constant.SHORTCUT_SIZE, in.readInt(true));
			bag = new StaticBag(this, beibao, 20, in.readInt(true));
			for (int i = 0, n = shortcuts.getSize(); i < n; i++) {
				material = loadActor(in);
				if (material != null) {
					material.setUser(player);
					shortcuts.setMaterial(i, material);
				}
			}
			for (int i = 0, n = bag.getSize(); i < n; i++) {
				material = loadActor(in);
				if (material != null) {
					material.setUser(player);
					bag.setMaterial(i, material);
				}
			}
			System.out.println("loadEnd");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Saves this map under its own index. Actors that have a birth updater are left out, since
	 * their spawn areas are saved and make new ones. The layout is clock, weather, explored marks,
	 * player feet, spawn areas, then actors, and loadPerMap reads it in that order.
	 */
	public void savePerMap() {
		Array<MyActor> children = gameWorld.getChildren();
		Array<MyActor> purChildren = new Array<MyActor>();
		for (MyActor myActor : children) {
			if (myActor.getBirthUpdater() == null) {
				purChildren.add(myActor);
			}
		}
		FileHandle saveFlie = Gdx.files.local("save/save" + game.curMapIndex);
		OutputStream fileOut = null;
		DataOutput out = null;
		try {
			fileOut = saveFlie.write(false);
			out = new DataOutput(fileOut);
			System.out.println("savePerMap");
			out.writeInt(timer.getTotayDay(), true);
			out.writeInt(timer.getHour(), true);
			out.writeInt(timer.getSec(), true);
			weather.save(out);
			out.writeInt(mapPointIndex, true);
			for (int i = 0; i < mapPointIndex; i++) {
				out.writeFloat(mapPoint[i]);
			}
			out.writeFloat(player.getFootX());
			out.writeFloat(player.getFootY());
			out.writeInt(birthPlaceArray.size, true);
			System.out.println("birthPlaceArray.size::" + birthPlaceArray.size);
			for (BirthPlace birthPlace : birthPlaceArray) {
				saveBirthPlace(out, birthPlace);
			}
			out.writeInt(purChildren.size, true);
			System.out.println("purChildren.size::" + children.size);
			for (MyActor myActor : purChildren) {
				saveActor(out,myActor);
			}
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the file written by savePerMap. The existing player is moved to the saved feet and
	 * inserted. Saved spawn areas and actors are restored, except that a saved Player is skipped
	 * because the current one is already in place. Restored actors go into gameWorld only.
	 */
	public void loadPerMap() {
		FileHandle saveFlie = Gdx.files.local("save/save" + game.curMapIndex);
		InputStream fis = null;
		DataInput in = null;
		try {
			fis = saveFlie.read();
			in = new DataInput(fis);
			System.out.println("loadPerMap!!!");
			MyActor myActor;
			BirthPlace birthPlace;
			int totalDay;
			int hour;
			int sec;
			totalDay = in.readInt(true);
			hour = in.readInt(true);
			sec = in.readInt(true);
			// The game time that passed since this map was last saved, offline time included. show()
			// later replays it through auto().
			gamePassSec=timer.convertPassTime(totalDay, hour, sec);
			weather.load(in);
			mapPointIndex = in.readInt(true);
			for (int i = 0; i < mapPointIndex; i++) {
				mapPoint[i] = in.readFloat();
			}
			float footX, footY;
			footX = in.readFloat();
			footY = in.readFloat();
			player.setFootPosition(footX, footY);
			insertActor(player);
			int size = in.readInt(true);
			System.out.println("birthPlaceArray.size::" + size);
			for (int i = 0; i < size; i++) {
				birthPlace = loadBirthPlace(in);
				birthPlaceArray.add(birthPlace);
			}
			size = in.readInt(true);
			System.out.println("children.size::" + size);
			for (int i = 0; i < size; i++) {
				myActor = loadActor(in);
				if (!(myActor instanceof Player)) {
					gameWorld.add(myActor);
				}
			}
			System.out.println("loadPerMapEnd");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public BuildList.BuildData getBuildData(String name) {
		BuildList list = buildLists.get(name);
		return list.getData();
	}

	@Override
	public BuildList getBuildList(String name) {
		return buildLists.get(name);
	}

	/**
	 * Fast-forwards every world actor and both bags by passSec game seconds.
	 */
	public void auto(int passSec) {
		Array<MyActor> children = gameWorld.getChildren();
		for (MyActor myActor : children) {
			myActor.auto(passSec);
		}
		bag.auto(passSec);
		shortcuts.auto(passSec);
	}

	/**
	 * Runs the offline-collection script once per full 10 seconds, stopping early if the game
	 * ends; 35 seconds give 3 runs.
	 */
	public void automCollect(int passSec) {
		while (passSec >= 10 && !gameEnd) {
			passSec -= 10;
			runScript("jiaoben/guaji/ct/guaji.ct", null);
		}
	}

	public void stopAutom() {
		
		if (autom) {
			autom = false;
		}
	}

	/**
	 * Each 120 real seconds count as one game second, with integer division: an hour offline gives
	 * 3600 / 120 = 30.
	 */
	public int convertPassTime(long lastTime) {
		long curTime = System.currentTimeMillis();
		int intervalGameSec = (int) ((curTime - lastTime) / 1000 / 120);
		return intervalGameSec;
	}

	public void pushMessage() {

	}

	/**
	 * Makes the gift with a random count between the entry's minimum and maximum, both included,
	 * and queues it for the gift panel.
	 */
	public Material addGift(int index) {
		GiftElement element = giftElements[index];
		Material gift = newActor(element.name);
		gift.setNum(MathUtils.random(element.minNum, element.maxNum));
		gifts.add(gift);
		return gift;
	}

	public void showTime() {
		zhujiemian.findActor("img_sjzz").setColor(Color.WHITE);
		showTime = true;
	}

	/**
	 * Swaps weapons. The old weapon goes into the box the new one came from and is reset, and the
	 * new one goes into the weapon box and onto the player. setArmor does the same for armor.
	 */
	public void setWeapon(Weapon weapon) {
		BlankBox blankBox = weapon.getBox();
		Weapon myWeapon = (Weapon) weaponBox.getMaterial();
		if (blankBox != null) {
			blankBox.setMaterial(myWeapon);
		}
		if (myWeapon != null) {
			myWeapon.reset();
		}
		weaponBox.setMaterial(weapon);
		player.setWeapon(weapon);
	}

	public void resetWeapon() {
		weaponBox.setMaterial(null);
		player.setWeapon(null);
	}

	public void setArmor(Armor armor) {
		BlankBox blankBox = armor.getBox();
		Armor myArmor = (Armor) armorBox.getMaterial();
		if (blankBox != null) {
			blankBox.setMaterial(myArmor);
		}
		if (myArmor != null) {
			myArmor.reset();
		}
		armorBox.setMaterial(armor);
		player.setArmor(armor);
	}

	public void resetArmor() {
		armorBox.setMaterial(null);
		player.setArmor(null);
	}

	/**
	 * Takes the material out of the stage and the world and queues it for updatePickList.
	 */
	public void pick(Material material) {
		material.remove();
		material.removeFromWord();
		pickList.add(material);
	}

	/**
	 * With equip, an empty matching equipment slot takes the material directly. Otherwise the
	 * shortcuts and then the bag take what fits, splitting the stack, and the rest is dropped at
	 * the player with tip 60. For example, with 3 free shortcut places and 4 free bag places, a
	 * split of 3 goes to the shortcuts, a split of 4 to the bag, and what is left of material is
	 * dropped. Setting pickEnd lets the next queued pickup start.
	 */
	public void addInBag(Material material, boolean equip, boolean shortcut) {
		int freeNum;
		pickEnd = true;
		if (material.user == null) {
			material.setUser(player);
		}
		System.out.println("addInBag::" + material.getName());
		if (equip) {
			if (weaponBox.empty() && material.getMaterialType()==Constant.WEAPON) {
				teachNext(4);
				material.used();
				return;
			} else if (armorBox.empty() && material.getMaterialType()==Constant.ARMOR) {
				material.used();
				return;
			}
		}
		if (shortcut) {
			freeNum = shortcuts.getFreeNum(material);
			if (freeNum >= material.getNum()) {
				shortcuts.addInBag(material);
			} else {
				if (freeNum > 0) {
					Material material2 = material.split(freeNum);
					shortcuts.addInBag(material2);
				}
				freeNum = bag.getFreeNum(material);
				if (freeNum == 0) {
					insertActor(material);
					material.boom(player);
					tip(60);
				} else if (freeNum < material.getNum()) {
					Material material2 = material.split(freeNum);
					bag.addInBag(material2);
					insertActor(material);
					material.boom(player);
					tip(60);
				} else {
					bag.addInBag(material);
				}
			}
		} else {
			freeNum = bag.getFreeNum(material);
			if (freeNum >= material.getNum()) {
				bag.addInBag(material);
			} else {
				if (freeNum > 0) {
					Material material2 = material.split(freeNum);
					bag.addInBag(material2);
				}
				insertActor(material);
				material.boom(player);
				tip(60);
			}
		}
		// Tutorial steps 1 and 3 advance once nothing more is waiting to be picked up.
		if (pickList.size == 0) {
			teachNext(1);
			teachNext(3);
		}
	}

	/**
	 * Takes each ingredient from the shortcuts first, then takes what remains from the bag.
	 */
	public void consumeList(BuildList.BuildData data) {
		int remain;
		String materialName;
		int num;
		int size = data.getSize();
		System.out.println(data.getName() + "consumeSize==" + data.getSize());
		for (int i = 0; i < size; i++) {
			materialName = data.getMaterialName(i);
			num = data.getMaterialNum(i);
			remain = shortcuts.consume(materialName, num);
			bag.consume(materialName, remain);
		}
	}

	public void updateSuit() {
		player.suit(game.curSuit);
	}
	/**
	 * Tag 6 revives the player, keeping progress, and resumes. Tag 7 adds a random gift from
	 * entries 0 to 21, both included, shows the gift panel and pauses. Each hides its button once
	 * that ad is no longer enabled.
	 */
	public void onVideoFinished(int tag){
		switch (tag) {
		case 6:
			restartGame(false);
			resume();
			if (!game.isAdEnable(6)) {
				siwang.findActor("btn1_sp").setVisible(false);
			}
			break;
		case 7:
			int index=MathUtils.random(0, 21);
			Material gift =addGift(index);
			img_cjsh.setVisible(true);
			giftsGroup.setVisible(true);
			giftsGroup.addActor(gift);
			psdGroup.addActorAfter(kuaijielan, blackMask);
			pause(); 
			if (!game.isAdEnable(7)) {
				zhujiemian.findActor("btn1_sp").setVisible(false);
			}
			break;

		default:
			break;
		}
	}
}
