/*
 * Screen that lists InfoDays rows for one salesperson and date, filtered by a day-range grade
 * ("all", "30days", "20days" or "10days"). The grade is picked with four toggle buttons that
 * behave as one exclusive group. A query runs on ThreadBaseCollectBondTurnW, which gets the shared
 * mArrayInfoDays list and answers through mHandlerCollectBondTurnW. The handler then shows the
 * result header, refreshes the list, destroys the thread and hides the loading overlay. Only one
 * query runs at a time: a non-null mThreadBaseCollectBondTurnW blocks new starts until the handler
 * or onDestroy clears it. When the launching Intent carries a grade, the query starts
 * automatically.
 */
package kr.co.wa1004.mobilekwam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import kr.co.wa1004.mobilekwam.Adapter.AdapterInfoDays;
import kr.co.wa1004.mobilekwam.Adapter.AdapterSpinnerInfoSalesPerson;
import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonDialog;
import kr.co.wa1004.mobilekwam.Data.InfoDays;
import kr.co.wa1004.mobilekwam.Data.InfoSalesPerson;
import kr.co.wa1004.mobilekwam.Thread.ThreadBaseCollectBondTurnW;

public class ActivityCollectBondTurnW extends ActivityBaseSearchBar {
    ToggleButton mToggleAll;
    ToggleButton mToggleDays30_Over;
    ToggleButton mToggleDays20_30;
    ToggleButton mToggleDays10_20;
    TextView mTvBarResultDay;
    TextView mTvBarResultTotal;
    ListView mListViewCollectBond;

    AdapterInfoDays mAdapterInfoDays;
    ArrayList<InfoDays> mArrayInfoDays;

    /**
     * Index into CommonData.GetArrayInfoSalesPerson(); it sets the spinner selection and picks the
     * salesperson code sent with the query.
     */
    int mIndexSalesPerson = 0;

    ThreadBaseCollectBondTurnW mThreadBaseCollectBondTurnW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collectbondturnw);

        String strDaysGrade = "";

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Intent extras override the today-based date from super.onCreate; a missing extra
                // keeps that default. The month is expected in the same 1-based form.
                mSelectedYear = intent.getIntExtra("YEAR", mSelectedYear);
                mSelectedMonth = intent.getIntExtra("MONTH", mSelectedMonth);
                mSelectedDay = intent.getIntExtra("DAY", mSelectedDay);
                mIndexSalesPerson = intent.getIntExtra("INDEX_SALESPERSON", 0);
                // GRADE may be absent (null); the automatic query below runs only for a non-empty
                // value.
                strDaysGrade = intent.getStringExtra("GRADE");
            }
            catch (Exception e) {
                Log.d("KWAM", e.getLocalizedMessage());
            }
        }

        // Assigned before InitSearchBar runs, so the search button and date field receive this
        // listener rather than null.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mBtnBack) {                                                                        // 뒤로가기
                    finish();
                } else if (v == mBtnSalesPerson) {                                                          // 사원선택
                    mSpinnerSalesPerson.performClick();
                } else if (v == mEditDate || v == mBtnDate) {                                               // 날짜선택
                    ShowDatePickerDialog();
                } else if (v == mToggleAll) {                                                               // 전체 항목
                    SetToggleCheck(mToggleAll);
                    // A ToggleButton flips its own state before onClick, so SetToggleCheck forces
                    // the clicked one back on. A second tap on the active filter re-runs the query
                    // instead of clearing it.
                    StartCollectBondTurnW(mIndexSalesPerson, "all");
                } else if (v == mToggleDays30_Over) {                                                       // 30일 초과
                    SetToggleCheck(mToggleDays30_Over);
                    StartCollectBondTurnW(mIndexSalesPerson, "30days");
                } else if (v == mToggleDays20_30) {                                                         // 20일 초과 30일 이하
                    SetToggleCheck(mToggleDays20_30);
                    StartCollectBondTurnW(mIndexSalesPerson, "20days");
                } else if (v == mToggleDays10_20) {                                                         // 10일 초과 20일 이하
                    SetToggleCheck(mToggleDays10_20);
                    StartCollectBondTurnW(mIndexSalesPerson, "10days");
                } else if (v == mBtnSearch) {                                                               // 조회하기
                    // The search button reuses whichever toggle is checked, falling back to "all"
                    // when none is.
                    StartCollectBondTurnW(mIndexSalesPerson, GetStrFilterDaysGrade());
                }
            }
        };

        // 검색바 초기화
        InitSearchBar();

        // 조회결과
        mTvBarResultDay = (TextView)findViewById(R.id.bar_result_day_tv_date);
        mTvBarResultTotal = (TextView)findViewById(R.id.bar_result_day_tv_total);

        // 뒤로가기
        mBtnBack = (Button)findViewById(R.id.collectbondturnw_btn_back);
        mBtnBack.setOnClickListener(mOnClickListener);

        mListViewCollectBond = (ListView)findViewById(R.id.collectbondturnw_listview_collectbond);

        // 영업사원 선택자
        mSpinnerSalesPerson = (Spinner)findViewById(R.id.bar_search_spinner_salesperson);
        // Selecting a salesperson only records the index; the query waits for a toggle or the
        // search button.
        mSpinnerSalesPerson.setOnItemSelectedListener(mOnItemSelectedListener);

        // 10일, 20일, 30일 토글 버튼
        mToggleAll = (ToggleButton)findViewById(R.id.tab_days_toggle_all);
        mToggleAll.setOnClickListener(mOnClickListener);

        mToggleDays30_Over = (ToggleButton)findViewById(R.id.tab_days_toggle_over30);
        mToggleDays30_Over.setOnClickListener(mOnClickListener);

        mToggleDays20_30 = (ToggleButton)findViewById(R.id.tab_days_toggle_20_30);
        mToggleDays20_30.setOnClickListener(mOnClickListener);

        mToggleDays10_20 = (ToggleButton)findViewById(R.id.tab_days_toggle_10_20);
        mToggleDays10_20.setOnClickListener(mOnClickListener);

        // 영업사원 선택자 초기화
        AdapterSpinnerInfoSalesPerson adapter = new AdapterSpinnerInfoSalesPerson(getApplicationContext(), R.layout.layout_spinner_salesperson, CommonData.GetArrayInfoSalesPerson());
        mSpinnerSalesPerson.setAdapter(adapter);

        // 어댑터 초기화
        mArrayInfoDays = new ArrayList<InfoDays>();
        // The same list is handed to the query thread, which fills it; the adapter is notified
        // only when the handler receives MSG_COLLECTBONDTURNW_COMPLETE.
        mAdapterInfoDays = new AdapterInfoDays(this, android.R.layout.simple_list_item_single_choice, mArrayInfoDays);
        mListViewCollectBond.setAdapter(mAdapterInfoDays);
        mListViewCollectBond.setDividerHeight(0);
        mAdapterInfoDays.notifyDataSetChanged();

        // 조회 정보가 전달 되었으면 자동으로 조회토록 설정
        if (strDaysGrade != null && strDaysGrade.length() > 0) {
            // 버튼 설정
            if (strDaysGrade.compareToIgnoreCase("all") == 0) {
                SetToggleCheck(mToggleAll);
            } else if (strDaysGrade.compareToIgnoreCase("30days") == 0) {
                SetToggleCheck(mToggleDays30_Over);
            } else if (strDaysGrade.compareToIgnoreCase("20days") == 0) {
                SetToggleCheck(mToggleDays20_30);
            } else if (strDaysGrade.compareToIgnoreCase("10days") == 0) {
                SetToggleCheck(mToggleDays10_20);
            }

            // Any non-empty grade is passed through unchanged, even one that matches none of the
            // four; in that case no toggle is shown as checked.
            StartCollectBondTurnW(mIndexSalesPerson, strDaysGrade);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the remembered salesperson on every resume; false suppresses the selection
        // animation.
        mSpinnerSalesPerson.setSelection(mIndexSalesPerson, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases a running query when the screen ends. The handler ignores late messages because
        // it checks this field for null.
        if (mThreadBaseCollectBondTurnW != null) {
            mThreadBaseCollectBondTurnW.Destroy();
            mThreadBaseCollectBondTurnW = null;
        }
    }

    /*------------------------------------
     일차별 수금 현황 스레드 시작
    ------------------------------------*/
    private void StartCollectBondTurnW(int nIndexSalesPerson, String strFilterDayGrade)
    {
        // A request made while a query is running is silently dropped rather than queued.
        if(mThreadBaseCollectBondTurnW != null) return;
        // 화면 클리어
        mTvBarResultDay.setText("");
        // The result header stays hidden until the handler fills it in, so stale totals never show
        // beside a new query.
        mTvBarResultDay.setVisibility(View.GONE);
        mTvBarResultTotal.setText("");
        mTvBarResultTotal.setVisibility(View.GONE);

        // 날짜 체크
        if(mEditDate.getText().toString().length() <= 0)
        {
            // Normally unreachable after InitSearchBar, since that always fills the date field.
            CommonDialog.DialogAlert(this, CommonData.GetStrRes(R.string.str_notify), CommonData.GetStrRes(R.string.str_msg_20));
        }
        // 수금일차 체크
        else if (strFilterDayGrade == null || strFilterDayGrade.length() <= 0)
        {
            CommonDialog.DialogAlert(this, CommonData.GetStrRes(R.string.str_notify), CommonData.GetStrRes(R.string.str_msg_21));
        }
        // 스레드 시작
        else
        {
            // 이전 자료 삭제
            mArrayInfoDays.clear();
            // The old rows are cleared before the thread starts, because the thread fills this
            // same list.
            mAdapterInfoDays.notifyDataSetChanged();

            String strFilterSellerCode = CommonData.GetInfoLoginUser().GetStrSellerCode();
            // Zero-padded four-digit year then month and day; for example, month 3 and day 5 give
            // "0305" after the year.
            String strFilterDate = String.format("%04d%02d%02d", mSelectedYear, mSelectedMonth, mSelectedDay);
            // nIndexSalesPerson must be a valid index into the salesperson list.
            String strFilterSalesPerson = CommonData.GetArrayInfoSalesPerson().get(nIndexSalesPerson).GetStrSalesPersonCode();

            // 로딩화면 시작
            StartLoading();

            // The thread reports back through mHandlerCollectBondTurnW:
            // MSG_COLLECTBONDTURNW_COMPLETE takes the result path, MSG_ERROR the error path.
            mThreadBaseCollectBondTurnW = new ThreadBaseCollectBondTurnW(mHandlerCollectBondTurnW, strFilterSellerCode, strFilterDate,
                    strFilterSalesPerson, strFilterDayGrade, mArrayInfoDays);
        }
    }

    /*------------------------------------
     토글 버튼 설정
    ------------------------------------*/
    private void SetToggleCheck(ToggleButton toggle)
    {
        // Unchecks every other toggle so the four act as a single-choice group.
        if (toggle != mToggleAll) mToggleAll.setChecked(false);
        if (toggle != mToggleDays30_Over) mToggleDays30_Over.setChecked(false);
        if (toggle != mToggleDays20_30) mToggleDays20_30.setChecked(false);
        if (toggle != mToggleDays10_20) mToggleDays10_20.setChecked(false);

        toggle.setChecked(true);
    }

    /*------------------------------------
     토글 버튼에서 선택된 조회 조건 문자열 가져오기
    ------------------------------------*/
    private String GetStrFilterDaysGrade()
    {
        // Checks in the order 30, 20, 10 and falls back to "all"; the state of mToggleAll itself
        // is never read.
        return  mToggleDays30_Over.isChecked() ?"30days":
                        (mToggleDays20_30.isChecked() ?"20days":
                                (mToggleDays10_20.isChecked() ?"10days" : "all"));
    }

    /**
     * Created as a field of the activity with the no-argument constructor, so it is bound to the
     * creating thread's looper and handleMessage runs on the UI thread.
     */
    Handler mHandlerCollectBondTurnW = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Messages that arrive after the thread was cleared (by an earlier result or by
                // onDestroy) are ignored.
                if (mThreadBaseCollectBondTurnW != null) {
                    if (msg.what == CommonDefine.MSG_COLLECTBONDTURNW_COMPLETE) {
                        try {
                            String strDate = "";
                            String strTotal = "";
                            // The work date is split as 4+2+2 characters, each followed by a
                            // localized year, month or day suffix. A null or shorter value leaves
                            // the date empty and shows str_msg_24 instead of the count.
                            if (mThreadBaseCollectBondTurnW.mStrWorkDate != null && mThreadBaseCollectBondTurnW.mStrWorkDate.length() >= 8)
                            {
                                strDate = mThreadBaseCollectBondTurnW.mStrWorkDate.substring(0, 4) + CommonData.GetStrRes(R.string.str_year) + " " +
                                        mThreadBaseCollectBondTurnW.mStrWorkDate.substring(4, 6) + CommonData.GetStrRes(R.string.str_month) +
                                        " " +
                                        mThreadBaseCollectBondTurnW.mStrWorkDate.substring(6, 8) + CommonData.GetStrRes(R.string.str_day);
                                // The count is the number of rows the thread added to the shared
                                // list.
                                strTotal = CommonData.GetStrRes(R.string.str_current) + " " +
                                        mArrayInfoDays.size() + CommonData.GetStrRes(R.string.str_case_2);
                            }
                            else
                            {
                                strTotal = CommonData.GetStrRes(R.string.str_msg_24);
                            }

                            mTvBarResultDay.setText(strDate);
                            mTvBarResultDay.setVisibility(View.VISIBLE);
                            mTvBarResultTotal.setText(strTotal);
                            mTvBarResultTotal.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Log.d("KWAM", e.getLocalizedMessage());
                        }

                        // 로딩 중지
                        mAdapterInfoDays.notifyDataSetChanged();
                        // Clearing the field after Destroy lets StartCollectBondTurnW accept the
                        // next query.
                        mThreadBaseCollectBondTurnW.Destroy();
                        mThreadBaseCollectBondTurnW = null;
                        StopLoading();
                    } else if (msg.what == CommonDefine.MSG_ERROR) {
                        // The thread's error text arrives in msg.obj; a null or empty text falls
                        // back to str_msg_13.
                        String strErrorMsg = (String)msg.obj;
                        if (strErrorMsg != null && strErrorMsg.length() > 0) {
                            CommonDialog.DialogAlert(ActivityCollectBondTurnW.this, CommonData.GetStrRes(R.string.str_error), strErrorMsg);
                        } else {
                            CommonDialog.DialogAlert(ActivityCollectBondTurnW.this, CommonData.GetStrRes(R.string.str_error), CommonData.GetStrRes(R.string.str_msg_13));
                        }

                        // 로딩 중지
                        mThreadBaseCollectBondTurnW.Destroy();
                        // The error path resets the same way as the complete path, so a failed
                        // query does not block later ones.
                        mThreadBaseCollectBondTurnW = null;
                        StopLoading();
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception while handling a result is shown to the user, and the query state
                // is reset like an error.
                CommonDialog.DialogAlert(ActivityCollectBondTurnW.this, CommonData.GetStrRes(R.string.str_error), e.getLocalizedMessage());
                // 로딩 중지
                mThreadBaseCollectBondTurnW.Destroy();
                mThreadBaseCollectBondTurnW = null;
                StopLoading();
            }
        }
    };

    AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // The view can be null, and the index is only taken when the row view carries an
            // InfoSalesPerson tag.
            if (view != null) {
                InfoSalesPerson infoSalesPerson = (InfoSalesPerson)view.getTag();
                if (infoSalesPerson != null) {
                    mIndexSalesPerson = position;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
}
