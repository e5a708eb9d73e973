package kr.co.wa1004.mobilekwam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import kwamserver.KwamServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the sales server stand-in on its port with the test data below, and drives screens until
 * their background requests have answered.
 *
 * Seller S100 has E01 and E02 (S200 is another seller). Fixed rows around 2025-03-15 give on that
 * date: C01 danger, C02 warning, C03 care, C04..C06 normal; no-order days C01 5, C02 14, C03 13,
 * C04 64, C05 23, C06 0; bond days C01 14, C02 38, C03 33, C05 23 (C04 and C06 are paid off).
 * Rows dated today: sales 2,000,000 (E01, C07) and 1,500,000 (E02, C08), a collection of 800,000.
 */
public abstract class KwamTestBase {
    static final String PHONE_E01 = "01099990001";
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    static HttpServer sServer;
    static Path sDataDir;

    @Before
    public void StartServer() throws Exception {
        if (sServer == null) {
            sDataDir = Files.createTempDirectory("kwamdata");
            Write("employees.csv", "SELLER_CD,EMP_ID,EMP_NM,PHONE_NO,USERTYPECODE,MONTH_TARGET",
                    "S100,E01,홍길동,01099990001,10,30000000",
                    "S100,E02,김철수,01099990002,20,20000000",
                    "S200,E09,이영희,01099990009,10,1000000");
            Write("sales.csv", "DATE,SELLER_CD,EMP_ID,CUST_CD,CUST_NAME,AMOUNT",
                    "20240312,S100,E01,C01,가나상회,3000000",
                    "20250110,S100,E02,C04,라마유통,600000",
                    "20250203,S100,E01,C01,가나상회,4000000",
                    "20250205,S100,E01,C02,다라마트,2000000",
                    "20250207,S100,E02,C03,바사식품,1000000",
                    "20250220,S100,E02,C05,아자상사,700000",
                    "20250301,S100,E01,C02,다라마트,1300000",
                    "20250302,S100,E02,C03,바사식품,900000",
                    "20250310,S100,E01,C01,가나상회,1000000",
                    "20250315,S100,E01,C06,차카물산,500000",
                    "20250315,S200,E09,C99,타사고객,9000000",
                    TODAY + ",S100,E01,C07,파하마트,2000000",
                    TODAY + ",S100,E02,C08,거너상회,1500000");
            Write("collections.csv", "DATE,SELLER_CD,EMP_ID,CUST_CD,AMOUNT",
                    "20250115,S100,E02,C04,600000",
                    "20250210,S100,E02,C03,1000000",
                    "20250301,S100,E01,C01,4000000",
                    "20250315,S100,E01,C06,500000",
                    TODAY + ",S100,E01,C07,800000");
            sServer = KwamServer.Start(KwamServer.PORT, sDataDir);
        }
    }

    static void Write(String strName, String... lines) throws Exception {
        Files.write(sDataDir.resolve(strName), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper, where the screens' handlers get the request threads' messages, until the condition holds. */
    static void WaitFor(BooleanSupplier condition) throws InterruptedException {
        long nEnd = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < nEnd);
            Thread.sleep(20);
        }
    }

    /** The message of the dialog shown last, or null when none shows. */
    static String DialogMessage() {
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView)dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog shown last; the dialog hands the click on through the main looper. */
    static void Press(int nWhich) {
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(nWhich).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String Text(Activity activity, int nId) {
        return ((TextView)activity.findViewById(nId)).getText().toString();
    }

    /** Signs in with the typed ID as a user does and opens the screen the login starts. */
    static ActivityTotalKwam Login() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((TextView)login.findViewById(R.id.login_et_id)).setText(PHONE_E01);
        login.findViewById(R.id.login_btn_login).performClick();
        WaitFor(() -> login.isFinishing());
        return Open(shadowOf(login).getNextStartedActivity());
    }

    /** Opens the screen that an intent names, as the system does, and waits for its first load. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T Open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>)Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        T activity = controller.get();
        WaitFor(() -> activity.findViewById(R.id.ff_loading) == null
                || activity.findViewById(R.id.ff_loading).getVisibility() != android.view.View.VISIBLE);
        return activity;
    }
}
