/*
 * Exercises building and crafting by tapping the named bounding boxes of Spine skeletons. The
 * helpers build on each other: boxCentre finds a box's point, tapBox taps it, choose walks the
 * build menu through PAGES, place puts a build down beside the player and confirms it, and build
 * runs it to completion. Tests use them to check costs, placing and cancelling, build speed, the
 * forge, the stores, sleeping, cooking, the fire, tuteng, rigui and the ship. Private state such
 * as the timer, the weather and burnValue is read or set by reflection.
 */
package com.jalnetor.game.screen;

import static com.jalnetor.game.screen.GatherTest.give;
import static com.jalnetor.game.screen.GatherTest.held;
import static com.jalnetor.game.screen.MapTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.jalnetor.actor.Build;
import com.jalnetor.actor.MyActor;
import com.jalnetor.actor.element.ActorElement;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.BuildList;
import com.jalnetor.myclass.SpineObject;
import com.jalnetor.ui.SpineUI;
import host.Phone;
import java.io.IOException;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    /** The build menu pages (skins 1_type_0), as the player sees them. */
    private static final String[][] PAGES = {
        {"maocaowu", "xiangzi", "dijiao", "duanzaotai", "tuteng", "rigui"},
        {"shidao", "shichui", "huoba", "xianjing"},
        {"guo", "shitouhuodui", "yushuishoujiqi", "taoguan", "xushuichi", "bileizhen"},
        {"goupidayi", "yikeshu"}};

    /** Taps the middle of a named bounding box of a panel or building skeleton. */
    static void tapBox(Phone phone, Actor owner, String box) {
        float[] c = boxCentre(owner, box);
        phone.tapStage(owner.getStage(), c[0], c[1]);
    }

    static float[] boxCentre(Actor owner, String box) {
        // SpineUI panels keep their skeleton in a private skeleton field, while world objects hold
        // a SpineObject whose current skeleton is used.
        Skeleton skeleton = owner instanceof SpineUI ? (Skeleton) field(owner, "skeleton")
                : ((SpineObject) field(owner, "spineObject")).getCurSkeleton();
        SkeletonBounds bounds = new SkeletonBounds();
        // Passing true also computes the bounds' enclosing box; the polygons come out in skeleton
        // world coordinates, which tapBox then treats as the owner's stage coordinates.
        bounds.update(skeleton, true);
        // Only bounding boxes attached in the current pose are listed, so a box not showing ends
        // in the AssertionError below.
        for (BoundingBoxAttachment b : bounds.getBoundingBoxes()) {
            if (b.getName().equals(box)) {
                FloatArray p = bounds.getPolygon(b);
                float x = 0, y = 0;
                for (int i = 0; i < p.size; i += 2) {
                    x += p.get(i);
                    y += p.get(i + 1);
                }
                // The polygon is flat x, y pairs, so size / 2 vertices are averaged: a square with
                // corners (0,0), (10,0), (10,10) and (0,10) sums x to 20 and gives 20 * 2 / 8 = 5.
                return new float[] {x * 2 / p.size, y * 2 / p.size};
            }
        }
        throw new AssertionError("no box " + box + " showing on " + owner.getName());
    }

    static void giveMaterialsFor(Phone phone, String list) {
        // The list name can be a building, a forge product or the ship; each listed material is
        // given in its listed count.
        BuildList.BuildData data = MapTest.game(phone).getBuildData(list);
        for (int i = 0; i < data.getSize(); i++) {
            give(phone, data.getMaterialName(i), data.getMaterialNum(i));
        }
    }

    /** Opens the build menu and chooses an item: its cost box shows. */
    static void choose(Phone phone, String name) {
        GameScreen screen = MapTest.game(phone);
        // btn1_jz opens the build menu, and each half-second wait lets the menu and then the page
        // settle before the next box is tapped.
        phone.tap("btn1_jz");
        phone.waitSeconds(0.5f);
        for (int type = 0; type < PAGES.length; type++) {
            for (int i = 0; i < PAGES[type].length; i++) {
                if (PAGES[type][i].equals(name)) {
                    tapBox(phone, screen.jianzao, type + "_boundingbox");
                    phone.waitSeconds(0.5f);
                    tapBox(phone, screen.jianzao, i + "_boundingbox");
                    phone.waitSeconds(0.5f);
                    return;
                }
            }
        }
        // A name on no page fails the test, with the name as the message.
        throw new AssertionError(name);
    }

    static Build placing(GameScreen screen, String name) {
        for (MyActor actor : screen.gameWorld.getChildren()) {
            // A Build in state 0 is the copy still being placed, so a finished building of the
            // same name is skipped; null means none is being placed, as after a cancel.
            if (actor instanceof Build && name.equals(actor.getName()) && ((Build) actor).getBuildState() == 0) {
                return (Build) actor;
            }
        }
        return null;
    }

    /** Places a building from the menu, its foot put (dx, dy) from the player's, and confirms it. */
    static Build place(Phone phone, String name, float dx, float dy) {
        GameScreen screen = MapTest.game(phone);
        giveMaterialsFor(phone, name);
        choose(phone, name);
        // btn1_tkjz in the cost box starts placing, which puts a state-0 build into the world.
        phone.tap("btn1_tkjz");
        phone.waitSeconds(0.5f);
        Build build = placing(screen, name);
        // The dj box serves as the grip: it is dragged in the build's stage coordinates to the
        // player's foot plus the offset, and then the gou box confirms the spot.
        float[] grip = boxCentre(build, "dj_boundingbox");
        phone.dragStage(build.getStage(), grip[0], grip[1], screen.player.getFootX() + dx, screen.player.getFootY() + dy);
        phone.waitSeconds(0.5f);
        tapBox(phone, build, "gou_boundingbox");
        phone.waitSeconds(0.5f);
        return build;
    }

    /** Builds a building from the menu, its foot put (dx, dy) from the player's, through all its stages. */
    static Build build(Phone phone, String name, float dx, float dy) {
        Build build = place(phone, name, dx, dy);
        // Tapping dj on the placed build starts the work, and thirty seconds is allowed for every
        // building these tests use.
        tapBox(phone, build, "dj_boundingbox");
        phone.waitSeconds(30);
        assertTrue(build.isBuildSuccess());
        return build;
    }

    @Test
    public void craftingAnItemUsesItsMaterials() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        give(phone, "mutou", 1);
        choose(phone, "shidao");
        // With only mutou held, the cost box still opens, but boxLabel[1] is expected to be red.
        assertTrue(screen.jianzaokuang.isVisible());
        assertEquals(com.badlogic.gdx.graphics.Color.RED, screen.boxLabel[1].getColor());
        // Three backs close what choose opened before the second attempt.
        phone.keyBack();
        phone.keyBack();
        phone.keyBack();
        give(phone, "shitou", 1);
        choose(phone, "shidao");
        assertTrue(screen.jianzaokuang.isVisible());
        // Once both materials are held, crafting uses them up and shidao goes straight into the
        // weapon box.
        phone.tap("btn1_tkjz");
        phone.waitSeconds(3);
        assertEquals(0, held(screen, "mutou") + held(screen, "shitou"));
        assertEquals("shidao", screen.weaponBox.getMaterial().getName());
    }

    @Test
    public void placingMovesConfirmsOrCancelsAndBuildingGoesThroughItsStages() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        giveMaterialsFor(phone, "xiangzi");
        choose(phone, "xiangzi");
        phone.tap("btn1_tkjz");
        phone.waitSeconds(0.5f);
        Build chest = placing(screen, "xiangzi");
        assertNotNull(chest);
        // psdGroup hides while a build is being placed and shows again once the cha box cancels
        // it.
        assertFalse(screen.psdGroup.isVisible());
        tapBox(phone, chest, "cha_boundingbox");
        assertNull(placing(screen, "xiangzi"));
        assertTrue(screen.psdGroup.isVisible());
        // The asserts expect 3 mutou still held after the cancel.
        assertEquals(3, held(screen, "mutou"));

        // The sum of 3 afterwards means maocaowu used exactly the materials given for it; state 3
        // follows a successful build.
        Build hut = build(phone, "maocaowu", 190, 0);
        assertEquals(3, held(screen, "mutou") + held(screen, "tengtiao"));
        assertEquals(3, hut.getBuildState());
    }

    @Test
    public void theStoneHammerBuildsFasterThanBareHands() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // shichui is held before the hut is placed, and the dj tap starts the build.
        give(phone, "shichui", 1);
        Build hut = place(phone, "maocaowu", 190, 0);
        tapBox(phone, hut, "dj_boundingbox");
        com.jalnetor.world.Timer timer = timer(screen);
        // Seconds are reset to 0 because a current second of 9 or more would skip the loop
        // entirely.
        timer.setTime(timer.getTotayDay(), timer.getHour(), 0);
        // bare hands add one a second, and the hut takes ten
        while (timer.getSec() < 9) {
            // Frames are stepped one at a time so the check stops as soon as 9 seconds of game
            // time have passed.
            phone.frame();
        }
        assertTrue(hut.isBuildSuccess());
    }

    @Test
    public void theForgeMakesAnItemFromItsMaterials() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // duanzaotai is built and the tiejian materials are given before a dj tap opens the
        // shengchan panel.
        Build forge = build(phone, "duanzaotai", 190, 0);
        giveMaterialsFor(phone, "tiejian");
        tapBox(phone, forge, "dj_boundingbox");
        phone.waitSeconds(0.5f);
        assertTrue(screen.shengchan.isVisible());
        // 0_boundingbox picks the panel's first product, which opens its cost box.
        tapBox(phone, screen.shengchan, "0_boundingbox");
        phone.waitSeconds(0.5f);
        assertTrue(screen.jianzaokuang.isVisible());
        phone.tap("btn1_tkjz");
        phone.waitSeconds(1);
        // One second after starting, shitou is gone from hand; seven more seconds and a dj tap
        // collect tiejian, which lands in the weapon box.
        assertEquals(0, held(screen, "shitou"));
        phone.waitSeconds(7);
        tapBox(phone, forge, "dj_boundingbox");
        phone.waitSeconds(2);
        assertEquals("tiejian", screen.weaponBox.getMaterial().getName());
    }

    @Test
    public void storesKeepWhatIsPutInAndWaterStoresTakeOnlyWater() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // The offsets 150, -150 and (0, 150) put the three stores on different sides of the
        // player.
        Build chest = build(phone, "xiangzi", 150, 0);
        give(phone, "tengtiao", 2);
        tapBox(phone, chest, "dj_boundingbox");
        phone.waitSeconds(1);
        assertTrue(screen.chuwuxiang.isVisible());
        Actor slot = screen.chuwuxiang.findActor("ck_dj1");
        // Both tengtiao sit in quick bar slot 1; dragging them to the chest's first slot leaves
        // none held, and closing and reopening shows that they stayed.
        phone.drag(screen.kuaijielan.findActor("ck_dj1"), slot);
        assertEquals(0, held(screen, "tengtiao"));
        phone.keyBack();
        phone.waitSeconds(1);
        assertFalse(screen.chuwuxiang.isVisible());
        tapBox(phone, chest, "dj_boundingbox");
        phone.waitSeconds(1);
        assertEquals("tengtiao", ((psd.framework.BlankBox) slot).getMaterial().getName());
        phone.keyBack();
        phone.waitSeconds(1);

        Build jar = build(phone, "taoguan", -150, 0);
        give(phone, "mutou", 1);
        give(phone, "shui", 1);
        tapBox(phone, jar, "dj_boundingbox");
        phone.waitSeconds(1);
        assertTrue(screen.taoguan.isVisible());
        // ck_sdj1 is the slot that refuses the mutou from quick bar slot 1, staying empty, and
        // takes the shui from slot 2.
        Actor water = screen.taoguan.findActor("ck_sdj1");
        phone.drag(screen.kuaijielan.findActor("ck_dj1"), water);
        assertNull(((psd.framework.BlankBox) water).getMaterial());
        phone.drag(screen.kuaijielan.findActor("ck_dj2"), water);
        assertEquals("shui", ((psd.framework.BlankBox) water).getMaterial().getName());
        phone.keyBack();
        phone.waitSeconds(1);

        Build barrel = build(phone, "yushuishoujiqi", 0, 150);
        // Rain set at the start of an hour holds through the next seconds.
        timer(screen).setTime(timer(screen).getTotayDay(), timer(screen).getHour(), 0);
        // weatherType is private on the weather object, so setField writes it; three seconds later
        // yushuishoujiqi's ck_sdj1 is expected to hold shui.
        setField(field(screen, "weather"), "weatherType", 4);
        phone.waitSeconds(3);
        tapBox(phone, barrel, "dj_boundingbox");
        phone.waitSeconds(1);
        assertEquals("shui", ((psd.framework.BlankBox) screen.yushuishoujiqi.findActor("ck_sdj1")).getMaterial().getName());
    }

    static void setField(Object o, String name, Object value) {
        // getDeclaredField sees only the fields an exact class declares, so the loop climbs the
        // superclasses until one declares the name.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // setAccessible lets a private field be written; a missing field or a refused
                // access throws a ReflectiveOperationException, and the search moves up.
                f.set(o, value);
                return;
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        // Reaching null past Object without a match fails the test.
        throw new AssertionError("no field " + name);
    }

    static com.jalnetor.world.Timer timer(GameScreen screen) {
        // The timer is a private GameScreen field, read through MapTest.field.
        return (com.jalnetor.world.Timer) field(screen, "timer");
    }

    @Test
    public void theHutSleepsThePlayerOnlyAtNight() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        Build hut = build(phone, "maocaowu", 190, 0);
        tapBox(phone, hut, "dj_boundingbox");
        phone.waitSeconds(1);
        assertTrue(screen.fangwu.isVisible());
        // By day, four seconds after the first fangwu box is tapped, the player is still expected
        // to be visible.
        tapBox(phone, screen.fangwu, "0_boundingbox");
        phone.waitSeconds(4);
        assertTrue(screen.player.isVisible());
        phone.keyBack();
        phone.waitSeconds(1);

        // setTime(0, 11, 40) and six seconds of waiting are expected to reach stage of day 2
        // before sleep is tried again.
        timer(screen).setTime(0, 11, 40);
        phone.waitSeconds(6);
        assertEquals(2, timer(screen).getStageOfDay());
        tapBox(phone, hut, "dj_boundingbox");
        phone.waitSeconds(1);
        tapBox(phone, screen.fangwu, "0_boundingbox");
        phone.waitSeconds(6);
        // After sleeping, either the day has turned to 1 or the hour has reached 15.
        assertTrue(timer(screen).getTotayDay() == 1 || timer(screen).getHour() == 15);
    }

    @Test
    public void thePotCooksADishThatATapPicksUp() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        Build pot = build(phone, "guo", 150, 0);
        // The mutou, shengrou and xiangjiao given fill quick bar slots 1 to 3, in that order.
        give(phone, "mutou", 5);
        give(phone, "shengrou", 2);
        give(phone, "xiangjiao", 2);
        tapBox(phone, pot, "dj_boundingbox");
        phone.waitSeconds(1);
        assertTrue(screen.pengren.isVisible());
        // mutou goes into ck_prrl, and the loop drags from ck_dj2 into ck_sc1 and ck_sc2 and from
        // ck_dj3 into ck_sc3 and ck_sc4.
        phone.drag(screen.kuaijielan.findActor("ck_dj1"), screen.pengren.findActor("ck_prrl"));
        for (int i = 1; i <= 4; i++) {
            phone.drag(screen.kuaijielan.findActor(i <= 2 ? "ck_dj2" : "ck_dj3"), screen.pengren.findActor("ck_sc" + i));
        }
        // After btn1_pr, twelve seconds pass, and a dj tap on guo picks up one kaorou.
        phone.tap("btn1_pr");
        phone.waitSeconds(12);
        tapBox(phone, pot, "dj_boundingbox");
        phone.waitSeconds(2);
        assertEquals(1, held(screen, "kaorou"));
    }

    @Test
    public void lightsBurnAndAreFedAndTheTotemAndSundialWork() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        Build fire = build(phone, "shitouhuodui", 150, 0);
        // burnValue is a private Float read by reflection, and it must fall over eleven seconds.
        float fuel = (Float) field(fire, "burnValue");
        phone.waitSeconds(11);
        assertTrue((Float) field(fire, "burnValue") < fuel);
        give(phone, "mutou", 1);
        fuel = (Float) field(fire, "burnValue");
        float[] c = boxCentre(fire, "dj_boundingbox");
        // The dj centre is in the game stage, while the quick bar is on uiStage, so the point goes
        // through screen coordinates into uiStage ones before the drag.
        com.badlogic.gdx.math.Vector2 at = fire.getStage().stageToScreenCoordinates(new com.badlogic.gdx.math.Vector2(c[0], c[1]));
        screen.uiStage.screenToStageCoordinates(at);
        phone.drag(screen.kuaijielan.findActor("ck_dj1"), at.x, at.y);
        // One mutou is expected to add exactly 5 to burnValue.
        assertEquals(fuel + 5, (Float) field(fire, "burnValue"), 0.01f);

        Build totem = build(phone, "tuteng", -150, 0);
        // Value 2, set to 50, is expected to rise within three seconds beside the tuteng.
        screen.player.setValue(2, 50);
        phone.waitSeconds(3);
        assertTrue(screen.player.getValue(2) > 50);

        // img_sjzz on zhujiemian has alpha 0.5 until rigui is built, and 1 after.
        assertEquals(0.5f, screen.zhujiemian.findActor("img_sjzz").getColor().a, 0.01f);
        build(phone, "rigui", 0, 150);
        assertEquals(1f, screen.zhujiemian.findActor("img_sjzz").getColor().a, 0.01f);
    }

    /** Opens the repaired ship's panel of islands and sails to one. */
    static void sail(Phone phone, Build ship, String island, int map) {
        GameScreen screen = MapTest.game(phone);
        // standBy brings the player to the ship before its dj box is tapped; the qipao box on
        // spineUI then opens the island panel.
        GatherTest.standBy(phone, ship);
        tapBox(phone, ship, "dj_boundingbox");
        phone.waitSeconds(1);
        tapBox(phone, screen.spineUI, "qipao_boundingbox");
        phone.waitSeconds(0.5f);
        phone.tap(island);
        // The switch must show LoadingScreen within 2 seconds and GameScreen within 10, and then
        // curMapIndex names the map reached.
        assertTrue(phone.waitForScreen("LoadingScreen", 2));
        assertTrue(phone.waitForScreen("GameScreen", 10));
        assertEquals(map, phone.game().curMapIndex);
    }

    @Test
    public void theRepairedShipSailsToAnotherIslandAndBack() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // chuan is already in the world, so it is repaired in place: its materials are given, the
        // qipao box opens the cost box, btn1_tkjz starts the work, and a dj tap plus ten seconds
        // finish it.
        Build ship = (Build) GatherTest.inWorld(screen, "chuan");
        GatherTest.standBy(phone, ship);
        giveMaterialsFor(phone, "chuan");
        tapBox(phone, ship, "dj_boundingbox");
        phone.waitSeconds(1);
        tapBox(phone, screen.spineUI, "qipao_boundingbox");
        phone.waitSeconds(0.5f);
        assertTrue(screen.jianzaokuang.isVisible());
        phone.tap("btn1_tkjz");
        phone.waitSeconds(0.5f);
        tapBox(phone, ship, "dj_boundingbox");
        phone.waitSeconds(10);
        assertTrue(ship.isBuildSuccess());

        tapBox(phone, ship, "dj_boundingbox");
        phone.waitSeconds(1);
        // Once repaired, the qipao box opens psdGroup2 instead, and btn1_gb closes it.
        tapBox(phone, screen.spineUI, "qipao_boundingbox");
        phone.waitSeconds(0.5f);
        assertTrue(screen.psdGroup2.isVisible());
        phone.tap("btn1_gb");
        assertFalse(screen.psdGroup2.isVisible());
        sail(phone, ship, "btn1_re", 2);
        // Sailing to map 2 writes save/save1 locally.
        assertTrue(MapTest.local("save/save1").exists());

        // back home, what both islands have (the birds) is still loaded once
        sail(phone, ship, "btn1_zhu", 1);
        // The same screen object is read after both switches; elements is a private map, and the
        // lanniao file must have a reference count of 1, not one per island.
        ObjectMap<String, ActorElement> elements = field(screen, "elements");
        assertEquals(1, JalneTorGame.assetManager.getReferenceCount(elements.get("lanniao").fileName[0]));
    }
}
