/*
 * Shows a summary of sales and collection figures for a chosen date and salesperson, and opens the
 * sales or collection detail screens with the same filters. StartKwamTotal clears the figures,
 * checks the date, builds the filters and hands the fetch to ThreadBaseKwamTotal. The thread
 * reports back to mHandlerKwamTotal through messages. The handler fills the views on success or
 * shows an alert on error, then destroys the thread and ends loading. A non-null
 * mThreadBaseKwamTotal means a fetch is in progress, and StartKwamTotal refuses to start a second
 * one while it is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.wa1004.mobilekwam.Adapter.AdapterSpinnerInfoSalesPerson;
import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonDialog;
import kr.co.wa1004.mobilekwam.Thread.ThreadBaseKwamTotal;

/**
 * Extends the search-bar base activity, which supplies the selected date, the salesperson spinner
 * and the shared buttons used here.
 */
public class ActivityTotalKwam extends ActivityBaseSearchBar {

    LinearLayout mLlSales = null;
    LinearLayout mLlCollectionMoney = null;
    Button       mBtnSales = null;
    Button       mBtnCollectionMoney = null;

    TextView mTvWorkPerformance = null;            //금일 근무 실적
    TextView mTvAchievementRate = null;            //목표대비 달성률
    TextView mTvCumulativePerformance = null;      //누적 실적
    TextView mTvCumulativeAchievementRate = null;  //목표 누적 달성률
    TextView mTvComparePrevMonth = null;           //전월대비
    TextView mTvComparePrevYear = null;            //전년 동월 대비
    TextView mTvCollectMoney =null;                //당월 수금액
    TextView mTvCumulativeCollectMoney = null;     //당월 수금액 합계
    TextView mTvNCollect = null;                   //미 수금액
    //금일 작업 실적
    TextView mTvBarResultDay = null;

    /**
     * Set only by StartKwamTotal and cleared by the handler or onDestroy, so null means no fetch
     * is pending.
     */
    ThreadBaseKwamTotal mThreadBaseKwamTotal = null;
    //////////////////////////////////////////////
    //Handler
    ///////////////////////////////////////////
    Handler mHandlerKwamTotal = new Handler()
    {
        // Runs on the thread that owns the handler, so touching the views here is allowed.
        // Messages with any other what value are ignored and leave the thread reference set.
        public void handleMessage(Message msg)
        {
            try {
                // Drops messages that arrive after onDestroy or a previous message has already
                // cleared the thread reference.
                if(mThreadBaseKwamTotal == null)
                {
                    return;
                }

                //데이터 가져오기 성공
                if(msg.what == CommonDefine.MSG_KWAMTOTAL_COMPLETE)
                {
                    // mStrWorkDate is read as yyyyMMdd: characters 0-3 give the year, 4-5 the
                    // month and 6-7 the day, each followed by its localized suffix. A shorter
                    // string throws here, but the exception is only logged and the figures below
                    // are still filled in.
                    try{
                        //금일 작업실적 표시
                        String strDate = mThreadBaseKwamTotal.mStrWorkDate.substring(0, 4) + CommonData.GetStrRes(R.string.str_year) + " " +
                                mThreadBaseKwamTotal.mStrWorkDate.substring(4, 6) + CommonData.GetStrRes(R.string.str_month) + " " +
                                mThreadBaseKwamTotal.mStrWorkDate.substring(6, 8) + CommonData.GetStrRes(R.string.str_day) + " " + CommonData.GetStrRes(R.string.str_current);
                        mTvBarResultDay.setText(strDate);
                        mTvBarResultDay.setVisibility(View.VISIBLE);
                    } catch (Exception ex)
                    {
                        Log.d("KWAM", ex.getLocalizedMessage());
                    }

                    // The unit suffix goes on the amount fields only; the two achievement-rate
                    // fields are shown without it.
                    String strUnit = " "+ CommonData.GetStrRes(R.string.str_won_1000000);    //전체/영업사원 구분없이 일단 원으로 표시

                    mTvWorkPerformance.setText(mThreadBaseKwamTotal.mStrSalesDayRecode+strUnit);
                    mTvAchievementRate.setText(mThreadBaseKwamTotal.mStrSalesDayRecodePer);
                    mTvCumulativePerformance.setText(mThreadBaseKwamTotal.mStrSalesSumRecode+strUnit);
                    mTvCumulativeAchievementRate.setText(mThreadBaseKwamTotal.mStrSalesSumRecodePer);
                    mTvComparePrevMonth.setText(mThreadBaseKwamTotal.mStrComparePrevMonthRecode+strUnit);
                    mTvComparePrevYear.setText(mThreadBaseKwamTotal.mStrComparePrevYearRecode+strUnit);
                    mTvCollectMoney.setText(mThreadBaseKwamTotal.mStrCollectCost+ strUnit);
                    mTvCumulativeCollectMoney.setText(mThreadBaseKwamTotal.mStrSumCollectCost+ strUnit);
                    mTvNCollect.setText(mThreadBaseKwamTotal.mStrNotCollectCost+ strUnit);
                    //UI Unlock

                    mThreadBaseKwamTotal.Destroy();
                    // Clearing the reference re-enables StartKwamTotal for the next search.
                    mThreadBaseKwamTotal = null;

                    StopLoading();

                } else if(msg.what == CommonDefine.MSG_ERROR) //에러
                {
                    // The error text travels in msg.obj; a null or empty text falls back to a
                    // generic error string.
                    String strErrorMsg = (String)msg.obj;

                    if(strErrorMsg != null && strErrorMsg.length() > 0)
                    {
                        CommonDialog.DialogAlert(ActivityTotalKwam.this, CommonData.GetStrRes(R.string.str_error), strErrorMsg);
                    } else {
                        CommonDialog.DialogAlert(ActivityTotalKwam.this, CommonData.GetStrRes(R.string.str_error), CommonData.GetStrRes(R.string.str_msg_13));
                    }

                    //Thread 제거
                    mThreadBaseKwamTotal.Destroy();
                    mThreadBaseKwamTotal = null;

                    //UI Unlock
                    StopLoading();
                }
            } catch (Exception e) {
                //Thread 제거
                CommonDialog.DialogAlert(ActivityTotalKwam.this, CommonData.GetStrRes(R.string.str_error), e.getLocalizedMessage());
                // Any exception in either branch is shown as an alert and triggers the same
                // teardown as a normal finish, so the loading state does not stay locked.
                mThreadBaseKwamTotal.Destroy();
                mThreadBaseKwamTotal = null;
                //UI Unlock
                StopLoading();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totalkwam);

        // Created before the view lookups below, which attach this one listener to each clickable
        // view; onClick tells them apart by identity.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel and its button open the same screen. They pass the selected year,
                // month and day, plus the spinner position (not the salesperson code), so the
                // target screen can restore the same filter.
                if (v == mLlSales || v == mBtnSales) {
                    Intent intent = new Intent(ActivityTotalKwam.this, ActivityManagementSales.class);
                    intent.putExtra("YEAR", mSelectedYear);
                    intent.putExtra("MONTH", mSelectedMonth);
                    intent.putExtra("DAY", mSelectedDay);
                    intent.putExtra("INDEX_SALESPERSON", mSpinnerSalesPerson.getSelectedItemPosition());
                    startActivity(intent);
                } else if(v == mLlCollectionMoney || v == mBtnCollectionMoney) {
                    Intent intent = new Intent(ActivityTotalKwam.this, ActivityManagementCollect.class);
                    intent.putExtra("YEAR", mSelectedYear);
                    intent.putExtra("MONTH", mSelectedMonth);
                    intent.putExtra("DAY", mSelectedDay);
                    intent.putExtra("INDEX_SALESPERSON", mSpinnerSalesPerson.getSelectedItemPosition());
                    startActivity(intent);
                } else if (v == mBtnSalesPerson) {
                    // The salesperson button only opens the spinner's dropdown; the selection
                    // itself is handled by the spinner.
                    mSpinnerSalesPerson.performClick();
                } else if(v == mEditDate || v == mBtnDate) {
                    ShowDatePickerDialog();
                } else if(v == mBtnSearch) {
                    // Ignored while a fetch is still pending, because StartKwamTotal checks the
                    // thread reference.
                    StartKwamTotal();
                } else if (v == mBtnBack) {
                    CommonDialog.DialogExit(ActivityTotalKwam.this);
                }
            }
        };

        InitSearchBar();

        // Must be looked up before the StartKwamTotal call at the end of onCreate, which clears
        // and hides this view.
        mTvBarResultDay = (TextView)findViewById(R.id.bar_result_day_tv_date);

        mBtnBack = (Button) findViewById(R.id.totalkwam_btn_back);
        mBtnBack.setOnClickListener(mOnClickListener);

        mLlSales = (LinearLayout)findViewById(R.id.totalkwam_ll_sales);
        mLlSales.setOnClickListener(mOnClickListener);

        mLlCollectionMoney = (LinearLayout)findViewById(R.id.totalkwam_ll_collectionmoney);
        mLlCollectionMoney.setOnClickListener(mOnClickListener);

        mBtnSales = (Button)findViewById(R.id.totalkwam_btn_sales);
        mBtnSales.setOnClickListener(mOnClickListener);

        mBtnCollectionMoney = (Button)findViewById(R.id.totalkwam_btn_collectionmoney);
        mBtnCollectionMoney.setOnClickListener(mOnClickListener);

        mTvWorkPerformance = (TextView)findViewById(R.id.totalkwam_tv_work_performance);
        mTvAchievementRate = (TextView)findViewById(R.id.totalkwam_tv_achievement_rate);
        mTvCumulativePerformance = (TextView)findViewById(R.id.totalkwam_tv_cumulative_performance);
        mTvCumulativeAchievementRate = (TextView)findViewById(R.id.totalkwam_tv_cumulative_achievement_rate);
        mTvComparePrevMonth = (TextView)findViewById(R.id.totalkwam_tv_compare_prev_month);
        mTvComparePrevYear = (TextView)findViewById(R.id.totalkwam_tv_compare_prev_year);
        mTvCollectMoney = (TextView)findViewById(R.id.totalkwam_tv_collectmoney);
        mTvCumulativeCollectMoney = (TextView)findViewById(R.id.totalkwam_tv_cumulative_collectmoney);
        mTvNCollect = (TextView)findViewById(R.id.totalkwam_tv_ncollect);

        // The listener has empty bodies, so picking a salesperson does not refetch; the user has
        // to press search.
        mSpinnerSalesPerson.setOnItemSelectedListener(mOnItemSelectedListener);
        // Spinner positions map onto this same list, which StartKwamTotal indexes to get the
        // salesperson code.
        AdapterSpinnerInfoSalesPerson adapter = new AdapterSpinnerInfoSalesPerson(getApplicationContext(), R.layout.layout_spinner_salesperson, CommonData.GetArrayInfoSalesPerson());
        mSpinnerSalesPerson.setAdapter(adapter);

        //최초 실행 시 실행
        StartKwamTotal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down a fetch still in progress; nulling the reference makes the handler ignore any
        // message that arrives afterwards.
        if(mThreadBaseKwamTotal != null)
        {
            mThreadBaseKwamTotal.Destroy();
            mThreadBaseKwamTotal = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the exit dialog instead of finishing directly.
        CommonDialog.DialogExit(this);
    }
    ////////////////////////////////////////////////////////
    // 함수명 : StartKwamTotal()
    // 용    도 : 통합 Kwam 데이터 가져오기
    // 반환값 : 없음
    // 매개변수 : 없음
    ////////////////////////////////////////////////////////
    private void StartKwamTotal()
    {
        //작업 중복 방지
        if(mThreadBaseKwamTotal == null)
        {
            //데이터 초기화
            mTvBarResultDay.setText("");
            // The date bar stays hidden until a successful result sets its text.
            mTvBarResultDay.setVisibility(View.GONE);
            // Old figures are cleared first, so stale values are not shown even if the date check
            // below aborts.
            mTvWorkPerformance.setText("");
            mTvAchievementRate.setText("");
            mTvCumulativePerformance.setText("");
            mTvCumulativeAchievementRate.setText("");
            mTvComparePrevMonth.setText("");
            mTvComparePrevYear.setText("");
            mTvCollectMoney.setText("");
            mTvCumulativeCollectMoney.setText("");
            mTvNCollect.setText("");


            //날짜선택 에러 검사
            if(mEditDate.getText().toString().length() <= 0)
            {
                // Returns before StartLoading and before any thread is created, so the screen
                // stays unlocked and empty.
                CommonDialog.DialogAlert(ActivityTotalKwam.this, CommonData.GetStrRes(R.string.str_notify), CommonData.GetStrRes(R.string.str_msg_20));
                return;
            }

            //사원번호 설정
            String strFilterSellerCode = CommonData.GetInfoLoginUser().GetStrSellerCode();

            // Each part is zero-padded into an eight-digit string, so a month of 3 and a day of 5
            // become 03 and 05.
            String strFilterDate = String.format("%04d%02d%02d", mSelectedYear, mSelectedMonth, mSelectedDay);
            // The selected position is used directly as an index into the salesperson list.
            int nIndex = mSpinnerSalesPerson.getSelectedItemPosition();
            String strFilterSalesPerson = CommonData.GetArrayInfoSalesPerson().get(nIndex).GetStrSalesPersonCode();

            //시작UI Lock
            StartLoading();

            //Thread 시작
            mThreadBaseKwamTotal = new ThreadBaseKwamTotal(mHandlerKwamTotal, strFilterSellerCode, strFilterDate, strFilterSalesPerson);
        }
    }

    //////////////////////////////////////////////////
    ////// 함  수  명 : OnItemSelectedListener
    ////// 클 래 스 : 없음
    ////// 용    도 : 영업사원 스피너 이벤트
    //////////////////////////////////////////////////
    AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        // Intentionally empty; selection changes take effect only on the next search or
        // detail-screen launch.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
