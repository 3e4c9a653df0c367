/*
 * Dialog button handler holding its PlaceViewActivity; onClick takes no action of its own, leaving
 * the dialog's default handling.
 */
package chad.tools.shelflife;

import android.content.DialogInterface;

	class CancelDialogListener implements DialogInterface.OnClickListener 
	{
	    final PlaceViewActivity activity;
	    
		CancelDialogListener(PlaceViewActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
        public void onClick(DialogInterface dialog, int which) 
        {
      	
        }       
	}
