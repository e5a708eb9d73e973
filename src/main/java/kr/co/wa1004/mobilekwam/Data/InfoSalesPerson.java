/*
 * Holds a sales person's phone number, seller code, person code, name and user type code, plus a
 * boolean flag that is read through IsFilterAll.
 */
package kr.co.wa1004.mobilekwam.Data;

public class InfoSalesPerson 
{
	private String mStrPhoneNumber;
	private String mStrSellerCode;
	private String mStrSalesPersonCode;
	private String mStrSalesPersonName;
	private String mStrUserTypeCode;
	/**
	 * false by default; it changes only through SetFilterAll.
	 */
	private boolean mIsFilterAll;
	
	/**
	 * Only the flag is set here; every string field stays null until its setter runs.
	 */
	public InfoSalesPerson()
	{
		 mIsFilterAll = false;
	}
	
	public boolean IsFilterAll()
	{
		return mIsFilterAll;
	}
	public String GetStrPhoneNumber()
	{
		return mStrPhoneNumber;
	}
	public String GetStrSellerCode()
	{
		return mStrSellerCode;
	}	
	public String GetStrSalesPersonCode()
	{
		return mStrSalesPersonCode;
	}
	public String GetStrSalesPersonName()
	{
		return mStrSalesPersonName;
	}
	public String GetStrUserTypeCode()
	{
		return mStrUserTypeCode;
	}

	public void SetFilterAll(boolean bIsFilterAll)
	{
		mIsFilterAll = bIsFilterAll;
	}
	public void SetStrPhoneNumber(String strPhoneNumber)
	{
		mStrPhoneNumber = strPhoneNumber;
	}
	public void SetStrSellerCode(String strSellerCode)
	{
		mStrSellerCode = strSellerCode;
	}
	public void SetStrSalesPersonCode(String strSalesPersonCode)
	{
		mStrSalesPersonCode = strSalesPersonCode;
	}
	public void SetStrSalesPersonName(String strSalesPersonName)
	{
		mStrSalesPersonName = strSalesPersonName;
	}
	public void SetStrUserTypeCode(String strUserTypeCode)
	{
		mStrUserTypeCode = strUserTypeCode;
	}	
}
