/*
 * Shows one row per InfoSales record in a list, reusing recycled row views. getView takes the
 * record at the given position and stores it as the row's tag. It maps the sales-status text to
 * one of four icons, ignoring case, then writes the bracketed codes and names and two amounts,
 * each followed by a unit string. That unit string comes from CommonData's current activity, so
 * one must be set before rows are drawn. CommonData.SortInfoSales ranks the same four status
 * words, but it only accepts their lower-case spellings.
 */
package kr.co.wa1004.mobilekwam.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.wa1004.mobilekwam.Common.CommonData;
import kr.co.wa1004.mobilekwam.Data.InfoSales;
import kr.co.wa1004.mobilekwam.R;

public class AdapterInfoSales extends ArrayAdapter<InfoSales>
{
	private Context mContext;
	/**
	 * getView reads records by position from this field. The row count comes from the base
	 * adapter, which holds the same list object.
	 */
	private ArrayList<InfoSales> mArrayList = null;

	public AdapterInfoSales(Context context, int textViewResourceId, ArrayList<InfoSales> objects)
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
			v = vi.inflate(R.layout.layout_cell_warning_sales, parent, false);
		}
		
		InfoSales isCurrent = mArrayList.get(position);
		
		LinearLayout llContents = (LinearLayout)v.findViewById(R.id.cell_warning_sales_ll);
		// The record is kept on the row layout so code that receives only the view can get back to
		// its data.
		llContents.setTag(isCurrent);
		llContents.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		
		ImageView vStatus = (ImageView) v.findViewById(R.id.cell_warning_sales_iv_status);
		TextView tvSalesPerson = (TextView) v.findViewById(R.id.cell_warning_sales_tv_salesperson);
		TextView tvCorrespondent = (TextView) v.findViewById(R.id.cell_warning_sales_tv_correspondent);
		TextView tvCumulativeSales = (TextView) v.findViewById(R.id.cell_warning_sales_tv_cumulativesales);
		TextView tvCumulativeComparePrevMonth = (TextView) v.findViewById(R.id.cell_warning_sales_tv_cumulativecompareprevmonth);
		// "DANGER", "danger" and "Danger" all select the danger icon, because the comparison
		// ignores case. Each branch sets the background, so a reused row's old icon is always
		// replaced.
		if(isCurrent.GetStrSalesStatus().compareToIgnoreCase("DANGER") == 0)
		{
			vStatus.setBackgroundResource(R.drawable.list_icon_danger);
		}
		else if(isCurrent.GetStrSalesStatus().compareToIgnoreCase("WARNING") == 0)
		{
			vStatus.setBackgroundResource(R.drawable.list_icon_warning);
		}
		else if(isCurrent.GetStrSalesStatus().compareToIgnoreCase("CARE") == 0)
		{
			vStatus.setBackgroundResource(R.drawable.list_icon_caution);
		}
		else if(isCurrent.GetStrSalesStatus().compareToIgnoreCase("NORMAL") == 0)
		{
			vStatus.setBackgroundResource(R.drawable.list_icon_normal);
		}
		else
		{
			// A status outside the four known words gives the row plain opaque white instead of an
			// icon.
			vStatus.setBackgroundColor(Color.argb(255, 255, 255, 255));
		}
		
		tvSalesPerson.setText("[" + isCurrent.GetStrSalesPersonCode() + "]\r\n" + isCurrent.GetStrSalesPersonName());
		tvCorrespondent.setText("[" + isCurrent.GetStrCorrespondentCode() + "] " + isCurrent.GetStrCorrespondentName());
		// The amount text is followed by one space and the R.string.str_won_10000 text.
		tvCumulativeSales.setText(isCurrent.GetStrCumulativeSales() + " " + CommonData.GetActivityCurrent().getResources().getString(R.string.str_won_10000));
		tvCumulativeComparePrevMonth.setText(isCurrent.GetStrCumulativeComparePrevMonth() + " " + CommonData.GetActivityCurrent().getResources().getString(R.string.str_won_10000));
		
		return v;
	}
	
}
