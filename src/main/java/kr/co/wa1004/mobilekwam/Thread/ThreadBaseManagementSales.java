/*
 * Fetches a sales-management summary for one seller on a background thread and reports the outcome
 * through message codes sent with the inherited SendMessage. The constructor stores three filters
 * and then starts a daemon worker at minimum priority. That worker checks the seller code and
 * connectivity, sends a progress message, makes one HTTP request and parses the JSON reply into
 * the public string fields. Those fields are written on the worker thread and keep their empty
 * initial values until a parse succeeds.
 */
package kr.co.wa1004.mobilekwam.Thread;

import android.os.Handler;
import android.util.Log;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonHttp;
import kr.co.wa1004.mobilekwam.Common.CommonNetwork;
import kr.co.wa1004.mobilekwam.R;

import org.json.JSONObject;

public class ThreadBaseManagementSales extends ThreadBase{
	/**
	 * Result fields stay empty strings until a successful parse overwrites them. Each one takes
	 * the value of one top-level key of the reply, from "30DAYS" through "NORMAL".
	 */
	public String mStrDays30_Over = "";
	public String mStrDays20_30 = "";
	public String mStrDays10_20 = "";
	public String mStrDanger = "";
	public String mStrWarning = "";
	public String mStrCare = "";
	public String mStrNormal = "";
	/**
	 * Filled from the reply's "ERROR" key, but its content does not affect whether the parse
	 * counts as success in this class.
	 */
	public String mStrError = "";
	
	String mStrFilterSellerCode;	
	String mStrFilterDate;
	String mStrFilterSalesPerson;

	public ThreadBaseManagementSales(Handler handler, String strFilterSellerCode, String strFilterDate, String strFilterSalesPerson) 
	{
		super(handler);
		
		this.mStrFilterSellerCode = strFilterSellerCode;
		this.mStrFilterDate = strFilterDate;
		this.mStrFilterSalesPerson = strFilterSalesPerson;
		
		// The filters are assigned before start(), and start() happens-before everything the new
		// thread runs, so the worker sees them. Daemon status keeps this thread from holding the
		// process open.
		this.mRunnableBase = new RunnableBaseManagementSales(this);
		this.mThreadBase = new ThreadBase(this.mRunnableBase);
		this.mThreadBase.setPriority(Thread.MIN_PRIORITY);
		this.mThreadBase.setDaemon(true);
		this.mThreadBase.start();
	}
	
	class RunnableBaseManagementSales extends RunnableBase
	{		
		public RunnableBaseManagementSales(ThreadBase threadbase)
		{
			super(threadbase);
		}
		
		public void run()
		{
			super.run();
			
			if(this.SetProcessManagementSales())
			{
				Log.d("KWAM", "SetProcessManagementSales Success");
			}
			else
			{
				Log.d("KWAM", "SetProcessManagementSales Failed");
			}
		}
		
		private boolean SetProcessManagementSales() 
		{
			boolean bResult = false;
			
			try
			{
				// A null or empty seller code stops the request before any network work. Only this
				// filter is checked; the date and salesperson filters are passed on as they are.
				if(ThreadBaseManagementSales.this.mStrFilterSellerCode == null
						||
				   ThreadBaseManagementSales.this.mStrFilterSellerCode.length() <= 0)
				{
					this.mThreadBase.SendMessage(
							CommonDefine.MSG_ERROR,
							CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_19));
					return bResult;
				}
				
				if(!CommonNetwork.IsNetworkConnected())
				{
					this.mThreadBase.SendMessage(
													CommonDefine.MSG_ERROR,
													CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_02));

					return bResult;
				}
				
				// The progress message goes out only after both checks pass, so a failed
				// precondition produces just one error message.
				this.mThreadBase.SendMessage(
												CommonDefine.MSG_PROCESS, 
												CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_18));
				
				// Filters are joined as raw path segments in the order seller/date/salesperson. A
				// null filter becomes the text "null" through string concatenation, and no segment
				// is URL-encoded.
				String strUrl = "http://www.sales-server.example:4051/" + "CallData/SalesManage" + "/" + mStrFilterSellerCode + "/" + mStrFilterDate + "/" + mStrFilterSalesPerson;
				String strReturn = CommonHttp.SetHttpRequest (strUrl);
				// A null or empty body is treated as a failed request and never reaches the
				// parser.
				if(strReturn == null
						||
					strReturn.length() <= 0)
				{
					this.mThreadBase.SendMessage(
													CommonDefine.MSG_ERROR, 
													CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_13));
	
					return bResult;
				}
				
				boolean bParseResult = this.SetParseJsonManagementSales (strReturn);
				if(bParseResult)
				{
					this.mThreadBase.SendMessage(CommonDefine.MSG_MANAGEMENTSALES_COMPLETE);
					
					bResult = true;
				}
				else
				{
					this.mThreadBase.SendMessage(
							CommonDefine.MSG_ERROR, 
							CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_15));

				}
			}
			catch(Exception ex)
			{
				// Any exception from the steps above ends here, including one thrown while
				// building a message. A generic error plus the exception text is sent, and the
				// method returns false.
				this.mThreadBase.SendMessage(
												CommonDefine.MSG_ERROR, 
												CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_01) + ex.getLocalizedMessage());
			}
			
			return bResult;
		}
		
		boolean SetParseJsonManagementSales(String strJsonString)
		{
			boolean bResult = false;
			
			if(strJsonString != null
					&&
					strJsonString.length() > 0)
			{
				try
				{
					// A body that is not a JSON object throws here, and the method logs it and
					// returns false. Handling of keys missing from the reply is left to
					// GetStrJsonValue.
					JSONObject jsonData = new JSONObject(strJsonString);
					
					mStrDays30_Over = CommonData.GetStrJsonValue(jsonData, "30DAYS");
					mStrDays20_30 = CommonData.GetStrJsonValue(jsonData, "20DAYS");
					mStrDays10_20 = CommonData.GetStrJsonValue(jsonData, "10DAYS");
					
					mStrDanger = CommonData.GetStrJsonValue(jsonData, "DANGER");
					mStrWarning = CommonData.GetStrJsonValue(jsonData, "WARNING");
					mStrCare = CommonData.GetStrJsonValue(jsonData, "CARE");
					mStrNormal = CommonData.GetStrJsonValue(jsonData, "NORMAL");
					
					ThreadBaseManagementSales.this.mStrError = CommonData.GetStrJsonValue(jsonData, "ERROR");
						
					bResult = true;
				}
				catch(Exception ex)
				{
					Log.d("KWAM", "SetParseJsonManagementSales " + ex.getLocalizedMessage());
				}
			}
			else
			{
				Log.d("KWAM", "SetParseJsonManagementSales JsonString Empty");
			}
			
			return bResult;
		}		
	}
}
