package kr.co.wa1004.mobilekwam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: builds the launcher activity under Robolectric, hands the
 * intent that it starts on to the activity that intent names, and prints what that screen shows.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMobileKWAM {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(ActivityMobileKWAM.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("== " + screen.getClass().getSimpleName());
        Print(screen.getWindow().getDecorView());
    }

    static void Print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView)view;
            String strText = tv.getText().length() > 0 ? tv.getText().toString() : "(" + tv.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + strText);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                Print(((ViewGroup)view).getChildAt(i));
            }
        }
    }
}
