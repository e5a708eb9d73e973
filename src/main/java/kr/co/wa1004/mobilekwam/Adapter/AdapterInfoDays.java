/*
 * Shows one row per InfoDays record in a list, reusing a recycled row view when the list offers
 * one. getView looks up the record by position and stores it as the row's tag. It picks a status
 * icon from the record's days-status text, then fills the day count, the bracketed salesperson and
 * correspondent codes with their names, and two amounts that each carry a unit string. The unit
 * strings are read through CommonData.GetActivityCurrent(), so CommonData.SetActivityCurrent must
 * have run before any row is drawn.
 */
package kr.co.wa1004.mobilekwam.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Data.InfoDays;
import kr.co.wa1004.mobilekwam.R;

public class AdapterInfoDays extends ArrayAdapter<InfoDays>
{
	private Context mContext;
	/**
	 * getView reads records from this field by position. The row count comes from the base
	 * ArrayAdapter, which the constructor hands the same list object.
	 */
	private ArrayList<InfoDays> mArrayList = null;

	public AdapterInfoDays(Context context, int textViewResourceId, ArrayList<InfoDays> objects)
	{
		super(context, textViewResourceId, objects);
		mContext = context;
		mArrayList = objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// assign the view we are converting to a local variable
		View v = convertView;

		// first check to see if the view is null. if so, we have to inflate it.
		if (v == null)
		{
			LayoutInflater vi = LayoutInflater.from(this.mContext);
			// Passing the parent with attachToRoot false gives the row the parent's layout
			// parameters without adding it, because the list view adds the returned row itself.
			v = vi.inflate(R.layout.layout_cell_warning_days, parent, false);
		}
		
		InfoDays idCurrent = mArrayList.get(position);
		
		LinearLayout llContents = (LinearLayout)v.findViewById(R.id.cell_warning_days_ll);
		// The tag holds the current record, so code that gets only the row view can recover its
		// data.
		llContents.setTag(idCurrent);
		llContents.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		
		View vStatusDays = v.findViewById(R.id.cell_warning_days_v_status);
		TextView tvDaysStatus = (TextView) v.findViewById(R.id.cell_warning_days_tv_days);
		TextView tvSalesPerson = (TextView) v.findViewById(R.id.cell_warning_days_tv_salesperson);
		TextView tvCorrespondent = (TextView) v.findViewById(R.id.cell_warning_days_tv_correspondent);
		TextView tvCumulativeSales = (TextView) v.findViewById(R.id.cell_warning_days_tv_cumulativesales);
		TextView tvCumulativeComparePrevMonth = (TextView) v.findViewById(R.id.cell_warning_days_tv_cumulativecompareprevmonth);
		// Matching ignores case, so "30days" and "30DAYS" pick the same icon. Every branch sets
		// the background, so a recycled row never keeps the icon of the record it showed before.
		if(idCurrent.GetStrDaysStatus().compareToIgnoreCase("30DAYS") == 0)
		{
			vStatusDays.setBackgroundResource(R.drawable.list_icon_30_over);
		}
		else if(idCurrent.GetStrDaysStatus().compareToIgnoreCase("20DAYS") == 0)
		{
			vStatusDays.setBackgroundResource(R.drawable.list_icon_20_30);
		}
		else if(idCurrent.GetStrDaysStatus().compareToIgnoreCase("10DAYS") == 0)
		{
			vStatusDays.setBackgroundResource(R.drawable.list_icon_10_20);
		}
		else if(idCurrent.GetStrDaysStatus().compareToIgnoreCase("NORMAL") == 0)
		{
			vStatusDays.setBackgroundResource(R.drawable.list_icon_10);
		}
		else
		{
			// An unknown status gets an opaque white background, which clears any icon left on a
			// recycled row.
			vStatusDays.setBackgroundColor(Color.argb(255, 255, 255, 255));
		}
		
		// The numeric day value is followed directly by the R.string.str_day text, with no space
		// between them.
		tvDaysStatus.setText(idCurrent.GetDaysStatus() + mContext.getResources().getString(R.string.str_day));
		// "\r\n" puts the salesperson name on a second line under the bracketed code, giving
		// "[code]" and then the name.
		tvSalesPerson.setText("[" + idCurrent.GetStrSalesPersonCode() + "]\r\n" + idCurrent.GetStrSalesPersonName());
		tvCorrespondent.setText("[" + idCurrent.GetStrCorrespondentCode() + "] " + idCurrent.GetStrCorrespondentName());
		tvCumulativeSales.setText(idCurrent.GetStrCumulativeSales() + " " + CommonData.GetActivityCurrent().getResources().getString(R.string.str_won_10000));
		tvCumulativeComparePrevMonth.setText(idCurrent.GetStrCumulativeComparePrevMonth() + " " + CommonData.GetActivityCurrent().getResources().getString(R.string.str_won_10000));
		
		return v;
	}
	
}
