/*
 * Robolectric tests for the story, the start screen, its mode menu and the clothes store; they
 * also hold atModeMenu, which the other screen tests launch through. writePreference lays down the
 * preference file field by field before Phone.launch, so the launch sees a player who has played
 * before; without it the first launch shows StoryScreen. The tests then check state by finding
 * actors, reading JalneTorGame fields and reading the latest toast.
 */
package com.jalnetor.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import host.Phone;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private static File local(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /** A preference as the game writes it: ad counters, first revive, owned suits, suit, map. */
    static void writePreference() throws IOException {
        // Layout: three 4-byte ints, one boolean, six booleans, then two ints in libGDX's
        // variable-length positive form; newGameAsksThenRestartsOnMapOne skips the first 19 bytes
        // to read the last two.
        try (DataOutput out = new DataOutput(new FileOutputStream(local("preference")))) {
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeBoolean(true);
            for (int i = 0; i < 6; i++) {
                // Only the sixth suit, index 5, is owned.
                out.writeBoolean(i == 5);
            }
            // Suit 5 and map 1, in the order the Javadoc gives; the clothes test expects img_tz
            // over img_bjk5 to match.
            out.writeInt(5, true);
            out.writeInt(1, true);
        }
    }

    private static boolean visible(Phone phone, String name) {
        // True when the actor is on stage at all; isVisible is not consulted.
        return phone.find(name) != null;
    }

    /** A later launch, logged in, with the mode menu open. */
    static Phone atModeMenu() throws IOException {
        writePreference();
        Phone phone = Phone.launch();
        assertTrue(phone.waitForScreen("StartScreen", 10));
        phone.tap("btn1_ks");
        phone.waitSeconds(0.5f);
        return phone;
    }

    @Test
    public void firstLaunchShowsTheStoryThenTheStartScreen() {
        Phone phone = Phone.launch();
        assertTrue(phone.waitForScreen("StoryScreen", 10));
        // Same capped tap loop as in MapTest.newGame, here expected to end on StartScreen.
        for (int i = 0; i < 10 && phone.screenName().equals("StoryScreen"); i++) {
            phone.tapAt(960, 540);
        }
        assertEquals("StartScreen", phone.screenName());
        assertTrue(visible(phone, "btn1_ks"));
        // The mode menu, xuanze, is not shown until btn1_ks is tapped.
        assertFalse(visible(phone, "xuanze"));
    }

    @Test
    public void laterLaunchGoesStraightToTheStartScreen() throws IOException {
        writePreference();
        Phone phone = Phone.launch();
        // Runs up to 500 frames and fails as soon as StoryScreen appears.
        for (int i = 0; i < 500 && !phone.screenName().equals("StartScreen"); i++) {
            assertFalse(phone.screenName().equals("StoryScreen"));
            phone.frame();
        }
        assertEquals("StartScreen", phone.screenName());
    }

    @Test
    public void startLogsInAndOpensTheModeMenu() throws IOException {
        // An empty save/save is enough for btn1_jxsc to appear, in contrast to
        // continueShowsOnlyWithASave.
        new File(local("save"), "").mkdirs();
        assertTrue(local("save/save").createNewFile());
        Phone phone = atModeMenu();
        // Logging in leaves a toast line in the screen dump.
        assertTrue(phone.screen().contains("toast: "));
        assertTrue(phone.game().onLogin);
        assertTrue(visible(phone, "xuanze"));
        assertFalse(visible(phone, "btn1_ks"));
        assertTrue(visible(phone, "btn1_jxsc"));
        // Tapping mengban closes xuanze and brings btn1_ks back.
        phone.tap("mengban");
        assertFalse(visible(phone, "xuanze"));
        assertTrue(visible(phone, "btn1_ks"));
    }

    @Test
    public void continueShowsOnlyWithASave() throws IOException {
        Phone phone = atModeMenu();
        assertTrue(visible(phone, "xuanze"));
        assertFalse(visible(phone, "btn1_jxsc"));
    }

    @Test
    public void newGameAsksThenRestartsOnMapOne() throws IOException {
        Phone phone = atModeMenu();
        // The save directory is created so its deletion by the confirmed new game can be seen.
        local("save").mkdirs();
        phone.tap("btn1_xdsc");
        assertTrue(visible(phone, "cdtishi"));
        // btn1_cdqx cancels back to xuanze; btn1_cdqd confirms, goes to StoryScreen and removes
        // the save.
        phone.tap("btn1_cdqx");
        assertFalse(visible(phone, "cdtishi"));
        assertTrue(visible(phone, "xuanze"));
        phone.tap("btn1_xdsc");
        phone.tap("btn1_cdqd");
        assertEquals("StoryScreen", phone.screenName());
        assertFalse(local("save").exists());
        try (DataInput in = new DataInput(new FileInputStream(local("preference")))) {
            // 19 = three ints of 4 bytes + 1 boolean + 6 booleans; suit 5 and map 1 must survive
            // the restart.
            in.skipBytes(4 * 3 + 1 + 6);
            assertEquals(5, in.readInt(true));
            assertEquals(1, in.readInt(true));
        }
    }

    @Test
    public void clothesStoreBuysOnlyWhenBillingPaysAndWearsTheSuit() throws IOException {
        Phone phone = atModeMenu();
        phone.tap("btn1_ygsc");
        assertTrue(phone.game().clothesStore.isVisible());
        Actor tag = phone.find("img_tz");
        assertNotNull(tag);
        Actor card5 = phone.find("img_bjk5");
        // img_tz must sit horizontally inside img_bjk5, the suit worn according to the preference.
        assertTrue(card5.getX() < tag.getX() && tag.getX() < card5.getRight());

        phone.tap("btn1_gm0");
        phone.waitSeconds(0.5f);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Without a queued answer the purchase fails: a toast shows, buy[0] stays false, and
        // btn1_zb0 never replaces btn1_gm0.
        assertFalse(phone.game().buy[0]);
        assertNull(phone.find("btn1_zb0"));
        assertTrue(visible(phone, "btn1_gm0"));

        // With the purchase answered by 0, buy[0] becomes true, btn1_zb0 appears, and wearing suit
        // 0 moves img_tz over img_bjk0.
        MiCommplatform.answerNextPurchase(0);
        phone.tap("btn1_gm0");
        phone.waitSeconds(0.5f);
        assertTrue(phone.game().buy[0]);
        assertTrue(visible(phone, "btn1_zb0"));
        phone.tap("btn1_zb0");
        assertEquals(0, phone.game().curSuit);
        Actor card0 = phone.find("img_bjk0");
        assertTrue(card0.getX() < tag.getX() && tag.getX() < card0.getRight());
        assertTrue(local("preference").exists());

        phone.tap("btn1_gb");
        assertFalse(phone.game().clothesStore.isVisible());
        // After btn1_gb closes the store, input no longer goes to uiStage.
        assertTrue(Gdx.input.getInputProcessor() != phone.game().uiStage);
        assertTrue(visible(phone, "btn1_ygsc"));
    }
}
