/*
 * Shows TargetModel items as rows with a title and a tick, and lets a tap toggle an item in and
 * out of FirstStarApplication.listOfTargets. The item's isSelected flag, the row's tick and the
 * item's membership in that shared list are changed together in the click handler, so the flag and
 * the list match only while nothing else edits either.
 */
package Adapter;

import Model.TargetModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;

import utilities.FirstStarApplication;

public class QuickAccessMainListAdapter extends BaseAdapter
{
	ArrayList<TargetModel> items;
	/**
	 * Overwritten on each getView, so these only refer to the views of the last row built.
	 */
	private DPTextView txtTitle ;
	private ImageView imgSelect ;

	public  QuickAccessMainListAdapter(ArrayList<TargetModel> _items)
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
		// Each call inflates a fresh row, and its tick is set from isSelected.
		View view = FirstStarApplication.inflater.inflate(R.layout.activity_quick_access_main_lst_items,null) ;
		final TargetModel model = getItem(position) ;
		txtTitle = (DPTextView) view.findViewById(R.id.quick_access_txt_items) ;
		 imgSelect = (ImageView) view.findViewById(R.id.img_select) ;
		txtTitle.setText(model.title);
		imgSelect.setVisibility(model.isSelected ? View.VISIBLE : View.INVISIBLE);

		// The handler captures this row's model, so a toggle updates the model, the tapped row's
		// tick and the shared list at once, without asking the adapter to rebind.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if(model.isSelected)
				{
					model.isSelected = false ;
					 v.findViewById(R.id.img_select).setVisibility(View.INVISIBLE);
					 FirstStarApplication.listOfTargets.remove(model);
				}
				else
				{
					model.isSelected = true ;
					 v.findViewById(R.id.img_select).setVisibility(View.VISIBLE);
					 FirstStarApplication.listOfTargets.add(model) ;
				}

			}
		});


		return view ;
	}




}
