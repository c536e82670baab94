/*
 * Walks the whole tutorial through the Phone harness, tapping and steering as a player would, and
 * after each action checks which tutorial step shows, whether the dark mask is up and whether the
 * camera is held. playTutorial takes the game from step 0 to step 19 and then checks what the
 * tutorial leaves behind. The two tests reach it from a first launch and from the mode menu, and
 * check where each one ends. The helpers read GameScreen's private fields through MapTest and act
 * on one launched phone, so every call depends on the state the earlier actions left.
 */
package com.jalnetor.game.screen;

import static com.jalnetor.game.screen.GatherTest.held;
import static com.jalnetor.game.screen.GatherTest.inWorld;
import static com.jalnetor.game.screen.GatherTest.standBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.actor.Build;
import com.jalnetor.actor.Monster;
import com.jalnetor.actor.MyActor;
import com.jalnetor.myclass.BuildList;
import host.Phone;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Only the step's own child of jiaoxue shows. A step with its own Next button (a folder) darkens
     * the world behind it; a step done in the world (a single picture) does not.
     */
    static void assertStep(Phone phone, int step) {
        GameScreen screen = MapTest.game(phone);
        assertEquals(step, screen.teachIndex);
        assertTrue(screen.jiaoxue.isVisible());
        // Children named "0" to "19" must all exist, because a missing one makes findActor return
        // null and the isVisible call fail; only the child matching step may be visible.
        for (int k = 0; k < 20; k++) {
            assertEquals("step " + k + " showing", k == step, screen.jiaoxue.findActor(String.valueOf(k)).isVisible());
        }
        Actor mask = (Actor) MapTest.field(screen, "blackMask");
        // The mask must be attached to a parent exactly when the step's child is a Group, and
        // detached when it is a plain actor.
        assertEquals(screen.jiaoxue.findActor(String.valueOf(step)) instanceof Group, mask.getParent() != null);
    }

    /** The player (and the camera on it) went past the point and was held a half screen on. */
    static void assertHeld(GameScreen screen, float at, float reached) {
        assertTrue(screen.lockCamera);
        // A tolerance of 20 units: the player stops within 20 of the expected hold, on whichever
        // axis the caller passes.
        assertEquals(at, reached, 20);
        OrthographicCamera camera = MapTest.field(screen, "gameCamera");
        // The camera must sit on the player's foot within one unit, so the lock follows the player
        // and does not freeze the view.
        assertEquals(screen.player.getFootX(), camera.position.x, 1);
        assertEquals(screen.player.getFootY(), camera.position.y, 1);
    }

    /** Plays the tutorial from step 0 to the last button, as a player would. */
    static void playTutorial(Phone phone) {
        GameScreen screen = MapTest.game(phone);
        // teachPoint is read here as x,y pairs: index 2n is the x and 2n+1 the y of point n, so
        // point[0], point[2], point[5] and point[6..7] belong to points 0, 1, 2 and 3.
        float[] point = screen.teachPoint;
        assertStep(phone, 0);
        // the dark mask keeps the thumb off the touchpad
        phone.steer("Touchpad", -120, 0, 1);
        // Zero tolerance: a second of steering must leave the start x exactly as it was.
        assertEquals(6600, screen.player.getFootX(), 0);
        phone.tap("btn1_jx0");
        assertStep(phone, 1);
        // btn1_zt stays disabled through the early steps; the tap on btn2_rwzt at step 15 is what
        // enables it, as checked further down.
        assertEquals(Touchable.disabled, screen.zhujiemian.findActor("btn1_zt").getTouchable());

        // Steps 1-2 past point 0: pick up the banana, eat it.
        phone.steer("Touchpad", -120, 0, 12);
        // Twelve seconds of steering left (dx -120) carry the player past point 0, and the hold
        // stops it at point x minus 960, half the 1920-wide screen.
        assertHeld(screen, point[0] - 960, screen.player.getFootX());
        standBy(phone, inWorld(screen, "xiangjiao"));
        phone.hold("btn1_jq", 2);
        phone.waitSeconds(2);
        assertStep(phone, 2);
        // The slot is tapped as an actor found inside kuaijielan, because several slots can share
        // a name.
        phone.tap(screen.kuaijielan.findActor("ck_dj1"));
        phone.tap("btn1_c");
        phone.waitSeconds(1);
        // Eating uses up the only xiangjiao, so none is left held.
        assertEquals(0, held(screen, "xiangjiao"));
        assertStep(phone, 3);
        // Finishing step 2 releases the camera lock, so the walk to the next point can start.
        assertFalse(screen.lockCamera);

        // Steps 3-6 past point 1: pick up the wood, the knife (it equips itself), gather the vine bush.
        phone.steer("Touchpad", -120, 0, 18);
        assertHeld(screen, point[2] - 960, screen.player.getFootX());
        standBy(phone, inWorld(screen, "mutou"));
        phone.hold("btn1_jq", 2);
        phone.waitSeconds(2);
        assertStep(phone, 4);
        standBy(phone, inWorld(screen, "shidao"));
        phone.hold("btn1_jq", 2);
        phone.waitSeconds(2);
        // The knife goes into weaponBox with no tap, and that is what moves the tutorial from step
        // 4 to step 5.
        assertEquals("shidao", screen.weaponBox.getMaterial().getName());
        assertStep(phone, 5);
        // above the bush, clear of its impact box
        MyActor bush = inWorld(screen, "tengtiaocong");
        // The player is placed 50 right of and 25 above the bush's foot, then given half a second
        // to settle before gathering.
        screen.player.setFootPosition(bush.getFootX() + 50, bush.getFootY() + 25);
        phone.waitSeconds(0.5f);
        phone.hold("btn1_jq", 3);
        phone.waitSeconds(1);
        assertStep(phone, 6);
        phone.tap("btn1_jx6");
        assertStep(phone, 7);

        // Steps 7-13 past point 2: cut the banana tree, take the materials, build the forge, make a sword.
        // A monster in the way may slow the walk, so it goes on until the lock holds.
        for (int i = 0; i < 6 && !screen.lockCamera; i++) {
            phone.steer("Touchpad", 0, 120, 10);
        }
        // Point 2 is held on the y axis, 540 past its y, which is half the 1080-high screen.
        assertHeld(screen, point[5] + 540, screen.player.getFootY());
        standBy(phone, inWorld(screen, "xiangjiaoshu"));
        phone.hold("btn1_jq", 8);
        phone.waitSeconds(1);
        // Eight seconds of gathering fells the tree, so it is gone from the world.
        assertNull(inWorld(screen, "xiangjiaoshu"));
        assertStep(phone, 8);
        phone.tap("btn1_jx8");
        // Step 8's button hands over the materials, leaving exactly 8 shitou held.
        assertEquals(8, held(screen, "shitou"));
        assertStep(phone, 9);
        BuildTest.choose(phone, "duanzaotai");
        phone.tap("btn1_tkjz");
        phone.waitSeconds(0.5f);
        assertStep(phone, 10);
        Build forge = BuildTest.placing(screen, "duanzaotai");
        float[] grip = BuildTest.boxCentre(forge, "dj_boundingbox");
        // The forge is dragged by the centre of its dj box to a spot 190 right of the player, in
        // the forge stage's own coordinates.
        phone.dragStage(forge.getStage(), grip[0], grip[1], screen.player.getFootX() + 190, screen.player.getFootY());
        phone.waitSeconds(0.5f);
        BuildTest.tapBox(phone, forge, "gou_boundingbox");
        phone.waitSeconds(0.5f);
        assertStep(phone, 11);
        // from more than 200 away the build does not start, and the step waits
        float x = screen.player.getFootX();
        screen.player.setFootPosition(forge.getFootX() - 250, forge.getFootY());
        BuildTest.tapBox(phone, forge, "dj_boundingbox");
        phone.waitSeconds(0.5f);
        assertStep(phone, 11);
        screen.player.setFootPosition(x, screen.player.getFootY());
        BuildTest.tapBox(phone, forge, "dj_boundingbox");
        phone.waitSeconds(0.5f);
        assertStep(phone, 12);
        // Thirty seconds of frames let the build finish, which moves the tutorial to step 13.
        phone.waitSeconds(30);
        assertTrue(forge.isBuildSuccess());
        assertStep(phone, 13);
        BuildTest.tapBox(phone, forge, "dj_boundingbox");
        phone.waitSeconds(0.5f);
        BuildTest.tapBox(phone, screen.shengchan, "0_boundingbox");
        phone.waitSeconds(0.5f);
        phone.tap("btn1_tkjz");
        phone.waitSeconds(15);
        // Even after 15 s of crafting the step stays at 13 until the forge is tapped again to
        // collect the tiejian.
        assertStep(phone, 13);
        BuildTest.tapBox(phone, forge, "dj_boundingbox");
        phone.waitSeconds(2);
        assertEquals(1, held(screen, "tiejian"));
        assertStep(phone, 14);
        assertFalse(screen.lockCamera);

        // Step 14 past point 3: kill the scorpion. The walk starts just below the point, clear of
        // the forge; a monster in the way may slow it, so it goes on until the lock holds.
        screen.player.setFootPosition(point[6], point[7] - 150);
        for (int i = 0; i < 6 && !screen.lockCamera; i++) {
            phone.steer("Touchpad", 0, 120, 10);
        }
        assertTrue(screen.lockCamera);
        // The walk starts away from the held spot, so y is only bounded: at or past point 3's y,
        // and at most 540 plus the 20 tolerance beyond it.
        assertTrue(screen.player.getFootY() >= point[7] && screen.player.getFootY() <= point[7] + 540 + 20);
        Monster scorpion = (Monster) inWorld(screen, "xiezi");
        screen.player.setFootPosition(scorpion.getFootX() + 60, scorpion.getFootY());
        phone.waitSeconds(0.5f);
        // Up to ten 2 s holds of the attack button, stopping once isDie is set.
        for (int i = 0; i < 10 && !scorpion.isDie; i++) {
            phone.hold("btn1_gj", 2);
        }
        assertTrue(scorpion.isDie);
        assertStep(phone, 15);

        // Steps 15-19 on the HUD: the status button, the pause button, then the pause panel's three.
        assertEquals(Touchable.disabled, screen.zhujiemian.findActor("btn1_zt").getTouchable());
        phone.tap("btn2_rwzt");
        assertStep(phone, 16);
        assertEquals(Touchable.enabled, screen.zhujiemian.findActor("btn1_zt").getTouchable());
        phone.tap("btn1_zt");
        assertTrue(screen.zanting.isVisible());
        assertStep(phone, 17);
        // btn1_gjtc, and later btn1_bctc, stay disabled while their steps run; the final checks
        // see both enabled again once the tutorial closes.
        assertEquals(Touchable.disabled, screen.zanting.findActor("btn1_gjtc").getTouchable());
        phone.tap("btn1_jx16");
        assertStep(phone, 18);
        assertEquals(Touchable.disabled, screen.zanting.findActor("btn1_bctc").getTouchable());
        phone.tap("btn1_jx17");
        assertStep(phone, 19);
        phone.tap("btn1_jx18");
        assertFalse(screen.jiaoxue.isVisible());
        assertFalse(screen.zanting.isVisible());
        assertEquals(Touchable.enabled, screen.zanting.findActor("btn1_gjtc").getTouchable());
        assertEquals(Touchable.enabled, screen.zanting.findActor("btn1_bctc").getTouchable());
        // The tutorial leaves the weapon box empty and no shitou or tiejian held, and it unlocks
        // the maocaowu build list.
        assertNull(screen.weaponBox.getMaterial());
        assertEquals(0, held(screen, "shitou") + held(screen, "tiejian"));
        ObjectMap<String, BuildList> lists = MapTest.field(screen, "buildLists");
        assertFalse(lists.get("maocaowu").isLocked());
    }

    /** A first launch: logo, story, start screen, and Start goes straight to map 0. */
    @Test
    public void theFirstGameTeachesEveryStepThenGoesToTheMainIsland() {
        Phone phone = Phone.launch();
        assertTrue(phone.waitForScreen("StoryScreen", 10));
        // Up to ten taps at the stage centre (960,540) skip through the story, stopping once the
        // screen changes.
        for (int i = 0; i < 10 && phone.screenName().equals("StoryScreen"); i++) {
            phone.tapAt(960, 540);
        }
        assertTrue(phone.game().firstGame);
        phone.tap("btn1_ks");
        assertTrue(phone.waitForScreen("GameScreen", 10));
        phone.waitSeconds(1);
        assertEquals(0, phone.game().curMapIndex);
        playTutorial(phone);

        assertTrue(phone.waitForScreen("GameScreen", 10));
        phone.waitSeconds(1);
        GameScreen screen = MapTest.game(phone);
        // After a first-launch tutorial the game goes on to map 1 and has written save/save.
        assertEquals(1, phone.game().curMapIndex);
        assertTrue(MapTest.local("save/save").exists());
        float x = screen.player.getFootX();
        // Two seconds of steering right must move the player more than 50, so nothing from the
        // tutorial still holds it.
        phone.steer("Touchpad", 120, 0, 2);
        assertTrue(screen.player.getFootX() > x + 50);
    }

    /** A later launch with a save: the mode menu's tutorial button, back to the start screen at the end. */
    @Test
    public void theTutorialFromTheMenuEndsAtTheStartScreenAndCanBePlayedAgain() throws IOException {
        MapTest.local("save").mkdirs();
        // createNewFile must return true, so no save was left behind by an earlier test and this
        // launch starts with an empty save present.
        assertTrue(MapTest.local("save/save").createNewFile());
        Phone phone = StartScreenTest.atModeMenu();
        phone.tap("btn1_xsjc");
        assertTrue(phone.waitForScreen("GameScreen", 10));
        phone.waitSeconds(1);
        playTutorial(phone);

        // A tutorial begun from the menu ends on StartScreen, not on a map.
        assertEquals("StartScreen", phone.screenName());
        phone.tap("btn1_ks");
        phone.waitSeconds(0.5f);
        phone.tap("btn1_xsjc");
        assertTrue(phone.waitForScreen("GameScreen", 10));
        phone.waitSeconds(1);
        // A second run starts over at map 0 and step 0, and the point 0 hold works again, so
        // nothing from the first run carries over.
        assertEquals(0, phone.game().curMapIndex);
        assertStep(phone, 0);
        phone.tap("btn1_jx0");
        phone.steer("Touchpad", -120, 0, 12);
        GameScreen screen = MapTest.game(phone);
        assertHeld(screen, screen.teachPoint[0] - 960, screen.player.getFootX());
    }
}
