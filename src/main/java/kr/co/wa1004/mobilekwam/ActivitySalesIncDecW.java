/*
 * Android screen that looks up sales increase and decrease records for a chosen date, salesperson
 * and grade, and lists them. onCreate reads the date, salesperson index and grade from the
 * launching intent. It wires one click listener to the search bar and the five grade toggles, and
 * starts a request at once if a grade was passed. StartSalesIncDecW builds the filter values,
 * clears the shared result list and creates a ThreadBaseSalesIncDecW with the handler and that
 * list. The handler, on a completion or error message, updates the header, refreshes the list,
 * discards the thread and hides the loading indicator.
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

import kr.co.wa1004.mobilekwam.Adapter.AdapterInfoSales;
import kr.co.wa1004.mobilekwam.Adapter.AdapterSpinnerInfoSalesPerson;
import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Common.CommonDefine;
import kr.co.wa1004.mobilekwam.Common.CommonDialog;
import kr.co.wa1004.mobilekwam.Data.InfoSales;
import kr.co.wa1004.mobilekwam.Data.InfoSalesPerson;
import kr.co.wa1004.mobilekwam.Thread.ThreadBaseSalesIncDecW;

public class ActivitySalesIncDecW extends ActivityBaseSearchBar {

	ListView		mListViewSales;
	
	TextView		mTvBarResultDay;
	TextView		mTvBarResultTotal;
	
	ToggleButton 	mToggleAll;
	ToggleButton 	mToggleDanger;
	ToggleButton 	mToggleWarning;
	ToggleButton 	mToggleCaution;
	ToggleButton 	mToggleNormal;
	
	/**
	 * The same list object is given to the list adapter and to the request thread, and the adapter
	 * is refreshed only when the completion message arrives.
	 */
	ArrayList<InfoSales> 		mArrayInfoSales;
	AdapterInfoSales 			mAdapterInfoSales;
	
	/**
	 * Position in CommonData.GetArrayInfoSalesPerson(); it is used both as the spinner selection
	 * and to pick the salesperson code for a request.
	 */
	int							mIndexSalesPerson = 0;
	
	/**
	 * Non-null while a request is pending; StartSalesIncDecW refuses to start another until the
	 * handler or onDestroy clears it.
	 */
	ThreadBaseSalesIncDecW 		mThreadBaseSalesIncDecW;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_salesincdecw);
		
		String strGrade = "";
		Intent intent = getIntent();
		if(intent != null) {
			try {
				// A missing extra leaves the current search date value in place.
				mSelectedYear 	= intent.getIntExtra("YEAR", mSelectedYear);
				mSelectedMonth	= intent.getIntExtra("MONTH", mSelectedMonth);
				mSelectedDay 	= intent.getIntExtra("DAY", mSelectedDay);
				mIndexSalesPerson = intent.getIntExtra("INDEX_SALESPERSON", 0);
				strGrade = intent.getStringExtra("GRADE");
			}
			catch(Exception e) { 
				Log.d("KWAM", e.getLocalizedMessage());
			}
		}
		
		mOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v == mBtnBack) {
					finish();
				}
				else if(v == mBtnSalesPerson) {
					mSpinnerSalesPerson.performClick();
				}
				else if(v == mEditDate || v == mBtnDate) {
					ShowDatePickerDialog();
				}
				else if(v == mToggleAll) {
					// The All toggle acts only when the click leaves it checked; clicking it while
					// checked unchecks it and sends nothing, so no toggle is checked and
					// GetStrFilterSalesGrade later falls back to "all".
					if(mToggleAll.isChecked() == true) {
						SetToggleCheck(mToggleAll);
						StartSalesIncDecW(mIndexSalesPerson, "all");
					}
				}
				else if(v == mToggleDanger) {
					// SetToggleCheck re-checks this toggle even if the click just unchecked it, so
					// the grade toggles behave like radio buttons and every click repeats the
					// request.
					SetToggleCheck(mToggleDanger);
					StartSalesIncDecW(mIndexSalesPerson, "danger");
				}
				else if(v == mToggleWarning) {
					SetToggleCheck(mToggleWarning);
					StartSalesIncDecW(mIndexSalesPerson, "warning");
				}
				else if(v == mToggleCaution) {
					SetToggleCheck(mToggleCaution);
					// The caution toggle maps to the grade string "care", not "caution".
					StartSalesIncDecW(mIndexSalesPerson, "care");
				}
				else if(v == mToggleNormal) {
					SetToggleCheck(mToggleNormal);
					StartSalesIncDecW(mIndexSalesPerson, "normal");
				}
				else if(v == mBtnSearch) {
					// Search reuses whichever grade toggle is currently checked.
					StartSalesIncDecW(mIndexSalesPerson, GetStrFilterSalesGrade());
				}
			}
		};
		
		InitSearchBar();

		mTvBarResultDay	= (TextView) findViewById(R.id.bar_result_day_tv_date);
		mTvBarResultTotal = (TextView) findViewById(R.id.bar_result_day_tv_total);

		mBtnBack = (Button) findViewById(R.id.salesincdecw_btn_back);
		mBtnBack.setOnClickListener(mOnClickListener);
		mListViewSales 	= (ListView) findViewById(R.id.salesincdecw_listview_sales);

		mSpinnerSalesPerson = (Spinner) findViewById(R.id.bar_search_spinner_salesperson);
		mSpinnerSalesPerson.setOnItemSelectedListener(mOnItemSelectedListener);
		
		mToggleAll 		= (ToggleButton) findViewById(R.id.tab_status_toggle_all);
		mToggleAll.setOnClickListener(mOnClickListener);
		mToggleDanger 	= (ToggleButton) findViewById(R.id.tab_status_toggle_danger);
		mToggleDanger.setOnClickListener(mOnClickListener);
		mToggleWarning	= (ToggleButton) findViewById(R.id.tab_status_toggle_warning);
		mToggleWarning.setOnClickListener(mOnClickListener);
		mToggleCaution 	= (ToggleButton) findViewById(R.id.tab_status_toggle_caution);
		mToggleCaution.setOnClickListener(mOnClickListener);
		mToggleNormal	= (ToggleButton) findViewById(R.id.tab_status_toggle_normal);
		mToggleNormal.setOnClickListener(mOnClickListener);
		
		AdapterSpinnerInfoSalesPerson adapter 		= new AdapterSpinnerInfoSalesPerson(getApplicationContext(), 
															R.layout.layout_spinner_salesperson, 
															CommonData.GetArrayInfoSalesPerson());
		mSpinnerSalesPerson.setAdapter(adapter);
		
		mArrayInfoSales = new ArrayList<InfoSales>();
		// The adapter reads mArrayInfoSales directly, so clearing or filling that list changes
		// what the ListView shows after notifyDataSetChanged.
		mAdapterInfoSales = new AdapterInfoSales(this, android.R.layout.simple_list_item_single_choice, mArrayInfoSales);
		mListViewSales.setAdapter(mAdapterInfoSales);
		mListViewSales.setDividerHeight(0);
		
		// 넘겨받은 등급 정보를 통해서 필터값을 설정함
		if(strGrade != null && strGrade.length() > 0) {
			if(strGrade.compareToIgnoreCase("all") == 0) {
				SetToggleCheck(mToggleAll);
			}
			else if(strGrade.compareToIgnoreCase("danger") == 0) {
				SetToggleCheck(mToggleDanger);
			}
			else if(strGrade.compareToIgnoreCase("warning") == 0) {
				SetToggleCheck(mToggleWarning);
			}
			else if(strGrade.compareToIgnoreCase("care") == 0) {
				SetToggleCheck(mToggleCaution);
			}
			else if(strGrade.compareToIgnoreCase("normal") == 0) {
				SetToggleCheck(mToggleNormal);
			}
			
			StartSalesIncDecW(mIndexSalesPerson, strGrade);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Restores the spinner to the index from the intent without animation; the resulting
		// selection event sets mIndexSalesPerson to that same position.
		mSpinnerSalesPerson.setSelection(mIndexSalesPerson, false);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing the field also makes the handler ignore any message that arrives later.
		if(mThreadBaseSalesIncDecW != null) {
			mThreadBaseSalesIncDecW.Destroy();
			mThreadBaseSalesIncDecW = null;
		}
	}
	
	/**
	 * Messages are acted on only while a request thread is set, so results arriving after
	 * onDestroy or after a finished request are ignored. Any what other than
	 * MSG_SALESINCDECW_COMPLETE or MSG_ERROR is ignored and leaves the thread set and loading shown.
	 */
	Handler mHandlerSalesIncDecW = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if(mThreadBaseSalesIncDecW != null) {
					if(msg.what == CommonDefine.MSG_SALESINCDECW_COMPLETE) {

						try {
							String strDateWork 	= "";
							String strDateTotal = "";
							
							// The work date is read as fixed positions: characters 0-3 are the
							// year, 4-5 the month and 6-7 the day, and anything after the eighth
							// character is ignored. A null or shorter value leaves the date line
							// empty and shows str_msg_24 instead of a count.
							if(mThreadBaseSalesIncDecW.mStrWorkDate != null && mThreadBaseSalesIncDecW.mStrWorkDate.length() >= 8) {
								strDateWork = mThreadBaseSalesIncDecW.mStrWorkDate.substring(0, 4) + CommonData.GetStrRes(R.string.str_year) + " "
											+ mThreadBaseSalesIncDecW.mStrWorkDate.substring(4, 6) + CommonData.GetStrRes(R.string.str_month) + " "
											+ mThreadBaseSalesIncDecW.mStrWorkDate.substring(6, 8) + CommonData.GetStrRes(R.string.str_day);
								// The count is the size of the shared list when the completion
								// message is handled.
								strDateTotal = CommonData.GetStrRes(R.string.str_current) + " " 
										+ mArrayInfoSales.size() + CommonData.GetStrRes(R.string.str_case_2); 
							}
							else {
								strDateTotal = CommonData.GetStrRes(R.string.str_msg_24);
							}
							mTvBarResultDay.setText(strDateWork);
							mTvBarResultDay.setVisibility(View.VISIBLE);
							mTvBarResultTotal.setText(strDateTotal);
							mTvBarResultTotal.setVisibility(View.VISIBLE);
						}
						catch(Exception e) {
							Log.d("KWAM", e.getLocalizedMessage());
						}
						
						// The list is refreshed even if building the header text threw.
						mAdapterInfoSales.notifyDataSetChanged();
						
						mThreadBaseSalesIncDecW.Destroy();
						mThreadBaseSalesIncDecW = null;
						
						StopLoading();
					}
					else if(msg.what == CommonDefine.MSG_ERROR) {
						// msg.obj is expected to be a String; a null or empty message falls back
						// to the generic str_msg_13 text.
						String strErrorMsg = (String) msg.obj;
						if(strErrorMsg == null || strErrorMsg.length() <= 0) {
							CommonDialog.DialogAlert(ActivitySalesIncDecW.this, CommonData.GetStrRes(R.string.str_error), CommonData.GetStrRes(R.string.str_msg_13));
						}
						else {
							CommonDialog.DialogAlert(ActivitySalesIncDecW.this, CommonData.GetStrRes(R.string.str_error), strErrorMsg);
						}
						
						mThreadBaseSalesIncDecW.Destroy();
						mThreadBaseSalesIncDecW = null;
						
						StopLoading();
					}
				}
			}
			catch(Exception e) {
				CommonDialog.DialogAlert(ActivitySalesIncDecW.this, CommonData.GetStrRes(R.string.str_error), e.getLocalizedMessage());
				
				mThreadBaseSalesIncDecW.Destroy();
				mThreadBaseSalesIncDecW = null;
				
				StopLoading();
			}
		} // end of handleMessage
	}; // end of mHandlerSalesIncDecW

	AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// view can be null, for example when no row view exists. Only a row tagged with an
			// InfoSalesPerson updates the index, so otherwise the previous salesperson stays in
			// effect, as it does in onNothingSelected.
			if(view != null) {
				InfoSalesPerson infoSalesPerson = (InfoSalesPerson) view.getTag();
				if(infoSalesPerson != null) {
					mIndexSalesPerson = position;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		
	};
	
	/**
	 * The call does nothing while a request is pending, so clicks made during loading are dropped
	 * rather than queued.
	 */
	private void StartSalesIncDecW(int nIndexSalesPerson, String strFilterGrade) {
		if(mThreadBaseSalesIncDecW == null) {

			mTvBarResultDay.setText("");
			mTvBarResultDay.setVisibility(View.GONE);
			mTvBarResultTotal.setText("");
			mTvBarResultTotal.setVisibility(View.GONE);
			
			// The check looks at the date field's text, but the request date comes from
			// mSelectedYear, mSelectedMonth and mSelectedDay.
			if(mEditDate.getText().toString().length() <= 0) {
				CommonDialog.DialogAlert(ActivitySalesIncDecW.this, CommonData.GetStrRes(R.string.str_notify), CommonData.GetStrRes(R.string.str_msg_20));
			}
			else if(strFilterGrade == null || strFilterGrade.length() <= 0) {
				CommonDialog.DialogAlert(ActivitySalesIncDecW.this, CommonData.GetStrRes(R.string.str_notify), CommonData.GetStrRes(R.string.str_msg_21));
			}
			else {
				// The shared list is emptied and the view refreshed before the thread is created,
				// so old rows never mix with new results.
				mArrayInfoSales.clear();
				mAdapterInfoSales.notifyDataSetChanged();
	
				String strFilterSellerCode = CommonData.GetInfoLoginUser().GetStrSellerCode();
				// Zero-padded to four, two and two digits, which gives the eight-digit
				// year-month-day form that the handler later expects in mStrWorkDate.
				String strFilterDate = String.format("%04d%02d%02d", mSelectedYear, mSelectedMonth, mSelectedDay);
				
				// 전체 영업 사원구분 아니면 해당 영업 사원으로 필터 설정
				String strFilterSalesPerson = CommonData.GetArrayInfoSalesPerson().get(nIndexSalesPerson).GetStrSalesPersonCode();
				
				// 매출 증감 쓰레드 호출
				StartLoading();
				// The thread receives the handler for its messages and the cleared list as its
				// output.
				mThreadBaseSalesIncDecW = new ThreadBaseSalesIncDecW(mHandlerSalesIncDecW, 
													strFilterSellerCode, 
													strFilterDate, 
													strFilterSalesPerson, 
													strFilterGrade, 
													mArrayInfoSales);
			}
		}
	}
	
	/**
	 * Unchecks every toggle other than the argument and then checks the argument, so exactly one
	 * grade toggle stays checked.
	 */
	private void SetToggleCheck(ToggleButton toggle) {
		if(toggle != mToggleAll) {
			mToggleAll.setChecked(false);
		}
		if(toggle != mToggleCaution) {
			mToggleCaution.setChecked(false);
		}
		if(toggle != mToggleDanger) {
			mToggleDanger.setChecked(false);
		}
		if(toggle != mToggleNormal) {
			mToggleNormal.setChecked(false);
		}
		if(toggle != mToggleWarning) {
			mToggleWarning.setChecked(false);
		}
		
		toggle.setChecked(true);
	}
	
	/**
	 * Checks the toggles in the order danger, warning, care, normal; if none of these is checked
	 * the result is "all", which also covers the All toggle being checked.
	 */
	private String GetStrFilterSalesGrade() {
		String strGrade = "";

		if(mToggleDanger.isChecked() == true) {
			strGrade = "danger";
		}
		else if(mToggleWarning.isChecked() == true) {
			strGrade = "warning";
		}
		else if(mToggleCaution.isChecked() == true) {
			strGrade = "care";
		}
		else if(mToggleNormal.isChecked() == true) {
			strGrade = "normal";
		}
		else {
			strGrade = "all";
		}
		
		return strGrade;
	}
}
