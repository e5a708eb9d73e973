/*
 * Fetches a days-based list over HTTP on a low-priority daemon thread and appends the parsed rows
 * to a caller-supplied list of InfoDays. The constructor stores the filters and starts the worker
 * at once, so the list must exist beforehand, and the worker thread writes to it while it runs.
 * The worker sends MSG_PROCESS before the request, then MSG_COLLECTBONDTURNW_COMPLETE or MSG_ERROR
 * with a message text to the parent Handler.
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

public class ThreadBaseCollectBondTurnW extends ThreadBase
{
	public String mStrDanger = "";
	public String mStrWarning = "";
	public String mStrCare = "";
	public String mStrNormal = "";	
    /**
     * Filled from the response's ERROR field; a non-empty value makes parsing fail, and that text
     * is then sent with MSG_ERROR.
     */
    public String mStrError = "";
    public String mStrWorkDate = "";
    
	ArrayList<InfoDays> mArrayListInfoDays;
	String mStrFilterSellerCode;
	String mStrFilterDate;
	String mStrFilterSalesPerson;
	String mStrFilterDays;
	
	/**
	 * Work starts before this returns; arrayInfoDays must not be null, because rows are added to
	 * it.
	 */
	public ThreadBaseCollectBondTurnW(Handler handler, String strFilterSellerCode, String strFilterDate, String strFilterSalesPerson, String strFilterDays, ArrayList<InfoDays> arrayInfoDays)
	{
		super(handler);

		mArrayListInfoDays 			= arrayInfoDays;
		mStrFilterSellerCode 		= strFilterSellerCode;
		mStrFilterDate 				= strFilterDate;
		mStrFilterSalesPerson 		= strFilterSalesPerson;
		mStrFilterDays 				= strFilterDays;

		// The runnable is given this object, so its mThreadBase is this outer instance, which
		// holds the parent Handler, and not the inner thread created next.
		mRunnableBase = new RunnableBaseCollectBondTurnW(this);
		mThreadBase = new ThreadBase(mRunnableBase);
		mThreadBase.setPriority(Thread.MIN_PRIORITY);
		// As a daemon, the thread does not keep the process alive; Destroy joins it.
		mThreadBase.setDaemon(true);
		mThreadBase.start();		
	}
		
	class RunnableBaseCollectBondTurnW extends RunnableBase
	{

		public RunnableBaseCollectBondTurnW(ThreadBase threadbase)
		{
			super(threadbase);
		}
		
		@Override
		public void run() 
		{
			super.run();
			
			boolean bResult = SetProcessCollectBondTurnW();
			
			if (bResult == true)
			{
				Log.d("KWAM", "SetProcessCollectBondTurnW Success");
			}
			else
			{
				Log.d("KWAM", "SetProcessCollectBondTurnW Failed");
			}
		}
		
		/**
		 * Checks the seller code and then the network; each failure sends exactly one MSG_ERROR
		 * with a string resource, and any exception is reported with its localized message
		 * appended.
		 */
		private boolean SetProcessCollectBondTurnW()
		{
			boolean bResult = false;
			
			try
			{
				if (mStrFilterSellerCode != null && mStrFilterSellerCode.length() > 0)
				{				
					boolean bIsNetworkConnected = CommonNetwork.IsNetworkConnected();
					
					if (bIsNetworkConnected == false)
					{
						mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_02));
					}
					else
					{
						String strRequestUrl = "";
						
						mThreadBase.SendMessage(CommonDefine.MSG_PROCESS, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_18));
			
						// The filters become path segments in the order seller code, days, date,
						// sales person, with no URL encoding; for example, A1, 30, D and P give
						// .../BondReturnDayAlert/A1/30/D/P.
						strRequestUrl = "http://www.kwam-server.example:4051/CallData/BondReturnDayAlert/" + mStrFilterSellerCode + "/" + mStrFilterDays + "/" + mStrFilterDate + "/" + mStrFilterSalesPerson;

						String strJsonResult = CommonHttp.SetHttpRequest(strRequestUrl);
						
						if (strJsonResult != null && strJsonResult.length() > 0)
						{
							bResult = SetParseJsonCollectBondTurnW(strJsonResult);
							
							if (bResult == true)
							{
								mThreadBase.SendMessage(CommonDefine.MSG_COLLECTBONDTURNW_COMPLETE);
								bResult = true;
							}
							else
							{
								// A server ERROR text takes priority over the generic
								// parse-failure message.
								if (mStrError != null && mStrError.length() > 0)
								{
									mThreadBase.SendMessage(CommonDefine.MSG_ERROR, mStrError);
								}
								else
								{
									mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_15));
								}
							}
						}
						else
						{
							mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_13));							
						}					
					}
				}
				else
				{
					mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_19));						
				}
			} 
			catch(Exception ex) 
			{
				mThreadBase.SendMessage(CommonDefine.MSG_ERROR, CommonData.GetActivityCurrent().getResources().getString(R.string.str_msg_01) + ex.getLocalizedMessage());
			}
            
			return bResult;
		}
		
		/**
		 * Returns true only when the JSON parses, ERROR is empty and nothing throws; a missing
		 * DATA array still counts as success, with no rows added.
		 */
		boolean SetParseJsonCollectBondTurnW(String strJsonString)
		{
			boolean bResult = false;
			
			if (strJsonString != null && strJsonString.length() > 0)
			{
				try 
				{				    
					JSONObject jsonObject = new JSONObject(strJsonString);
					if (jsonObject != null)
					{									
						mStrError = CommonData.GetStrJsonValue(jsonObject, "ERROR");
				        if (mStrError != null && mStrError.length() > 0)
						{
							return bResult;
						}
				        
				        mStrWorkDate = CommonData.GetStrJsonValue(jsonObject, "WORKDATE");
				        
						JSONArray jsonArray = CommonData.GetJsonArray(jsonObject, "DATA");
						if (jsonArray != null)
						{
							for (int i = 0; i < jsonArray.length(); i++)
							{
					            // Stops partway when Destroy has set the exit flag and returns
					            // false; rows already added stay in the list.
					            if (mIsExit == true)
					            {
					            	return bResult;
					            }
					            
								InfoDays infoDays = new InfoDays();
								JSONObject loop_jsonObject = jsonArray.getJSONObject(i);
								
								// Thousands separators are stripped before parsing, so "1,250"
								// becomes 1250; a non-numeric value throws, which ends the loop
								// and returns false while earlier rows stay in the list.
								infoDays.SetDaysStatus(Integer.parseInt(CommonData.GetStrJsonValue(loop_jsonObject, "DAYS").replace(",", "")));
								infoDays.SetStrSalesPersonName(CommonData.GetStrJsonValue(loop_jsonObject, "EMP_NAME"));
								infoDays.SetStrSalesPersonCode(CommonData.GetStrJsonValue(loop_jsonObject, "EMP_CD"));
								infoDays.SetStrCumulativeSales(CommonData.GetStrJsonValue(loop_jsonObject, "TOTAL_COST"));
								infoDays.SetStrCumulativeComparePrevMonth(CommonData.GetStrJsonValue(loop_jsonObject, "PREV_MONTH_COMPARE"));
								infoDays.SetStrDaysStatus(CommonData.GetStrJsonValue(loop_jsonObject, "GRADE"));
								
								infoDays.SetStrCorrespondentCode(CommonData.GetStrJsonValue(loop_jsonObject, "CUST_CD"));
								infoDays.SetStrCorrespondentName(CommonData.GetStrJsonValue(loop_jsonObject, "CUST_NAME"));
							    
								mArrayListInfoDays.add(infoDays);					
							}
						}
					}
					
					bResult = true;
				}
				catch (Exception ex)
				{
  				  Log.d("KWAM", "SetParseJsonCollectBondTurnW " + ex.getLocalizedMessage());
				}
			}
			else
			{
				Log.d("KWAM", "SetParseJsonCollectBondTurnW JsonString Empty");
			}
		    
			return bResult;
		}			
	}
}
