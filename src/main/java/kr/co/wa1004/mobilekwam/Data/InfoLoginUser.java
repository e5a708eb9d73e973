/*
 * Holds the logged-in user's seller code, name, phone number and an error text behind plain
 * getters and setters.
 */
package kr.co.wa1004.mobilekwam.Data;

public class InfoLoginUser
{
	private String mStrSellerCode;
	private String mStrUserName;
	private	String mStrPhoneNumber;
	private String mStrError;	
	
	/**
	 * Leaves every field null; call Clear to turn them into empty strings.
	 */
	public InfoLoginUser()
	{
		
	}
	
	public String GetStrSellerCode()
	{
		return mStrSellerCode;
	}	
	public String GetStrUserName()
	{
		return mStrUserName;
	}
	public String GetStrPhoneNumber()
	{
		return mStrPhoneNumber;
	}
	public String GetStrError()
	{
		return mStrError;
	}	
	public void SetStrSellerCode(String strSellerCode)
	{
		mStrSellerCode = strSellerCode;
	}
	public void SetStrUserName(String strUserName)
	{
		mStrUserName= strUserName;
	}
	public void SetStrPhoneNumber(String strPhoneNumber)
	{
		mStrPhoneNumber = strPhoneNumber;
	}
	public void SetStrError(String strError)
	{
		mStrError = strError;
	}	
	/**
	 * After this reset, length() can be called on any getter's result without a null check.
	 */
	public void Clear()
	{
		mStrError = "";
		mStrPhoneNumber = "";
		mStrUserName = "";
		mStrSellerCode = "";
	}
}
