/*
 * Checks helpers that need no screen: the order SortInfoSales gives sales rows, left and right
 * padding, key lookups in JSON answers, and the exit flag of a thread built around a Runnable.
 */
package kr.co.wa1004.mobilekwam.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import kr.co.wa1004.mobilekwam.Data.InfoSales;
import kr.co.wa1004.mobilekwam.Thread.ThreadBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    /**
     * Builds a sales row from only the three fields the expected order depends on: grade,
     * salesperson and customer.
     */
    static InfoSales Sales(String strGrade, String strPerson, String strCust) {
        InfoSales info = new InfoSales();
        info.SetStrSalesStatus(strGrade);
        info.SetStrSalesPersonName(strPerson);
        info.SetStrCorrespondentName(strCust);
        return info;
    }

    @Test
    public void sortInfoSalesPutsHigherGradesFirstThenNames() {
        ArrayList<InfoSales> list = new ArrayList<>();
        list.add(Sales("normal", "가", "가"));
        list.add(Sales("danger", "나", "나"));
        list.add(Sales("care", "가", "나"));
        list.add(Sales("danger", "가", "다"));
        list.add(Sales("DANGER", "가", "가"));
        list.add(Sales("warning", "가", "가"));
        list.add(Sales("care", "가", "가"));
        CommonData.SortInfoSales(list);
        StringBuilder sb = new StringBuilder();
        for (InfoSales info : list) {
            sb.append(info.GetStrSalesStatus()).append(info.GetStrSalesPersonName()).append(info.GetStrCorrespondentName()).append(' ');
        }
        // The expected order ranks danger, warning, care, then normal, and puts the upper-case
        // DANGER after all of them, so grades match by exact case. Within a grade the salesperson
        // name decides (가 before 나), and the customer breaks ties (care가가 before care가나).
        assertEquals("danger가다 danger나나 warning가가 care가가 care가나 normal가가 DANGER가가 ", sb.toString());
    }

    @Test
    public void paddingAndJsonLookups() throws Exception {
        assertEquals("007", CommonString.Lpad("7", '0', 3));
        assertEquals("7  ", CommonString.Rpad("7", ' ', 3));
        // A value already longer than the width comes back whole, not cut to three characters.
        assertEquals("1234", CommonString.Lpad("1234", '0', 3));

        JSONObject json = new JSONObject("{\"EMP_ID\":\"E01\",\"data\":[1,2],\"error\":\"x\",\"NONE\":null}");
        assertEquals("E01", CommonData.GetStrJsonValue(json, "EMP_ID"));
        // Keys match regardless of case: ERROR finds "error", and DATA below finds "data".
        assertEquals("x", CommonData.GetStrJsonValue(json, "ERROR"));
        // A JSON null reads as an empty string.
        assertEquals("", CommonData.GetStrJsonValue(json, "NONE"));
        assertEquals(2, CommonData.GetJsonArray(json, "DATA").length());
        // A key whose value is not an array gives null.
        assertEquals(null, CommonData.GetJsonArray(json, "EMP_ID"));
    }

    @Test
    public void aThreadMadeFromARunnableTakesTheExitFlag() {
        ThreadBase thread = new ThreadBase(() -> {});
        thread.SendMessage(100);
        thread.SetExit(true);
        assertTrue(thread.GetExit());
    }
}
