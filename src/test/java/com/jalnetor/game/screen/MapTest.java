/*
 * Robolectric tests for map loading, movement, the mini map, the quick bar, pause and saving, plus
 * helpers that the other screen tests share. local resolves paths in the app's files directory,
 * game casts the current screen, field reads private fields by reflection, and clock reads a
 * processor variable. newGame and continueGame drive a Phone from launch to a running GameScreen.
 * newGame goes through StartScreenTest.atModeMenu, so the preference file is written before each
 * launch, while continueGame needs an earlier Phone to have left save/save behind.
 */
package com.jalnetor.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnetor.world.Timer;
import host.Phone;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Files under the Robolectric application's files directory, where the tests look for
     * save/save, save/save1 and preference.
     */
    static File local(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    static GameScreen game(Phone phone) {
        // Fails with a ClassCastException if another screen is current, so callers wait for
        // GameScreen first.
        return (GameScreen) phone.game().getScreen();
    }

    /** A field of the object's class or of a superclass. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        // Walks from the runtime class up through its superclasses until getSuperclass gives null.
        // The first declaration found wins, so a subclass field hides a superclass field of the
        // same name. The unchecked cast means a wrong type only fails at the caller's assignment,
        // for example field(screen, "gameCamera") into an OrthographicCamera.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // Turned into an AssertionError so a reflection failure fails the test instead of
                // needing a throws clause.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static double clock(Phone phone, String name) {
        // Reads a processor variable such as "sec", "day" or "hour"; the tests compare these
        // before and after waits.
        return game(phone).processor.getVariableDoubleValue(name);
    }

    /** A later launch that starts a new game on map 1 (after the story) and waits for the map. */
    static Phone newGame() throws IOException {
        Phone phone = StartScreenTest.atModeMenu();
        phone.tap("btn1_xdsc");
        phone.tap("btn1_cdqd");
        // At most 10 taps get past the story; the cap ends the loop if StoryScreen never leaves,
        // and the LoadingScreen assertion then fails.
        for (int i = 0; i < 10 && phone.screenName().equals("StoryScreen"); i++) {
            phone.tapAt(960, 540);
        }
        assertEquals("LoadingScreen", phone.screenName());
        assertTrue(phone.waitForScreen("GameScreen", 10));
        // A further second of frames after GameScreen appears, before any test reads the map.
        phone.waitSeconds(1);
        return phone;
    }

    /** A later launch that continues the saved game from the start screen. */
    static Phone continueGame() {
        Phone again = Phone.launch();
        assertTrue(again.waitForScreen("StartScreen", 10));
        // btn1_ks opens the mode menu as in atModeMenu, but without writing a preference, so the
        // saved game is what gets loaded.
        again.tap("btn1_ks");
        again.waitSeconds(0.5f);
        again.tap("btn1_jxsc");
        assertTrue(again.waitForScreen("GameScreen", 10));
        return again;
    }

    private static void assertOnMap(Phone phone, int map) {
        assertEquals("GameScreen", phone.screenName());
        assertEquals(map, phone.game().curMapIndex);
        assertNotNull(phone.find("zhujiemian"));
        assertNotNull(game(phone).player.getStage());
        // A defined "hour" variable shows the map's clock was set up in the processor.
        assertTrue(game(phone).processor.definedVariable("hour"));
    }

    @Test
    public void tutorialButtonLoadsMapZero() throws IOException {
        Phone phone = StartScreenTest.atModeMenu();
        phone.tap("btn1_xsjc");
        assertEquals("LoadingScreen", phone.screenName());
        assertTrue(phone.waitForScreen("GameScreen", 10));
        phone.waitSeconds(1);
        assertOnMap(phone, 0);
    }

    @Test
    public void newGameLoadsMapOneAndSavesOnEntry() throws IOException {
        Phone phone = newGame();
        assertOnMap(phone, 1);
        // Entering a new game writes both save files before anything else happens.
        assertTrue(local("save/save").exists());
        assertTrue(local("save/save1").exists());
        double sec = clock(phone, "sec");
        phone.waitSeconds(2);
        // A delta of 0 demands any change at all in "sec" over 2 seconds.
        assertNotEquals(sec, clock(phone, "sec"), 0);
    }

    @Test
    public void touchpadMovesThePlayerAndTheCameraAndRevealsTheMiniMap() throws IOException {
        Phone phone = newGame();
        GameScreen screen = game(phone);
        float x = screen.player.getFootX();
        // mapPointIndex only grows as movement reveals the mini map, so it is compared before and
        // after steering.
        int points = screen.mapPointIndex;
        phone.steer("Touchpad", 120, 0, 2);
        assertTrue(screen.player.getFootX() > x + 50);
        OrthographicCamera camera = field(screen, "gameCamera");
        // The camera follows the player within 50 horizontally.
        assertEquals(screen.player.getFootX(), camera.position.x, 50);
        assertTrue(screen.mapPointIndex > points);
    }

    @Test
    public void thePlayerSlowsOnTheRockAndWalksAwayFromIt() throws IOException {
        Phone phone = newGame();
        GameScreen screen = game(phone);
        float y = screen.player.getFootY();
        // down onto the rock, 300 below the landing place: 1.5 s would be 450 unhindered
        phone.steer("Touchpad", 0, -120, 1.5f);
        // The bound of 400 lies between 300 (stopped at the rock) and 450 (unhindered), so it
        // passes only if the rock slowed the player.
        assertTrue(screen.player.getFootY() > y - 400);
        float x = screen.player.getFootX();
        phone.steer("Touchpad", 120, 0, 6);
        // At 300 per second an unhindered 6 seconds would give 1800; more than 600 shows the
        // player left the rock's slowdown.
        assertTrue(screen.player.getFootX() > x + 600);
    }

    @Test
    public void miniMapZoomsPansAndStopsTheClock() throws IOException {
        Phone phone = newGame();
        GameScreen screen = game(phone);
        phone.tap("btn1_dt");
        // Opening ditu hides the main interface, zhujiemian.
        assertTrue(screen.ditu.isVisible());
        assertFalse(screen.zhujiemian.isVisible());
        phone.tap("btn1_suoxiao");
        // btn1_suoxiao raises mapCameraLevel to 1 and btn1_fangda brings it back to 0.
        assertEquals(1, screen.mapCameraLevel);
        phone.tap("btn1_fangda");
        assertEquals(0, screen.mapCameraLevel);
        OrthographicCamera camera = field(screen, "mapCamera");
        float cy = camera.position.y;
        // Dragging between the two zoom buttons pans mapCamera, and its y must rise.
        phone.drag("btn1_fangda", "btn1_suoxiao");
        assertTrue(camera.position.y > cy);
        double sec = clock(phone, "sec");
        phone.waitSeconds(3);
        // While the map is open the clock stands still: "sec" is unchanged after 3 seconds, with a
        // delta of 0.
        assertEquals(sec, clock(phone, "sec"), 0);
        phone.tap("btn1_ditu");
        assertFalse(screen.ditu.isVisible());
        assertTrue(screen.zhujiemian.isVisible());
    }

    @Test
    public void quickBarHidesAndShows() throws IOException {
        Phone phone = newGame();
        GameScreen screen = game(phone);
        float y = screen.kuaijielan.getY();
        phone.tap("btn1_xl");
        phone.waitSeconds(1);
        // btn1_xl lowers kuaijielan and puts btn1_sl in its place; btn1_sl brings it back within
        // 0.5 and restores btn1_xl.
        assertTrue(screen.kuaijielan.getY() < y);
        assertNotNull(phone.find("btn1_sl"));
        phone.tap("btn1_sl");
        phone.waitSeconds(1);
        assertEquals(y, screen.kuaijielan.getY(), 0.5f);
        assertNotNull(phone.find("btn1_xl"));
    }

    @Test
    public void pauseShowsDaysSurvivedAndResumes() throws IOException {
        Phone phone = newGame();
        GameScreen screen = game(phone);
        phone.tap("btn1_zt");
        assertTrue(screen.zanting.isVisible());
        // text_chts must show Timer's getTotayDay as plain text.
        assertEquals(String.valueOf(((Timer) field(screen, "timer")).getTotayDay()), ((Label) phone.find("text_chts")).getText().toString());
        phone.tap("btn1_ztjx");
        assertFalse(screen.zanting.isVisible());
        // The back key opens the same pause panel as btn1_zt.
        phone.keyBack();
        assertTrue(screen.zanting.isVisible());
    }

    @Test
    public void saveAndExitThenContinueRestoresTheGame() throws IOException {
        Phone phone = newGame();
        // Steps up first so the restore is checked at a position other than where a new game
        // lands.
        phone.steer("Touchpad", 0, 120, 1);
        GameScreen screen = game(phone);
        float x = screen.player.getFootX(), y = screen.player.getFootY();
        double day = clock(phone, "day"), hour = clock(phone, "hour");
        phone.tap("btn1_zt");
        phone.tap("btn1_bctc");
        phone.waitSeconds(0.5f);
        // btn1_bctc finishes the activity and leaves both save files.
        assertTrue(phone.controller.get().isFinishing());
        assertTrue(local("save/save").exists() && local("save/save1").exists());

        Phone again = continueGame();
        again.waitSeconds(1);
        assertOnMap(again, 1);
        GameScreen restored = game(again);
        // The continued game restores the foot position within 0.01 and "day" and "hour" exactly.
        assertEquals(x, restored.player.getFootX(), 0.01f);
        assertEquals(y, restored.player.getFootY(), 0.01f);
        assertEquals(day, clock(again, "day"), 0);
        assertEquals(hour, clock(again, "hour"), 0);
    }

    @Test
    public void aNewGameDaySavesTheGame() throws IOException {
        Phone phone = newGame();
        Timer timer = field(game(phone), "timer");
        // The save is deleted first, so its return can only come from the day change.
        assertTrue(local("save/save").delete());
        // setTime(0, 15, 44) puts the clock close enough to a day change that it happens within
        // the 2-second wait.
        timer.setTime(0, 15, 44);
        phone.waitSeconds(2);
        assertTrue(local("save/save").exists());
    }
}
