/*
 * Runs a libGDX game shell that moves between logo, start, story, loading and game screens under a
 * short state index, which render() checks each frame to drive asset loading. create() reads the
 * local preference file and builds the UI stage and asset manager with extra loaders. It also
 * registers two script methods that let compiled load scripts queue and unload assets. Entering
 * the welcome or map-load state runs such a script, and render() polls the asset manager until the
 * queued assets finish. A clothes store shares its buy flags, current suit and button arrays with
 * the payment and ad callbacks, which subclasses start through doPay and showingAd and answer
 * through onPayFinished and onAdFinished; successful results are saved with savePrefrence.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonDataLoader;
import com.torvomex.tea.Argument;
import com.torvomex.tea.CompiledScript;
import com.torvomex.tea.ExpressionParser;
import com.torvomex.tea.Method;
import com.torvomex.tea.TeaProcessor;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.game.screen.LoadingScreen;
import com.jalnetor.game.screen.LogoScreen;
import com.jalnetor.game.screen.MyScreen;
import com.jalnetor.game.screen.StartScreen;
import com.jalnetor.game.screen.StoryScreen;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.MyReflectAdapter;
import com.jalnetor.myclass.ScriptLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import psd.PsdFile;
import psd.loaders.PsdFileLoader;
import psd.reflect.PsdGroup;

public abstract class JalneTorGame extends Game {
	public static final short SCREEN_WELCOME = 0;
	public static final short SCREEN_START = 1;
	public static final short SCREEN_CUTSCENE = 2;
	/**
	 * State values checked by render() and setScreen(short); the load state (3) is a separate step
	 * before the game state (4) so map assets can finish loading first.
	 */
	private static final short SCREEN_GAME = 4;
	private static final short SCREEN_GAME_LOAD = 3;

	private static final String WELCOME_IMG = "logo0.jpg";
	public static final String JSON_HUANZHUAGN = "donghuawenjian/ui/huanzhuang/huanzhuang.json";

	public TeaProcessor processor;
	/**
	 * Written at the end of setScreen(short), after the Screen switch, so render() uses the new
	 * state from the next frame.
	 */
	private int screenIndex;

	private LogoScreen logoScreen;
	private StartScreen startScreen;
	private StoryScreen storyScreen;
	private GameScreen gameScreen;
	private LoadingScreen loadingScreen;

	private OrthographicCamera uiCamera;
	public Stage uiStage;
	private PolygonSpriteBatch batch;
	/**
	 * Static so screens can reach it; the three atlases below are filled once, when welcome
	 * loading completes in render().
	 */
	public static AssetManager assetManager;

	/*** Atlas ***/
	public static TextureAtlas materialAtlas;
	public static TextureAtlas pinAtlas;
	public static TextureAtlas plantAtlas;

	public Group clothesStore;
	public int curMapIndex, lastMapIndex;
	/**
	 * Second-phase flag of the map-load state: false while the script-queued assets load, true
	 * after updateMapAndAsset has queued the map's own assets; cleared again on entering the game.
	 */
	private boolean loadEnd1;
	/**
	 * The suit arrays are indexed by suit id 0 to 5, one slot per store card.
	 */
	Actor[] buyButton = new Actor[6];
	Actor[] equipButton = new Actor[6];
	public boolean[] buy = new boolean[6];
	public int curSuit = 5;
	private boolean isPaying = false;
	public int adRevive = 0, adGift = 0;
	public boolean firstRevive = true, hasSaveData;
	/**
	 * Ad type requested for the game state; render() shows it once enabled and resets it to -1.
	 */
	public int spotKey = -1;
	private int adTime;
	Actor equipTag;
	/**
	 * Shared buffer for parseCutdownTime, created at the end of create(); until then that method
	 * returns null.
	 */
	static StringBuilder builder;
	public boolean firstGame, showFloat = false;

	public boolean isLogin, onLogin;

	@Override
	public void create() { // 初始化游戏背景UI
		System.out.println("create Game");

		// Suit 5 is owned from the start, matching the default curSuit; a stored preference
		// overwrites it.
		buy[5] = true;

		// Without local storage no preference is read, so firstGame stays false and the start
		// screen follows the logo.
		if (Gdx.files.isLocalStorageAvailable()) {
			FileHandle loadFile = Gdx.files.local("preference");
			if (loadFile.exists()) {
				firstGame = false;
				loadPrefrence();

			} else {
				firstGame = true;

			}

			FileHandle saveFile = Gdx.files.local("save/save");
			if (saveFile.exists()) {
				hasSaveData = true;

			}
		}

		processor = new TeaProcessor();
		// Must run before setScreen(SCREEN_WELCOME) below, which already executes a compiled
		// script through this processor.
		initProcressor();

		batch = new PolygonSpriteBatch();

		uiCamera = new OrthographicCamera();
		uiCamera.setToOrtho(false, Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT);
		uiStage = new Stage(
				new StretchViewport(Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT,
						uiCamera), batch);

		assetManager = new AssetManager();
		FileHandleResolver resolver = assetManager.getFileHandleResolver();
		assetManager.getLogger().setLevel(Logger.DEBUG);

		// Loaders are set before any load call, since the welcome state queues CompiledScript
		// files that need ScriptLoader.
		assetManager.setLoader(TiledMap.class, new TmxMapLoader(resolver));
		assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(
				resolver));
		assetManager
				.setLoader(PsdFile.class, new PsdFileLoader(resolver));
		assetManager
				.setLoader(CompiledScript.class, new ScriptLoader(resolver));

		logoScreen = new LogoScreen(this);
		startScreen = new StartScreen(this);
		storyScreen = new StoryScreen(this);
		loadingScreen = new LoadingScreen(this);
		gameScreen = new GameScreen(this);

		// Passing a short constant selects the state overload, which loads scripts, rather than
		// setScreen(Screen).
		setScreen(SCREEN_WELCOME); // 设置欢迎界面

		builder = new StringBuilder();
	}

	/**
	 * The current screen renders first; the switch then adds per-state loading work and draws the
	 * store stage on top.
	 */
	public void render() {
		super.render();
		switch (screenIndex) {
		case SCREEN_WELCOME:
			// update() returns true only when the queue is empty, so the game stays on the logo
			// until every asset queued by the first script is in; the get calls below throw if
			// these atlas paths were not part of that queue.
			if (assetManager.update()) {
				if (firstGame) {
					setScreen(SCREEN_CUTSCENE);
				} else {
					setScreen(SCREEN_START); // 欢迎界面加载结束，进入开始界面
				}

				materialAtlas = assetManager.get("jichucailiao/jichucailiao.atlas",
						TextureAtlas.class);
				pinAtlas = assetManager
						.get("minitubiao/minitubiao.atlas", TextureAtlas.class);
				plantAtlas = assetManager.get("zhiwu/zhiwu.atlas",
						TextureAtlas.class);

				// The store is built from a layout JSON through an adapter that only supplies the
				// path; it is added hidden, and initUI must follow because it looks up the store's
				// actors by name.
				clothesStore = PsdGroup.reflect(new MyReflectAdapter() {
					protected String getPsdJsonPath() {
						return JSON_HUANZHUAGN;
					}
				});
				uiStage.addActor(clothesStore);
				clothesStore.setVisible(false);
				initUI();

			}
			break;

		case SCREEN_START:
		case SCREEN_CUTSCENE:
			// Called every frame in these states; its result is only checked in the load state.
			gameScreen.create();
			if (clothesStore.isVisible()) {
				uiCamera.update();
				uiStage.act();
				uiStage.draw();
			}

			break;

		case SCREEN_GAME_LOAD:
			// Example: curMapIndex is the main map, its load script queued assets; once update()
			// empties that queue, updateMapAndAsset queues map assets, and when update() is true
			// again the game state starts.
			if (gameScreen.create()) {
				if (!loadEnd1) { // 资源加载完成后，设置地图信息
					if (assetManager.update()) {

						loadEnd1 = true;
						gameScreen.updateMapAndAsset(curMapIndex);
					}

				} else {
					// 地图信息加载完成，进入游戏界面
					if (assetManager.update()) {
						setScreen(SCREEN_GAME);
						loadEnd1 = false;

					}
				}
			}
			break;
		case SCREEN_GAME: // 游戏界面
			if (clothesStore.isVisible()) {
				uiCamera.update();
				uiStage.act();
				uiStage.draw();
			}
			// showFloat stops type 5 from being shown again after the first time.
			if (isAdEnable(5) && !showFloat) {
				showAd(5);
				showFloat = true;
            }
            if (spotKey >= 0 && isAdEnable(spotKey)) {
                showAd(spotKey);
                spotKey = -1;
            }
			break;

		default:
			if (clothesStore.isVisible()) {
				uiCamera.update();
				uiStage.act();
				uiStage.draw();
			}
			break;

		}

	}

	/**
	 * Only the welcome state blocks on loading; the map-load state queues through a script and
	 * lets render() poll.
	 */
	public void setScreen(short index) { // 切换场景（欢迎界面、开始界面、游戏界面）
		CompiledScript script = null;
		switch (index) {
		case SCREEN_WELCOME:
			assetManager.load("jiaoben/load/ct/FirstLoad.ct",
					CompiledScript.class);
			assetManager.load("jiaoben/load/ct/JiaoxueLoad.ct",
					CompiledScript.class);
			assetManager.load("jiaoben/load/ct/ZhuLoad.ct",
					CompiledScript.class);
			assetManager.load("jiaoben/load/ct/ReLoad.ct", CompiledScript.class);
			assetManager.load("jiaoben/load/ct/HuangLoad.ct",
					CompiledScript.class);
			assetManager.load(WELCOME_IMG, Texture.class);
			// Blocks until all five scripts and the logo are loaded, so FirstLoad can be fetched
			// and run right away.
			assetManager.finishLoading();
			script = assetManager.get("jiaoben/load/ct/FirstLoad.ct",
					CompiledScript.class);
			processor.execute(script, null);

			setScreen(logoScreen);

			break;
		case SCREEN_START:
			setScreen(startScreen);
			break;
		case SCREEN_CUTSCENE:
			setScreen(storyScreen);
			break;
		case SCREEN_GAME_LOAD:
			// The map picks its load script; an unknown map runs none but still shows the loading
			// screen.
			switch (curMapIndex) {
			case Constant.TEACHMAP:
				script = assetManager.get("jiaoben/load/ct/JiaoxueLoad.ct",
						CompiledScript.class);
				break;
			case Constant.MAINMAP:
				script = assetManager.get("jiaoben/load/ct/ZhuLoad.ct",
						CompiledScript.class);
				break;
			case Constant.REMAP:
				script = assetManager.get("jiaoben/load/ct/ReLoad.ct",
						CompiledScript.class);
				break;
			case Constant.HUANGMAP:
				script = assetManager.get("jiaoben/load/ct/HuangLoad.ct",
						CompiledScript.class);
				break;
			default:
				break;
			}

			if (script != null) {
				processor.execute(script, null);
			}

			setScreen(loadingScreen);
			break;
		case SCREEN_GAME:
			setScreen(gameScreen);
			break;

		default:
			break;
		}
		// Set even for an unknown index, in which case the shown Screen stays unchanged.
		screenIndex = index;

	}

	/**
	 * Logs in by calling onLogin(true) directly, which also starts the game from the start screen;
	 * a second call while logged in does nothing.
	 */
	public void loginAccount(){
		if(!isLogin) {
            onLogin(true);
		}
	}

	protected void onLogin(boolean res) {
		onLogin = res;
		isLogin = res;
		if(onLogin){
			startScreen.startGame();
		}
	}

	/**
	 * Deletes the whole directory holding save/save, then saves preferences so the main map is
	 * stored as the last map.
	 */
	public void reStart() {
		curMapIndex = Constant.MAINMAP;
		FileHandle dir = Gdx.files.local("save/save").parent();
		if (dir.exists()) {
			dir.deleteDirectory();
			hasSaveData = false;
		}
		savePrefrence();

	}

	/**
	 * Both methods read raw args: loadAssets evaluates args[0] as a number for the asset type and
	 * takes args[1] verbatim as the path; unknown types are ignored and both methods return 0.
	 */
	public void initProcressor() {
		// 加载资源
		processor.putMethod(new Method() {

			@Override
			public String getName() {
				return "loadAssets";
			}

			@Override
			public double invoke(Argument[] args, ExpressionParser parser,
					TeaProcessor processor, Object caller) {
				// The cast truncates, so a type of 2.7 is treated as 2.
				int type = (int) args[0].getDoubleValue(parser, processor,
						caller);
				String path = args[1].value;

				switch (type) {
				case Constant.TEXTURE:
					assetManager.load(path, Texture.class);
					break;
				case Constant.TEXTUREATLAS:
					assetManager.load(path, TextureAtlas.class);
					break;
				case Constant.SKELETONDATA:
					assetManager.load(path, SkeletonData.class);
					break;
				case Constant.BITMAPFONT:
					assetManager.load(path, BitmapFont.class);
					break;
				case Constant.COMPILEDSCRIPT:
					assetManager.load(path, CompiledScript.class);
					break;
				case Constant.TILEDMAP:
					assetManager.load(path, TiledMap.class);
					break;
				case Constant.PSDFILE:
					assetManager
							.load(path, PsdFile.class);
					break;
				default:
					break;

				}
				return 0;
			}
		});

		// 卸载资源
		processor.putMethod(new Method() {

			@Override
			public String getName() {
				return "unLoadAssets";
			}

			@Override
			public double invoke(Argument[] args, ExpressionParser parser,
					TeaProcessor processor, Object caller) {

				String path = args[0].value;
				// Only paths already loaded are unloaded; anything else is skipped.
				if (assetManager.isLoaded(path)) {
					assetManager.unload(path);
				}

				return 0;
			}
		});
	}

	public OrthographicCamera getUiCamera() {
		return uiCamera;
	}

	public PolygonSpriteBatch getBatch() {
		return batch;
	}

	public void pushMessage(String tickerText, String contentTitle,
			String contentText, int notifyID, long pushTime, long timerTime,
			boolean repeat) {

	}

	public void exit() {
		// showAd shows nothing on map 0, so the game exits at once there.
		if (isAdEnable(4) && curMapIndex != Constant.TEACHMAP) {
			// The exit then happens in onAdFinished under ad type 4.
			showAd(4);
		} else {
			onExit();
		}

	}

	protected void onExit() {
		// null cannot be a short, so this resolves to setScreen(Screen), which hides the current
		// screen and skips input registration.
		setScreen(null);

	}

	/**
	 * Example: 3725 seconds gives hour 1, minute 2, second 5, formatted "01:02:05"; hours above 99
	 * take more than two digits. The shared builder is returned, so callers must copy it before
	 * the next call.
	 */
	public static StringBuilder parseCutdownTime(int time) {
		if (builder == null) {
			return null;
		}
		builder.setLength(0);
		int second = time % 60;
		int minute = (time / 60) % 60;
		int hour = time / 3600;
		builder.setLength(0);
		builder.append(hour, 2).append(":").append(minute, 2).append(":")
				.append(second, 2);
		return builder;
	}

	public void initUI() {
		ClickListener clickListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Both button prefixes are seven characters long, so "btn1_gm3" or "btn1_zb3" both
				// yield suit 3.
				int id = Integer.parseInt(event.getListenerActor().getName()
						.substring(7));
				// An owned suit is equipped: its equip button hides, the previous suit's
				// reappears, and the tag moves 35 units in from the card's top-right corner.
				if (buy[id]) {
					equipButton[id].setVisible(false);
					equipButton[curSuit].setVisible(true);

					Actor actor = clothesStore.findActor("img_bjk" + id);
					float tagX = actor.getX(Align.right) - 35;
					float tagY = actor.getY(Align.top) - 35;
					equipTag.setVisible(true);
					equipTag.setPosition(tagX, tagY, Align.center);

					curSuit = id;

					if (screenIndex == SCREEN_GAME) {
						gameScreen.updateSuit();
					}

					savePrefrence();

				} else {
					// Suits map to pay tags 2 to 7, leaving 0 and 1 for revives; onPayFinished
					// subtracts 2 to get the suit back.
					pay(id + 2);

				}

			}
		};
		for (int i = 0, n = buy.length; i < n; i++) {
			buyButton[i] = clothesStore.findActor("btn1_gm" + i);
			buyButton[i].addListener(clickListener);
			equipButton[i] = clothesStore.findActor("btn1_zb" + i);
			equipButton[i].addListener(clickListener);

			equipTag = clothesStore.findActor("img_tz");

		}

		// close
		clothesStore.findActor("btn1_gb").addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				clothesStore.setVisible(false);

				// Input goes back to the screen that was active when the store opened.
				if (screenIndex == SCREEN_GAME) {
					gameScreen.registerInput();
					gameScreen.resume();
				} else if (screenIndex == SCREEN_START) {
					startScreen.registerInput();
				}

			}
		});

	}

	public void setScreen(Screen screen) {
		super.setScreen(screen);
		// Each MyScreen takes input again whenever it becomes current.
		if (this.screen != null && this.screen instanceof MyScreen) {

			((MyScreen) this.screen).registerInput();
		}
	}

	/**
	 * Takes input for the store, then updates only owned suits: buy button and price corner
	 * hidden, equip button shown, except the current suit, which gets the tag instead; unowned
	 * suits keep their buttons.
	 */
	public void openClothesStore() {
		Gdx.input.setInputProcessor(uiStage);
		for (int i = 0, n = buy.length; i < n; i++) {
			if (buy[i]) {
				buyButton[i].setVisible(false);
				Actor cornerActor = clothesStore.findActor("img_jg" + i);
				if (cornerActor != null) {
					cornerActor.setVisible(false);
				}

				if (i == curSuit) {
					equipButton[curSuit].setVisible(false);
					Actor actor = clothesStore.findActor("img_bjk" + curSuit);
					float tagX = actor.getX(Align.right) - 35;
					float tagY = actor.getY(Align.top) - 35;
					equipTag.setVisible(true);
					equipTag.setPosition(tagX, tagY, Align.center);
				} else {
					equipButton[i].setVisible(true);
				}

			}
		}

		clothesStore.setVisible(true);

	}

	/**
	 * Field order and encodings must match loadPrefrence: three ints, a boolean, six suit flags,
	 * then suit and map as variable-length positive ints. The teaching map is never stored; the
	 * last other map is written in its place.
	 */
	public void savePrefrence() {
		FileHandle saveFile = Gdx.files.local("preference");
		OutputStream out = null;
		DataOutput output = null;
		try {
			out = saveFile.write(false);
			output = new DataOutput(out);
			System.out.println("savePrefrence!!!!!");
			output.writeInt(adTime);
			output.writeInt(adGift);
			output.writeInt(adRevive);
			output.writeBoolean(firstRevive);
			for (int i = 0, n = buy.length; i < n; i++) {
				output.writeBoolean(buy[i]);

			}
			output.writeInt(curSuit, true);
			if (curMapIndex != Constant.TEACHMAP) {
				output.writeInt(curMapIndex, true);
				lastMapIndex = curMapIndex;
			} else {
				output.writeInt(lastMapIndex, true);
			}
			output.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads the savePrefrence layout in the same order and resumes on the last stored map.
	 */
	public void loadPrefrence() {
		FileHandle loadFile = Gdx.files.local("preference");
		InputStream in = null;
		DataInput input = null;
		try {
			in = loadFile.read();
			input = new DataInput(in);
			System.out.println("load!!!");
			adTime = input.readInt();
			System.out.println("adTime==" + adTime);
			adGift = input.readInt();
			adRevive = input.readInt();
			firstRevive = input.readBoolean();
			for (int i = 0, n = buy.length; i < n; i++) {
				buy[i] = input.readBoolean();
			}
			curSuit = input.readInt(true);
			lastMapIndex = input.readInt(true);
			// A read failure before this line leaves curMapIndex at its earlier value.
			curMapIndex = lastMapIndex;
		} catch (Exception e) {
			// unreadable or truncated preference: keep what was read so far
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void updateAdTime() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int monthday = Calendar.getInstance().get(Calendar.DATE);

		// date as yyyyMMdd
		int time = year * 10000 + month * 100 + monthday;

		// Counters reset only when the stored day number is smaller, so a later day always counts
		// as new, with year outweighing month and month outweighing day.
		if (adTime < time) {
			adRevive = 0;
			adGift = 0;
			adTime = time;
		}
	}

	/**
	 * isPaying blocks a second request until onPayFinished; a revive (pos 0) after the first one
	 * has been used becomes tag 1.
	 */
	public void pay(int pos) {
		if (!isPaying) {
			isPaying = true;
			if (pos == 0 && !firstRevive) {
				payTag = 1;
			} else {
				payTag = pos;
			}
			pause();
			doPay();
		}

	}

	protected abstract void doPay();

	/**
	 * Tags above 1 unlock suit payTag - 2; tags 0 and 1 are revives, which clear firstRevive and
	 * restart the level through the game screen.
	 */
	protected void onPayFinished(boolean flag) {
		if (flag) {
			if (payTag > 1) {
				int id = payTag - 2;
				buy[id] = true;
				buyButton[id].setVisible(false);
				equipButton[id].setVisible(true);
				clothesStore.findActor("img_jg" + id).setVisible(false);

			} else {
				if (firstRevive) {
					firstRevive = false;
				}
				gameScreen.restartGame(false);
				resume();
			}
			savePrefrence();
		}

		isPaying = false;
		// A refused revive leaves the game paused behind the death panel.
		if (flag || payTag > 1) {
			resume();
		}

	}

	/**
	 * 0 is the first revive, 1 a later revive, 2 to 7 suits 0 to 5.
	 */
	protected int payTag;

	public boolean isAdEnable(int type) {
		return true;
	}

	/**
	 * adTag keeps the type for onAdFinished; nothing happens on the teaching map.
	 */
	public void showAd(int type) {
		if (curMapIndex != Constant.TEACHMAP) {
			adTag = type;
			showingAd();
		}
	}

	protected abstract void showingAd();

	/**
	 * Types 6 and 7 each pay out once per day: updateAdTime first zeroes the counters on a new
	 * day, then a finished ad counts only while its counter is below 1. Type 4 exits whether or
	 * not the ad finished.
	 */
	protected void onAdFinished(boolean flag) {
		switch (adTag) {
		case 6:
			updateAdTime();
			if (flag && adRevive < 1) {
				adRevive++;
				gameScreen.onVideoFinished(adTag);
				savePrefrence();
			}
			break;
		case 7:
			updateAdTime();
			if (flag && adGift < 1) {
				adGift++;
				gameScreen.onVideoFinished(adTag);
				savePrefrence();
			}
			break;
		case 4:
			onExit();
			break;
		}

	}

	protected int adTag;

}
