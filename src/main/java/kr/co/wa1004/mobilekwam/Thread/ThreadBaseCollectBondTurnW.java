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
    public String mStrError = "";
    public String mStrWorkDate = "";
    
	ArrayList<InfoDays> mArrayListInfoDays;
	String mStrFilterSellerCode;
	String mStrFilterDate;
	String mStrFilterSalesPerson;
	String mStrFilterDays;
	
	public ThreadBaseCollectBondTurnW(Handler handler, String strFilterSellerCode, String strFilterDate, String strFilterSalesPerson, String strFilterDays, ArrayList<InfoDays> ArrayInfoDays)
	{
		super(handler);

		mArrayListInfoDays 			= ArrayInfoDays;
		mStrFilterSellerCode 		= strFilterSellerCode;
		mStrFilterDate 				= strFilterDate;
		mStrFilterSalesPerson 		= strFilterSalesPerson;
		mStrFilterDays 				= strFilterDays;

		mRunnableBase = new RunnableBaseCollectBondTurnW(this);
		mThreadBase = new ThreadBase(mRunnableBase);
		mThreadBase.setPriority(Thread.MIN_PRIORITY);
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
				        
						JSONArray Array = CommonData.GetJsonArray(jsonObject, "DATA");
						if (Array != null)
						{
							for (int i = 0; i < Array.length(); i++)
							{
					            if (mIsExit == true)
					            {
					            	return bResult;
					            }
					            
								InfoDays infoSales = new InfoDays();
								JSONObject loop_jsonObject = Array.getJSONObject(i);
								
								infoSales.SetDaysStatus(Integer.parseInt(CommonData.GetStrJsonValue(loop_jsonObject, "DAYS").replace(",", "")));
								infoSales.SetStrSalesPersonName(CommonData.GetStrJsonValue(loop_jsonObject, "EMP_NAME"));
								infoSales.SetStrSalesPersonCode(CommonData.GetStrJsonValue(loop_jsonObject, "EMP_CD"));
								infoSales.SetStrCumulativeSales(CommonData.GetStrJsonValue(loop_jsonObject, "TOTAL_COST"));
								infoSales.SetStrCumulativeComparePrevMonth(CommonData.GetStrJsonValue(loop_jsonObject, "PREV_MONTH_COMPARE"));
								infoSales.SetStrDaysStatus(CommonData.GetStrJsonValue(loop_jsonObject, "GRADE"));
								
								infoSales.SetStrCorrespondentCode(CommonData.GetStrJsonValue(loop_jsonObject, "CUST_CD"));
								infoSales.SetStrCorrespondentName(CommonData.GetStrJsonValue(loop_jsonObject, "CUST_NAME"));
							    
								mArrayListInfoDays.add(infoSales);					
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
