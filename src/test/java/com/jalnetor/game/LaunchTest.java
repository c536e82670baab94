/*
 * Launches the app under Robolectric and checks that it starts on LogoScreen, showing logo0.jpg.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertTrue;

import host.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsTheLogo() {
        Phone phone = Phone.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The whole dump is the assert message, so a failure prints what was showing.
        String screen = phone.screen();
        assertTrue(screen, screen.startsWith("screen: LogoScreen"));
        assertTrue(screen, screen.contains("image logo0.jpg"));
    }
}
