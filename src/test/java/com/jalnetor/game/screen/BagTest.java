/*
 * Drives the inventory through a simulated phone. The quick bar fills first, so tests give four
 * stacks to push later items into the bag, then open the bag and tap, drag or let time pass.
 * Helpers read a bag slot both by its stage actor name and by its StaticBag index. Every test
 * starts a new game and reads state straight off the GameScreen fields after each input.
 */
package com.jalnetor.game.screen;

import static com.jalnetor.game.screen.GatherTest.count;
import static com.jalnetor.game.screen.GatherTest.give;
import static com.jalnetor.game.screen.GatherTest.held;
import static com.jalnetor.game.screen.GatherTest.inWorld;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.actor.Food;
import com.jalnetor.actor.Trap;
import com.jalnetor.myclass.StaticBag;
import host.Phone;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BagTest {

    private static Actor bagSlot(GameScreen screen, int i) {
        // Stage slot names count from 1 while StaticBag indices count from 0, so bagSlot(screen,
        // 3) is bag index 2.
        return screen.beibao.findActor("ck_dj" + i);
    }

    private static String holds(StaticBag bag, int i) {
        // Renders a slot as name and count, for example "xiangjiao x10", or as null when it is
        // empty, so asserts can compare one string.
        return bag.getMaterial(i) == null ? null : bag.getMaterial(i).getName() + " x" + bag.getMaterial(i).getNum();
    }

    /** Fills the quick bar with four stacks, so what follows goes to the bag. */
    private static GameScreen withFullQuickBar(Phone phone) {
        for (String name : new String[] {"mutou", "shitou", "tengtiao", "shui"}) {
            give(phone, name, 1);
        }
        return MapTest.game(phone);
    }

    private static void openBag(Phone phone) {
        phone.tap("btn1_bb");
        // Gives the bag panel a second to appear before the next tap.
        phone.waitSeconds(1);
    }

    @Test
    public void bagSlotsShowTheirUseMenuAndItsButtonsWork() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = withFullQuickBar(phone);
        // huoba and goupidayi go straight to the weapon and armor boxes, so only xiangjiao, caoyao
        // and xianjing land in the bag, at indices 0 to 2.
        for (String name : new String[] {"xiangjiao", "caoyao", "xianjing", "huoba", "goupidayi"}) {
            give(phone, name, 1);
        }
        assertEquals("huoba", screen.weaponBox.getMaterial().getName());
        assertTrue(screen.playerLight.isActive());
        assertEquals("goupidayi", screen.armorBox.getMaterial().getName());
        // Value 1 is set to 50 so that eating can be measured: the asserts expect 65, a rise of
        // 15.
        screen.player.setValue(1, 50);
        openBag(phone);
        assertTrue(screen.beibao.isVisible());

        phone.tap(bagSlot(screen, 1));
        assertNotNull(phone.find("text_bbsm"));
        assertTrue(screen.xuanze.isVisible());
        phone.tap("btn1_c");
        assertEquals(65, screen.player.getValue(1), 0.5f);
        assertEquals(0, held(screen, "xiangjiao"));

        // Unequipping puts huoba into index 0, which eating the xiangjiao has just emptied, and
        // turns the player light off.
        phone.tap(screen.weaponBox);
        phone.tap("btn1_xx");
        phone.waitSeconds(1);
        assertNull(screen.weaponBox.getMaterial());
        assertFalse(screen.playerLight.isActive());
        assertEquals("huoba x1", holds(screen.bag, 0));
        phone.tap(bagSlot(screen, 1));
        phone.tap("btn1_zb");
        phone.waitSeconds(1);
        assertEquals("huoba", screen.weaponBox.getMaterial().getName());
        assertTrue(screen.playerLight.isActive());

        // bagSlot 2 is index 1, the caoyao; using it leaves none held.
        phone.tap(bagSlot(screen, 2));
        phone.tap("btn1_sy");
        assertEquals(0, held(screen, "caoyao"));

        // Using xianjing from the bag places a Trap in the world instead of keeping it.
        phone.tap(bagSlot(screen, 3));
        phone.tap("btn1_sy");
        phone.waitSeconds(0.5f);
        assertTrue(inWorld(screen, "xianjing") instanceof Trap);

        phone.tap(screen.armorBox);
        phone.tap("btn1_dq");
        phone.waitSeconds(0.5f);
        assertNotNull(inWorld(screen, "goupidayi"));
        assertNull(screen.armorBox.getMaterial());

        phone.keyBack();
        phone.waitSeconds(1);
        assertFalse(screen.beibao.isVisible());
    }

    @Test
    public void draggingMovesSplitsMergesSwapsAndDrops() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = withFullQuickBar(phone);
        // The asserts expect stacks capped at ten: 8 + 5 xiangjiao fill index 0 to 10 and put the
        // other 3 in index 2, after kaorou has taken index 1; 12 caoyao split into 10 and 2.
        give(phone, "xiangjiao", 8);
        give(phone, "kaorou", 1);
        give(phone, "xiangjiao", 5);
        give(phone, "caoyao", 12);
        assertEquals("xiangjiao x10", holds(screen.bag, 0));
        assertEquals("xiangjiao x3", holds(screen.bag, 2));
        assertEquals("caoyao x10", holds(screen.bag, 3));
        assertEquals("caoyao x2", holds(screen.bag, 4));
        openBag(phone);

        // Dragging onto empty slots moves whole stacks: index 2 goes to 5, then index 4 goes to 7.
        phone.drag(bagSlot(screen, 3), bagSlot(screen, 6));
        assertNull(holds(screen.bag, 2));
        assertEquals("xiangjiao x3", holds(screen.bag, 5));
        phone.drag(bagSlot(screen, 5), bagSlot(screen, 8));
        assertNull(holds(screen.bag, 4));
        assertEquals("caoyao x2", holds(screen.bag, 7));

        // Two different items swap, so xiangjiao x10 and kaorou x1 trade indices 0 and 1.
        phone.drag(bagSlot(screen, 1), bagSlot(screen, 2));
        assertEquals("kaorou x1", holds(screen.bag, 0));
        assertEquals("xiangjiao x10", holds(screen.bag, 1));

        // Eating one leaves 9, so dragging the 3 from index 5 tops it up to 10 and leaves 2
        // behind.
        phone.tap(bagSlot(screen, 2));
        phone.tap("btn1_c");
        phone.drag(bagSlot(screen, 6), bagSlot(screen, 2));
        assertEquals("xiangjiao x10", holds(screen.bag, 1));
        assertEquals("xiangjiao x2", holds(screen.bag, 5));

        // Eating two leaves 8, so the 2 merge in whole and index 5 empties.
        phone.tap(bagSlot(screen, 2));
        phone.tap("btn1_c");
        phone.tap(bagSlot(screen, 2));
        phone.tap("btn1_c");
        phone.drag(bagSlot(screen, 6), bagSlot(screen, 2));
        assertEquals("xiangjiao x10", holds(screen.bag, 1));
        assertNull(holds(screen.bag, 5));

        phone.keyBack();
        phone.waitSeconds(1);
        // With the bag closed, quick bar slot 1 holds mutou, the first of the four stacks;
        // dragging it to (960, 760) empties shortcut index 0 and puts mutou in the world.
        phone.drag(screen.kuaijielan.findActor("ck_dj1"), 960, 760);
        phone.waitSeconds(0.5f);
        assertNull(holds(screen.shortcuts, 0));
        assertNotNull(inWorld(screen, "mutou"));
    }

    @Test
    public void foodRotsIntoSpoiledFoodAfterItsShelfLife() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        give(phone, "xiangjiao", 1);
        // The Food is held by reference, so the later asserts see this same object change its
        // name.
        Food banana = (Food) screen.shortcuts.getMaterial(0);
        // Rot is expected between 47 * 45 = 2115 and 49 * 45 = 2205 units passed to auto.
        screen.auto(47 * 45);
        assertEquals("xiangjiao", banana.getName());
        screen.auto(2 * 45);
        assertEquals("fulandeshiwu", banana.getName());
    }

    @Test
    public void bagUpgradeAddsFourSlotsWithItsRecipe() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        give(phone, "tengtiao", 2);
        openBag(phone);
        // The asserts expect the upgrade to use both tengtiao given and to grow the bag from 8 to
        // 12 slots.
        assertEquals(8, screen.bag.getSize());
        phone.tap("btn1_gzbb");
        phone.waitSeconds(0.5f);
        assertTrue(screen.jianzaokuang.isVisible());
        phone.tap("btn1_tkjz");
        phone.waitSeconds(4);
        assertEquals(12, screen.bag.getSize());
        assertEquals(0, held(screen, "tengtiao"));
    }
}
