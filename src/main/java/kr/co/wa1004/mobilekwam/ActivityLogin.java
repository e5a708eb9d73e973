/*
 * Runs the login screen: it shows the app version, fills the ID field with the device phone
 * number, and restores an auto-login switch from activity preferences. StartLogin checks the ID,
 * saves the switch and the ID, then creates a ThreadBaseLogin that reports back through
 * mHandlerLogin while a loading image shows. mThreadBaseLogin is the shared state: non-null means
 * a login is running, and the handler clears it on each final message, as does onDestroy. On
 * success the handler opens ActivityTotalKwam and closes this screen.
 */
package kr.co.wa1004.mobilekwam;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDataUser;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonDialog;
import kr.co.wa1004.mobilekwam.Thread.ThreadBaseLogin;

public class ActivityLogin extends ActivityBase {

    /**
     * Non-null only while a login attempt runs; StartLogin checks it to refuse a second attempt,
     * and the handler and onDestroy release it.
     */
    ThreadBaseLogin mThreadBaseLogin;

    Button mBtnLogin;
    ToggleButton mToggleAutoLogin;
    TextView mTextVer;
    TextView mTextAutoLogin;

    EditText mEditID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button, label and toggle share one listener, and clicks are told apart by
                // comparing the view with the stored fields.
                if(v == mBtnLogin) {
                    StartLogin(0);
                } else if(v == mTextAutoLogin) {
                    // Tapping the label does not change the toggle by itself, so it is flipped
                    // here before the new state is saved.
                    mToggleAutoLogin.setChecked(!mToggleAutoLogin.isChecked());
                    SaveSharedPrefAutoLogin();
                } else if(v == mToggleAutoLogin) {
                    // The toggle has already flipped its own state when onClick runs, so only the
                    // save is needed.
                    SaveSharedPrefAutoLogin();
                }
            }
        };

        mBtnLogin = (Button)findViewById(R.id.login_btn_login);
        mBtnLogin.setOnClickListener(mOnClickListener);
        mToggleAutoLogin = (ToggleButton)findViewById(R.id.login_toggle_autologin);
        mToggleAutoLogin.setOnClickListener(mOnClickListener);
        mTextVer = (TextView)findViewById(R.id.login_tv_ver);
        mTextAutoLogin = (TextView)findViewById(R.id.login_tv_autologin);
        mTextAutoLogin.setOnClickListener(mOnClickListener);
        mEditID = (EditText)findViewById(R.id.login_et_id);

        // 버전 정보
        try {
            // Flag 0 asks for basic package data only; if the lookup throws, the exception is
            // swallowed and the version label is left unchanged.
            PackageInfo nfo = getPackageManager().getPackageInfo(getPackageName(),0);
            mTextVer.setText(CommonData.GetStrRes(R.string.str_ver) + " " + nfo.versionName);
        } catch (Exception e) {
            ;
        }

        // 전화번호 가져오기
        String strPhoneNumber = CommonData.GetStrPhoneNumber();
        // With no phone number the preferences are not loaded and no auto login starts;
        // onRequestPermissionsResult repeats these steps once the phone-state permission is
        // granted.
        if(strPhoneNumber.length() > 0) {
            mEditID.setText(strPhoneNumber);
            // 환경설정 가져오기
            LoadSharedPref();
            // 자동 로그인
            if(mToggleAutoLogin.isChecked()) {
                // Auto login passes a 1000 ms delay to the thread, while a manual tap passes 0.
                StartLogin(1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases a running login thread so it cannot keep working for this activity after it is
        // gone; the handler also ignores messages once the field is null.
        if(mThreadBaseLogin != null) {
            mThreadBaseLogin.Destroy();
            mThreadBaseLogin = null;
        }
    }

    //region 환경설정

    private void SaveSharedPrefAutoLogin() {
        // getPreferences gives a file private to this activity, and commit writes it at once
        // rather than in the background.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(CommonData.GetStrRes(R.string.str_save_autologin), mToggleAutoLogin.isChecked());
        editor.commit();
    }

    private void SaveSharedPref() {
        SaveSharedPrefAutoLogin();
    }

    private void LoadSharedPref() {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);

        // A missing key reads as false, so auto login stays off until the user turns it on.
        boolean bCheck = sharedPref.getBoolean(CommonData.GetStrRes(R.string.str_save_autologin), false);
        mToggleAutoLogin.setChecked(bCheck);
    }

    //endregion

    // nDelayTime : ms
    private void StartLogin(int nDelayTime) {
        if(mThreadBaseLogin == null) {
            try {
                // An empty ID shows an alert and returns before anything is saved or any thread is
                // created.
                if(mEditID.getText().toString().length() <= 0) {
                    CommonDialog.DialogAlert(this, CommonData.GetStrRes(R.string.str_notify), CommonData.GetStrRes(R.string.str_msg_16));
                    return;
                }
                // 환경설정 저장
                SaveSharedPref();
                // 사용자 아이디 저장
                CommonDataUser.setInputID(mEditID.getText().toString());
                // 로그인 스레드 생성
                mThreadBaseLogin = new ThreadBaseLogin(mHandlerLogin, nDelayTime, mEditID.getText().toString());
            } catch(Exception e) {
                Log.d("KWAM", e.getLocalizedMessage());
            }
            // 로딩 이미지 시작
            StartLoading();
        }
    }

    //region 메시지 핸들러

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only RESULT_PERMISSION_REQUEST_READ_PHONE_STATE is handled. It repeats the phone-number
        // and auto-login steps of onCreate once the permission is granted.
        switch(requestCode) {
            case CommonDefine.RESULT_PERMISSION_REQUEST_READ_PHONE_STATE:  // 접근 권한 설정 개별 체크
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 전화번호 가져오기
                    String strPhoneNumber = CommonData.GetStrPhoneNumber();
                    if(strPhoneNumber.length() > 0) {
                        mEditID.setText(strPhoneNumber);
                        // 환경설정 가져오기
                        LoadSharedPref();
                        // 자동 로그인
                        if(mToggleAutoLogin.isChecked()) {
                            StartLogin(1000);
                        }
                    }
                } else {
                    if(grantResults.length > 0) {
                        Toast.makeText(this, CommonData.GetStrRes(R.string.str_msg_14), Toast.LENGTH_LONG).show();
                    }
                }
            default: break;
        }
    }

    // 스레드 핸들러
    Handler mHandlerLogin = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Messages arriving after the thread was released are dropped, so a late message
                // cannot act twice.
                if (mThreadBaseLogin == null) {
                } else {
                    // MSG_PROCESS and MSG_LOGIN_COMPLETE are progress only. The thread stays alive
                    // and the loading image keeps showing.
                    if (msg.what == CommonDefine.MSG_PROCESS) {
                        ;
                    } else if (msg.what == CommonDefine.MSG_LOGIN_COMPLETE) {
                        ;
                    } else if (msg.what == CommonDefine.MSG_LOGIN_ERROR) {   // 로그인 실패
                        // 알람 보여주기
                        CommonDialog.DialogAlert(ActivityLogin.this, CommonData.GetStrRes(R.string.str_error), CommonData.GetStrRes(R.string.str_msg_01));
                        mThreadBaseLogin.Destroy();
                        mThreadBaseLogin = null;
                        StopLoading();
                    } else if (msg.what == CommonDefine.MSG_LISTSALESPERSON_COMPLETE) {   // 로그인 성공
                        mThreadBaseLogin.Destroy();
                        mThreadBaseLogin = null;
                        StopLoading();

                        Intent intentMain = new Intent(ActivityLogin.this, ActivityTotalKwam.class);
                        startActivity(intentMain);
                        finish();
                    } else if (msg.what == CommonDefine.MSG_ERROR) {   // 오류 발생
                        // For MSG_ERROR, msg.obj carries the error text as a String.
                        String strErrorMsg = (String)msg.obj;
                        // 알람 보여주기
                        CommonDialog.DialogAlert(ActivityLogin.this, CommonData.GetStrRes(R.string.str_error), strErrorMsg);
                        mThreadBaseLogin.Destroy();
                        mThreadBaseLogin = null;
                        StopLoading();
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a message is shown as an error and ends the attempt
                // the same way as a failure message.
                CommonDialog.DialogAlert(ActivityLogin.this, CommonData.GetStrRes(R.string.str_error), e.getLocalizedMessage());
                mThreadBaseLogin.Destroy();
                mThreadBaseLogin = null;
                StopLoading();
            }
        }
    };

    //endregion

}
