/*
 * Loads per-salesperson sales-variation rows for one seller on a background thread and appends
 * them to a list supplied by the caller. The constructor keeps the list reference and four
 * filters, then starts a daemon worker at minimum priority. The worker checks the seller code and
 * connectivity, sends a progress message, makes one HTTP request and parses the reply. On success
 * it sends the complete message. On failure it sends an error that uses the server's ERROR text
 * when there is one. The caller's list, mStrError and mStrWorkDate are all written on the worker
 * thread.
 */
package kr.co.wa1004.mobilekwam.Thread;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonHttp;
import kr.co.wa1004.mobilekwam.Common.CommonNetwork;
import kr.co.wa1004.mobilekwam.Data.InfoSales;
import kr.co.wa1004.mobilekwam.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThreadBaseSalesIncDecW extends ThreadBase{
	/**
	 * This is the same list object the caller passed in. Parsing adds to it without clearing it,
	 * so rows from an earlier use stay unless the caller empties the list first.
	 */
	ArrayList<InfoSales> mArrayListInfoSales;
			
	public String mStrError = "";
	public String mStrWorkDate = "";
	
	String mStrFilterSellerCode;	
	String mStrFilterDate;
	String mStrFilterSalesPerson;
	String mStrFilterGrade;

	public ThreadBaseSalesIncDecW(Handler handler, 
								  String strFilterSellerCode, 
								  String strFilterDate, 
								  String strFilterSalesPerson, 
								  String strFilterGrade,
								  ArrayList<InfoSales> arrayInfoSales) 
	{
		super(handler);
		
		// Everything the worker reads is assigned before start(), which happens-before the new
		// thread's run.
		this.mArrayListInfoSales = arrayInfoSales;
		this.mStrFilterSellerCode = strFilterSellerCode;
		this.mStrFilterDate = strFilterDate;
		this.mStrFilterSalesPerson = strFilterSalesPerson;
		this.mStrFilterGrade = strFilterGrade;
		
		this.mRunnableBase = new RunnableBaseSalesIncDecW(this);
		this.mThreadBase = new ThreadBase(this.mRunnableBase);
		this.mThreadBase.setPriority(Thread.MIN_PRIORITY);
		this.mThreadBase.setDaemon(true);
		this.mThreadBase.start();
	}
	
	class RunnableBaseSalesIncDecW extends RunnableBase
	{		
		public RunnableBaseSalesIncDecW(ThreadBase threadbase) 
		{
			super(threadbase);
		}
		
		public void run()
		{
			super.run();
			
			if(this.SetProcessSalesIncDec())
			{
				Log.d("KWAM", "SetProcessSalesIncDec Success");
			}
			else
			{
				Log.d("KWAM", "SetProcessSalesIncDec Failed");
			}
		}
		
		private boolean SetProcessSalesIncDec() 
		{
			boolean bResult = false;
			
			try
			{
				// A null or empty seller code is rejected before connectivity is checked or any
				// progress message is sent.
				if(ThreadBaseSalesIncDecW.this.mStrFilterSellerCode == null
						||
				   ThreadBaseSalesIncDecW.this.mStrFilterSellerCode.length() <= 0)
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
				
				// Path segments follow the order seller/grade/date/salesperson and are not
				// encoded. Swapping grade and date would change the request the server receives.
				String strUrl = "http://www.sales-server.example:4051/" + "CallData/SalesVariationAlert" + "/" + mStrFilterSellerCode + "/" + mStrFilterGrade + "/" + mStrFilterDate + "/" + mStrFilterSalesPerson;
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
				
				boolean bParseResult = this.SetParseJsonSalesIncDecW (strReturn);
				if(bParseResult)
				{
					this.mThreadBase.SendMessage(CommonDefine.MSG_SALESINCDECW_COMPLETE);
					
					bResult = true;
				}
				else
				{
					// If parsing failed because the reply carried a non-empty ERROR, that server
					// text is sent as it is. Otherwise a generic localized parse error is sent.
					if(ThreadBaseSalesIncDecW.this.mStrError != null
							&&
							ThreadBaseSalesIncDecW.this.mStrError.length() > 0)
					{
						this.mThreadBase.SendMessage(
								CommonDefine.MSG_ERROR, 
								ThreadBaseSalesIncDecW.this.mStrError); 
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
				// Exceptions from any step above end here with a generic message plus the
				// exception text, and the method returns false.
				this.mThreadBase.SendMessage(
												CommonDefine.MSG_ERROR, 
												CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_01) + ex.getLocalizedMessage());
			}
			
			return bResult;
		}
		
		boolean SetParseJsonSalesIncDecW(String strJsonString)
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
						// A non-empty ERROR makes the method return false before WORKDATE or any
						// row is read. This is what lets the caller show the server's own message.
						mStrError = CommonData.GetStrJsonValue(jsonData, "ERROR");
						if(mStrError == null
								||
								mStrError.length() <= 0)
						{
							mStrWorkDate = CommonData.GetStrJsonValue(jsonData, "WORKDATE");
							
							// If GetJsonArray yields null, no rows are added, yet the parse still
							// counts as success and the list is left unchanged.
							JSONArray jsonData_Rows = CommonData.GetJsonArray(jsonData, "DATA");
							if(jsonData_Rows != null)
							{
								for(int i = 0 ; i < jsonData_Rows.length() ; i++)
								{
									// The stop flag is checked before each row, so a stop request
									// ends parsing early. The method then returns false, and the
									// rows added so far remain in the list.
									if(ThreadBaseSalesIncDecW.this.mIsExit) // Thread 중지
									{
										return bResult;
									}
									
									InfoSales infoSales = new InfoSales();
									JSONObject jsonData_Columns = jsonData_Rows.getJSONObject(i);
									
									infoSales.SetStrSalesPersonName(CommonData.GetStrJsonValue(jsonData_Columns, "EMP_NAME"));
									infoSales.SetStrSalesPersonCode(CommonData.GetStrJsonValue(jsonData_Columns, "EMP_CD"));
									infoSales.SetStrCumulativeSales(CommonData.GetStrJsonValue(jsonData_Columns, "TOTAL_COST"));
									infoSales.SetStrCumulativeComparePrevMonth(CommonData.GetStrJsonValue(jsonData_Columns, "PREV_MONTH_COMPARE"));
									infoSales.SetStrSalesStatus(CommonData.GetStrJsonValue(jsonData_Columns, "GRADE"));
									infoSales.SetStrCorrespondentCode(CommonData.GetStrJsonValue(jsonData_Columns, "CUST_CD"));
									infoSales.SetStrCorrespondentName(CommonData.GetStrJsonValue(jsonData_Columns, "CUST_NAME"));
									
									// Each row becomes one InfoSales object, appended in reply
									// order. A row that is not a JSON object throws and ends
									// parsing, and the earlier rows stay in the list.
									mArrayListInfoSales.add(infoSales);
								}
							}
						}
						else
						{
							return bResult;
						}
					}
					
					// Reached when ERROR was empty and either the loop finished or DATA gave no
					// array.
					bResult = true;
				}
				catch(Exception ex)
				{
					Log.d("KWAM", "SetParseJsonSalesIncDecW " + ex.getLocalizedMessage());
				}
			}
			else
			{
				Log.d("KWAM", "SetParseJsonSalesIncDecW JsonString Empty");
			}
			
			return bResult;
		}		
	}
}
