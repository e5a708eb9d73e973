/*
 * Covers the login screen against the test server. It checks a good login and the dashboard's
 * first figures, each refusal path with its message, and the phone-number permission that fills
 * the ID. It also checks the auto-login choice that signs in on the next start. A test that stops
 * the server starts it again, because later tests share it.
 */
package kr.co.wa1004.mobilekwam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import kwamserver.KwamServer;

import kr.co.wa1004.mobilekwam.Common.CommonData;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends KwamTestBase {

    @Test
    public void loginOpensDashboardWithTodaysFigures() throws Exception {
        ActivityTotalKwam dashboard = Login();

        // The salesperson list holds all plus E01 and E02 of seller S100, and leaves out S200's
        // E09.
        assertEquals("S100", CommonData.GetInfoLoginUser().GetStrSellerCode());
        assertEquals(3, CommonData.GetArrayInfoSalesPerson().size());
        assertEquals("all", CommonData.GetIndexInfoSalesPerson(0).GetStrSalesPersonCode());
        assertEquals("E02", CommonData.GetIndexInfoSalesPerson(2).GetStrSalesPersonCode());

        // The 3.5 is today's two sales, 2,000,000 + 1,500,000.
        assertEquals("3.5 백만원", Text(dashboard, R.id.totalkwam_tv_work_performance));
        assertEquals("3.5 백만원", Text(dashboard, R.id.totalkwam_tv_cumulative_performance));
        // 7.0% is 3.5 million against 50,000,000, the targets of E01 and E02 added together.
        assertEquals("7.0%", Text(dashboard, R.id.totalkwam_tv_cumulative_achievement_rate));
        assertEquals("3.5 백만원", Text(dashboard, R.id.totalkwam_tv_compare_prev_year));
        assertEquals("0.8 백만원", Text(dashboard, R.id.totalkwam_tv_collectmoney));
        // The 11.6 is all S100 sales, 18,500,000, less all S100 collections, 6,900,000; S200's
        // 9,000,000 stays out.
        assertEquals("11.6 백만원", Text(dashboard, R.id.totalkwam_tv_ncollect));
        // TODAY is yyyyMMdd, cut into year, month and day to build the expected date line.
        assertEquals(TODAY.substring(0, 4) + "년 " + TODAY.substring(4, 6) + "월 " + TODAY.substring(6) + "일 현재",
                Text(dashboard, R.id.bar_result_day_tv_date));
    }

    @Test
    public void loginErrorsShowTheirMessageAndHideLoading() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText id = login.findViewById(R.id.login_et_id);
        View loading = login.findViewById(R.id.ff_loading);

        // empty ID: a notice, and no request starts
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals("아이디(전화번호)를 입력해 주세요.", DialogMessage());
        // A null thread field shows that the empty ID stopped the login before any request began.
        assertNull(login.mThreadBaseLogin);
        assertEquals(View.GONE, loading.getVisibility());

        // a number the server does not know: its ERROR text
        id.setText("01000000000");
        login.findViewById(R.id.login_btn_login).performClick();
        // The server answers this unknown number with an error, and the screen shows that error as
        // its message.
        WaitFor(() -> login.mThreadBaseLogin == null);
        assertEquals("등록되지 않은 전화번호입니다.", DialogMessage());
        assertEquals(View.GONE, loading.getVisibility());

        // no server
        sServer.stop(0);
        // With the server stopped the request cannot connect. The screen must then show the
        // connection message, hide loading and stay open.
        try {
            id.setText(PHONE_E01);
            login.findViewById(R.id.login_btn_login).performClick();
            WaitFor(() -> login.mThreadBaseLogin == null);
            assertEquals("서버에 연결할 수 없습니다.", DialogMessage());
            assertEquals(View.GONE, loading.getVisibility());
            assertTrue(!login.isFinishing());
        } finally {
            // StartServer only starts a server when sServer is null, so the stopped one must be
            // replaced here. Otherwise every later test would find no server on the port.
            sServer = KwamServer.Start(KwamServer.PORT, sDataDir);
        }
    }

    @Test
    public void phonePermissionIsAskedForThenFillsTheIdOrWarns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setLine1Number("+821099990001");
        String[] perms = { Manifest.permission.READ_PHONE_STATE };

        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Without the permission, setup asks for it with request code 1000, and the ID stays empty
        // until the answer comes.
        assertEquals(1000, shadowOf(login).getLastRequestedPermission().requestCode);
        assertEquals("", Text(login, R.id.login_et_id));

        // The result is fed straight to the callback; a denial shows a toast saying the ID must be
        // typed by hand.
        login.onRequestPermissionsResult(1000, perms, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("전화번호 읽기 권한이 없어 아이디를 직접 입력해야 합니다.", ShadowToast.getTextOfLatestToast());

        // granted, but the SIM reports no number: the ID stays empty
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony.setLine1Number(null);
        login.onRequestPermissionsResult(1000, perms, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals("", Text(login, R.id.login_et_id));

        telephony.setLine1Number("+821099990001");
        login.onRequestPermissionsResult(1000, perms, new int[] { PackageManager.PERMISSION_GRANTED });
        // The +82 prefix of the SIM number becomes a leading 0, giving 01099990001.
        assertEquals(PHONE_E01, Text(login, R.id.login_et_id));
    }

    @Test
    public void savedAutoLoginSignsInOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted beforehand, setup fills the ID from the SIM without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+821099990001");

        ActivityLogin first = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertEquals(PHONE_E01, Text(first, R.id.login_et_id));
        ToggleButton toggle = first.findViewById(R.id.login_toggle_autologin);
        assertTrue(!toggle.isChecked());
        // Tapping the label switches auto-login on, just as the toggle itself would.
        first.findViewById(R.id.login_tv_autologin).performClick();
        assertTrue(toggle.isChecked());

        // A fresh login screen sees the saved choice, signs in by itself, finishes and opens the
        // dashboard.
        ActivityLogin next = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        WaitFor(() -> next.isFinishing());
        assertEquals(ActivityTotalKwam.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}
