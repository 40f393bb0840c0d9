/*
 * Supplies list rows for a list of TargetModel items, each row inflated from the quick-access item
 * layout and showing the item's title. getCount and getItem read straight from the list given to
 * the constructor, so that list decides what the adapter shows; every row reports id 0.
 */
package Adapter;

import Model.TargetModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;

import utilities.FirstStarApplication;

public class QuickAccessAdapter extends BaseAdapter
{
	/**
	 * Held by reference, not copied, so changes to the caller's list appear on the next getCount
	 * or getView.
	 */
	ArrayList<TargetModel> items;
	private DPTextView txtTitle ;
	private LinearLayout lyBackground;
	private RelativeLayout relParent;
	private ImageView imgSelect;
	ArrayList<TargetModel> tempList = new ArrayList<>();

	public  QuickAccessAdapter(ArrayList<TargetModel> _items)
	{
		items = _items;
	}


	@Override public int getCount()
	{
		return items.size();
	}

	@Override public TargetModel getItem(int i)
	{
		return items.get(i) ;
	}

	@Override public long getItemId(int i)
	{
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup viewGroup)
	{
		// A new row is inflated on every call and the recycled view v is not reused, so each bind
		// builds a fresh row.
		View view = FirstStarApplication.inflater.inflate(R.layout.activity_quick_access_items,null) ;
		final TargetModel model = getItem(position) ;
		// The txtTitle and lyBackground fields are overwritten here, so they only point at the
		// most recently built row's views.
		txtTitle = (DPTextView) view.findViewById(R.id.quick_access_txt) ;
		lyBackground = (LinearLayout) view.findViewById(R.id.ly_background) ;
		txtTitle.setText(model.title);

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		// replaces the listener set above
		final boolean []flag = {false};
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override public void onClick(View v)
			{

				if(flag[0])
				{
					flag[0] = false ;

				}
			}
		});


		return view ;
	}
}
