/*
 * Shared numeric codes, sizes and file names used across the game: screen and map ids, viewport
 * size, time units, build states and many type or action codes, some written as powers of two. The
 * same number appears under unrelated names (PLANT, FOOD, HOUSE and WALK are all 4), so a value
 * only means something alongside the field it is compared with.
 */
package com.jalnetor.myclass;

public class Constant {
    public final static int SNOWYDAY0 = 5;
    public final static int SNOWYDAY1 = 6;
    public final static int RAINYDAY0 = 2;
    public final static int RAINYDAY1 = 3;
    public final static int RAINYDAY2 = 4;
    public final static short STAY = 1;
    public final static short RUN = 5;
    public final static float MOVEDURITION = 0.25f;
    public final static String PREFERENCE_FILE = "preference";
    public final static int SNOWY = 1;
    public final static int RAINY = 0;
    public final static int SUNSHINE = 1;
    /**
     * TEACHMAP is the map index StartScreen sets for the btn1_xsjc path and for a first game.
     */
    public final static short TEACHMAP = 0;
    /**
     * These asset kinds, together with BITMAPFONT, TEXTUREATLAS and TEXTURE, take each value from
     * 0 to 6 exactly once.
     */
    public final static int PSDFILE = 6;
    public final static int SKELETONDATA = 2;
    public final static int TILEDMAP = 5;
    public final static int COMPILEDSCRIPT = 4;
    public final static int TILE_HEIGHT = 128;
    /**
     * SPRING and AUTUMN, with SUMMER and WINTER at the end of the class, give the seasons 0 to 3.
     */
    public final static int SPRING = 0;
    public final static int AUTUMN = 2;
    public final static int TILE_WIDTH = 384;
    public final static short MAINMAP = 0x01;
    public final static short REMAP = 2;
    public final static short HUANGMAP = 3;
    /**
     * Relative path; DataManager checks it under the local storage root and resolves it with
     * Gdx.files.local.
     */
    public final static String SAVE_FILE = "save/save";
    public final static short OPEN = 0;
    public final static short CLOSE = 1;
    public final static short CUT = 0x10;
    /**
     * Screen ids 0 to 3 here and GAMESCREEN 4 below; StartScreen passes them to game.setScreen.
     */
    public final static short LOGOSCREEN = 0;
    public final static short STARTSCREEN = 1;
    public final static short STORYSCREEN = 2;
    public final static short LOADINGSCREEN = 3;
    public final static int BUFFTASK = 0;
    public final static int TIMELINESSTASK = 1;
    public final static int LOOPTASK = 2;
    public final static short GAMESCREEN = 4;
    public static final int NULL = 0;
    public static final int DELAYTIME = 20;
    public static final int SPEED = 4;
    public static final int MASK_SIZE = 40;
    /**
     * With STAY, DIE, RUN, SLEEP, GETUP, HURT, EAT, WARN, CRY and WORK, these short codes take 1,
     * 3 and 5 to 15 without repeats, and WALK takes 4.
     */
    public static final short FIGHT_BEGIN = 8;
    public static final short FIGHT_END = 9;
    public static final short FIGHT_JINGZHI = 10;
    public static final int MARK_OFFSETX = 52;
    public static final int MARK_OFFSETY = 6;
    /**
     * SEA, FLATLAND, BEACH, STEPPE, RAINFOREST and DESERT span the values 0 to 5 once each.
     */
    public static final int DESERT = 5;
    public static final int BITMAPFONT = 3;
    public static final int TEXTUREATLAS = 1;
    public static final int TEXTURE = 0;
    public static final int RAINFOREST = 4;
    public static final int STEPPE = 3;
    public static final int BEACH = 2;
    public static final short STORE = 2;
    /**
     * HEALTH, HUNGER, SANITY and THIRST are 0 to 3, so they can serve as array indexes.
     */
    public static final int HEALTH = 0;
    public static final int HUNGER = 1;
    public static final int SANITY = 2;
    public static final int THIRST = 3;
    public static final int DAY = 2;
    public static final int MAP_SCALE = 2;
    public static final int HOUR = 1;
    public static final int MINIMAP_ROW = 2;
    public static final int MINIMAP_COL = 2;
    public static final int MINIMAP_LEVEL = 3;
    public static final int SEASON = 3;
    public static final int GAMESEC = 1;
    public static final int TOTALDAY = 4;
    public static final int AUTOMGAMESEC = 120;
    public static final int FLATLAND = 1;
    public static final int SEC = 0;
    public static final int SEA = 0;
    /**
     * BURNBOX, COOKBOX, EQUIPBOX and CLICKBOX take 0 to 3.
     */
    public static final int BURNBOX = 3;
    public static final int COOKBOX = 2;
    /**
     * Shift forms give powers of two: 1 << 1 is 2, 1 << 2 is 4, up to 1 << 6 = 64, which TRAP and
     * ESPECIALLY share.
     */
    public static final short ANIMALHOME = 1<<2;
    public static final int WATERVALUE = 5;
    public static final short TRAP = 1<<6;
    public static final int EQUIPBOX = 1;
    public static final short ESPECIALLY = 1<<6;
    public static final int HOUROFDAY = 16;
    public static final short PICK = 16;
    public static final int CLICKBOX = 0;


    public static final short WORK = 15;
    /**
     * COLLECT, SPECIAL and MAKE evaluate to 18, 19 and 17, just above the 16 of ROCK, CUT and
     * PICK.
     */
    public static final short COLLECT = (1 << 4) + 2;
    public static final short SPECIAL = (1 << 4) + 3;
    public static final short HAND = 1;
    public static final short MATERIAL = 1;
    public static final short MONKEY = 1 << 3;
    public static final short ORANGOUTANG = 1 << 2;
    public static final short KNOCK = 1 << 1;
    public static final short SMASH = 1 << 2;
    public static final short CRY = 14;
    public static final short WALK = 1 << 2;
    public static final short SLEEP = 6;
    public static final short GETUP = 7;
    public static final short DIE = 3;
    public static final short EAT = 12;
    public static final short GROW = 1 << 1;
    public static final short HIDE = 1 << 1;
    public static final short HACK = 1 << 3;
    public static final short LIGHTSOURCE = 1 << 3;
    public static final short HURT = 11;
    public static final short WARN = 13;
    public static final short FOOD = 1 << 2;
    public static final short PLANT = 1 << 2;
    public static final short PLAYER = 1 << 1;
    public static final short MONSTER = 1;
    public static final short ROCK = 1 << 4;
    public static final short MAKE = (1 << 4) + 1;
    public static final short ANIMAL = 1 << 1;
    public static final short CHANGE1 = 1 << 2;
    public static final short CHANGE0 = 3;
    public static final short WATER = 1 << 1;
    public static final short WATERPOOL = 1 << 1;
    public static final short HOUSE = 1 << 2;
    public static final short DECORATION = 1 << 5;
    public static final short BASEITEM = 1;
    public static final short BASEDECORATION = 1;
    public static final short PRODUCTIVEBUILD = 1;
    public static final short CONSUMABLES = 1 << 5;
    public static final short BUILD = 1 << 3;
    public static final short COOKPOT = 1 << 4;
    public static final short BIRD = 1 << 4;
    public static final short ARMOR = 1 << 4;
    public static final short BUFFBUILD = 1 << 5;
    public static final short WEAPON = 1 << 3;

    public final static int STAGEOFDAY = 5;
    public final static int DAYOFYEAR = 70;
    public final static int SECOFHOUR = 45;
    public final static int GHOST_TIME = 10;
    public final static int FLASH_TIME = 3;
    /**
     * BuildList uses DEFAULTTIME as each stage's length when default timing is on, so a
     * three-stage build takes 30.
     */
    public final static int DEFAULTTIME = 10;

    /**
     * BUTTOM, MIDDLE and TOP take 0 to 2.
     */
    public final static int BUTTOM = 0;
    public final static int MIDDLE = 1;
    public final static int TOP = 2;
    /**
     * GRAIN, MEAT, FRUIR, MEDICINE and OIL take 0 to 4.
     */
    public final static int MEAT = 1;
    public final static int FRUIR = 2;
    public final static int OIL = 4;
    public final static int GRAIN = 0;
    public final static int MEDICINE = 3;
    /**
     * Build states run 0 to 3 from B_SETUP to B_BUILDEND.
     */
    public final static int B_SETUP = 0;
    public final static int B_BUILDING = 1;
    public final static int B_BUILDPAUSE = 2;
    public final static int B_BUILDEND = 3;
    /**
     * Eight-entry tables with values 0 to 2; an index outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException, and though the references are final their entries can still
     * be changed.
     */
    public final static int[] DIRECTION_INDEX0 = new int[]{1, 1, 2, 1, 1, 1, 0, 1};
    public final static int[] DIRECTION_INDEX1 = new int[]{1, 2, 2, 2, 1, 0, 0, 0};
    public final static int ATTACK = 5;
    public final static int DEFENCE = 6;
    public final static short ANIMATIONPLANT = 2;
    public final static int BAMBOODRAGONFLYSPEED = 400;
    public final static int BIRDSPEED = 400;

    /**
     * Virtual resolution for every screen's StretchViewport; halving gives the 960, 540 center
     * used by LoadingScreen and LogoScreen.
     */
    public static final int VIEWPORT_WIDTH = 1920;
    public static final int VIEWPORT_HEIGHT = 1080;
    public static final short TEXTUREPLANT = 1;
    public static final int AUTOCOLLECTTIME = 10;
    public static final int BAG_SIZE = 8;
    public static final int SHORTCUT_SIZE = 4;
    public static final int SUMMER = 1;
    public static final int WINTER = 3;
    public static final short SHOVEL = 32;
}
