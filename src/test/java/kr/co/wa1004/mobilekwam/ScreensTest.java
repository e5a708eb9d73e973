/*
 * Walks through the screens behind the dashboard, each one searched on 2025-03-15 for every
 * salesperson. It checks the sales and collection summaries with their counts per grade or day
 * band. It also checks the three lists those summaries open, including each row's texts and status
 * icon. The lists switch band by toggle and search again through the shared search bar. Each list
 * screen is opened by handing the intent a tap started to Open, as the system would, and the date
 * picker and main menu close out the tests.
 */
package kr.co.wa1004.mobilekwam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends KwamTestBase {

    /** Signs in, searches 2025-03-15 for all salespeople and taps a dashboard panel. */
    static <T extends Activity> T OpenManagement(int nPanel) throws Exception {
        // Login leaves the salesperson spinner at index 0, all, so only the date changes here;
        // month 2 is March.
        ActivityTotalKwam dashboard = Login();
        DashboardTest.PickDate(dashboard, 2025, 2, 15);
        dashboard.findViewById(nPanel).performClick();
        // Open waits until the new screen's loading view is hidden, so its first list is already
        // in place.
        return Open(shadowOf(dashboard).getNextStartedActivity());
    }

    /** Taps a view and returns the intent of the screen it starts, checking that the search goes with it. */
    static Intent Tap(Activity screen, int nId, Class<?> target, String strGrade) {
        screen.findViewById(nId).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertEquals(strGrade, intent.getStringExtra("GRADE"));
        // Packs the date into one yyyymmdd int so a single assert checks all three extras. MONTH
        // is 1-based: 3 * 100 + 15 = 315.
        assertEquals(2025 * 10000 + 315, intent.getIntExtra("YEAR", 0) * 10000 + intent.getIntExtra("MONTH", 0) * 100 + intent.getIntExtra("DAY", 0));
        return intent;
    }

    static final int[] SALES_CELLS = { R.id.cell_warning_sales_tv_salesperson, R.id.cell_warning_sales_tv_correspondent,
            R.id.cell_warning_sales_tv_cumulativesales, R.id.cell_warning_sales_tv_cumulativecompareprevmonth };
    static final int[] DAYS_CELLS = { R.id.cell_warning_days_tv_days, R.id.cell_warning_days_tv_salesperson, R.id.cell_warning_days_tv_correspondent,
            R.id.cell_warning_days_tv_cumulativesales, R.id.cell_warning_days_tv_cumulativecompareprevmonth };

    /** Each row of a list, as the adapter draws it, with its cells' texts joined by '|'. */
    static String Rows(Activity screen, int nList, int[] cells) {
        ListView list = screen.findViewById(nList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter build each row fresh, as it is
            // drawn.
            View row = list.getAdapter().getView(i, null, list);
            sb.append(i > 0 ? "\n" : "");
            for (int nId : cells) {
                // A cell text that wraps with \r\n is joined with a space, so each row stays on
                // one line.
                sb.append(((TextView)row.findViewById(nId)).getText().toString().replace("\r\n", " ")).append('|');
            }
        }
        return sb.toString();
    }

    static int Icon(Activity screen, int nList, int nRow, int nStatusId) {
        ListView list = screen.findViewById(nList);
        View status = list.getAdapter().getView(nRow, null, list).findViewById(nStatusId);
        // The resource id the background was created from tells which status icon the row shows.
        return shadowOf(status.getBackground()).getCreatedFromResId();
    }

    @Test
    public void salesManagementCountsAndOpensTheLists() throws Exception {
        ActivityManagementSales screen = OpenManagement(R.id.totalkwam_btn_sales);
        assertEquals("1 곳", Text(screen, R.id.managementsales_tv_danger));
        assertEquals("1 곳", Text(screen, R.id.managementsales_tv_warning));
        assertEquals("1 곳", Text(screen, R.id.managementsales_tv_caution));
        // Grades on the day are C01 danger, C02 warning and C03 care, with C04 to C06 normal,
        // which makes three normal.
        assertEquals("3 곳", Text(screen, R.id.managementsales_tv_normal));
        // No-order bands: C04's 64 days is over 30, C05's 23 falls in 20 to 30, and C02's 14 and
        // C03's 13 fall in 10 to 20. C01 at 5 days and C06 at 0 fall in no band.
        assertEquals("1 곳", Text(screen, R.id.managementsales_tv_days30_over));
        assertEquals("1 곳", Text(screen, R.id.managementsales_tv_days20_30));
        assertEquals("2 곳", Text(screen, R.id.managementsales_tv_days10_20));

        // Each band opens from both its button and its count text, and the header views open the
        // list with grade all.
        Tap(screen, R.id.managementsales_btn_danger, ActivitySalesIncDecW.class, "danger");
        Tap(screen, R.id.managementsales_tv_warning, ActivitySalesIncDecW.class, "warning");
        Tap(screen, R.id.managementsales_btn_caution, ActivitySalesIncDecW.class, "care");
        Tap(screen, R.id.managementsales_btn_normal, ActivitySalesIncDecW.class, "normal");
        Tap(screen, R.id.managementsales_tv_salesincdecw, ActivitySalesIncDecW.class, "all");
        Tap(screen, R.id.managementsales_btn_30over, ActivitySalesNorderW.class, "30days");
        Tap(screen, R.id.managementsales_tv_days20_30, ActivitySalesNorderW.class, "20days");
        Tap(screen, R.id.managementsales_btn_10_20, ActivitySalesNorderW.class, "10days");
        Tap(screen, R.id.managementsales_ll_salesnorderw, ActivitySalesNorderW.class, "all");

        screen.findViewById(R.id.managementsales_btn_back).performClick();
        // The back button here finishes at once, with no close question like the dashboard's.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void collectManagementCountsAndOpensTheBondList() throws Exception {
        ActivityManagementCollect screen = OpenManagement(R.id.totalkwam_ll_collectionmoney);
        // Bond days: C02 at 38 and C03 at 33 are over 30, C05 at 23 falls in 20 to 30, and C01 at
        // 14 falls in 10 to 20. C04 and C06 are paid off.
        assertEquals("2 곳", Text(screen, R.id.managementcollect_tv_days30_over));
        assertEquals("1 곳", Text(screen, R.id.managementcollect_tv_days20_30));
        assertEquals("1 곳", Text(screen, R.id.managementcollect_tv_days10_20));

        Tap(screen, R.id.managementcollect_btn_days30_over, ActivityCollectBondTurnW.class, "30days");
        Tap(screen, R.id.managementcollect_tv_days20_30, ActivityCollectBondTurnW.class, "20days");
        Tap(screen, R.id.managementcollect_btn_days10_20, ActivityCollectBondTurnW.class, "10days");
        Tap(screen, R.id.managementcollect_tv_bond, ActivityCollectBondTurnW.class, "all");

        screen.findViewById(R.id.managementcollect_btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void salesVariationListsTheGradeAndSwitches() throws Exception {
        ActivityManagementSales management = OpenManagement(R.id.totalkwam_btn_sales);
        // Open takes the very intent Tap checked, so the list starts on the danger grade.
        ActivitySalesIncDecW screen = Open(Tap(management, R.id.managementsales_btn_danger, ActivitySalesIncDecW.class, "danger"));
        assertTrue(((ToggleButton)screen.findViewById(R.id.tab_status_toggle_danger)).isChecked());
        // C01 sold 1,000,000 in March up to the 15th against 4,000,000 in February up to the 15th.
        // In units of 10,000 won that gives 100 and -300.
        assertEquals("[E01] 홍길동|[C01] 가나상회|100 만원|-300 만원|", Rows(screen, R.id.salesincdecw_listview_sales, SALES_CELLS));
        assertEquals(R.drawable.list_icon_danger, Icon(screen, R.id.salesincdecw_listview_sales, 0, R.id.cell_warning_sales_iv_status));
        assertEquals("2025년 03월 15일", Text(screen, R.id.bar_result_day_tv_date));
        assertEquals("현재 1건", Text(screen, R.id.bar_result_day_tv_total));

        screen.findViewById(R.id.tab_status_toggle_normal).performClick();
        // The toggle starts a new request, and the field is cleared once its answer has been
        // shown.
        WaitFor(() -> screen.mThreadBaseSalesIncDecW == null);
        assertTrue(!((ToggleButton)screen.findViewById(R.id.tab_status_toggle_danger)).isChecked());
        // C05's 700,000 on 02-20 falls after the 15th, so it compares as 0. C06's 500,000 was on
        // the day itself, against nothing in February. The expected order puts 김철수's rows ahead of
        // 홍길동's.
        assertEquals("[E02] 김철수|[C04] 라마유통|0 만원|0 만원|\n[E02] 김철수|[C05] 아자상사|0 만원|0 만원|\n"
                + "[E01] 홍길동|[C06] 차카물산|50 만원|50 만원|", Rows(screen, R.id.salesincdecw_listview_sales, SALES_CELLS));
        assertEquals(R.drawable.list_icon_normal, Icon(screen, R.id.salesincdecw_listview_sales, 0, R.id.cell_warning_sales_iv_status));

        // search: the checked toggle, the chosen salesperson and date
        ((android.widget.Spinner)screen.findViewById(R.id.bar_search_spinner_salesperson)).setSelection(2);
        // Idling lets the spinner's selection reach the screen before the search reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.bar_search_btn_search).performClick();
        WaitFor(() -> screen.mThreadBaseSalesIncDecW == null);
        // With E02 chosen and the normal toggle kept, two rows remain: C04 and C05.
        assertEquals("현재 2건", Text(screen, R.id.bar_result_day_tv_total));

        ((android.widget.EditText)screen.findViewById(R.id.bar_search_edit_date)).setText("");
        screen.findViewById(R.id.bar_search_btn_search).performClick();
        // An empty date is refused with the same notice as on the dashboard.
        assertEquals("조회할 날짜를 선택해 주세요.", DialogMessage());

        screen.findViewById(R.id.salesincdecw_btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noOrderListShowsDaysAndSwitches() throws Exception {
        ActivityManagementSales management = OpenManagement(R.id.totalkwam_btn_sales);
        ActivitySalesNorderW screen = Open(Tap(management, R.id.managementsales_btn_10_20, ActivitySalesNorderW.class, "10days"));
        assertTrue(((ToggleButton)screen.findViewById(R.id.tab_days_toggle_10_20)).isChecked());
        // C02 has 1,300,000 in March less 2,000,000 in February up to the 15th, which gives -70.
        // C03 has 900,000 less 1,000,000, which gives -10.
        assertEquals("14일|[E01] 홍길동|[C02] 다라마트|130 만원|-70 만원|\n13일|[E02] 김철수|[C03] 바사식품|90 만원|-10 만원|",
                Rows(screen, R.id.salesnorderw_listview_norder, DAYS_CELLS));
        assertEquals(R.drawable.list_icon_10_20, Icon(screen, R.id.salesnorderw_listview_norder, 0, R.id.cell_warning_days_v_status));
        assertEquals("현재 2건", Text(screen, R.id.bar_result_day_tv_total));

        screen.findViewById(R.id.tab_days_toggle_over30).performClick();
        WaitFor(() -> screen.mThreadBaseSalesNorderW == null);
        // Over 30 holds only C04 at 64 days, with no sales in either month's span.
        assertEquals("64일|[E02] 김철수|[C04] 라마유통|0 만원|0 만원|", Rows(screen, R.id.salesnorderw_listview_norder, DAYS_CELLS));
        assertEquals(R.drawable.list_icon_30_over, Icon(screen, R.id.salesnorderw_listview_norder, 0, R.id.cell_warning_days_v_status));

        screen.findViewById(R.id.salesnorderw_btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bondListShowsDaysAndSwitches() throws Exception {
        ActivityManagementCollect management = OpenManagement(R.id.totalkwam_btn_collectionmoney);
        ActivityCollectBondTurnW screen = Open(Tap(management, R.id.managementcollect_btn_days30_over, ActivityCollectBondTurnW.class, "30days"));
        assertTrue(((ToggleButton)screen.findViewById(R.id.tab_days_toggle_over30)).isChecked());
        assertEquals("38일|[E01] 홍길동|[C02] 다라마트|130 만원|-70 만원|\n33일|[E02] 김철수|[C03] 바사식품|90 만원|-10 만원|",
                Rows(screen, R.id.collectbondturnw_listview_collectbond, DAYS_CELLS));
        // Row 1, C03 at 33 days, shows the same over-30 icon as row 0.
        assertEquals(R.drawable.list_icon_30_over, Icon(screen, R.id.collectbondturnw_listview_collectbond, 1, R.id.cell_warning_days_v_status));

        screen.findViewById(R.id.tab_days_toggle_10_20).performClick();
        WaitFor(() -> screen.mThreadBaseCollectBondTurnW == null);
        // C01 at 14 days is the only bond in the 10 to 20 band.
        assertEquals("14일|[E01] 홍길동|[C01] 가나상회|100 만원|-300 만원|", Rows(screen, R.id.collectbondturnw_listview_collectbond, DAYS_CELLS));
        assertEquals("현재 1건", Text(screen, R.id.bar_result_day_tv_total));

        screen.findViewById(R.id.collectbondturnw_btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void datePickerOkSetsTheDateAndCancelKeepsIt() throws Exception {
        ActivityManagementCollect management = OpenManagement(R.id.totalkwam_btn_collectionmoney);
        ActivityCollectBondTurnW screen = Open(Tap(management, R.id.managementcollect_tv_bond, ActivityCollectBondTurnW.class, "all"));
        // Grade all lists every customer with an open bond: C01, C02, C03 and C05.
        assertEquals("현재 4건", Text(screen, R.id.bar_result_day_tv_total));

        screen.findViewById(R.id.bar_search_edit_date).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog)org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker opens on the field's date with a zero-based month, so March 15 reads 2 * 100
        // + 15 = 215.
        assertEquals(2025 * 10000 + 215, picker.getDatePicker().getYear() * 10000 + picker.getDatePicker().getMonth() * 100 + picker.getDatePicker().getDayOfMonth());
        picker.updateDate(2025, 1, 10);
        Press(DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the field at its earlier date, even though the picker was changed.
        assertEquals("2025-3-15", Text(screen, R.id.bar_search_edit_date));

        DashboardTest.PickDate(screen, 2025, 1, 10);
        // OK writes the picked date with a 1-based month and no padding.
        assertEquals("2025-2-10", Text(screen, R.id.bar_search_edit_date));
        screen.findViewById(R.id.bar_search_btn_search).performClick();
        WaitFor(() -> screen.mThreadBaseCollectBondTurnW == null);
        // Once the search has answered, the result line pads the month and day to two digits.
        assertEquals("2025년 02월 10일", Text(screen, R.id.bar_result_day_tv_date));
    }

    @Test
    public void menuOpensDashboardAndExitDialogClosesOnlyOnOk() throws Exception {
        // Login runs only for what it sets up; its dashboard goes unused, and the menu is opened
        // straight from an intent.
        Login();
        ActivityMainMenu menu = Open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityMainMenu.class));
        menu.findViewById(R.id.mainmenu_btn_kwamtotal).performClick();
        assertEquals(ActivityTotalKwam.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.onBackPressed();
        assertEquals("화면을 닫으시겠습니까?", DialogMessage());
        // Negative dismisses the question and keeps the menu open; only positive finishes it.
        Press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!menu.isFinishing());
        menu.onBackPressed();
        Press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }
}
