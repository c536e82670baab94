/*
 * Checks the reminder path on Robolectric: the game's pushMessage hands a task to
 * NotificationService through a binding, the service's own thread posts the notification and later
 * removes it on real time, and a boot broadcast starts the service. runService is called before
 * Phone.launch so the binding is already in place when the launch connects. Both tests first drop
 * any connection that PushManager kept from earlier launches in the same JVM.
 */
package com.torvomex.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.jalnetor.game.AndroidGame;
import com.jalnetor.game.AndroidLauncher;
import host.Phone;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String SERVICE = "android.intent.action.com.welrovel.gyfs.mi.LEMUEL_NOTIFICATION_SERVICE";

    /**
     * The system runs the reminder service for whoever binds it, as a phone does. Launches of
     * earlier tests in this JVM left their (never bound) connection behind; it is dropped first.
     */
    private static NotificationService runService() {
        PushManager.disconnect();
        Application app = RuntimeEnvironment.getApplication();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Registers this service's binder for its component, so any bindService to
        // NotificationService connects to this very instance and the test can read its task list.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class), service.onBind(null));
        return service;
    }

    private static List<Notification> posted() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** The service polls on its own thread every 10 s of real time. */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 250 checks 100 ms apart, about 25 s, which leaves room for two of the service's
        // 10 s polls.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void aReminderIsPostedWhenDueAndClearedWhenOverAndATapOpensTheGame() throws Exception {
        NotificationService service = runService();
        Phone phone = Phone.launch();
        // Lets the main looper deliver the binding before pushMessage, which the size check below
        // depends on.
        ShadowLooper.idleMainLooper();
        AndroidGame game = (AndroidGame) phone.game();
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The notification must appear after the first time (now+500) and be gone after the second
        // (now+12000), as the waits below check.
        game.pushMessage("Come back", "Survival", "Your fire is going out", app.getApplicationInfo().icon, now + 500, now + 12000, false);
        // pushMessage reaches the bound service at once, so the task is queued before any poll.
        assertEquals(1, service.getTaskList().size());

        assertTrue(waitFor(() -> posted().size() == 1));
        Notification n = posted().get(0);
        assertEquals("Survival", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your fire is going out", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Come back", n.tickerText.toString());

        // The tap intent must resolve to AndroidLauncher, so tapping the reminder opens the game.
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(),
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        // Clearing comes after the 12 s mark plus up to one 10 s poll, which fits inside the 25 s
        // wait.
        assertTrue(waitFor(() -> posted().isEmpty()));
    }

    @Test
    public void bootStartsTheServiceWhichKeepsOnlyFutureReminders() throws Exception {
        PushManager.disconnect();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        long now = System.currentTimeMillis();
        // One task is an hour ahead (3600000 ms) and one is already a second old.
        service.addTask(new PushTask("a", "Later", "later", 1, now + 3600000, -1, false, "x"));
        service.addTask(new PushTask("b", "Started", "started", 1, now - 1000, -1, false, "x"));
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the boot receiver; its started service is then read back as the next started
        // service.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE, started.getAction());
        assertEquals(app.getPackageName(), started.getPackage());

        // A fresh instance reads back the tasks stored by the first one, and only the task still
        // in the future is kept.
        NotificationService afterBoot = Robolectric.buildService(NotificationService.class).create().get();
        assertEquals(1, afterBoot.getTaskList().size());
        assertEquals("Later", afterBoot.getTaskList().get(0).title);
    }
}
