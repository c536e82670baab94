/*
 * Checks creatures in the game world: fighting, poison, birth and rebirth, birds taking flight,
 * crabs caught by trap or by hand, ghosts when value 2 is low, and death with its restart and
 * quit. Helpers count or fetch actors among gameWorld's children by class and optional name.
 * Player values are set directly to force a state, time is advanced with waitSeconds, and the
 * outcome is read from the screen's fields and the stage.
 */
package com.jalnetor.game.screen;

import static com.jalnetor.game.screen.GatherTest.give;
import static com.jalnetor.game.screen.GatherTest.held;
import static com.jalnetor.game.screen.GatherTest.inWorld;
import static com.jalnetor.game.screen.GatherTest.total;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalnetor.actor.Bird;
import com.jalnetor.actor.Ghost;
import com.jalnetor.actor.Monster;
import com.jalnetor.actor.MyActor;
import com.jalnetor.actor.Trap;
import host.Phone;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatureTest {

    static int countOf(GameScreen screen, Class<?> kind, String name) {
        int n = 0;
        for (MyActor actor : screen.gameWorld.getChildren()) {
            // A null name counts every actor of the class, and isInstance also matches subclasses,
            // so MyActor.class counts every pangxie whatever its class.
            if (kind.isInstance(actor) && (name == null || name.equals(actor.getName()))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Returns the first matching actor in child order, or null when there is none.
     */
    static Object firstOf(GameScreen screen, Class<?> kind) {
        for (MyActor actor : screen.gameWorld.getChildren()) {
            if (kind.isInstance(actor)) {
                return actor;
            }
        }
        return null;
    }

    @Test
    public void fightingKillsAMonsterForItsDropAndWearsTheWeapon() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        give(phone, "tiejian", 1);
        // The tiejian's durability is read before the fight, so wear shows as a drop.
        float durability = (Float) MapTest.field(screen.weaponBox.getMaterial(), "durability");
        Monster scorpion = (Monster) inWorld(screen, "xiezi");
        // The player's foot is put 60 to the right of the scorpion's, and half a second later
        // btn1_gj must be touchable.
        screen.player.setFootPosition(scorpion.getFootX() + 60, scorpion.getFootY());
        phone.waitSeconds(0.5f);
        assertEquals(Touchable.enabled, phone.find("btn1_gj").getTouchable());
        // Eight seconds of holding attack kill it; two more seconds let its shengrou appear, and
        // value 0 below 100 shows the player was hit back.
        phone.hold("btn1_gj", 8);
        assertTrue(scorpion.isDie);
        phone.waitSeconds(2);
        assertTrue(total(screen, "shengrou") >= 1);
        assertTrue((Float) MapTest.field(screen.weaponBox.getMaterial(), "durability") < durability);
        assertTrue(screen.player.getValue(0) < 100);
    }

    @Test
    public void poisonShowsItsButtonAndTheHerbEndsIt() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // The script runs on the player; within seven seconds its button shows and value 0 falls,
        // and using caoyao from quick bar slot 1 removes the button.
        screen.runScript("jiaoben/buff/ct/zhongdu.ct", screen.player);
        phone.waitSeconds(7);
        assertNotNull(phone.find("btn2_zhongdu"));
        assertTrue(screen.player.getValue(0) < 100);
        give(phone, "caoyao", 1);
        phone.tap(screen.kuaijielan.findActor("ck_dj1"));
        phone.tap("btn1_sy");
        assertNull(phone.find("btn2_zhongdu"));
    }

    @Test
    public void creaturesAreBornAndBornAgainAndBirdsComeAndFlee() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // birds come after the player walks north, though the camera moved less than a screen
        phone.steer("Touchpad", 0, 120, 1);
        assertEquals(2, countOf(screen, Monster.class, "xiezi"));
        assertTrue(countOf(screen, Monster.class, "she") >= 1);
        assertEquals(3, countOf(screen, MyActor.class, "pangxie"));

        Monster scorpion = (Monster) inWorld(screen, "xiezi");
        // The scorpion is taken off both the stage and the world, since countOf walks gameWorld's
        // children; one frame later the count is 1.
        scorpion.remove();
        scorpion.removeFromWord();
        phone.frame();
        assertEquals(1, countOf(screen, Monster.class, "xiezi"));
        // After 5 * 45 = 225 seconds, a second xiezi has been born again.
        phone.waitSeconds(5 * 45);
        assertEquals(2, countOf(screen, Monster.class, "xiezi"));

        Bird bird = null;
        // Up to 400 seconds are searched, one second at a time, for a Bird whose flying flag is
        // false; the last one found in a pass is kept.
        for (int second = 0; second < 400 && bird == null; second++) {
            phone.waitSeconds(1);
            for (MyActor actor : screen.gameWorld.getChildren()) {
                if (actor instanceof Bird && !(Boolean) MapTest.field(actor, "flying")) {
                    bird = (Bird) actor;
                }
            }
        }
        assertNotNull(bird);
        // The player's foot is put 50 from the landed bird.
        screen.player.setFootPosition(bird.getFootX() + 50, bird.getFootY());
        // A bird still folding its wings notices the player once it has landed.
        for (int second = 0; second < 5 && !(Boolean) MapTest.field(bird, "flying"); second++) {
            phone.waitSeconds(1);
        }
        assertTrue((Boolean) MapTest.field(bird, "flying"));
    }

    @Test
    public void aCrabIsCaughtByATrapAndByHand() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        give(phone, "xianjing", 1);
        phone.tap(screen.kuaijielan.findActor("ck_dj1"));
        phone.tap("btn1_sy");
        Trap trap = (Trap) inWorld(screen, "xianjing");
        MyActor crab = inWorld(screen, "pangxie");
        // Moving the crab onto the trap's foot catches it within a second: it leaves the stage, 2
        // pangxie remain, and no shengrou is handed over yet.
        crab.setFootPosition(trap.getFootX(), trap.getFootY());
        phone.waitSeconds(1);
        assertNull(crab.getStage());
        assertEquals(2, countOf(screen, MyActor.class, "pangxie"));
        assertEquals(0, held(screen, "shengrou"));

        // the catch waits in the trap over a save; the crab's home and the scorpions' birth place
        // are not filled up past their number by the seeds they wait on
        Monster scorpion = (Monster) inWorld(screen, "xiezi");
        scorpion.remove();
        scorpion.removeFromWord();
        phone.frame();
        // btn1_zt then btn1_bctc save and leave; continueGame returns a new Phone, so screen is
        // fetched again from it.
        phone.tap("btn1_zt");
        phone.tap("btn1_bctc");
        phone.waitSeconds(0.5f);
        phone = MapTest.continueGame();
        screen = MapTest.game(phone);
        phone.waitSeconds(1);
        // After loading there are still 2 pangxie and 1 xiezi, so neither was topped up.
        assertEquals(2, countOf(screen, MyActor.class, "pangxie"));
        assertEquals(1, countOf(screen, Monster.class, "xiezi"));
        trap = (Trap) inWorld(screen, "xianjing");
        GatherTest.standBy(phone, trap);
        // Two seconds of btn1_jq beside the trap gather at least one shengrou and give back the
        // xianjing.
        phone.hold("btn1_jq", 2);
        phone.waitSeconds(3);
        int meat = held(screen, "shengrou");
        assertTrue(meat >= 1);
        assertEquals(1, held(screen, "xianjing"));

        // a crab running from the player is caught by hand
        crab = inWorld(screen, "pangxie");
        GatherTest.standBy(phone, crab);
        // Standing by the crab starts it moving, yet three seconds of btn1_jq still catch it and
        // add to the shengrou held.
        assertTrue((Boolean) MapTest.field(crab, "isMoving"));
        phone.hold("btn1_jq", 3);
        assertNull(crab.getStage());
        assertTrue(held(screen, "shengrou") > meat);
    }

    @Test
    public void lowSanityBringsGhostsThatHurtAndFade() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // With value 2 at 5, Ghosts come within eight seconds and lower value 0; at 50 they are
        // all gone eight seconds later.
        screen.player.setValue(2, 5);
        phone.waitSeconds(8);
        assertTrue(countOf(screen, Ghost.class, null) > 0);
        assertTrue(screen.player.getValue(0) < 100);
        screen.player.setValue(2, 50);
        phone.waitSeconds(8);
        assertEquals(0, countOf(screen, Ghost.class, null));
    }

    @Test
    public void deathShowsThePanelAndRestartStartsAfresh() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        give(phone, "mutou", 5);
        // Value 0 at 0 shows siwang and sets gameEnd within three seconds; the five mutou given
        // must not survive the restart.
        screen.player.setValue(0, 0);
        phone.waitSeconds(3);
        assertTrue(screen.siwang.isVisible());
        assertTrue(screen.gameEnd);
        // btn1_cxks restarts on map 1 with the same screen object reset: panel hidden, gameEnd
        // false, nothing held, and value 0 back at 100.
        phone.tap("btn1_cxks");
        assertTrue(phone.waitForScreen("GameScreen", 10));
        phone.waitSeconds(1);
        assertEquals(1, phone.game().curMapIndex);
        assertFalse(screen.siwang.isVisible());
        assertFalse(screen.gameEnd);
        assertEquals(0, held(screen, "mutou"));
        assertEquals(100, screen.player.getValue(0), 0.01f);

        screen.player.setValue(0, 0);
        phone.waitSeconds(3);
        // Dying again and tapping btn1_tcyx removes the local save folder and finishes the
        // activity held by phone.controller.
        phone.tap("btn1_tcyx");
        phone.waitSeconds(0.5f);
        assertFalse(MapTest.local("save").exists());
        assertTrue(phone.controller.get().isFinishing());
    }
}
