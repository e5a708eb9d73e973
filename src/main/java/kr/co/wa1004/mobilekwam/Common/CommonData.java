/*
 * Holds app-wide static state and helpers: the current activity, a shared list of salespeople, the
 * login user, a lazily created Native object and the last asset manager read. Most helpers reach
 * resources, system services or permission requests through the current activity, so
 * SetActivityCurrent must run before them. Whenever the salesperson list is found empty it is
 * seeded with a filter-all entry, so an entry added through these methods comes after it. The JSON
 * helpers try a key as given and then in lower case. Sales records are sorted by a grade taken
 * from their status text.
 */
package kr.co.wa1004.mobilekwam.Common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.example.nativetest.Native;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.co.wa1004.mobilekwam.ActivityBase;
import kr.co.wa1004.mobilekwam.Data.InfoLoginUser;
import kr.co.wa1004.mobilekwam.Data.InfoSales;
import kr.co.wa1004.mobilekwam.Data.InfoSalesPerson;
import kr.co.wa1004.mobilekwam.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonData
{
	/**
	 * This stays null until SetActivityCurrent is called. GetStrRes, the phone-number lookup, the
	 * permission request and the filter-all seeding all read it.
	 */
	private static ActivityBase mActivityBaseCurrent;
	/**
	 * GetArrayInfoSalesPerson returns this same list object, so changes a caller makes to it are
	 * seen by every later caller.
	 */
	private static ArrayList<InfoSalesPerson> mArrayInfoSalesPerson = new ArrayList<>();
	private static InfoLoginUser mInfoLoginUser = new InfoLoginUser();
	private static Native mNative;
	private static AssetManager mAssetManager;
	
	public static void SetActivityCurrent(ActivityBase activity)
	{
		mActivityBaseCurrent = activity;
	}
	
	public static ActivityBase GetActivityCurrent()
	{
		return mActivityBaseCurrent;
	}
	
	public static Native GetNative()
	{
		// The Native object is created on the first call and then reused for the life of the
		// process.
		if(mNative == null)
		{
			mNative = new Native();
		}
		
		return mNative;
	}
	
	public static AssetManager GetAssetManager(Activity activity)
	{
		// Each call reads the assets again from the activity it is given and keeps only the latest
		// one.
		mAssetManager = activity.getAssets();
		
		return mAssetManager;
	}
	
	public static String GetStrRes(int nID)
	{
		String s = "";
		
		try
		{
			// Any failure, including a missing current activity or an unknown id, is caught and
			// gives "".
			s = GetActivityCurrent().getResources().getString(nID); 
		}
		catch(Exception e)
		{
			
		}
		
		return s;
	}
	
	// 전화번호 가져오기
	public static String GetStrPhoneNumber()
	{
		String[] arStrPermissions = new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS };

		int nResult;
		// From API 23 on, the permissions are checked in order. The first one granted reads the
		// line number and replaces "+82" with "0", so "+821012345678" becomes "01012345678". Each
		// one not granted starts a permission request. That request is asynchronous, so if neither
		// permission is granted this call still returns "".
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M)
		{
			for (String strPermission : arStrPermissions)
			{
				nResult = PermissionChecker.checkSelfPermission(GetActivityCurrent(), strPermission);
				if (nResult == PackageManager.PERMISSION_GRANTED)
				{
					TelephonyManager telephonyManager = (TelephonyManager) GetActivityCurrent().getSystemService(Context.TELEPHONY_SERVICE);
					String aPhoneNumber = telephonyManager.getLine1Number();
					// A null number gives "", and an empty number is returned unchanged.
					if(aPhoneNumber == null)
						return "";
					if(0<aPhoneNumber.length()) 
						aPhoneNumber = aPhoneNumber.replace("+82", "0");
					
					return aPhoneNumber;
				}
				else
					DoRequestPermission();
			}
		}
		else
		{
			// Below API 23 there is no runtime check. A null number or any other exception ends in
			// the final "".
			try
			{
				final TelephonyManager telephonyManager = (TelephonyManager) GetActivityCurrent().getSystemService(Context.TELEPHONY_SERVICE);
				return telephonyManager.getLine1Number().replace("+82", "0");
			}
			catch(Exception e)
			{
			}
		}
			
		return "";
	}
	
	//권한 요청 메소드
	private static void DoRequestPermission() {
		//필요한 퍼미션을이곳에서 나열한다.
		String[] permissions = new String[] {
				Manifest.permission.READ_PHONE_STATE,
		};

		for (String permission : permissions) {
			// Each pass requests the whole array. With a single entry that makes one request, and
			// its result comes back to the current activity under the given request code.
			ActivityCompat.requestPermissions(GetActivityCurrent(), permissions, CommonDefine.RESULT_PERMISSION_REQUEST_READ_PHONE_STATE);
	    }
	}
	
	public static ArrayList<InfoSalesPerson> GetArrayInfoSalesPerson()
	{
		// Reading the list first seeds it, so it has at least the filter-all entry.
		if(mArrayInfoSalesPerson.size() == 0)
		{
			AddInsertInfoSalesPersonFilterAll();
		}
		
		return mArrayInfoSalesPerson;
	}
	
	public static boolean AddInsertInfoSalesPerson(InfoSalesPerson infoSalesPerson)
	{
		try
		{
			// Seeding before the first add keeps the filter-all entry at index 0. Duplicates are
			// not checked, and the method returns true even when the add fails.
			if(mArrayInfoSalesPerson.size() == 0)
			{
				AddInsertInfoSalesPersonFilterAll();
			}
			
			mArrayInfoSalesPerson.add(infoSalesPerson);
		}
		catch(Exception e)
		{
			Log.d("KWAM", e.getLocalizedMessage());
		}
		
		return true;
	}
	
	public static boolean AddInsertInfoSalesPersonFilterAll()
	{
		// An entry is added only when the list is empty, so repeated calls never add a second one.
		// The entry gets code "all" and the R.string.str_all text as its name.
		if(mArrayInfoSalesPerson.size() == 0)
		{
			InfoSalesPerson infoSalesPerson = new InfoSalesPerson();
			infoSalesPerson.SetFilterAll(true);
			infoSalesPerson.SetStrSalesPersonName(GetActivityCurrent().getResources().getString(R.string.str_all));
			infoSalesPerson.SetStrSalesPersonCode("all");
			mArrayInfoSalesPerson.add(infoSalesPerson);
		}
		
		return true;
	}
	
	public static void ClearArrayInfoSalesPerson()
	{
		try
		{
			mArrayInfoSalesPerson.clear();
			// Seeding right after clearing leaves only the filter-all entry, not an empty list.
			AddInsertInfoSalesPersonFilterAll();
		}
		catch(Exception e)
		{
			Log.d("KWAM", e.getLocalizedMessage());
		}
	}
	
	public static InfoSalesPerson GetIndexInfoSalesPerson(int nIndex)
	{
		InfoSalesPerson salesPerson = null;
		try
		{
			// An index out of range is logged and gives null instead of an exception.
			salesPerson = mArrayInfoSalesPerson.get(nIndex);
		}
		catch(Exception e)
		{
			Log.d("KWAM", e.getLocalizedMessage());
		}
		
		return salesPerson;
	}
	
	public static InfoLoginUser GetInfoLoginUser()
	{
		return mInfoLoginUser;
	}
	
	public static String GetStrJsonValue(JSONObject json, String strKey)
	{
		String strReturn = "";
		try
		{
			// A key that is missing or holds JSON null counts as absent. For example, "Code" falls
			// back to "code", and if both are absent the result is "".
			if (!json.isNull(strKey))
			{
				strReturn = json.getString(strKey);
			}
			else if (!json.isNull(strKey.toLowerCase()))
			{
				strReturn = json.getString(strKey.toLowerCase());
			}
		}
		catch(Exception e)
		{
			Log.d("KWAM", e.getLocalizedMessage());
		}
		
		return strReturn;
	}
	
	public static JSONArray GetJsonArray(JSONObject json, String strKey)
	{
		try
		{
			// The lookup matches GetStrJsonValue. It gives null when both spellings are absent, or
			// when the value is not an array and getJSONArray throws.
			if (!json.isNull(strKey))
			{
				return json.getJSONArray(strKey);
			}
			else if (!json.isNull(strKey.toLowerCase()))
			{
				return json.getJSONArray(strKey.toLowerCase());
			}
		}
		catch(Exception e)
		{
			Log.d("KWAM", e.getLocalizedMessage());
		}

		return null;
	}
	
	public static void SortInfoSales(ArrayList<InfoSales> arrayListInfoSales)
	{
		Comparator<InfoSales> cmp = new Comparator<InfoSales>() 
		{
			@Override
			public int compare(InfoSales infoSalesA, InfoSales infoSalesB)
			{
				// A higher grade sorts first, so a danger record (grade 4) comes before a normal
				// one (grade 1). Equal grades are ordered by salesperson name and then by
				// correspondent name, using case-sensitive compareTo. Unknown or empty statuses
				// (-1) sort last.
				int nGradeA = GetGradeSales(infoSalesA);
				int nGradeB = GetGradeSales(infoSalesB);
				
				int i = 0;
				if (nGradeA > nGradeB)
				{
					i = -1;
				}
				else if(nGradeA == nGradeB)
				{
					i = infoSalesA.GetStrSalesPersonName().compareTo(infoSalesB.GetStrSalesPersonName());
					if(i == 0)
					{
						i = infoSalesA.GetStrCorrespondentName().compareTo(infoSalesB.GetStrCorrespondentName());
					}
				}
				else
				{
					i = 1;
				}
				
				return i;
			}
		};
		
		// The list passed in is sorted in place.
		Collections.sort(arrayListInfoSales, cmp);
	}
	
	private static int GetGradeSales(InfoSales infoSales)
	{
		int nReturn = 0;
		
		// A null record, a null status or an empty status gives -1, the lowest grade.
		if(infoSales == null || infoSales.GetStrSalesStatus() == null || 
				infoSales.GetStrSalesStatus().length() <= 0)
		{
			nReturn = -1;
		}
		else
		{
			// The switch matches exact lower-case text, so "DANGER" falls to default and gets -1,
			// even though the adapters treat it as danger.
			switch(infoSales.GetStrSalesStatus())
			{
			case "all":
				nReturn = 0;
				break;
			case "normal":
				nReturn = 1;
				break;
			case "care":
				nReturn = 2;
				break;
			case "warning":
				nReturn = 3;
				break;
			case "danger":
				nReturn = 4;
				break;
			default:
				nReturn = -1;
				break;
			}
		}
		
		return nReturn;
	}
}
