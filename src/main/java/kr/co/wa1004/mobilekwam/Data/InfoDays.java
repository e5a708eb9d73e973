/*
 * Holds one days-based status row: an integer day count, a status text, sales person and
 * correspondent names and codes, and cumulative sales figures kept as strings.
 * ThreadBaseCollectBondTurnW creates one for each element of its JSON DATA array, fills it through
 * the setters and appends it to a shared list. The copy constructor duplicates another record
 * through its getters.
 */
package kr.co.wa1004.mobilekwam.Data;

public class InfoDays
{
	private	String mStrDaysStatus;
	/**
	 * Defaults to 0; it is filled from the DAYS value after commas are stripped and the text is
	 * parsed as an int.
	 */
	private int mDaysStatus = 0;
	private	String mStrSalesPersonName;
	private	String mStrSalesPersonCode;
	private	String mStrCorrespondentName;
	private	String mStrCorrespondentCode;
	private	String mStrCumulativeSales;
	private	String mStrCumulativeComparePrevMonth;
	
	/**
	 * Every string field starts empty except mStrDaysStatus, which stays null until
	 * SetStrDaysStatus is called.
	 */
	public InfoDays()
	{
		mStrSalesPersonName = "";
		mStrSalesPersonCode = "";
		mStrCorrespondentName = "";
		mStrCorrespondentCode = "";
		mStrCumulativeSales = "";
		mStrCumulativeComparePrevMonth = "";
	}
	
	/**
	 * Copies each field through the getters and setters, so both records then share the same
	 * String references, which are immutable. A null argument throws NullPointerException.
	 */
	public InfoDays(InfoDays Data)
	{
		SetDaysStatus(Data.GetDaysStatus());
		SetStrDaysStatus(Data.GetStrDaysStatus());
		SetStrSalesPersonName(Data.GetStrSalesPersonName());
		SetStrSalesPersonCode(Data.GetStrSalesPersonCode());
		SetStrCorrespondentName(Data.GetStrCorrespondentName());
		SetStrCorrespondentCode(Data.GetStrCorrespondentCode());
		SetStrCumulativeSales(Data.GetStrCumulativeSales());
		SetStrCumulativeComparePrevMonth(Data.GetStrCumulativeComparePrevMonth());		
	}
	
	public int GetDaysStatus()
	{
		return mDaysStatus;
	}	
	public String GetStrDaysStatus()
	{
		return mStrDaysStatus;
	}	
	public String GetStrSalesPersonName()
	{
		return mStrSalesPersonName;
	}
	public String GetStrSalesPersonCode()
	{
		return mStrSalesPersonCode;
	}
	public String GetStrCorrespondentName()
	{
		return mStrCorrespondentName;
	}
	public String GetStrCorrespondentCode()
	{
		return mStrCorrespondentCode;
	}
	public String GetStrCumulativeSales()
	{
		return mStrCumulativeSales;
	}
	public String GetStrCumulativeComparePrevMonth()
	{
		return mStrCumulativeComparePrevMonth;
	}
	public void SetDaysStatus(int intDaysStatus)
	{
		mDaysStatus = intDaysStatus;
	}
	public void SetStrDaysStatus(String strDaysStatus)
	{
		mStrDaysStatus = strDaysStatus;
	}
	public void SetStrSalesPersonName(String strSalesPersonName)
	{
		mStrSalesPersonName = strSalesPersonName;
	}
	public void SetStrSalesPersonCode(String strSalesPersonCode)
	{
		mStrSalesPersonCode = strSalesPersonCode;
	}
	public void SetStrCorrespondentName(String strCorrespondentName)
	{
		mStrCorrespondentName = strCorrespondentName;
	}
	public void SetStrCorrespondentCode(String strCorrespondentCode)
	{
		mStrCorrespondentCode = strCorrespondentCode;
	}
	public void SetStrCumulativeSales(String strCumulativeSales)
	{
		mStrCumulativeSales = strCumulativeSales;
	}
	public void SetStrCumulativeComparePrevMonth(String strCumulativeComparePrevMonth)
	{
		mStrCumulativeComparePrevMonth = strCumulativeComparePrevMonth;
	}	
	
}
