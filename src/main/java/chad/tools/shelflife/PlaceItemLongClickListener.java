/*
 * Forwards a long press on a place row to the activity's onPlaceItemLongClick with the row
 * position.
 */
package chad.tools.shelflife;

import android.view.View;
import android.widget.AdapterView;

	class PlaceItemLongClickListener implements AdapterView.OnItemLongClickListener
    {
		final PlaceViewActivity activity;
    	
		PlaceItemLongClickListener(PlaceViewActivity activity)
    	{
        	this.activity = activity;		
    	}
    
		@Override
    	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) 
    	{
    		activity.onPlaceItemLongClick(position);
    		// Returning true consumes the long press, so no ordinary click follows it.
    		return true;
    	}
}
