/*
 * Adds a search bar (salesperson spinner, date field, search button) and a date-picker dialog to
 * the base activity. The selected date starts at today and is shown as "year-month-day". A picked
 * date replaces it only when the dialog's positive button sets mIsDatePickerSave first.
 * InitSearchBar must run after setContentView and after the subclass has assigned
 * mOnClickListener, because it attaches that listener to the search button and date field.
 */
package kr.co.wa1004.mobilekwam;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

import kr.co.wa1004.mobilekwam.Common.CommonData;

public class ActivityBaseSearchBar extends ActivityBase {
    protected DatePickerDialog mDatePickerDialog;
    /**
     * Gate for mOnDateSetListener: ShowDatePickerDialog resets it to false, and only the positive
     * button sets it to true, so a cancelled dialog leaves the stored date unchanged.
     */
    protected boolean mIsDatePickerSave = false;
    Button mBtnSalesPerson;
    Button mBtnDate;
    EditText mEditDate;
    Button mBtnSearch;

    Spinner mSpinnerSalesPerson;
    /*------------------------------------
     날짜 설정하는 OnDateSetListener 객체
    ------------------------------------*/
    protected final DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int nYear, int nMonthOfYear, int nDayOfMonth) {
            if (mIsDatePickerSave) {
                mSelectedYear = nYear;
                // DatePicker months are 0-based, so picking March gives 2, which is stored as 3.
                mSelectedMonth = nMonthOfYear + 1;
                mSelectedDay = nDayOfMonth;

                //선택한 날짜를 표시
                String msg = String.format("%d-%d-%d", mSelectedYear, mSelectedMonth, mSelectedDay);
                mEditDate.setText(msg);
            }
        }
    };
    /*------------------------------------
     날짜를 설정하는 DialogInterface 객체
    ------------------------------------*/
    protected DialogInterface.OnClickListener mOnClickListenerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*------------------------------------
         달력의 초기 설정에 필요한 값 설정하기 위해 날짜 정보 설정
        ------------------------------------*/
        Calendar cal = Calendar.getInstance();
        mSelectedYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is also 0-based; the +1 keeps the same 1–12 form that onDateSet stores.
        mSelectedMonth = cal.get(Calendar.MONTH) + 1;
        mSelectedDay = cal.get(Calendar.DAY_OF_MONTH);

        mOnClickListenerDialog = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Both dialog buttons are routed here because ShowDatePickerDialog replaces them
                // with this listener.
                if (which == DialogInterface.BUTTON_NEGATIVE) {                             // 취소
                    mIsDatePickerSave = false;
                } else if (which == DialogInterface.BUTTON_POSITIVE) {                      // 확인
                    mIsDatePickerSave = true;

                    // The current picker values are read directly and passed with the raw 0-based
                    // month, which onDateSet then increments.
                    DatePicker datePicker = mDatePickerDialog.getDatePicker();
                    mOnDateSetListener.onDateSet(datePicker,
                            datePicker.getYear(),
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                }
            }
        };
    }

    protected void InitSearchBar() {
        // 영업사원, 수금일자, 조회버튼
        mSpinnerSalesPerson = (Spinner)findViewById(R.id.bar_search_spinner_salesperson);

        mBtnSearch = (Button)findViewById(R.id.bar_search_btn_search);
        // mOnClickListener must already be set, or the button and date field get a null listener.
        mBtnSearch.setOnClickListener(mOnClickListener);

        mEditDate = (EditText)findViewById(R.id.bar_search_edit_date);
        mEditDate.setOnClickListener(mOnClickListener);
        // Same unpadded format that onDateSet writes, so the field looks the same before and after
        // picking.
        mEditDate.setText(Integer.toString(mSelectedYear) + "-" + Integer.toString(mSelectedMonth) + "-" + Integer.toString(mSelectedDay));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*------------------------------------
     날짜 선택 화면 보여주기
    ------------------------------------*/
    protected void ShowDatePickerDialog() {
        mIsDatePickerSave = false;
        // The dialog takes CommonData's current activity as context and opens at the stored date;
        // the month is converted back to 0-based with -1.
        mDatePickerDialog = new DatePickerDialog(CommonData.GetActivityCurrent(), mOnDateSetListener, mSelectedYear, mSelectedMonth - 1, mSelectedDay);

        mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
                CommonData.GetStrRes(R.string.str_cancel),
                mOnClickListenerDialog);

        mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
                CommonData.GetStrRes(R.string.str_ok),
                mOnClickListenerDialog);

        mDatePickerDialog.show();
    }
}
