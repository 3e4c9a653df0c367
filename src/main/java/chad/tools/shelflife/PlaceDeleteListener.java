/*
 * Runs when the user confirms deleting a place: removes the place's picture from the placeimg data
 * directory, deletes its place row by _id, then calls loadPlaces so the list is rebuilt. The place
 * is the one at the activity's selectedIndex, resolved through the list's PlaceAdapter.
 */
package chad.tools.shelflife;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import chad.util.StoragePaths;

import java.io.File;

class PlaceDeleteListener implements DialogInterface.OnClickListener
{
	final PlaceViewActivity activity;
	
	PlaceDeleteListener(PlaceViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
      //点“是”事件
	  PlaceAdapter adapter =(PlaceAdapter)activity.listView.getAdapter();
	  
	  String cameraPath = Environment.getExternalStorageDirectory() 
    		+ "/"+ StoragePaths.appDataDir+ "/data/placeimg";
      File delFile = new File(cameraPath, adapter.getImageName(activity.selectedIndex)); 
      // The delete result is not checked, so a missing file does not stop the row removal.
      delFile.delete();
      			
	  String placeId = adapter.getId(activity.selectedIndex);
	  SQLiteDatabase db=activity.dbHelper.getWritableDatabase();
      db.delete("place", "_id='" + placeId + "'", null);
      activity.loadPlaces();
	} 

}
