/*
 * Launcher screen that opens ActivityLogin and then finishes itself, so going back does not return
 * here.
 */
package kr.co.wa1004.mobilekwam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityMobileKWAM extends Activity
{
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilekwam);
        
        Intent intent = new Intent(this, ActivityLogin.class);
        startActivity(intent);
        
        finish();
    }
    
    static {
        // Loads the NativeTest native library once, when the class is initialised.
        System.loadLibrary("NativeTest");
    }
}
