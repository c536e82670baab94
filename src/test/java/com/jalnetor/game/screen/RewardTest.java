/*
 * Robolectric tests for the death panel siwang and the reward buttons, each run on a new game or
 * the tutorial. die sets the player's value 0 to 0, which the revive back to 100 shows is health,
 * and waits for siwang. After that, btn1_ydfh tries a paid revive through MiCommplatform and
 * btn1_sp a video revive. Their limits live in JalneTorGame's firstRevive, payTag, adRevive and
 * adGift, which the tests read directly or by reflection.
 */
package com.jalnetor.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnetor.game.JalneTorGame;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import host.Phone;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private static void die(Phone phone) {
        MapTest.game(phone).player.setValue(0, 0);
        phone.waitSeconds(3);
        // Three seconds lets the death play out before siwang is expected.
        assertTrue(MapTest.game(phone).siwang.isVisible());
    }

    private static int payTag(Phone phone) {
        // payTag is private to JalneTorGame, so it is read through MapTest.field.
        return (Integer) MapTest.field(phone.game(), "payTag");
    }

    @Test
    public void aPaidReviveIsRefusedByBillingUntilItPays() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        JalneTorGame game = phone.game();
        die(phone);
        float health = screen.player.getValue(0);
        phone.tap("btn1_ydfh");
        phone.waitSeconds(2);
        // With no purchase answer queued, billing refuses: the latest toast is that fixed text,
        // payTag stays 0, siwang stays up, firstRevive stays true and health does not change.
        assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
        assertEquals(0, payTag(phone));
        assertTrue(screen.siwang.isVisible());
        assertTrue(game.firstRevive);
        assertEquals(health, screen.player.getValue(0), 0);

        // Answering the next purchase with 0 makes it go through, so the revive closes siwang,
        // clears firstRevive and sets health to about 100.
        MiCommplatform.answerNextPurchase(0);
        phone.tap("btn1_ydfh");
        phone.waitSeconds(0.5f);
        assertFalse(screen.siwang.isVisible());
        assertFalse(game.firstRevive);
        assertEquals(100, screen.player.getValue(0), 0.5f);

        die(phone);
        phone.tap("btn1_ydfh");
        phone.waitSeconds(0.5f);
        // After the first revive has been used, a second paid revive sets payTag to 1 and leaves
        // the player dead.
        assertEquals(1, payTag(phone));
        assertTrue(screen.siwang.isVisible());
    }

    @Test
    public void aVideoRevivesOnceADay() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        die(phone);
        // The button is looked up inside siwang because zhujiemian has its own btn1_sp.
        phone.tap(screen.siwang.findActor("btn1_sp"));
        phone.waitSeconds(0.5f);
        assertFalse(screen.siwang.isVisible());
        assertEquals(1, phone.game().adRevive);
        die(phone);
        phone.tap(screen.siwang.findActor("btn1_sp"));
        phone.waitSeconds(0.5f);
        // A second video revive on the same day does nothing once adRevive is 1.
        assertTrue(screen.siwang.isVisible());
    }

    @Test
    public void noVideoPlaysOnTheTutorialMap() throws IOException {
        Phone phone = StartScreenTest.atModeMenu();
        phone.tap("btn1_xsjc");
        assertTrue(phone.waitForScreen("GameScreen", 10));
        phone.waitSeconds(1);
        die(phone);
        phone.tap(MapTest.game(phone).siwang.findActor("btn1_sp"));
        phone.waitSeconds(0.5f);
        // On the tutorial map btn1_sp revives nobody and adRevive stays 0.
        assertTrue(MapTest.game(phone).siwang.isVisible());
        assertEquals(0, phone.game().adRevive);
    }

    @Test
    public void aVideoGivesOneGiftADay() throws IOException {
        Phone phone = MapTest.newGame();
        GameScreen screen = MapTest.game(phone);
        phone.tap(screen.zhujiemian.findActor("btn1_sp"));
        phone.waitSeconds(0.5f);
        // zhujiemian's btn1_sp opens img_cjsh; the back key closes it, and 3 seconds later a gift
        // fills shortcut slot 0.
        assertTrue(screen.img_cjsh.isVisible());
        phone.keyBack();
        phone.waitSeconds(3);
        assertFalse(screen.img_cjsh.isVisible());
        assertNotNull(screen.shortcuts.getMaterial(0));
        phone.tap(screen.zhujiemian.findActor("btn1_sp"));
        phone.waitSeconds(0.5f);
        // A second tap opens nothing once adGift is 1.
        assertFalse(screen.img_cjsh.isVisible());
        assertEquals(1, phone.game().adGift);
    }
}
