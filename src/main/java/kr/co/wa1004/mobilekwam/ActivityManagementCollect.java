/*
 * Loads three counts, one per elapsed-day range (30 days and over, 20 to 30, 10 to 20), for a date
 * and sales person taken from the launching intent, and lets the user open
 * ActivityCollectBondTurnW for one range or for all. onCreate reads the extras, wires the views
 * and calls StartManagementCollect, which builds the filters and starts
 * ThreadBaseManagementCollect. The thread reports to mHandlerManagementCollect, which copies the
 * thread's result strings into the text views, then releases the thread and hides the loading
 * image. mThreadBaseManagementCollect is non-null only while a load runs.
 */
package kr.co.wa1004.mobilekwam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonDialog;
import kr.co.wa1004.mobilekwam.Thread.ThreadBaseManagementCollect;

public class ActivityManagementCollect extends ActivityBase {

    ThreadBaseManagementCollect mThreadBaseManagementCollect = null;

    Button mBtnDay30_Over, mBtnDay20_30, mBtnDay10_20;
    TextView mTvDays30_Over, mTvDays20_30, mTvDays10_20;
    Button mBtnCollectBondTurnW;
    LinearLayout mLlCollectBondTurnW;

    /**
     * Index into CommonData's sales-person list; it picks the code used as the load filter and is
     * passed on unchanged to the detail screen.
     */
    int mIndexSalesPerson = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managementcollect);

        Intent intent = getIntent();

        if (intent != null) {
            try {
                // Each lookup falls back to the field's current value, so a missing extra keeps
                // the date already set in ActivityBase.
                mSelectedYear = intent.getIntExtra("YEAR", mSelectedYear);
                mSelectedMonth = intent.getIntExtra("MONTH", mSelectedMonth);
                mSelectedDay = intent.getIntExtra("DAY", mSelectedDay);
                // Index 0 is used when the intent carries no INDEX_SALESPERSON extra.
                mIndexSalesPerson = intent.getIntExtra("INDEX_SALESPERSON", 0);
            } catch (Exception e) {
                Log.d("KWAM", e.getLocalizedMessage());
            }
        }

        // Every range has both a button and a text view, and either one opens the same grade; the
        // bond layout and its button open the unfiltered "all" grade.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // (채권/회전률)
                if ((v == mLlCollectBondTurnW ||
                        v == mBtnCollectBondTurnW)) {
                    StartActivityCollectBondTurnW("all");
                }
                // 30일 경과
                else if ((v == mBtnDay30_Over ||
                        v == mTvDays30_Over)) {
                    StartActivityCollectBondTurnW("30days");
                }
                // 20일 경과
                else if ((v == mBtnDay20_30 ||
                        v == mTvDays20_30)) {
                    StartActivityCollectBondTurnW("20days");
                }
                // 10일 경과
                else if ((v == mBtnDay10_20 ||
                        v == mTvDays10_20)) {
                    StartActivityCollectBondTurnW("10days");
                } else if (v == mBtnBack) {
                    finish();
                }
            }
        };

        mBtnBack = (Button) findViewById(R.id.managementcollect_btn_back);
        mBtnBack.setOnClickListener(mOnClickListener);

        mLlCollectBondTurnW = (LinearLayout)findViewById(R.id.managementcollect_ll_bond);
        mLlCollectBondTurnW.setOnClickListener(mOnClickListener);

        mBtnCollectBondTurnW = (Button) findViewById(R.id.managementcollect_tv_bond);
        mBtnCollectBondTurnW.setOnClickListener(mOnClickListener);

        mTvDays30_Over = (TextView) findViewById(R.id.managementcollect_tv_days30_over);
        mTvDays30_Over.setOnClickListener(mOnClickListener);

        mTvDays20_30 = (TextView) findViewById(R.id.managementcollect_tv_days20_30);
        mTvDays20_30.setOnClickListener(mOnClickListener);

        mTvDays10_20 = (TextView) findViewById(R.id.managementcollect_tv_days10_20);
        mTvDays10_20.setOnClickListener(mOnClickListener);

        mBtnDay30_Over = (Button) findViewById(R.id.managementcollect_btn_days30_over);
        mBtnDay30_Over.setOnClickListener(mOnClickListener);

        mBtnDay20_30 = (Button) findViewById(R.id.managementcollect_btn_days20_30);
        mBtnDay20_30.setOnClickListener(mOnClickListener);

        mBtnDay10_20 = (Button) findViewById(R.id.managementcollect_btn_days10_20);
        mBtnDay10_20.setOnClickListener(mOnClickListener);

        // 데이터 로딩
        StartManagementCollect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mThreadBaseManagementCollect != null) {
            mThreadBaseManagementCollect.Destroy();
            mThreadBaseManagementCollect = null;
        }
    }

    // 스레드 생성
    private void StartManagementCollect() {
        // Skips the call while a load is running, so at most one thread exists per screen.
        if (mThreadBaseManagementCollect == null) {
            // 텍스트 초기화
            mTvDays30_Over.setText("");
            mTvDays20_30.setText("");
            mTvDays10_20.setText("");

            try {
                String strFilterSellerCode = CommonData.GetInfoLoginUser().GetStrSellerCode();
                // Zero-pads to an eight-digit yyyyMMdd string; month 3 and day 7 become 03 and 07.
                String strFilterDate = String.format("%04d%02d%02d", mSelectedYear, mSelectedMonth, mSelectedDay);
                String strFilterSalesPerson = CommonData.GetIndexInfoSalesPerson(mIndexSalesPerson).GetStrSalesPersonCode();
                mThreadBaseManagementCollect = new ThreadBaseManagementCollect(mHandlerManagementCollect, strFilterSellerCode, strFilterDate, strFilterSalesPerson);
            } catch (Exception e) {
                Log.d("KWAM", e.getLocalizedMessage());
                // On failure it returns before StartLoading, so no loading image is left showing
                // with no thread to stop it.
                return;
            }
            // 로딩 이미지 시작
            StartLoading();
        }
    }

    // 채권/회전율 업무창 생성
    // paramStrGrade : 30days, 20days, 10days, all
    private void StartActivityCollectBondTurnW(String paramStrGrade) {
        // Forwards the same date and sales-person index so the detail screen uses the filters this
        // screen loaded with.
        Intent intent = new Intent(this, ActivityCollectBondTurnW.class);
        intent.putExtra("YEAR", mSelectedYear);
        intent.putExtra("MONTH", mSelectedMonth);
        intent.putExtra("DAY", mSelectedDay);
        intent.putExtra("INDEX_SALESPERSON", mIndexSalesPerson);
        intent.putExtra("GRADE", paramStrGrade);
        startActivity(intent);
    }

    //region 메세지 핸들러

    // 스레드 핸들러
    Handler mHandlerManagementCollect = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Messages that arrive after onDestroy or after the load has ended find the field
                // null and are ignored.
                if (mThreadBaseManagementCollect == null) {
                } else {
                    // 데이터 로딩 성공
                    if (msg.what == CommonDefine.MSG_MANAGEMENTCOLLECT_COMPLETE) {
                        // 텍스트 셋팅
                        String strPlace = " " + CommonData.GetStrRes(R.string.str_place);
                        // The counts are read from the thread object's fields, so they must be
                        // copied before Destroy and the null assignment below.
                        mTvDays30_Over.setText(mThreadBaseManagementCollect.mStrDays30_Over + strPlace);
                        mTvDays20_30.setText(mThreadBaseManagementCollect.mStrDays20_30 + strPlace);
                        mTvDays10_20.setText(mThreadBaseManagementCollect.mStrDays10_20 + strPlace);

                        mThreadBaseManagementCollect.Destroy();
                        mThreadBaseManagementCollect = null;
                        StopLoading();
                    }
                    // 오류 발생
                    else if (msg.what == CommonDefine.MSG_ERROR) {
                        String strErrorMsg = (String) msg.obj;
                        // A null or empty error text is replaced with a generic message from the
                        // string resources.
                        if (strErrorMsg != null && strErrorMsg.length() > 0) {
                            CommonDialog.DialogAlert(ActivityManagementCollect.this, CommonData.GetStrRes(R.string.str_error), strErrorMsg);
                        }
                        else {
                            CommonDialog.DialogAlert(ActivityManagementCollect.this, CommonData.GetStrRes(R.string.str_error), CommonData.GetStrRes(R.string.str_msg_13));
                        }
                        mThreadBaseManagementCollect.Destroy();
                        mThreadBaseManagementCollect = null;
                        StopLoading();
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a message, such as a failed cast of msg.obj, is
                // shown as an error and ends the load like MSG_ERROR.
                CommonDialog.DialogAlert(ActivityManagementCollect.this, CommonData.GetStrRes(R.string.str_error), e.getLocalizedMessage());
                mThreadBaseManagementCollect.Destroy();
                mThreadBaseManagementCollect = null;
                StopLoading();
            }
        }
    };

    //endregion
}
