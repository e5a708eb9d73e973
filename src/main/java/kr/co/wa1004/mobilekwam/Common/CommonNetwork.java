/*
 * Reports whether Android has an active network, using the current activity from CommonData as the
 * context.
 */
package kr.co.wa1004.mobilekwam.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonNetwork {
	public static boolean IsNetworkConnected() 
	{
		ConnectivityManager cm = (ConnectivityManager)CommonData.GetActivityCurrent().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		
		// True whenever any active network info exists; its connected state is not checked.
		return (activeNetwork != null);
	}
}
