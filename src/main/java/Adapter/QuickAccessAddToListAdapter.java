/*
 * Backs a selectable list of TargetModel items, where each row shows the title and a tick image
 * that is visible only when the item's isSelected flag is set. A row tap is not handled here; it
 * passes the row position to the owning activity's onTargetSelected, which decides what changes.
 * getItems then collects whichever items are currently selected.
 */
package Adapter;

import Model.TargetModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dalterix.firststar.QuickAccessListAddItemsActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;

import utilities.FirstStarApplication;

public class QuickAccessAddToListAdapter extends BaseAdapter
{
	ArrayList<TargetModel> items;
	LayoutInflater inflater ;
	QuickAccessListAddItemsActivity _activity ;

	public QuickAccessAddToListAdapter(ArrayList<TargetModel> _items,QuickAccessListAddItemsActivity activity)
	{
		items = _items;
		_activity = activity ;

	}
	/**
	 * Builds a new list of the items whose isSelected is true, in list order, or an empty list
	 * when none are. Changing the returned list leaves the adapter's items untouched.
	 */
	public ArrayList<TargetModel> getItems()
	{
		ArrayList<TargetModel> data = new ArrayList<>();

		for (TargetModel targetModel : items)
		{
			if(targetModel.isSelected)
			{
				data.add(targetModel) ;
			}
		}

		return data ;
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
	public View getView(final int position, View v, ViewGroup viewGroup)
	{
		final TargetModel model = getItem(position) ;
		DPTextView txtTitle ;
		ImageView imgSelect ;

		// A recycled row is reused when one is given, so the tick visibility must be set on every
		// bind below, not only when the row is inflated.
		if(v == null)
		{
			v = FirstStarApplication.inflater.inflate(R.layout.activity_quick_access_main_lst_items, null) ;
		}



		 txtTitle = (DPTextView)v.findViewById(R.id.quick_access_txt_items) ;
		 imgSelect = (ImageView)v.findViewById(R.id.img_select) ;

		if(model.isSelected)
			imgSelect.setVisibility(View.VISIBLE);
		else
			imgSelect.setVisibility(View.INVISIBLE) ;

		txtTitle.setText(model.title);
		// The listener is replaced on every bind, so a recycled row reports the position it shows
		// now rather than the one it first showed.
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_activity.onTargetSelected(position) ;
			}
		});

		return v;
	}




}
