/*
 * Robolectric tests that start a new game on map 1 and check gathering: holding btn1_jq next to a
 * world actor turns it into materials, and the tests count those materials across the shortcut
 * bar, the bag and the world. inWorld, count, held and total only read the GameScreen's gameWorld,
 * shortcuts and bag. standBy and give change state through the game's own methods and then let
 * frames run, so they must come before the assertions that read their effects. Helpers from
 * MapTest and BuildTest are used to launch, reach the game and craft.
 */
package com.jalnetor.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalnetor.actor.Material;
import com.jalnetor.actor.MyActor;
import com.jalnetor.actor.Plant;
import com.jalnetor.myclass.StaticBag;
import host.Phone;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GatherTest {

    /**
     * Returns the first gameWorld child with this name, or null when there is none; the tests use
     * that null to prove that a gathered thing left the world.
     */
    static MyActor inWorld(GameScreen screen, String name) {
        for (MyActor actor : screen.gameWorld.getChildren()) {
            if (name.equals(actor.getName())) {
                return actor;
            }
        }
        return null;
    }

    /**
     * Sums getNum over every slot whose material has this name and skips empty (null) slots, so
     * one stack of 3 counts as 3 and two stacks of 1 count as 2.
     */
    static int count(StaticBag bag, String name) {
        int n = 0;
        for (int i = 0; i < bag.getSize(); i++) {
            Material m = bag.getMaterial(i);
            if (m != null && name.equals(m.getName())) {
                n += m.getNum();
            }
        }
        return n;
    }

    /**
     * Covers only shortcuts and bag; an item equipped in weaponBox or armorBox is not counted,
     * which is why the tests check those boxes separately.
     */
    static int held(GameScreen screen, String name) {
        return count(screen.shortcuts, name) + count(screen.bag, name);
    }

    /** What the player holds of it and what lies of it in the world. */
    static int total(GameScreen screen, String name) {
        int n = held(screen, name);
        // Every world actor with a matching name is cast to Material, so this relies on anything
        // named like a material being one.
        for (MyActor actor : screen.gameWorld.getChildren()) {
            if (name.equals(actor.getName())) {
                n += ((Material) actor).getNum();
            }
        }
        return n;
    }

    /** Walks the player (by its own setter) next to a thing of the world and lets a frame pass. */
    static void standBy(Phone phone, MyActor actor) {
        // Puts the player's foot 50 to the right of the actor at the same foot height; the
        // half-second wait lets frames run before btn1_jq's touchable state is read.
        MapTest.game(phone).player.setFootPosition(actor.getFootX() + 50, actor.getFootY());
        phone.waitSeconds(0.5f);
    }

    /** Gives the player an item as a drop script does ("true": into the bag) and lets it fly in. */
    static void give(Phone phone, String name, int num) {
        GameScreen screen = MapTest.game(phone);
        screen.dropMaterial(name, num, screen.player, true);
        // Two seconds covers the flight, so counts and boxes read afterwards see the item where it
        // landed.
        phone.waitSeconds(2);
    }

    @Test
    public void vineBushDropsItsVineAndGrowsBack() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // Cast to Plant because the test follows getAgeGroup through gathering and regrowth.
        Plant bush = (Plant) inWorld(screen, "tengtiaocong");
        standBy(phone, bush);
        // No tool is given, yet the bush can be gathered, unlike the tree and rock below.
        assertEquals(Touchable.enabled, phone.find("btn1_jq").getTouchable());
        phone.hold("btn1_jq", 3);
        phone.waitSeconds(1);
        // total counts the 2 tengtiao whether they were picked up or still lie in the world after
        // the drop.
        assertEquals(2, total(screen, "tengtiao"));
        // The bush stays on stage at age group 0 instead of being removed as the tree and rock
        // are.
        assertEquals(0, bush.getAgeGroup());
        assertTrue(bush.getStage() != null);

        phone.waitSeconds(100);
        // Back to age group 2 within 100 seconds, and a second gather then takes the total from 2
        // to 4, so regrowth repeats.
        assertEquals(2, bush.getAgeGroup());
        standBy(phone, bush);
        phone.hold("btn1_jq", 3);
        phone.waitSeconds(1);
        assertEquals(4, total(screen, "tengtiao"));
        phone.waitSeconds(100);
        assertEquals(2, bush.getAgeGroup());
    }

    @Test
    public void bananaTreeNeedsACuttingWeaponAndTheRockAKnockingOne() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        MyActor tree = inWorld(screen, "xiangjiaoshu");
        standBy(phone, tree);
        // With nothing in weaponBox the tree cannot be gathered.
        assertEquals(Touchable.disabled, phone.find("btn1_jq").getTouchable());
        give(phone, "shidao", 1);
        // A given shidao goes straight into weaponBox, not a slot.
        assertEquals("shidao", screen.weaponBox.getMaterial().getName());
        standBy(phone, tree);
        phone.hold("btn1_jq", 8);
        assertNull(inWorld(screen, "xiangjiaoshu"));
        assertTrue(total(screen, "xiangjiao") > 1);

        MyActor rock = inWorld(screen, "yanshi");
        standBy(phone, rock);
        // The rock stays disabled even with shidao equipped, so each target needs its own kind of
        // weapon.
        assertEquals(Touchable.disabled, phone.find("btn1_jq").getTouchable());
        // The shidao actor is removed and the box cleared, so weaponBox is empty when shichui is
        // given.
        screen.weaponBox.getMaterial().remove();
        screen.weaponBox.setMaterial(null);
        give(phone, "shichui", 1);
        standBy(phone, rock);
        phone.hold("btn1_jq", 8);
        assertNull(inWorld(screen, "yanshi"));
        // the rock's three beside the three loose stones of the map
        assertEquals(6, total(screen, "shitou"));
    }

    @Test
    public void aNewGameGathersWhatItsFirstToolsNeed() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        // A copy from toArray, because gathering removes actors from gameWorld while the loop
        // runs.
        for (MyActor actor : screen.gameWorld.getChildren().toArray(MyActor.class)) {
            if (actor.getName().equals("mutou") || actor.getName().equals("shitou")) {
                standBy(phone, actor);
                phone.hold("btn1_jq", 2);
                phone.waitSeconds(2);
            }
        }
        // Crafts shidao and then shichui from the gathered mutou and shitou; shidao ends up
        // equipped and shichui, made second, is held exactly once.
        BuildTest.choose(phone, "shidao");
        phone.tap("btn1_tkjz");
        phone.waitSeconds(3);
        BuildTest.choose(phone, "shichui");
        phone.tap("btn1_tkjz");
        phone.waitSeconds(3);
        assertEquals("shidao", screen.weaponBox.getMaterial().getName());
        assertEquals(1, held(screen, "shichui"));
    }

    @Test
    public void collectingAtThePondGivesWater() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        standBy(phone, inWorld(screen, "shuitan"));
        phone.hold("btn1_jq", 2);
        phone.waitSeconds(2);
        // At least one, so the test does not depend on how much one collect gives.
        assertTrue(held(screen, "shui") >= 1);
    }

    @Test
    public void pickingUpFillsTheSlotsThenLeavesItWithATip() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        MyActor wood = inWorld(screen, "mutou");
        standBy(phone, wood);
        phone.hold("btn1_jq", 2);
        phone.waitSeconds(2);
        // Picked-up wood leaves the world and sits in the shortcut bar, which is filled before the
        // bag.
        assertFalse(screen.gameWorld.getChildren().contains(wood, true));
        assertEquals(1, count(screen.shortcuts, "mutou"));

        give(phone, "tiejia", 1);
        // Armour goes to armorBox and takes no slot.
        assertEquals("tiejia", screen.armorBox.getMaterial().getName());
        for (String name : new String[] {"shidao", "tiejian", "shichui", "tiechui", "huoba", "xiaofengche",
                "goupidayi", "yikeshu", "xianjing", "caoyao", "zhuqingting", "shui"}) {
            give(phone, name, 1);
        }
        // With the slots taken by the twelve items above, kaorou is held nowhere, lies in the
        // world instead, and the log reports "full".
        give(phone, "kaorou", 1);
        assertEquals(0, held(screen, "kaorou"));
        assertNotNull(inWorld(screen, "kaorou"));
        assertTrue(screen.log.getText().toString().contains("full"));
    }
}
