/*
 * Loads per-salesperson order-alert rows for one seller on a background thread and appends them to
 * a caller-supplied list of InfoDays. The constructor keeps the list and four filters, one of
 * which is a day filter, then starts a daemon worker at minimum priority. The worker checks the
 * seller code and connectivity, sends a progress message, makes one HTTP request and parses the
 * reply, converting each row's day count to an int. Success sends the complete message. Failure
 * sends the server's ERROR text when present, or otherwise a generic error. The list and the
 * public strings are written on the worker thread.
 */
package kr.co.wa1004.mobilekwam.Thread;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonHttp;
import kr.co.wa1004.mobilekwam.Common.CommonNetwork;
import kr.co.wa1004.mobilekwam.Data.InfoDays;
import kr.co.wa1004.mobilekwam.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThreadBaseSalesNorderW extends ThreadBase{
	/**
	 * The caller's own list. Rows are appended and the list is never cleared here, so repeated
	 * runs into the same list accumulate rows.
	 */
	ArrayList<InfoDays> mArrayListInfoDays;
			
	public String mStrError = "";
	public String mStrWorkDate = "";
	
	String mStrFilterSellerCode;	
	String mStrFilterDate;
	String mStrFilterSalesPerson;
	String mStrFilterDays;

	public ThreadBaseSalesNorderW(	Handler handler, 
								  	String strFilterSellerCode, 
								  	String strFilterDate, 
								  	String strFilterSalesPerson, 
								  	String strFilterDays,
								  	ArrayList<InfoDays> arrayInfoDays) 
	{
		super(handler);
		
		// All fields the worker reads are set before start(), so the new thread sees them.
		this.mArrayListInfoDays = arrayInfoDays;
		this.mStrFilterSellerCode = strFilterSellerCode;
		this.mStrFilterDate = strFilterDate;
		this.mStrFilterSalesPerson = strFilterSalesPerson;
		this.mStrFilterDays = strFilterDays;
		
		this.mRunnableBase = new RunnableBaseSalesNorderW(this);
		this.mThreadBase = new ThreadBase(this.mRunnableBase);
		this.mThreadBase.setPriority(Thread.MIN_PRIORITY);
		this.mThreadBase.setDaemon(true);
		this.mThreadBase.start();
	}
	
	class RunnableBaseSalesNorderW extends RunnableBase
	{		
		public RunnableBaseSalesNorderW(ThreadBase threadbase) 
		{
			super(threadbase);
		}
		
		public void run()
		{
			super.run();
			
			if(this.SetProcessSalesNorderW())
			{
				Log.d("KWAM", "SetProcessSalesNorderW Success");
			}
			else
			{
				Log.d("KWAM", "SetProcessSalesNorderW Failed");
			}
		}
		
		private boolean SetProcessSalesNorderW() 
		{
			boolean bResult = false;
			
			try
			{
				// Only the seller code is validated; the other filters go into the request
				// unchecked.
				if(ThreadBaseSalesNorderW.this.mStrFilterSellerCode == null
						||
				   ThreadBaseSalesNorderW.this.mStrFilterSellerCode.length() <= 0)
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
				
				this.mThreadBase.SendMessage(
												CommonDefine.MSG_PROCESS, 
												CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_18));
				
				// Segment order is seller/days/date/salesperson, with no encoding. A null filter
				// turns into the text "null" in the path.
				String strUrl = "http://www.sales-server.example:4051/" + "CallData/SalesOrderAlert" + "/" + mStrFilterSellerCode + "/" + mStrFilterDays + "/" + mStrFilterDate + "/" + mStrFilterSalesPerson;
				String strReturn = CommonHttp.SetHttpRequest (strUrl);
				if(strReturn == null
						||
					strReturn.length() <= 0)
				{
					this.mThreadBase.SendMessage(
													CommonDefine.MSG_ERROR, 
													CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_13));
	
					return bResult;
				}
				
				boolean bParseResult = this.SetParseJsonSalesNorderW (strReturn);
				if(bParseResult)
				{
					this.mThreadBase.SendMessage(CommonDefine.MSG_SALESNORDERW_COMPLETE);
					
					bResult = true;
				}
				else
				{
					// A non-empty mStrError means the server reported a problem, and that text is
					// sent as the error. An empty one means the reply was unreadable or parsing
					// stopped, so the generic parse message is used.
					if(ThreadBaseSalesNorderW.this.mStrError != null
							&&
						ThreadBaseSalesNorderW.this.mStrError.length() > 0)
					{
						this.mThreadBase.SendMessage(
								CommonDefine.MSG_ERROR, 
								ThreadBaseSalesNorderW.this.mStrError); 
					}
					else
					{
						this.mThreadBase.SendMessage(
								CommonDefine.MSG_ERROR, 
								CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_15));
	
					}
				}
			}
			catch(Exception ex)
			{
				// Exceptions thrown outside the parser, including from the request call, end here
				// with a generic message plus the exception text.
				this.mThreadBase.SendMessage(
												CommonDefine.MSG_ERROR, 
												CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_01) + ex.getLocalizedMessage());
			}
			
			return bResult;
		}
		
		boolean SetParseJsonSalesNorderW(String strJsonString)
		{
			boolean bResult = false;
			
			if(strJsonString != null
					&&
					strJsonString.length() > 0)
			{
				try
				{
					JSONObject jsonData = new JSONObject(strJsonString);
					
					if(jsonData != null)
					{
						// A non-empty ERROR returns false at once, before WORKDATE or any row is
						// read.
						mStrError = CommonData.GetStrJsonValue(jsonData, "ERROR");
						if(mStrError == null
								||
								mStrError.length() <= 0)
						{
							mStrWorkDate = CommonData.GetStrJsonValue(jsonData, "WORKDATE");
							
							// When DATA yields no array, nothing is appended and the parse still
							// succeeds.
							JSONArray jsonData_Rows = CommonData.GetJsonArray(jsonData, "DATA");
							if(jsonData_Rows != null)
							{
								for(int i = 0 ; i < jsonData_Rows.length() ; i++)
								{
									// The stop flag is checked before each row. Stopping returns
									// false with the rows added so far left in the list.
									if(ThreadBaseSalesNorderW.this.mIsExit) // Thread 중지
									{
										return bResult;
									}
									
									InfoDays infoDays = new InfoDays();
									JSONObject jsonData_Columns = jsonData_Rows.getJSONObject(i);
									
									// Commas are removed before parsing, so "1,250" becomes 1250.
									// Text that is still not an integer throws
									// NumberFormatException, which the catch below logs, and the
									// whole parse returns false.
									int nDays = Integer.parseInt(CommonData.GetStrJsonValue(jsonData_Columns, "DAYS").replace(",", ""));
									
									infoDays.SetDaysStatus(nDays);
									infoDays.SetStrSalesPersonName(CommonData.GetStrJsonValue(jsonData_Columns, "EMP_NAME"));
									infoDays.SetStrSalesPersonCode(CommonData.GetStrJsonValue(jsonData_Columns, "EMP_CD"));
									infoDays.SetStrCumulativeSales(CommonData.GetStrJsonValue(jsonData_Columns, "TOTAL_COST"));
									infoDays.SetStrCumulativeComparePrevMonth(CommonData.GetStrJsonValue(jsonData_Columns, "PREV_MONTH_COMPARE"));
									// The numeric day count from DAYS and the text from GRADE go
									// to separate setters, so each InfoDays holds both.
									infoDays.SetStrDaysStatus(CommonData.GetStrJsonValue(jsonData_Columns, "GRADE"));
									infoDays.SetStrCorrespondentCode(CommonData.GetStrJsonValue(jsonData_Columns, "CUST_CD"));
									infoDays.SetStrCorrespondentName(CommonData.GetStrJsonValue(jsonData_Columns, "CUST_NAME"));
									
									mArrayListInfoDays.add(infoDays);
								}
							}
						}
						else
						{
							return bResult;
						}
					}	
					
					// Success needs an empty ERROR and a loop that ran to the end without a stop
					// request or an exception.
					bResult = true;
				}
				catch(Exception ex)
				{
					Log.d("KWAM", "SetParseJsonSalesNorderW " + ex.getLocalizedMessage());
				}
			}
			else
			{
				Log.d("KWAM", "SetParseJsonSalesNorderW JsonString Empty");
			}
			
			return bResult;
		}		
	}
}
