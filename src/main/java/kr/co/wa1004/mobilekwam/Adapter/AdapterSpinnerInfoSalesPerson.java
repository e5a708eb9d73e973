/*
 * Feeds a spinner from a list of InfoSalesPerson entries, using one layout for the closed spinner
 * and another for the drop-down rows. The count, item and id methods all read the field given to
 * the constructor, and the item id is simply the position. Both view methods tag the view with its
 * entry and set one label built by GetStrLabelName. A filter-all entry shows empty brackets before
 * its name, while every other entry shows its code in brackets.
 */
package kr.co.wa1004.mobilekwam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.wa1004.mobilekwam.Data.InfoSalesPerson;
import kr.co.wa1004.mobilekwam.R;

public class AdapterSpinnerInfoSalesPerson extends ArrayAdapter<InfoSalesPerson>
{
	private Context mContext;
	private ArrayList<InfoSalesPerson> mArrayInfoSalesPerson = null;
	
	public AdapterSpinnerInfoSalesPerson(Context context, int textViewResourceId, ArrayList<InfoSalesPerson> arrayInfoSalesPerson)
	{
		super(context, textViewResourceId, arrayInfoSalesPerson);
		mContext = context;
		// The count, item and label methods all read this list, so adding or removing entries
		// changes what the spinner shows once it redraws.
		mArrayInfoSalesPerson = arrayInfoSalesPerson;
	}
	
	@Override
	public int getCount()
	{
		return mArrayInfoSalesPerson.size();
	}

	@Override
	public InfoSalesPerson getItem(int nPosition)
	{
		return mArrayInfoSalesPerson.get(nPosition);
	}

	@Override
	public long getItemId(int nPosition)
	{
		// The id is the position itself, so ids are only stable while the list order stays the
		// same.
		return nPosition;
	}
	
	@Override
	public View getView(int nPosition, View convertView, ViewGroup vgParent)
	{
		if(convertView == null)
		{
			// Inflating with a null root drops the layout parameters on the root of the inflated
			// layout, so the spinner applies its own sizing to the view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_salesperson, null);
		}
		
		convertView.setTag(mArrayInfoSalesPerson.get(nPosition));
		TextView label = (TextView) convertView.findViewById(R.id.spinner_salesperson_tv);
		label.setText(GetStrLabelName(nPosition));
		
		return convertView;
	}
	
	@Override
	public View getDropDownView(int nPosition, View convertView, ViewGroup vgParent)
	{
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_salesperson_dropdown, null);
		}
		
		// The drop-down rows carry the same tag as the closed view, so either view can be mapped
		// back to its InfoSalesPerson.
		convertView.setTag(mArrayInfoSalesPerson.get(nPosition));
		TextView label = (TextView) convertView.findViewById(R.id.spinner_salesperson_dropdown_tv);
		label.setText(GetStrLabelName(nPosition));
		
		return convertView;
	}
	
	private String GetStrLabelName(int nPosition)
	{
		String strOut = "";
		// The filter-all entry shows "[] " and its name and leaves out its code. Any other entry
		// with code "S01" shows "[S01] " followed by its name.
		if(mArrayInfoSalesPerson.get(nPosition).IsFilterAll() == true)
		{
			strOut = String.format("[] %s", 
					mArrayInfoSalesPerson.get(nPosition).GetStrSalesPersonName());
		}
		else
		{
			strOut = String.format("[%s] %s", 
					mArrayInfoSalesPerson.get(nPosition).GetStrSalesPersonCode(), 
					mArrayInfoSalesPerson.get(nPosition).GetStrSalesPersonName());
		}
		
		return strOut;
	}
}
