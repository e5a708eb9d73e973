/*
 * Shows sales summary counts for one date and one sales person. onCreate reads the date and
 * sales-person index from the launching intent, wires one shared click listener onto the labels
 * and buttons, and then calls StartManagementSales. That method builds a ThreadBaseManagementSales
 * with mHandlerManagementSales. The handler either fills seven text views or shows an error alert,
 * and in both cases destroys the thread and stops loading. Clicks open ActivitySalesIncDecW or
 * ActivitySalesNorderW with the same date and index plus a grade string.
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
import kr.co.wa1004.mobilekwam.Thread.ThreadBaseManagementSales;

public class ActivityManagementSales extends ActivityBase {
	/**
	 * Position in CommonData's sales-person list. It stays 0 when the intent has no
	 * INDEX_SALESPERSON extra, and it is passed on unchanged to both detail activities.
	 */
	int mIndexSalesPerson = 0;
	
	/**
	 * Non-null from creation until the handler or onDestroy clears it. StartManagementSales starts
	 * nothing while it is set, and the handler ignores messages once it is null.
	 */
	ThreadBaseManagementSales mThreadBaseManagementSales;
	
	LinearLayout mLlSalesIncDecW;
	LinearLayout mLlSalesNorderW;
	
	TextView mTvSalesIncDecW;
	TextView mTvSalesNorderW;
	TextView mTvDays30_Over;
	TextView mTvDays20_30;
	TextView mTvDays10_20;
	TextView mTvDanger;
	TextView mTvWarning;
	TextView mTvCaution;
	TextView mTvNormal;
	Button mBtnDanger;
	Button mBtnWarning;
	Button mBtnCaution;
	Button mBtnNormal;
	Button mBtnDays30_Over;
	Button mBtnDays20_30;
	Button mBtnDays10_20;
	

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managementsales);
        
        Intent intent = getIntent();
        if (intent != null)
        {
        	try {
        		// The inherited current value is the default, so a missing extra keeps whatever
        		// date ActivityBase already holds.
        		mSelectedYear = intent.getIntExtra("YEAR", mSelectedYear);
        		mSelectedMonth = intent.getIntExtra("MONTH", mSelectedMonth);
        		mSelectedDay = intent.getIntExtra("DAY", mSelectedDay);
        		mIndexSalesPerson = intent.getIntExtra("INDEX_SALESPERSON", 0);
        	} catch (Exception e) {
        		Log.d("KWAM", e.getLocalizedMessage());
        	}
        }
        
        // Each text view and its matching button or layout lead to the same target. The text views
        // are clickable too, so tapping a count works like tapping its button.
        mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == mLlSalesIncDecW || v == mTvSalesIncDecW) {
					StartActivitySalesIncDecW("all");
				} else if (v == mLlSalesNorderW || v == mTvSalesNorderW) {
					StartActivitySalesNorderW("all");
				} else if (v == mBtnDanger || v == mTvDanger) {
					StartActivitySalesIncDecW("danger");
				} else if (v == mBtnWarning || v == mTvWarning) {
					StartActivitySalesIncDecW("warning");
				} else if (v == mBtnCaution || v == mTvCaution) {
					// The caution pair sends the grade "care", not "caution".
					StartActivitySalesIncDecW("care");
				} else if (v == mBtnNormal || v == mTvNormal) {
					StartActivitySalesIncDecW("normal");
				} else if (v == mBtnDays30_Over || v == mTvDays30_Over) {
					StartActivitySalesNorderW("30days");
				} else if (v == mBtnDays20_30 || v == mTvDays20_30) {
					StartActivitySalesNorderW("20days");
				} else if (v == mBtnDays10_20 || v == mTvDays10_20) {
					StartActivitySalesNorderW("10days");
				} else if (v == mBtnBack) {
					finish();
				}
			}
        };
        
        mLlSalesIncDecW = (LinearLayout)findViewById(R.id.managementsales_ll_salesincdecw);
        mLlSalesIncDecW.setOnClickListener(mOnClickListener);
        
        mLlSalesNorderW = (LinearLayout)findViewById(R.id.managementsales_ll_salesnorderw);
        mLlSalesNorderW.setOnClickListener(mOnClickListener);
        
        mTvSalesIncDecW = (TextView)findViewById(R.id.managementsales_tv_salesincdecw);
        mTvSalesIncDecW.setOnClickListener(mOnClickListener);
        
        mTvSalesNorderW = (TextView)findViewById(R.id.managementsales_tv_salesnorderw);
        mTvSalesNorderW.setOnClickListener(mOnClickListener);
        
        mBtnBack = (Button)findViewById(R.id.managementsales_btn_back);
        mBtnBack.setOnClickListener(mOnClickListener);
        
        mTvDays30_Over = (TextView)findViewById(R.id.managementsales_tv_days30_over);
        mTvDays30_Over.setOnClickListener(mOnClickListener);
        
        mTvDays20_30 = (TextView)findViewById(R.id.managementsales_tv_days20_30);
        mTvDays20_30.setOnClickListener(mOnClickListener);
        
        mTvDays10_20 = (TextView)findViewById(R.id.managementsales_tv_days10_20);
        mTvDays10_20.setOnClickListener(mOnClickListener);
        
        mTvDanger = (TextView)findViewById(R.id.managementsales_tv_danger);
        mTvDanger.setOnClickListener(mOnClickListener);
        
        mTvWarning = (TextView)findViewById(R.id.managementsales_tv_warning);
        mTvWarning.setOnClickListener(mOnClickListener);
        
        mTvCaution = (TextView)findViewById(R.id.managementsales_tv_caution);
        mTvCaution.setOnClickListener(mOnClickListener);
        
        mTvNormal = (TextView)findViewById(R.id.managementsales_tv_normal);
        mTvNormal.setOnClickListener(mOnClickListener);
        
        mBtnDanger = (Button)findViewById(R.id.managementsales_btn_danger);
        mBtnDanger.setOnClickListener(mOnClickListener);
        
        mBtnWarning = (Button)findViewById(R.id.managementsales_btn_warning);
        mBtnWarning.setOnClickListener(mOnClickListener);
        
        mBtnCaution = (Button)findViewById(R.id.managementsales_btn_caution);
        mBtnCaution.setOnClickListener(mOnClickListener);
        
        mBtnNormal = (Button)findViewById(R.id.managementsales_btn_normal);
        mBtnNormal.setOnClickListener(mOnClickListener);
        
        mBtnDays30_Over = (Button)findViewById(R.id.managementsales_btn_30over);
        mBtnDays30_Over.setOnClickListener(mOnClickListener);
        
        mBtnDays20_30 = (Button)findViewById(R.id.managementsales_btn_20_30);
        mBtnDays20_30.setOnClickListener(mOnClickListener);
        
        mBtnDays10_20 = (Button)findViewById(R.id.managementsales_btn_10_20);
        mBtnDays10_20.setOnClickListener(mOnClickListener);
        
        
        
        // This must run after every findViewById above, because StartManagementSales clears the
        // text views first and would hit null fields if called earlier.
        StartManagementSales();
    	
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clearing the field as well as destroying the thread makes the handler drop any message
		// that arrives later.
		if (mThreadBaseManagementSales != null) {
			mThreadBaseManagementSales.Destroy();
			mThreadBaseManagementSales = null;
		}
	}
	
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * activity, so handleMessage runs on the UI thread and may touch views.
	 */
	Handler mHandlerManagementSales = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// A null field means the request already finished, failed or was torn down, so the
				// message is ignored.
				if (mThreadBaseManagementSales != null) {
					// MSG_MANAGEMENTSALES_COMPLETE: result received, MSG_ERROR: error
					if (msg.what == CommonDefine.MSG_MANAGEMENTSALES_COMPLETE) {
						// Each count string gets a space and the place unit appended. For example,
						// a danger value of "3" becomes "3 " followed by the str_place text.
						String strPlace = " " + CommonData.GetStrRes(R.string.str_place);
						mTvDanger.setText(mThreadBaseManagementSales.mStrDanger + strPlace);
						mTvWarning.setText(mThreadBaseManagementSales.mStrWarning + strPlace);
						mTvCaution.setText(mThreadBaseManagementSales.mStrCare + strPlace);
						mTvNormal.setText(mThreadBaseManagementSales.mStrNormal + strPlace);
						mTvDays30_Over.setText(mThreadBaseManagementSales.mStrDays30_Over + strPlace);
						mTvDays20_30.setText(mThreadBaseManagementSales.mStrDays20_30 + strPlace);
						mTvDays10_20.setText(mThreadBaseManagementSales.mStrDays10_20 + strPlace);
						
						// Releasing and nulling the thread after use lets a later
						// StartManagementSales call create a new request.
						mThreadBaseManagementSales.Destroy();
						mThreadBaseManagementSales = null;
						StopLoading();
					} else if (msg.what == CommonDefine.MSG_ERROR) {
						// When the thread supplies no error text, the generic str_msg_13 message
						// is shown instead.
						if (mThreadBaseManagementSales.mStrError.length() > 0) {
							CommonDialog.DialogAlert(ActivityManagementSales.this, CommonData.GetStrRes(R.string.str_error), mThreadBaseManagementSales.mStrError);
						} else {
							CommonDialog.DialogAlert(ActivityManagementSales.this, CommonData.GetStrRes(R.string.str_error), CommonData.GetStrRes(R.string.str_msg_13));
						}
						
						mThreadBaseManagementSales.Destroy();
						mThreadBaseManagementSales = null;
						StopLoading();
					}
				}
			} catch(Exception e) {
				// This catches failures from the updates above and shows the exception text in the
				// same kind of alert, then tears down like the other paths.
				CommonDialog.DialogAlert(ActivityManagementSales.this, CommonData.GetStrRes(R.string.str_error), e.getLocalizedMessage());
				
				mThreadBaseManagementSales.Destroy();
				mThreadBaseManagementSales = null;
				StopLoading();
			}
		}
	};
	
	private void StartManagementSales() {
		if (mThreadBaseManagementSales == null) {
			// Blanks the old counts so stale values are not shown while the new request runs.
			mTvDays30_Over.setText("");
			mTvDays20_30.setText("");
			mTvDays10_20.setText("");
			mTvDanger.setText("");
			mTvWarning.setText("");
			mTvCaution.setText("");
			mTvNormal.setText("");
			
			try {
				String strFilterSellerCode = CommonData.GetInfoLoginUser().GetStrSellerCode();
				// Builds a zero-padded year followed by a two-digit month and day. A month of 3
				// and a day of 7 become "03" and "07", giving eight digits in all.
				String strFilterDate = String.format("%04d%02d%02d", mSelectedYear, mSelectedMonth, mSelectedDay);
				String strFilterSalesPerson = CommonData.GetIndexInfoSalesPerson(mIndexSalesPerson).GetStrSalesPersonCode();
				
				mThreadBaseManagementSales = new ThreadBaseManagementSales(mHandlerManagementSales, strFilterSellerCode, strFilterDate, strFilterSalesPerson);
			} catch (Exception e) {
				Log.d("KWAM", e.getLocalizedMessage());
				return;
			}

			// The handler's completion and error branches both call StopLoading to end this
			// indicator.
			StartLoading();
		}
	}
	
	/**
	 * Grades sent from the click listener are "all", "danger", "warning", "care" and "normal". The
	 * date and sales-person index go along so the detail screen uses the same filter.
	 */
	private void StartActivitySalesIncDecW(String strGrade) {
        Intent intent = new Intent(this, ActivitySalesIncDecW.class);
        intent.putExtra("YEAR", mSelectedYear);
    	intent.putExtra("MONTH", mSelectedMonth);
    	intent.putExtra("DAY", mSelectedDay);
    	intent.putExtra("INDEX_SALESPERSON", mIndexSalesPerson);
    	intent.putExtra("GRADE", strGrade);
        startActivity(intent);
	}
	
	/**
	 * Grades sent here are "all", "30days", "20days" and "10days", matching the day-range buttons
	 * and labels.
	 */
	private void StartActivitySalesNorderW(String strGrade) {
		Intent intent = new Intent(this, ActivitySalesNorderW.class);
        intent.putExtra("YEAR", mSelectedYear);
    	intent.putExtra("MONTH", mSelectedMonth);
    	intent.putExtra("DAY", mSelectedDay);
    	intent.putExtra("INDEX_SALESPERSON", mIndexSalesPerson);
    	intent.putExtra("GRADE", strGrade);
        startActivity(intent);
	}
}
