/*
 * Appends the entry the user picks in a choice dialog to the PlaceActivity's name field, then
 * dismisses the dialog.
 */
package chad.tools.shelflife;

import android.content.DialogInterface;

class ChoiceAppendListener implements DialogInterface.OnClickListener
{
    final PlaceActivity activity;
    private final CharSequence[] choices;
    
	ChoiceAppendListener(PlaceActivity activity, CharSequence[] choices)
	{
		this.activity = activity;
		this.choices = choices;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which indexes the same array the dialog was built from.
		activity.nameEdit.append(choices[which]); 		
		dialog.dismiss();
	}
	
}
