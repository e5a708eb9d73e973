package kr.co.wa1004.mobilekwam.Seed;

import com.telnodor.util.Utils;

import java.io.UnsupportedEncodingException;

public class CryptoBox {
	static int[] pdwRoundKey;

	
	/**
	 * SEED 암호화 메소드. 생성한 라운드 키는 복호화에 재사용된다.
	 * 
	 * @param RequestBody  암호화 할 문자열
	 * @param SeedKey 암호화 키
	 * @return 암호문의 대문자 16진수 문자열
	 */
	public static String getBoxSeedEncryptionStr(String RequestBody, String SeedKey) {
		String result = "";
		
		String strenc = RequestBody;
		
		byte[] pbData 			= strenc.getBytes();
		byte[] bSeedKey 		= SeedKey.toUpperCase().getBytes();
		int i;
		
		//라운드 키 생성 및 재사용
		pdwRoundKey = new int[32];
		SEED.SeedRoundKey(pdwRoundKey, bSeedKey);	// roundkey 생성
		
		//전송 바이트가 16의 배수가 아닐 때 16의 배수가 되도록 공백을 덧붙인다.
		int max = 0;
		if(strenc.getBytes().length % 16 != 0)
			max = 16 - strenc.getBytes().length%16;
			
		for(i = 0; i<max; i++)
			strenc = strenc+" ";
		byte[][] reData;
		byte[] reCipher;
		
		
		int size = strenc.getBytes().length;
		byte[] pbCipher 			= new byte[16];
		reData = new byte[size/16][16];
		reCipher = new byte[size];
				
		
		// Seed 암호화를 위해서 데이터를 16바이트 블록 단위로 나눈다.
		for(i = 0; i < pbData.length ; i++)
		{
			int b1 = i/16;
			int b2 = i%16;
			reData[b1][b2] = pbData[i];	
		}
		
		int rf = 0;
		for(i = 0; i < reData.length ; i++)
		{
			SEED.SeedEncrypt(reData[i], pdwRoundKey, pbCipher);	//seed 암호화
			for(int j =0 ; j < pbCipher.length ; j++)
			{
				reCipher[rf] = pbCipher[j];
				rf++;
			}
		}
				
		for(int j=0; j<reCipher.length; j++)
		{
			String buffer = Utils.ByteToHexString(reCipher[j]);
			result +=  buffer.toUpperCase();
		}
		
		System.out.println("*************************************************");
		System.out.println("encryption: result : "+result);
		System.out.println("*************************************************");
		
		
		return result;
	}
	
	
	public static String getBoxSeedDecryptionStr(String RequestBody,  String SeedKey) {
		String szDecryptBody = "";
		int iLen = RequestBody.length() / 2;
		byte[] bData = new byte[iLen]; 
		byte[] bDatatemp;
		
		
		//암호화 때 생성해 둔 라운드 키를 사용한다.
		System.out.println("============================");
		System.out.println(RequestBody);
		System.out.println("============================");
		SEED.SeedDecrypt(RequestBody, pdwRoundKey, bData);
		
		//0 바이트 제거
		int inotnullcount = 0;
		for (int i = 0 ; i < iLen ; i++)
		{
			if (bData[i] != 0)
				inotnullcount++;
		}
		bDatatemp = new byte[inotnullcount];
		System.arraycopy(bData, 0, bDatatemp, 0, inotnullcount);
		bData = bDatatemp;
		
		try {
			szDecryptBody = new String(bData, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		System.out.println("decryption: result : "+szDecryptBody);
		System.out.println(szDecryptBody.length());
		System.out.println("*************************************************");
		return szDecryptBody;
	}
}
