/*
 * Builds fixed-format request strings for two lookups, bottle and box, and parses their replies
 * into a key-value map. Each request piece is a two-letter code, a zero-padded three-digit length
 * and then the value, and parseResponse reads replies in that same layout. Creating the single
 * instance writes a term ID and an app ID into AppStorage. The box request builders read those IDs
 * back from AppStorage, so they rely on that store already holding them.
 */
package com.telnodor.util;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("SimpleDateFormat")
public class OisMessageHandler {

    /**
     * Because the instance is created eagerly, the AppStorage IDs are set as soon as this class is
     * loaded.
     */
    private static final OisMessageHandler mInstance = new OisMessageHandler();

    private String bottleUrl = "http://rfid.nts.go.kr/OIS/IF_CP_004.jsp";
    private String boxUrl = "http://rfid.nts.go.kr/OIS/IF_TM_009.jsp";
    private String bottleHisUrl = "http://rfid.nts.go.kr/OIS/IF_TM_006.jsp";
    
    private OisMessageHandler() {
        AppStorage.getInstance().setTermID("YOUR_TERM_ID");
        AppStorage.getInstance().setAppID("YOUR_APP_ID_HERE");
    }

    public static OisMessageHandler getInstance() {
        return mInstance;
    }

    public String getBottleUrlString() {
        return bottleUrl;
    }
    
    public String getBottleHistoryUrlString() {
        return bottleHisUrl;
    }

    public String getBoxUrlString() {
        return boxUrl;
    }

    public String getBottleReqComm() {
        String bottleTermID = "YOUR_TERM_ID";
        return "TI012" + bottleTermID;
    }


    public String getBoxReqComm() {
        // The %03d prefix counts characters, so a 12-character term ID gives "TI012" followed by
        // the ID; an ID over 999 characters would make the prefix longer than three digits.
        String reqComm = String.format("TI%03d", AppStorage.getInstance().getTermID().length())
                + AppStorage.getInstance().getTermID();
        System.out.println("[reqComm]" + reqComm);
        return reqComm;
    }

    public String getBottleSeedKey() {
        return "YOUR_SEED_KEY_16";
    }

    public String getBoxSeedKey() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentDateandTime = sdf.format(new Date());

        // The "99" plus fourteen timestamp digits always gives a 16-character key.
        String PK = "99" + currentDateandTime;
        return PK;
    }

    public String getBottleReqBody(String tagID) {

        // A tag ID of "ABC" yields "LI003ABC".
        String reqBody = String.format("LI%03d", tagID.length()) + tagID;
        System.out.println("[reqBody]" + reqBody);

        return reqBody;
    }

    public String getBoxReqBody(String tagID) {

        // With app ID "X1" and tag "ABC" this yields "TA002X1TQ0011LI003ABC"; the fixed "TQ0011"
        // is itself a piece with code TQ, length 001 and value "1".
        String reqBody = String.format("TA%03d", AppStorage.getInstance().getAppID().length())
                + AppStorage.getInstance().getAppID()
                + String.format("TQ0011LI%03d", tagID.length())
                + tagID;


        System.out.println("[reqBody]" + reqBody);

        return reqBody;
    }

    // Parses a stream of 2-char field codes, each followed by a 3-digit length and the value.
    public HashMap<String, String> parseResponse(byte[] strByte) throws UnsupportedEncodingException {

        HashMap<String, String> hm = new HashMap<String, String>();


        int s = 0;
        int indexNum = 0;
        int lenStream = strByte.length;
        int WGcount = 0;

        System.out.println("************************");
        System.out.println(new String(strByte, "euc-kr"));
        System.out.println("************************");

        while (s < lenStream) {

            // Copying past the end pads with zero bytes, which trim to empty, so trailing padding
            // is skipped instead of parsed.
            String index = new String(Arrays.copyOfRange(strByte, s, s += 2), "euc-kr");

            if (index.trim().length() == 0) {
                continue;
            }

            System.out.println("index : " + index);

            if (index.equals("ML")) {
                // ML uses two lengths: the three-digit field gives the width of a decimal field
                // that holds the message length. For example, "ML003120" means the next 120 bytes,
                // clipped to what remains, become ENC_MESSAGE.
                int Len = Integer.parseInt(new String(Arrays.copyOfRange(strByte, s, s += 3)).trim());
                if (Len > 0) {
                    String enc_length = new String(Arrays.copyOfRange(strByte, s, s += Len), "euc-kr");
                    int enc_len = Math.min(Integer.parseInt(enc_length), lenStream - s);

                    if (enc_len > 0) {
                        String msg = new String(Arrays.copyOfRange(strByte, s, s += enc_len), "euc-kr");
                        System.out.println("[" + Integer.toString(indexNum++) + "][" + index + "] " + msg);
                        hm.put("ENC_MESSAGE", msg);
                    }
                }
            } else {
                String subStr = new String(Arrays.copyOfRange(strByte, s, s += 3), "euc-kr").trim();
                System.out.println("parseInt = " + subStr);
                // A length field that is not numeric throws NumberFormatException out of the
                // method.
                int Len = Integer.parseInt(subStr);
                if (Len > 0) {
                    String msg = new String(Arrays.copyOfRange(strByte, s, s += Len), "euc-kr");

                    // Repeated WG pieces are stored as WG1, WG2 and so on. TD, WN and WR take the
                    // current count as a suffix, so each is tied to the latest WG, or gets suffix
                    // 0 before any WG.
                    if (index.equals("WG")) {
                        ++WGcount;
                        index += WGcount;
                    }
                    if (index.equals("TD") || index.equals("WN") || index.equals("WR")) {
                        index += WGcount;
                    }
                    System.out.println("[" + Integer.toString(indexNum++) + "][" + index + "] " + msg);

                    hm.put(index, msg);
                }
            }

        }

        // CT holds the number of WG pieces seen, so callers can read WG1 through WGn.
        hm.put("CT", "" + WGcount);

        return hm;
    }
}
