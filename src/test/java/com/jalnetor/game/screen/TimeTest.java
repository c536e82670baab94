/*
 * Robolectric tests for the game clock, seasons, weather, hunger and thirst, time away and tips,
 * each on a new game on map 1. They jump the clock with Timer.setTime instead of waiting in real
 * time. Timer, RayHandler's ambientLight, weather and weatherAnimation are read or set by
 * reflection through MapTest.field and BuildTest's setField and timer, so the tests depend on
 * those private field names. The world keeps running between a change and the reads, so each
 * change is followed by a few seconds of waitSeconds.
 */
package com.jalnetor.game.screen;

import static com.jalnetor.game.screen.MapTest.field;
import static com.jalnetor.game.screen.BuildTest.setField;
import static com.jalnetor.game.screen.BuildTest.timer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import box2dLight.Light;
import box2dLight.RayHandler;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnetor.actor.Build;
import com.jalnetor.actor.Flash;
import com.jalnetor.actor.Plant;
import com.jalnetor.world.Timer;
import host.Phone;
import java.io.IOException;
import java.io.RandomAccessFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeTest {

    /**
     * The sum of the ambient light's r, g and b serves as one brightness number that must fall
     * from day to dusk to night.
     */
    private static float ambient(GameScreen screen) {
        Color c = (Color) field((RayHandler) field(screen, "rayHandler"), "ambientLight");
        return c.r + c.g + c.b;
    }

    @Test
    public void theClockTurnsDayIntoDuskAndNightAndTheDarkKills() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        Timer timer = timer(screen);
        timer.setTime(0, 4, 40);
        // From setTime(0, 4, 40) the clock is still in stage 0 after 2 seconds and reaches hour 5,
        // stage 1, after 5 more.
        phone.waitSeconds(2);
        float day = ambient(screen);
        assertEquals(0, timer.getStageOfDay());
        phone.waitSeconds(5);
        assertEquals(5, timer.getHour());
        assertEquals(1, timer.getStageOfDay());
        assertTrue(ambient(screen) < day);
        float dusk = ambient(screen);
        // Six seconds after setTime(0, 11, 40) the stage is 2 and darker than dusk.
        timer.setTime(0, 11, 40);
        phone.waitSeconds(6);
        assertEquals(2, timer.getStageOfDay());
        assertTrue(ambient(screen) < dusk);
        // Left alone at night for 25 seconds, the player dies and siwang opens.
        phone.waitSeconds(25);
        assertTrue(screen.player.isDie);
        assertTrue(screen.siwang.isVisible());
    }

    @Test
    public void aGameContinuedAtNightIsDark() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        timer(screen).setTime(0, 11, 40);
        phone.waitSeconds(6);
        assertEquals(2, timer(screen).getStageOfDay());
        phone.tap("btn1_zt");
        phone.tap("btn1_bctc");
        phone.waitSeconds(0.5f);

        Phone again = MapTest.continueGame();
        GameScreen restored = MapTest.game(again);
        assertEquals(2, timer(restored).getStageOfDay());
        // The continued game is dark from the start: the stage is 2, worldLight is off, and the
        // night still kills.
        assertFalse(((Light) field(restored, "worldLight")).isActive());
        again.waitSeconds(25);
        assertTrue(restored.player.isDie);
    }

    @Test
    public void seasonsChangeOnTheirDaysAndWinterStopsGrowth() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        Timer timer = timer(screen);
        // Six seconds after day 19 the season is 1 on Timer and in the processor, and the log
        // announces it.
        timer.setTime(19, 15, 40);
        phone.waitSeconds(6);
        assertEquals(1, timer.getSeason());
        assertEquals(1, screen.processor.getVariableDoubleValue("season"), 0);
        assertEquals("Summer has come", ((Label) field(screen, "log")).getText().toString());
        // Day 54 gives season 3, in which a gathered bush stays at age group 0 for 100 seconds
        // instead of regrowing to 2 as in GatherTest.
        timer.setTime(54, 15, 40);
        phone.waitSeconds(6);
        assertEquals(3, timer.getSeason());
        Plant bush = (Plant) GatherTest.inWorld(screen, "tengtiaocong");
        GatherTest.standBy(phone, bush);
        phone.hold("btn1_jq", 3);
        assertEquals(0, bush.getAgeGroup());
        phone.waitSeconds(100);
        assertEquals(0, bush.getAgeGroup());
        // a time set back into the year finds its season again
        timer.setTime(19, 15, 40);
        // Read with no wait, so setTime itself recomputes the season.
        assertEquals(0, timer.getSeason());
    }

    @Test
    public void aThunderstormBringsRainLightningAndTheRodDrawsIt() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        Build rod = BuildTest.build(phone, "bileizhen", 150, 0);
        // weatherType 4 is set on the private weather object before the frame loop starts.
        setField(field(screen, "weather"), "weatherType", 4);
        Flash flash = null;
        // Runs up to 9000 single frames until a Flash exists whose lockTarget is true.
        for (int frame = 0; frame < 9000 && (flash == null || !(Boolean) field(flash, "lockTarget")); frame++) {
            // The storm is kept up, though the table may roll other weather on the hour.
            setField(field(screen, "weather"), "weatherType", 4);
            phone.frame();
            flash = (Flash) CreatureTest.firstOf(screen, Flash.class);
        }
        assertNotNull(flash);
        assertEquals(0, (int) field(field(screen, "weatherAnimation"), "type"));
        assertEquals(200, (int) field(field(screen, "weatherAnimation"), "maxNum"));
        assertEquals("A storm is coming", ((Label) field(screen, "log")).getText().toString());
        // The locked flash strikes at the rod's foot x, and the player's temperature is within 1
        // of environmentTemp.
        assertEquals(rod.getFootX(), flash.getFootX(), 0.01f);
        assertEquals(screen.processor.getVariableDoubleValue("environmentTemp"), screen.player.getCurTemp(), 1);
        // With weatherType 1, no Flash remains after 6 seconds.
        setField(field(screen, "weather"), "weatherType", 1);
        phone.waitSeconds(6);
        assertEquals(null, CreatureTest.firstOf(screen, Flash.class));
    }

    @Test
    public void hungerAndThirstFallHurtWhenEmptyAndTheBarsFollow() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        float hunger = screen.player.getValue(1), thirst = screen.player.getValue(3);
        phone.waitSeconds(10);
        assertTrue(screen.player.getValue(1) < hunger);
        assertTrue(screen.player.getValue(3) < thirst);
        // text_ztje shows value 1 truncated to an int, so 87.6 shows "87".
        assertEquals(String.valueOf((int) screen.player.getValue(1)), ((Label) phone.find("text_ztje")).getText().toString());
        // With value 1 at 0, health must fall by more than 1 within 4 seconds.
        screen.player.setValue(1, 0);
        float health = screen.player.getValue(0);
        phone.waitSeconds(4);
        assertTrue(screen.player.getValue(0) < health - 1);
    }

    @Test
    public void leavingIdleCountsTheTimeAwayOnceAndBringsGifts() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        Timer timer = timer(screen);
        phone.tap("btn1_zt");
        phone.tap("btn1_gjtc");
        phone.waitSeconds(0.5f);
        assertTrue(phone.controller.get().isFinishing());
        // The elapsed-time reading at exit, compared against the continued game's.
        int saved = timer.convertPassTime(0, 0, 0);
        // The long at byte offset 1 of the save is set 20 hours earlier (20 × 3600 × 1000 ms).
        try (RandomAccessFile save = new RandomAccessFile(MapTest.local("save/save"), "rw")) {
            save.seek(1);
            save.writeLong(System.currentTimeMillis() - 20L * 3600 * 1000);
        }

        Phone again = MapTest.continueGame();
        GameScreen restored = MapTest.game(again);
        int now = timer(restored).convertPassTime(0, 0, 0);
        // Twenty hours away adds 600 to 609; the upper bound allows a little run time but rules
        // out the absence being counted twice, which would give about 1200.
        assertTrue(now - saved >= 600 && now - saved < 610);
        assertTrue(restored.img_cjsh.isVisible());
        again.keyBack();
        again.waitSeconds(3);
        assertFalse(restored.img_cjsh.isVisible());
        int gifts = 0;
        for (int i = 0; i < restored.shortcuts.getSize(); i++) {
            gifts += restored.shortcuts.getMaterial(i) == null ? 0 : 1;
        }
        // Closing img_cjsh leaves at least one filled shortcut slot as the gift.
        assertTrue(gifts > 0);
    }

    @Test
    public void aTipShowsAtMostItsNumberOfTimesADay() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        Label log = (Label) field(screen, "log");
        // tip(60) shows the log three times, and each time it hides within 3 seconds; a fourth
        // call on the same day shows nothing.
        for (int i = 0; i < 3; i++) {
            screen.tip(60);
            assertTrue(log.isVisible());
            phone.waitSeconds(3);
            assertFalse(log.isVisible());
        }
        screen.tip(60);
        assertFalse(log.isVisible());
        // The same setTime as in aNewGameDaySavesTheGame; after the day change the count starts
        // again and the tip shows.
        timer(screen).setTime(0, 15, 44);
        phone.waitSeconds(2);
        screen.tip(60);
        assertTrue(log.isVisible());
    }
}
