/*
 * Drives the dashboard after a real login against the test server. It covers a search for one
 * salesperson on a chosen date and the figures it shows, and the search values carried to the
 * sales and collection screens. It also checks the refusal of an empty date and the close question
 * on back. The figures follow from the rows KwamTestBase writes.
 */
package kr.co.wa1004.mobilekwam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends KwamTestBase {

    /** Picks a date in the search bar's date picker and presses OK. */
    static void PickDate(ActivityBaseSearchBar screen, int nYear, int nMonth0, int nDay) {
        screen.findViewById(R.id.bar_search_edit_date).performClick();
        DatePickerDialog picker = (DatePickerDialog)ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 here is March and the field then reads 2025-3-15.
        picker.updateDate(nYear, nMonth0, nDay);
        Press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void searchShowsOneSalespersonOnAnotherDate() throws Exception {
        ActivityTotalKwam dashboard = Login();

        ((Spinner)dashboard.findViewById(R.id.bar_search_spinner_salesperson)).setSelection(2);
        // The spinner choice just above, index 2, is E02, while index 0 is all.
        PickDate(dashboard, 2025, 2, 15);
        assertEquals("2025-3-15", Text(dashboard, R.id.bar_search_edit_date));
        dashboard.findViewById(R.id.bar_search_btn_search).performClick();
        // The screen clears mThreadBaseKwamTotal once the answer has been handled, so this waits
        // out the whole request.
        WaitFor(() -> dashboard.mThreadBaseKwamTotal == null);

        assertEquals("2025년 03월 15일 현재", Text(dashboard, R.id.bar_result_day_tv_date));
        // E02 sold nothing on the 15th. The 0.9 is E02's 900,000 on 03-02, and 4.5% is that
        // against E02's 20,000,000 monthly target.
        assertEquals("0.0 백만원", Text(dashboard, R.id.totalkwam_tv_work_performance));
        assertEquals("0.0%", Text(dashboard, R.id.totalkwam_tv_achievement_rate));
        assertEquals("0.9 백만원", Text(dashboard, R.id.totalkwam_tv_cumulative_performance));
        assertEquals("4.5%", Text(dashboard, R.id.totalkwam_tv_cumulative_achievement_rate));
        // The -0.1 compares with February only up to the 15th: 1,000,000 on 02-07 counts and
        // 700,000 on 02-20 does not. March 2024 had no E02 sale, hence 0.9 against last year.
        assertEquals("-0.1 백만원", Text(dashboard, R.id.totalkwam_tv_compare_prev_month));
        assertEquals("0.9 백만원", Text(dashboard, R.id.totalkwam_tv_compare_prev_year));
        assertEquals("0.0 백만원", Text(dashboard, R.id.totalkwam_tv_cumulative_collectmoney));
        // Uncollected is all E02 sales to date, 3,200,000, less the 1,600,000 collected from it.
        assertEquals("1.6 백만원", Text(dashboard, R.id.totalkwam_tv_ncollect));

        // the sales and collection panels carry the search on
        dashboard.findViewById(R.id.totalkwam_ll_sales).performClick();
        Intent sales = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ActivityManagementSales.class.getName(), sales.getComponent().getClassName());
        assertEquals(2025, sales.getIntExtra("YEAR", 0));
        // MONTH is passed 1-based, 3, although the picker was given 2.
        assertEquals(3, sales.getIntExtra("MONTH", 0));
        assertEquals(15, sales.getIntExtra("DAY", 0));
        assertEquals(2, sales.getIntExtra("INDEX_SALESPERSON", 0));
        dashboard.findViewById(R.id.totalkwam_btn_collectionmoney).performClick();
        Intent collect = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ActivityManagementCollect.class.getName(), collect.getComponent().getClassName());
        assertEquals(2, collect.getIntExtra("INDEX_SALESPERSON", 0));
    }

    @Test
    public void emptyDateIsRefusedAndBackAsksBeforeClosing() throws Exception {
        ActivityTotalKwam dashboard = Login();

        ((EditText)dashboard.findViewById(R.id.bar_search_edit_date)).setText("");
        dashboard.findViewById(R.id.bar_search_btn_search).performClick();
        assertEquals("조회할 날짜를 선택해 주세요.", DialogMessage());
        // The first load after login had filled this figure, and the refused search still leaves
        // it empty.
        assertEquals("", Text(dashboard, R.id.totalkwam_tv_work_performance));

        dashboard.findViewById(R.id.totalkwam_btn_back).performClick();
        assertEquals("화면을 닫으시겠습니까?", DialogMessage());
        // The system back key asks the same question as the back button.
        dashboard.onBackPressed();
        assertEquals("화면을 닫으시겠습니까?", DialogMessage());
        // Only the positive answer finishes the screen.
        Press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }
}
