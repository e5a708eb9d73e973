/*
 * Fetches a URL with a blocking HTTP GET and returns the response body as UTF-8 text, after
 * checking CommonNetwork for an active network.
 */
package kr.co.wa1004.mobilekwam.Common;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CommonHttp {

	public static String SetHttpRequest(String strUrl) 
	{
		String strRet = "";

		// An empty string is returned with no network, a non-200 status, a missing entity or any
		// exception, so callers cannot tell these apart from an empty body.
		if(CommonNetwork.IsNetworkConnected() == false) return strRet;

		try 
		{
			Log.d("KWAM", "GET : " + strUrl);

			HttpClient clientGet = new DefaultHttpClient();
			HttpGet get = new HttpGet(strUrl);

			final HttpResponse	 responseGet   = clientGet.execute(get);
			final HttpEntity     resEntityGet  = responseGet.getEntity();

			if (resEntityGet != null) 
			{
				if(responseGet.getStatusLine().getStatusCode() != 200)
				{
					Log.d("KWAM", "StatusCode=" + responseGet.getStatusLine().getStatusCode() );
				    
					strRet = "";
				}
				else
				{
					strRet = EntityUtils.toString(resEntityGet, "UTF-8");
				}
			}
			// A new client is built per call, and its connection manager is shut down after the
			// body has been read.
			clientGet.getConnectionManager().shutdown();
		} 
		catch (Exception e) 
		{
			Log.d("KWAM", "SetHttpRequestPost " + e.getLocalizedMessage());
			strRet = "";
		}
		return strRet; 
	}

}
