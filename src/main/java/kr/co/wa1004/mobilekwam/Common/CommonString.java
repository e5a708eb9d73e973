/*
 * Pads strings with a given character up to a minimum length, on the left or right.
 */
package kr.co.wa1004.mobilekwam.Common;

public class CommonString {
	public static String Lpad(String strOrigin, char cPad, int iTotalLen) 
	{
		String strRet = strOrigin;
		
		// Lpad("7", '0', 3) gives 007; strings already that long come back unchanged, never cut.
		while(strRet.length() < iTotalLen)
		{
			strRet = cPad + strRet;
		}
		
		return strRet;
	}
	
	public static String Rpad(String strOrigin, char cPad, int iTotalLen) 
	{
		String strRet = strOrigin;
		
		while(strRet.length() < iTotalLen)
		{
			strRet = strRet + cPad;
		}
		
		return strRet;
	}
}
