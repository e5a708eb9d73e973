/*
 * Checks that the launcher screen hands straight over to the login screen and finishes itself.
 */
package kr.co.wa1004.mobilekwam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsLoginAndFinishes() {
        ActivityController<ActivityMobileKWAM> controller = Robolectric.buildActivity(ActivityMobileKWAM.class).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // Finishing is already under way once setup returns, without any user action.
        assertTrue(controller.get().isFinishing());
    }
}
