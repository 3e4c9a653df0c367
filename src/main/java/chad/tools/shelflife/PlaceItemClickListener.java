/*
 * Forwards a tap on a place row to the activity's onPlaceItemClick with the row position; the row
 * id is not used.
 */
package chad.tools.shelflife;

import android.view.View;
import android.widget.AdapterView;

class PlaceItemClickListener implements AdapterView.OnItemClickListener
{
	final PlaceViewActivity activity;
	
	PlaceItemClickListener(PlaceViewActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{		
		activity.onPlaceItemClick(position);
	}
}
