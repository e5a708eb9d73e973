/*
 * Checks the messaging layer end to end: SEED block encryption against fixed key, plaintext and
 * cipher rows, CryptoBox round trips, the CommonHashMapData tag parsers and the OisMessageHandler
 * request and reply formats. Bodies are runs of a two-letter tag, a three-digit length and the
 * value, and the parsers report a malformed body through the result code they put under TC.
 */
package kr.co.wa1004.mobilekwam.Seed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telnodor.util.AppStorage;
import com.telnodor.util.OisMessageHandler;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import kr.co.wa1004.mobilekwam.Common.CommonHashMapData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Runs under Robolectric because parseBodyDatadiagio logs through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Sixteen characters long; every encrypt and decrypt pair below uses this same key.
     */
    static final String KEY = "9920261217093000";

    /**
     * Reads two hex digits per byte, so a trailing odd character is dropped; the cast keeps the
     * low 8 bits, so "FF" becomes -1.
     */
    static byte[] Hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void seedMatchesTheRfc4269Vectors() {
        // Each row is key, plaintext, expected cipher text.
        String[][] vectors = {
                { "00000000000000000000000000000000", "000102030405060708090A0B0C0D0E0F", "5EBAC6E0054E166819AFF1CC6D346CDB" },
                { "000102030405060708090A0B0C0D0E0F", "00000000000000000000000000000000", "C11F22F20140505084483597E4370F43" },
                { "4706480851E61BE85D74BFB3FD956185", "83A2F8A288641FB9A4E9A5CC2F131C7D", "EE54D13EBCAE706D226BC3142CD40D4A" },
                { "28DBC3BC49FFD87DCFA509B11D422BE7", "B41E6BE2EBA84A148E2EED84593C5EC7", "9B9B7BFCD1813CB95D0B3618F40F5122" } };
        for (String[] v : vectors) {
            // SEED runs 16 rounds with two 32-bit subkeys each, hence 32 ints.
            int[] roundKey = new int[32];
            SEED.SeedRoundKey(roundKey, Hex(v[0]));
            byte[] cipher = new byte[16];
            SEED.SeedEncrypt(Hex(v[1]), roundKey, cipher);
            assertArrayEquals(Hex(v[2]), cipher);
            byte[] plain = new byte[16];
            // Decrypt is handed the hex text v[2] itself, not the bytes that Hex gives.
            SEED.SeedDecrypt(v[2], roundKey, plain);
            assertArrayEquals(Hex(v[1]), plain);
        }
    }

    @Test
    public void cryptoBoxGivesTheBodyBackAndParseBodyDataReadsItsTags() {
        // a body under 32 characters, and one over two blocks
        assertEquals("TY003ABC", CryptoBox.getBoxSeedDecryptionStr(CryptoBox.getBoxSeedEncryptionStr("TY003ABC", KEY), KEY));
        String strBody = "TY003ABCRN011REQ-0012345TM007SUCCESSDN000";
        String strCipher = CryptoBox.getBoxSeedEncryptionStr(strBody, KEY);
        // The body is 41 characters, past two 16-byte blocks, and its cipher text is expected to
        // be 96 characters.
        assertEquals(96, strCipher.length());
        assertEquals(strBody, CryptoBox.getBoxSeedDecryptionStr(strCipher, KEY));

        HashMap<String, String> map = new CommonHashMapData().parseBodyData(strCipher, KEY);
        assertEquals("ABC", map.get("TY"));
        assertEquals("REQ-0012345", map.get("RN"));
        // No TC tag is in the body; the parser adds TC itself, and "000" is what a well-formed
        // body gets.
        assertEquals("000", map.get("TC"));

        // plain tags up to ML, whose value is the length of the cipher text that follows
        String strInner = CryptoBox.getBoxSeedEncryptionStr("TY006S3CR3TDN000", KEY);
        // ML's own length field is 002, so this frame is only right when the cipher text length
        // prints as exactly two digits.
        map = new CommonHashMapData().parseBodyDatadiagio("TA003abcML002" + strInner.length() + strInner, KEY);
        assertEquals("abc", map.get("TA"));
        assertEquals("S3CR3T", map.get("TY"));
        assertEquals("000", map.get("TC"));
        // the decrypted text stays out of the system log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("S3CR3T"));
        }
    }

    @Test
    public void parseBodyNoSeedArrayNumbersRepeatedTagsAndReportsMalformedBodies() {
        CommonHashMapData parser = new CommonHashMapData();
        // RN repeats and comes back numbered RN1, RN2, while the repeated TA is not numbered and
        // its later value replaces the first.
        HashMap<String, String> map = parser.parseBodyNoSeedArray("RN003AAATA002XYRN003BBBTA006가나다");
        assertEquals("AAA", map.get("RN1"));
        assertEquals("BBB", map.get("RN2"));
        // The length 006 covers three Hangul syllables, so lengths are not counted in Java chars.
        assertEquals("가나다", map.get("TA"));
        // RN claims nine characters where only two remain, which gives 004.
        assertEquals("004", parser.parseBodyNoSeedArray("TA002XYRN009AB").get("TC"));
        assertEquals("003", parser.parseBodyNoSeedArray("TA002XYRNx03ABC").get("TC"));
    }

    @Test
    public void parseBodyNoSeedReadsTagsAndReportsMalformedBodies() {
        CommonHashMapData parser = new CommonHashMapData();
        HashMap<String, String> map = parser.parseBodyNoSeed("TY006가나다CN002AB");
        assertEquals("가나다", map.get("TY"));
        assertEquals("AB", map.get("CN"));
        // Empty body gives 001, a cut-off length field 002, a non-digit length 003, and a tag with
        // no length after it 005.
        assertEquals("001", parser.parseBodyNoSeed("").get("TC"));
        assertEquals("002", parser.parseBodyNoSeed("TY00").get("TC"));
        assertEquals("003", parser.parseBodyNoSeed("TYx03ABC").get("TC"));
        assertEquals("005", parser.parseBodyNoSeed("TY003ABCRN").get("TC"));
    }

    @Test
    public void oisBoxRequestAndResponse() throws Exception {
        OisMessageHandler handler = OisMessageHandler.getInstance();
        // The app ID goes into the request body, so it has to be set before getBoxReqBody.
        AppStorage.getInstance().setAppID("APP01");
        String strBody = handler.getBoxReqBody("TAG-77");
        assertEquals("TA005APP01TQ0011LI006TAG-77", strBody);
        assertEquals("TAG-77", new CommonHashMapData().parseBodyNoSeed(strBody).get("LI"));

        // WG/TD pairs repeat and are numbered per pair; ML's one-character value 5 is the length
        // of the raw text HELLO that follows, which comes back as ENC_MESSAGE.
        byte[] reply = "WG005GROUPTD003ABCWG004SECDTD002XYML0015HELLO".getBytes(StandardCharsets.US_ASCII);
        HashMap<String, String> map = handler.parseResponse(reply);
        assertEquals("GROUP", map.get("WG1"));
        assertEquals("ABC", map.get("TD1"));
        assertEquals("SECD", map.get("WG2"));
        assertEquals("XY", map.get("TD2"));
        assertEquals("HELLO", map.get("ENC_MESSAGE"));
        // CT is expected to be 2, the number of WG/TD pairs in this reply.
        assertEquals("2", map.get("CT"));
    }
}
