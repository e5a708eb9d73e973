/*
 * Parses tag-length-value text into string maps: each record is a two-byte tag, a three-digit
 * decimal length and that many value bytes, read over the EUC-KR bytes of the input. Four parsers
 * share this record loop and differ in framing: one reads plain records up to ML and then
 * SEED-decrypts the cipher text after it, one decrypts the whole body first, and two read plain
 * text, one of them numbering repeated tags using the table filled in the constructor. Errors go
 * into the same map under TC and TM, and only the two decrypting parsers add 000 SUCCESS when no
 * TC was stored.
 */
package kr.co.wa1004.mobilekwam.Common;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import kr.co.wa1004.mobilekwam.Seed.SEED;

public class CommonHashMapData{
	
	private int index = 0; 
	/**
	 * Tags that may occur more than once; parseBodyNoSeedArray stores each occurrence under its
	 * own numbered key instead of overwriting. Only the key set matters, because chkRepeatTag
	 * checks containsKey and every value is true.
	 */
	HashMap<String, Boolean> tblRepeatTag = null;
	
	/**
	 * Fills the repeat table with 35 two-letter tags; lookups are case-sensitive, so lowercase
	 * forms are not repeat tags.
	 */
	public CommonHashMapData(){
		tblRepeatTag = new HashMap<String, Boolean>();
		tblRepeatTag.put("RN", true);
		tblRepeatTag.put("TY", true);
		tblRepeatTag.put("RA", true);
		tblRepeatTag.put("BR", true);
		tblRepeatTag.put("EC", true);
		tblRepeatTag.put("RM", true);
		tblRepeatTag.put("CN", true);
		tblRepeatTag.put("GR", true);
		tblRepeatTag.put("AD", true);
		tblRepeatTag.put("BC", true);
		tblRepeatTag.put("CT", true);
		tblRepeatTag.put("ZC", true);
		tblRepeatTag.put("PH", true);
		tblRepeatTag.put("WN", true);
		tblRepeatTag.put("WM", true);
		tblRepeatTag.put("KM", true);
		tblRepeatTag.put("CP", true);
		
		tblRepeatTag.put("BT", true);
		tblRepeatTag.put("PM", true);
		tblRepeatTag.put("PT", true);
		tblRepeatTag.put("VO", true);
		tblRepeatTag.put("US", true);
		tblRepeatTag.put("XT", true);
		tblRepeatTag.put("TN", true);
		tblRepeatTag.put("RS", true);
		tblRepeatTag.put("RC", true);
		tblRepeatTag.put("CC", true);
		tblRepeatTag.put("PC", true);
		tblRepeatTag.put("PU", true);
		tblRepeatTag.put("PY", true);
		tblRepeatTag.put("SL", true);
		tblRepeatTag.put("RD", true);
		tblRepeatTag.put("WD", true);
		tblRepeatTag.put("TG", true);
		tblRepeatTag.put("SN", true);
	}
	
	/*
	 * HTTP Body의 DATA를 분석하여 HASHMAP로 구성하고 리턴한다.
	 * 1.ML 태그까지 평문 TAG를 읽고, ML 길이만큼 암호문을 추출한다.
	 * 2.암호문을 SEED로 복호화 한다.
	 * 3.복호화된 TAG를 DN 태그까지 읽는다.
	 */
	public HashMap<String, String> parseBodyDatadiagio(String body, String SeedKeyvalue){
		
		byte[] bTemp1 = null;
		byte[] bTemp2 = null;
		
		int curBody = 0;//offset
		HashMap<String, String> returnMap = new HashMap<String, String>();
		String strSub = "";
		String strSeedKey = SeedKeyvalue;
		byte[] bBody = null;
		// The key bytes use the platform default charset, while the body is encoded as EUC-KR.
		byte[] bSeedKey = strSeedKey.getBytes();
		
		
		
		try {
			bBody = body.getBytes("EUC-KR");
		} catch (UnsupportedEncodingException e) {
			returnMap.put("TC", "001");
			returnMap.put("TM", e.getMessage());
			e.printStackTrace();
		}

		int lenBody = bBody.length;
		int checkLen = lenBody - curBody;

		// An empty body yields TC 001 and falls through to the final return with no records.
		if(checkLen == 0){
			returnMap.put("TC", "001");
			returnMap.put("TM", "\ub370\uc774\ud130\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
		}
		else if(checkLen >= 5){//전문 최소 사이즈
			String vTag;
			int valueLen;
			String vValue;

			// First pass: plain records are read until the ML record, whose value is the character
			// count of the cipher text that immediately follows it.
			while (checkLen != 0) {
				vValue = "";
				checkLen = lenBody - curBody;
				if(checkLen == 0){
					break;
				}
				// A leftover under five bytes cannot hold a tag and a length, so parsing stops
				// with TC 005. This also catches a value cut short by the end of the data, because
				// the offset then moves past the end and checkLen turns negative.
				if(checkLen < 5){//데이터가 기준 보다 작을때 에러 처리
	
					//에러 처리
					returnMap.put("TC", "005");
					returnMap.put("TM", "\uc5d0\ub7ec\ucc98\ub9ac");
					return returnMap;
				}		

				//TAG DATA 추출
				bTemp1 = bBody;
				bTemp2 = new byte[2];
				// The two tag bytes are decoded with the default charset, not EUC-KR.
				System.arraycopy(bTemp1, curBody, bTemp2, 0, 2);
				vTag = new String(bTemp2);
				curBody += 2;

				try {
					//values length 추출
					bTemp2 = new byte[3];
					System.arraycopy(bTemp1, curBody, bTemp2, 0, 3);
					// Example: the bytes RN005HELLO give tag RN, length 5 and value HELLO. A
					// non-numeric length such as 1A0 throws NumberFormatException and ends parsing
					// with TC 003.
					valueLen = Integer.parseInt(new String(bTemp2)); 
					curBody += 3;

					// A zero or negative length stores nothing and moves on; such a record is not
					// checked for ML.
					if(valueLen <= 0){
						continue;
					};//데이터가 없으면 다음 TAG 처리로 



					// When the body ends before valueLen bytes, the value is whatever remains, yet
					// the offset still advances by the full valueLen.
					if(lenBody <= curBody + valueLen){
						bTemp2 = new byte[lenBody - curBody];
						System.arraycopy(bTemp1, curBody, bTemp2, 0, lenBody - curBody);
					}
					else{
						bTemp2 = new byte[valueLen];
						System.arraycopy(bTemp1, curBody, bTemp2, 0, valueLen);
					};


					try {
						
						vValue = new String(bTemp2, "EUC-KR");
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					Log.i("KWAM","----------------Body : VTAG = " + vTag + " Value=" + vValue);
					returnMap.put(vTag, vValue);
					curBody += valueLen;
					
					Log.i("KWAM","---------------------TAG : " + vTag );
					if(vTag.equalsIgnoreCase("ML")){
						//암호화코드추출
						//ML 값의 길이만큼 암호문을 가져온다.
						
						strSub = new String(bTemp1,  curBody,  Integer.parseInt(returnMap.get("ML").toString()));
						
						Log.i("KWAM","---------------- Cipher : " + strSub );
						break;
					}
										
					
				} catch (NumberFormatException ne) {
					returnMap.put("TC", "003");
					returnMap.put("TM", ne.getMessage());
					return returnMap;
				} catch (StringIndexOutOfBoundsException se) {
					returnMap.put("TC", "004");
					returnMap.put("TM", se.getMessage());
					return returnMap;
				}
			}//end while 
			
			
			// The decrypted buffer holds half as many bytes as the cipher text has characters, so
			// 32 characters give 16 bytes.
			byte[] bData  = new byte[strSub.length() / 2];
			
			//SEED Decode
			int[] pdwRoundKey  = new int[32];
			// Round keys are expanded from the raw key bytes into the 32-word array that
			// SeedDecrypt then uses.
			SEED.SeedRoundKey(pdwRoundKey, bSeedKey);
		
			SEED.SeedDecrypt(strSub, pdwRoundKey, bData);
			Log.i("KWAM","----------------Body : " + bData.length);
						
			// Second pass restarts at offset 0 over the decrypted bytes and reads records up to
			// DN.
			curBody = 0;
			lenBody = bData.length;
			
			
			
			// checkLen still holds its value from the first pass: it is nonzero after the ML
			// break, so this loop runs, but if the body ended without ML it is 0 and no decrypted
			// record is read.
			while (checkLen != 0) {
				vValue = "";
				checkLen = lenBody - curBody;
				Log.i("KWAM",String.valueOf(checkLen));
				Log.i("KWAM",String.valueOf(lenBody));
				Log.i("KWAM",String.valueOf(curBody));
				if(checkLen == 0){
					break;
				}
				if(checkLen < 5){//데이터가 기준 보다 작을때 에러 처리
					
					//에러 처리
					returnMap.put("TC", "005");
					returnMap.put("TM", "error");
					return returnMap;
				}		

				//TAG DATA 추출
				bTemp1 = bData;
				bTemp2 = new byte[2];
				System.arraycopy(bTemp1, curBody, bTemp2, 0, 2);
				vTag = new String(bTemp2);
				curBody += 2;
				
				Log.i("KWAM",vTag);

				try {
					//values length 추출
					bTemp2 = new byte[3];
					System.arraycopy(bTemp1, curBody, bTemp2, 0, 3);
					valueLen = Integer.parseInt(new String(bTemp2)); 
					curBody += 3;

					if(valueLen > 0){

						if(lenBody <= curBody + valueLen){
							bTemp2 = new byte[lenBody - curBody];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, lenBody - curBody);
						}
						else{
							bTemp2 = new byte[valueLen];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, valueLen);
						};

						try {
							vValue = new String(bTemp2, "EUC-KR");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						Log.i("KWAM","----------------Body : VTAG = " + vTag);
						// Decrypted records share the map with the plain ones, so a tag present in
						// both keeps the decrypted value.
						returnMap.put(vTag, vValue);

						curBody += valueLen;

					}

					// DN ends parsing even with zero length, and any bytes after it are ignored.
					if(vTag.equalsIgnoreCase("DN")){
						break;
					}

				} catch (NumberFormatException ne) {
					returnMap.put("TC", "003");
					returnMap.put("TM", ne.getMessage());
					return returnMap;
				} catch (StringIndexOutOfBoundsException se) {
					Log.i("KWAM",vTag);
					returnMap.put("TC", "004");
					returnMap.put("TM", se.getMessage());
					return returnMap;
				}
			}//end while 			
			
			
			// A TC already in the map, including one carried as a record in the data, is kept
			// instead of 000 SUCCESS.
			if(returnMap.containsKey("TC") == false){
				returnMap.put("TC", "000");
				returnMap.put("TM", "SUCCESS");
			}
		
			
		}//end else 
		
		else{
			returnMap.put("TC", "002");
			returnMap.put("TM", "\uae38\uc774\uac00 \uc791\uc2b5\ub2c8\ub2e4");
			return returnMap;
		}
		return returnMap;
	}

	/*
	 * HTTP Body의 DATA를 SEED로 복호화 한 뒤 분석하여 HASHMAP로 구성하고 리턴한다.
	 * DN 태그까지 읽는다.
	 */
	public HashMap<String, String> parseBodyData(String body, String SeedKey){
		
		byte[] bTemp1 = null;
		byte[] bTemp2 = null;
		
		int curBody = 0;//offset
		HashMap<String, String> returnMap = new HashMap<String, String>();
		String decryptCode = "";
		byte[] bBody = null;
		
		String strSeedKey = SeedKey;
		byte[] bSeedKey = strSeedKey.getBytes();
		String strSub = body;

		// The whole body is cipher text, and two characters become one decrypted byte, so a
		// 64-character body gives 32 bytes.
		int iLen = strSub.length() / 2;
		byte[] bData  = new byte[iLen];
		int[] pdwRoundKey  = new int[32];

		SEED.SeedRoundKey(pdwRoundKey, bSeedKey);
		SEED.SeedDecrypt(strSub, pdwRoundKey, bData);

		try {
			// bData and bBody are both rebuilt from the same EUC-KR string, so lenBody matches the
			// length of the array the loop reads.
			decryptCode  = new String(bData, "EUC-KR");
			bData  =    decryptCode.getBytes("EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			bBody = decryptCode.getBytes("EUC-KR");
		} catch (UnsupportedEncodingException e) {
			returnMap.put("TC", "001");
			returnMap.put("TM", e.getMessage());
			e.printStackTrace();
		}

		int lenBody = bBody.length;
		int checkLen = lenBody - curBody;

		if(checkLen == 0){
			returnMap.put("TC", "001");
			returnMap.put("TM", "\ubcf8\ubb38 \ub0b4\uc6a9\uc774 \ube44\uc5b4 \uc788\uc74c");
		}
		else if(checkLen >= 5){//전문 최소 사이즈
			// Records are read until DN or the end of the data, and each error returns at once
			// with TC 003, 004 or 005.
			while (true) {
				String vTag;
				int valueLen;
				String vValue;
				
				
				vValue = "";
				checkLen = lenBody - curBody;
				if(checkLen == 0){
					break;
				}
				if(checkLen < 5){//데이터가 기준 보다 작을때 에러 처리
					
					//에러 처리
					returnMap.put("TC", "005");
					returnMap.put("TM", "\ubcf8\ubb38 \ub370\uc774\ud130\uc5d0 \uc798\ubabb\ub41c \uac12\uc774 \ub4e4\uc5b4\uc788\uc74c");
					return returnMap;
				}		

				//TAG DATA 추출
				bTemp1 = bData;
				bTemp2 = new byte[2];
				System.arraycopy(bTemp1, curBody, bTemp2, 0, 2);
				vTag = new String(bTemp2);
				curBody += 2;

				try {
					//values length 추출
					bTemp2 = new byte[3];
					System.arraycopy(bTemp1, curBody, bTemp2, 0, 3);
					valueLen = Integer.parseInt(new String(bTemp2)); 
					curBody += 3;

					// Zero or negative lengths store nothing, but the tag is still checked for DN
					// below.
					if(valueLen > 0){

						if(lenBody <= curBody + valueLen){
							bTemp2 = new byte[lenBody - curBody];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, lenBody - curBody);
						}
						else{
							bTemp2 = new byte[valueLen];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, valueLen);
						};

						try {
							vValue = new String(bTemp2, "EUC-KR");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						returnMap.put(vTag, vValue);

						curBody += valueLen;

					}

					if(vTag.equalsIgnoreCase("DN")){
						break;
					}

				} catch (NumberFormatException ne) {
					returnMap.put("TC", "003");
					returnMap.put("TM", ne.getMessage());
					return returnMap;
				} catch (StringIndexOutOfBoundsException se) {
					returnMap.put("TC", "004");
					returnMap.put("TM", se.getMessage());
					return returnMap;
				}
			}
			if(returnMap.containsKey("TC") == false){
				returnMap.put("TC", "000");
				returnMap.put("TM", "SUCCESS");
			}
		}
		else{
			returnMap.put("TC", "002");
			returnMap.put("TM", "\ubcf8\ubb38 \ub0b4\uc6a9\uc774 \ud615\uc2dd\uc5d0 \ub9de\uc9c0 \uc54a\uc74c");
			return returnMap;
		}
		return returnMap;
	}
	
	/*
	 * HTTP Body의 DATA를 분석하여 HASHMAP로 구성하고 리턴한다.
	 * SEED 복호화는 하지 않는다. 
	 */
	public HashMap<String, String> parseBodyNoSeed(String body){
		
		byte[] bTemp1 = null;
		byte[] bTemp2 = null;
		
		int curBody = 0;//offset
		HashMap<String, String> returnMap = new HashMap<String, String>();
		byte[] bBody = null;		
		
		try {
			bBody = body.getBytes("EUC-KR");
		} catch (UnsupportedEncodingException e) {
			returnMap.put("TC", "001");
			returnMap.put("TM", e.getMessage());
			e.printStackTrace();
		}

		int lenBody = bBody.length;
		int checkLen = lenBody - curBody;
		
		if(checkLen == 0){
			returnMap.put("TC", "001");
			returnMap.put("TM", "\ub370\uc774\ud130\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
		}
		else if(checkLen >= 5){//전문 최소 사이즈
			// Reads every record to the end of the body; there is no DN stop and no 000 SUCCESS,
			// so a clean parse returns a map without TC unless the data has a TC record.
			while (true) {
				String vTag;
				int valueLen;
				String vValue;
				
				vValue = "";
				checkLen = lenBody - curBody;
				if(checkLen == 0){
					break;
				}
				if(checkLen < 5){//데이터가 기준 보다 작을때 에러 처리
					//에러 처리
					returnMap.put("TC", "005");
					returnMap.put("TM", "\uc5d0\ub7ec\ucc98\ub9ac");
					return returnMap;
				}		
				//TAG DATA 추출
				bTemp1 = bBody;
				bTemp2 = new byte[2];
				System.arraycopy(bTemp1, curBody, bTemp2, 0, 2);
				vTag = new String(bTemp2);
				curBody += 2;

				try {
					//values length 추출
					bTemp2 = new byte[3];
					System.arraycopy(bTemp1, curBody, bTemp2, 0, 3);
					valueLen = Integer.parseInt(new String(bTemp2)); 
					curBody += 3;

					if(valueLen > 0){	
						if(lenBody <= curBody + valueLen){
							bTemp2 = new byte[lenBody - curBody];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, lenBody - curBody);
						}
						else{
							bTemp2 = new byte[valueLen];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, valueLen);
						};
						try {
							vValue = new String(bTemp2, "EUC-KR");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// A repeated tag overwrites the earlier value, unlike
						// parseBodyNoSeedArray, which keeps both.
						returnMap.put(vTag, vValue);
						curBody += valueLen;
					}
				} catch (NumberFormatException ne) {
					returnMap.put("TC", "003");
					returnMap.put("TM", ne.getMessage());
					return returnMap;
				} catch (StringIndexOutOfBoundsException se) {
					returnMap.put("TC", "004");
					returnMap.put("TM", se.getMessage());
					return returnMap;
				}
			}
		}
		else{
			returnMap.put("TC", "002");
			returnMap.put("TM", "\uae38\uc774\uac00 \uc791\uc2b5\ub2c8\ub2e4");
			return returnMap;
		}
		return returnMap;
	}
	
	/*
	 * HTTP Body의 DATA를 분석하여 HASHMAP로 구성하고 리턴한다.
	 * SEED 복호화는 하지 않는다. 
	 * 반복 태그는 TAG+번호(1부터) 키로 저장한다.
	 */
	public HashMap<String, String> parseBodyNoSeedArray(String body){
		
		byte[] bTemp1 = null;
		byte[] bTemp2 = null;
		
		int curBody = 0;//offset
		HashMap<String, String> returnMap = new HashMap<String, String>();
		byte[] bBody = null;		
		
		try {
			bBody = body.getBytes("EUC-KR");
		} catch (UnsupportedEncodingException e) {
			returnMap.put("TC", "001");
			returnMap.put("TM", e.getMessage());
			e.printStackTrace();
		}

		int lenBody = bBody.length;
		int checkLen = lenBody - curBody;//데이터 길이 

		if(checkLen == 0){
			returnMap.put("TC", "001");
			returnMap.put("TM", "\ub370\uc774\ud130\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
		}else if(checkLen >= 5){//전문 최소 사이즈
			while (true) {
				String vTag;
				int valueLen;
				String vValue;
				
				checkLen = lenBody - curBody;
				if(checkLen == 0){//남은 데이터가 없으면 종료 
					break;
				}else if(checkLen < 5){//데이터가 기준 보다 작을때 에러 처리
					//에러 처리
					returnMap.put("TC", "005");
					returnMap.put("TM", "\uc5d0\ub7ec\ucc98\ub9ac");
					return returnMap;
				}
					
				//TAG DATA 추출
				bTemp1 = bBody;
				bTemp2 = new byte[2];
				System.arraycopy(bTemp1, curBody, bTemp2, 0, 2);
				vTag = new String(bTemp2);
				String vTemp1;
				
				try {
					curBody += 2;
					// Repeat tags get the first unused numbered key, so the first RN record is
					// stored as RN1, the next as RN2, and so on.
					if(chkRepeatTag(vTag) == true){
						int iLoop = 1;
						vTemp1 = vTag + iLoop;
						while(returnMap.containsKey(vTemp1)){
							iLoop++;
							vTemp1 = vTag + iLoop;
						}
						try {
							//values length 추출
							bTemp2 = new byte[3];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, 3);
							valueLen = Integer.parseInt(new String(bTemp2)); 
							curBody += 3;
												
							// A length past the remaining bytes is not clamped here; arraycopy
							// then throws, and the outer IndexOutOfBoundsException handler turns
							// that into TC 004.
							bTemp2 = new byte[valueLen];		
							System.arraycopy(bTemp1, curBody, bTemp2, 0, valueLen);
							vValue = new String(bTemp2, "EUC-KR");
							returnMap.put(vTemp1, vValue);
							curBody += valueLen;
						} catch (NumberFormatException e) {
							// Length errors are rethrown so the outer handler reports them as TC
							// 003.
							throw e;
						} catch (StringIndexOutOfBoundsException e) {
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					else{
						try {
							//values length 추출
							bTemp2 = new byte[3];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, 3);
							valueLen = Integer.parseInt(new String(bTemp2)); 
							curBody += 3;
							
							bTemp2 = new byte[valueLen];
							System.arraycopy(bTemp1, curBody, bTemp2, 0, valueLen);
							vValue = new String(bTemp2, "EUC-KR");
							curBody += valueLen;
							// Other tags are stored under the plain tag, a later duplicate
							// replacing the earlier value.
							returnMap.put(vTag, vValue);
						} catch (NumberFormatException e) {
							throw e;
						} catch (StringIndexOutOfBoundsException e) {
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				} catch (NumberFormatException ne) {
					returnMap.put("TC", "003");
					returnMap.put("TM", ne.getMessage());
					return returnMap;
				} catch (IndexOutOfBoundsException se) {
					returnMap.put("TC", "004");
					returnMap.put("TM", se.getMessage());
					return returnMap;
				}
			}
		}
		else{
			returnMap.put("TC", "002");
			returnMap.put("TM", "\uae38\uc774\uac00 \uc791\uc2b5\ub2c8\ub2e4");
			return returnMap;
		}
		return returnMap;
	}
	
	/*
	 * 반복 가능한 태그인지 확인한다.
	 */
	public Boolean chkRepeatTag(String sTag){
		Boolean bRet = false;
		
		// Matching is exact and case-sensitive against the table filled in the constructor.
		if(tblRepeatTag.containsKey(sTag)){
			bRet = true;
		}
		
		return bRet;
	}
}
