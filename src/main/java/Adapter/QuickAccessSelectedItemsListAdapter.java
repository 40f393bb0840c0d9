/*
 * Lists TargetModel items and hands taps back to the owning activity: a short tap opens the item
 * through onItemsClick, while a long press reveals a delete area in that row whose tap calls
 * onTargetRemovedFromList. A fresh row is inflated for every position, so the revealed delete area
 * and its flag belong only to that row object.
 */
package Adapter;

import Model.TargetModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import dalterix.firststar.QuickAccessViewSelectedItemsActivity;
import dalterix.firststar.R;

import java.util.ArrayList;

import ui.DPTextView;

import utilities.FirstStarApplication;

public class QuickAccessSelectedItemsListAdapter extends BaseAdapter
{
	ArrayList<TargetModel> items;
	private QuickAccessViewSelectedItemsActivity _activity ;

	public  QuickAccessSelectedItemsListAdapter(ArrayList<TargetModel> _items,QuickAccessViewSelectedItemsActivity activity)
	{
		items = _items;
		_activity = activity ;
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
		View view = FirstStarApplication.inflater.inflate(R.layout.activity_quick_access_items,null) ;
		final TargetModel model = getItem(position) ;
		final DPTextView txtTitle = (DPTextView) view.findViewById(R.id.quick_access_txt) ;
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ly_background) ;
		final LinearLayout lyRemove = (LinearLayout) view.findViewById(R.id.ly_delete) ;
		txtTitle.setText(model.title);

		// A one-element array lets both anonymous listeners share and change it; once a long press
		// sets it, short taps on this row no longer reach onItemsClick.
		final boolean[] flag = {false} ;

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!flag[0])
				{
					_activity.onItemsClick(model);
				}



			}
		});

		view.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override public boolean onLongClick(View v)
			{

				flag[0] = true ;
				lyRemove.setVisibility(View.VISIBLE);

				// The remove listener is attached only on the first long press, so the delete area
				// has no action before it is shown.
				lyRemove.setOnClickListener(new View.OnClickListener()
				{
					@Override public void onClick(View v)
					{
						_activity.onTargetRemovedFromList(model);
					}
				});

				// Returning false leaves the long press unconsumed, so the release can still
				// arrive as a click; the flag set above keeps that click from calling
				// onItemsClick.
				return false;
			}
		});

		return view ;
	}




}
