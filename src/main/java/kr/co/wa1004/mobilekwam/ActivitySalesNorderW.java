/*
 * Screen that lists records for one sales person on a chosen day, filtered by a day-range grade
 * ("all", "30days", "20days" or "10days") and fetched by a background worker. onCreate reads the
 * date, sales-person index and grade from the launching Intent, wires one click listener to the
 * search bar, back button and four toggles, and starts a fetch at once when a grade was passed in.
 * StartSalesNorderW clears the shared mArrayInfoDays, builds the filter strings and creates a
 * ThreadBaseSalesNorderW with them and that same list. mHandlerSalesNorderW then fills the result
 * bar, refreshes the adapter, destroys the worker and nulls its field. Because StartSalesNorderW
 * does nothing while that field is non-null, only one fetch can be pending at a time.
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
import kr.co.wa1004.mobilekwam.Thread.ThreadBaseSalesNorderW;

public class ActivitySalesNorderW extends ActivityBaseSearchBar
{
    /**
     * Position in CommonData.GetArrayInfoSalesPerson(), used both to select the spinner row and to
     * look up the sales person code for a fetch; it starts at 0 and is overwritten by the Intent
     * and by spinner selections.
     */
    int                         mIndexSalesPerson       = 0;

    TextView                    mTvBarResultDay;
    TextView                    mTvBarResultTotal;
    ListView                    mListViewNorder;

    ArrayList<InfoDays>         mArrayInfoDays;
    AdapterInfoDays             mAdapterInfoDays;

    ThreadBaseSalesNorderW      mThreadBaseSalesNorderW;
    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity.
     * Messages are ignored once mThreadBaseSalesNorderW is null, for example after onDestroy or
     * after a fetch has already finished.
     */
    Handler mHandlerSalesNorderW = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                if ( mThreadBaseSalesNorderW != null )
                {
                    if ( msg.what == CommonDefine.MSG_SALESNORDERW_COMPLETE )
                    {
                        try
                        {
                            String strDate  = "";
                            String strTotal = "";

                            // The work date must have at least 8 characters: the first four become
                            // the year, the next two the month and the next two the day, each
                            // followed by its unit string. The total line shows the current list
                            // size, so 12 rows give the str_current text, " 12" and the str_case_2
                            // suffix. A null or short date leaves the date line empty and shows
                            // str_msg_24 instead.
                            if ( mThreadBaseSalesNorderW.mStrWorkDate != null && mThreadBaseSalesNorderW.mStrWorkDate.length() >= 8 )
                            {
                                strDate = mThreadBaseSalesNorderW.mStrWorkDate.substring(0, 4) + CommonData.GetStrRes(R.string.str_year) + " " + mThreadBaseSalesNorderW.mStrWorkDate.substring(4, 6) + CommonData.GetStrRes(R.string.str_month) + " " + mThreadBaseSalesNorderW.mStrWorkDate.substring(6, 8) + CommonData.GetStrRes(R.string.str_day);
                                strTotal = CommonData.GetStrRes(R.string.str_current) + " " + mArrayInfoDays.size() + CommonData.GetStrRes(R.string.str_case_2);
                            }
                            else
                                strTotal = CommonData.GetStrRes(R.string.str_msg_24);

                            mTvBarResultDay.setText(strDate);
                            mTvBarResultDay.setVisibility(View.VISIBLE);
                            mTvBarResultTotal.setText(strTotal);
                            mTvBarResultTotal.setVisibility(View.VISIBLE);
                        }
                        catch ( Exception e )
                        {
                            Log.d("KWAM", e.getLocalizedMessage());
                        }

                        // This runs outside the inner try, so the list still refreshes when
                        // building the bar text fails.
                        mAdapterInfoDays.notifyDataSetChanged();

                        // Nulling the field is what lets StartSalesNorderW begin another fetch;
                        // StopLoading ends the indicator that StartLoading turned on.
                        mThreadBaseSalesNorderW.Destroy();
                        mThreadBaseSalesNorderW = null;

                        StopLoading();
                    }
                    else if ( msg.what == CommonDefine.MSG_ERROR )
                    {
                        // msg.obj is cast to String, and a null or empty message falls back to the
                        // generic str_msg_13 text.
                        String strErrorMsg = (String)msg.obj;
                        if ( strErrorMsg != null && strErrorMsg.length() > 0 )
                            CommonDialog.DialogAlert(ActivitySalesNorderW.this, CommonData.GetStrRes(R.string.str_error), strErrorMsg);
                        else
                            CommonDialog.DialogAlert(ActivitySalesNorderW.this, CommonData.GetStrRes(R.string.str_error), CommonData.GetStrRes(R.string.str_msg_13));

                        mThreadBaseSalesNorderW.Destroy();
                        mThreadBaseSalesNorderW = null;

                        StopLoading();
                    }
                }
            }
            catch ( Exception e )
            {
                // Any exception in handling, including a failed cast of msg.obj, is shown as an
                // alert, and the same cleanup as the normal paths runs.
                CommonDialog.DialogAlert(ActivitySalesNorderW.this, CommonData.GetStrRes(R.string.str_error), e.getLocalizedMessage());

                mThreadBaseSalesNorderW.Destroy();
                mThreadBaseSalesNorderW = null;

                StopLoading();
            }
        }
    };

    /**
     * A selection only records the index, and only when the row view carries an InfoSalesPerson
     * tag; it starts no fetch, so the new person applies on the next toggle or search.
     */
    AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if ( view != null )
            {
                InfoSalesPerson info = (InfoSalesPerson)view.getTag();
                if ( info != null )
                    mIndexSalesPerson = position;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)    {}
    };


    /**
     * The four toggles act as one radio group through SetToggleCheck, and each maps to one grade
     * string.
     */
    ToggleButton mToggleAll, mToggleDays30_Over, mToggleDays20_30, mToggleDays10_20;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_salesnorderw);

        String strDaysGrade = "";

        Intent intent = getIntent();
        if ( intent != null )
        {
            try
            {
                // Missing extras keep the base class's current date values; getStringExtra returns
                // null when "GRADE" is absent, which the later check treats as "no automatic
                // fetch".
                mSelectedYear        = intent.getIntExtra("YEAR", mSelectedYear);
                mSelectedMonth       = intent.getIntExtra("MONTH", mSelectedMonth);
                mSelectedDay         = intent.getIntExtra("DAY", mSelectedDay);
                mIndexSalesPerson	 = intent.getIntExtra("INDEX_SALESPERSON", 0);

                strDaysGrade = intent.getStringExtra("GRADE");
            }
            catch ( Exception e )
            {
                Log.d("KWAM", e.getLocalizedMessage());
            }
        }

        // A single listener serves every button. Each toggle first checks itself and then fetches
        // with its own grade, while the search button derives the grade from whichever toggle is
        // checked.
        mOnClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if ( view == mBtnBack )
                    finish();
                else if ( view == mBtnSalesPerson )
                    mSpinnerSalesPerson.performClick();
                else if ( view == mEditDate || view == mBtnDate )
                    ShowDatePickerDialog();
                else if ( view == mToggleAll )
                {
                    SetToggleCheck(mToggleAll);

                    StartSalesNorderW(mIndexSalesPerson, "all");
                }
                else if ( view == mToggleDays30_Over )
                {
                    SetToggleCheck(mToggleDays30_Over);

                    StartSalesNorderW(mIndexSalesPerson, "30days");
                }
                else if ( view == mToggleDays20_30 )
                {
                    SetToggleCheck(mToggleDays20_30);

                    StartSalesNorderW(mIndexSalesPerson, "20days");
                }
                else if ( view == mToggleDays10_20 )
                {
                    SetToggleCheck(mToggleDays10_20);

                    StartSalesNorderW(mIndexSalesPerson, "10days");
                }
                else if ( view == mBtnSearch )
                    StartSalesNorderW(mIndexSalesPerson, GetStrFilterDaysGrade());
            }
        };

        InitSearchBar();

        mTvBarResultDay     = (TextView)findViewById(R.id.bar_result_day_tv_date);
        mTvBarResultTotal   = (TextView)findViewById(R.id.bar_result_day_tv_total);

        mBtnBack            = (Button)findViewById(R.id.salesnorderw_btn_back);
        mBtnBack.setOnClickListener(mOnClickListener);

        mListViewNorder     = (ListView)findViewById(R.id.salesnorderw_listview_norder);

        mSpinnerSalesPerson = (Spinner)findViewById(R.id.bar_search_spinner_salesperson);
        mSpinnerSalesPerson.setOnItemSelectedListener(mOnItemSelectedListener);

        mToggleAll = (ToggleButton)findViewById(R.id.tab_days_toggle_all);
        mToggleAll.setOnClickListener(mOnClickListener);

        mToggleDays30_Over = (ToggleButton)findViewById(R.id.tab_days_toggle_over30);
        mToggleDays30_Over.setOnClickListener(mOnClickListener);

        mToggleDays20_30 = (ToggleButton)findViewById(R.id.tab_days_toggle_20_30);
        mToggleDays20_30.setOnClickListener(mOnClickListener);

        mToggleDays10_20 = (ToggleButton)findViewById(R.id.tab_days_toggle_10_20);
        mToggleDays10_20.setOnClickListener(mOnClickListener);

        AdapterSpinnerInfoSalesPerson adapterSpinnerInfoSalesPerson = new AdapterSpinnerInfoSalesPerson(getApplicationContext(), R.layout.layout_spinner_salesperson, CommonData.GetArrayInfoSalesPerson());
        mSpinnerSalesPerson.setAdapter(adapterSpinnerInfoSalesPerson);

        mArrayInfoDays      = new ArrayList<InfoDays>();

        // The adapter wraps the same list instance that is later handed to the worker, so clear()
        // and notifyDataSetChanged() act on the rows shown.
        mAdapterInfoDays    = new AdapterInfoDays(this, android.R.layout.simple_list_item_single_choice, mArrayInfoDays);
        mListViewNorder.setAdapter(mAdapterInfoDays);
        mListViewNorder.setDividerHeight(0);

        mAdapterInfoDays.notifyDataSetChanged();

        // A grade that matches none of the four strings checks no toggle but is still passed to
        // the fetch unchanged.
        if ( strDaysGrade != null && strDaysGrade.length() > 0 )
        {
            if ( strDaysGrade.compareToIgnoreCase("all") == 0 )
                SetToggleCheck(mToggleAll);
            else if ( strDaysGrade.compareToIgnoreCase("30days") == 0 )
                SetToggleCheck(mToggleDays30_Over);
            else if ( strDaysGrade.compareToIgnoreCase("20days") == 0 )
                SetToggleCheck(mToggleDays20_30);
            else if ( strDaysGrade.compareToIgnoreCase("10days") == 0 )
                SetToggleCheck(mToggleDays10_20);

            StartSalesNorderW(mIndexSalesPerson, strDaysGrade);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs after onCreate, so the spinner shows the index taken from the Intent; passing false
        // turns off the selection animation.
        mSpinnerSalesPerson.setSelection(mIndexSalesPerson, false);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();

        // Destroying the worker here and nulling the field also makes the handler drop any message
        // that arrives late.
        if ( mThreadBaseSalesNorderW != null )
        {
            mThreadBaseSalesNorderW.Destroy();
            mThreadBaseSalesNorderW = null;
        }
    }

    /**
     * Returns without doing anything while a fetch is pending. Otherwise it hides the result bar,
     * then refuses with str_msg_20 when the date field is empty or with str_msg_21 when the grade
     * is null or empty.
     */
    private void StartSalesNorderW(int nIndexSalesPerson, String strFilterDayGrade)
    {
        if ( mThreadBaseSalesNorderW == null )
        {
            mTvBarResultDay.setText("");
            mTvBarResultDay.setVisibility(View.GONE);

            mTvBarResultTotal.setText("");
            mTvBarResultTotal.setVisibility(View.GONE);

            if ( mEditDate.getText().toString().length() <= 0 )
                CommonDialog.DialogAlert(ActivitySalesNorderW.this, CommonData.GetStrRes(R.string.str_notify), CommonData.GetStrRes(R.string.str_msg_20));
            else if ( strFilterDayGrade != null && strFilterDayGrade.length() > 0 )
            {
                // Old rows are cleared before the new worker receives the list, so results from
                // two fetches never mix.
                mArrayInfoDays.clear();
                mAdapterInfoDays.notifyDataSetChanged();

                String strFilterSellerCode      = CommonData.GetInfoLoginUser().GetStrSellerCode();
                // Zero-padded to eight digits, for example year 7, month 3 and day 5 give
                // "00070305".
                String strFilterDate            = String.format("%04d%02d%02d", mSelectedYear, mSelectedMonth, mSelectedDay);
                // nIndexSalesPerson must be a valid index into the sales person list, or get()
                // throws.
                String strFilterSalesPerson     = CommonData.GetArrayInfoSalesPerson().get(nIndexSalesPerson).GetStrSalesPersonCode();

                StartLoading();

                mThreadBaseSalesNorderW = new ThreadBaseSalesNorderW(mHandlerSalesNorderW, strFilterSellerCode, strFilterDate, strFilterSalesPerson, strFilterDayGrade, mArrayInfoDays);
            }
            else
                CommonDialog.DialogAlert(ActivitySalesNorderW.this, CommonData.GetStrRes(R.string.str_notify), CommonData.GetStrRes(R.string.str_msg_21));
        }
    }

    /**
     * Unchecks the other three toggles and checks the given one.
     */
    private void SetToggleCheck(ToggleButton toggle)
    {
        if ( toggle != mToggleAll )
            mToggleAll.setChecked(false);
        if ( toggle != mToggleDays30_Over )
            mToggleDays30_Over.setChecked(false);
        if ( toggle != mToggleDays20_30 )
            mToggleDays20_30.setChecked(false);
        if ( toggle != mToggleDays10_20 )
            mToggleDays10_20.setChecked(false);

        // Clicking a toggle that is already checked flips it off before the listener runs, so this
        // line turns it back on.
        toggle.setChecked(true);
    }
    private String GetStrFilterDaysGrade()
    {
        // Checked in the order 30, 20, 10; "all" is returned when none of these three is checked,
        // including when no toggle is checked at all.
        return mToggleDays30_Over.isChecked() ? "30days" : mToggleDays20_30.isChecked() ? "20days" : mToggleDays10_20.isChecked() ? "10days" : "all";
    }
}
