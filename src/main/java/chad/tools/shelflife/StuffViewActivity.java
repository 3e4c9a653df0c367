/*
 * Lists stored items in one of three modes chosen by the intent's FROMCALLID: items whose reminder
 * is due, items kept in one place given by PLACEID, or every item. loadStuffList reads matching
 * column arrays from the stuff table, builds StuffItem objects with a day count from each maturity
 * date, sorts them and copies them into stuffList as maps for StuffAdapter. An edited item
 * returned through onActivityResult replaces its row in place, and setUpdateStage reports the
 * highest update stage through the activity's own result.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;

import chad.data.ShelfDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

//显示物品列表（全部、按存放位置或要到期的物品）
public class StuffViewActivity extends Activity 
{
	public Context context;
	ListView listView;
	ShelfDatabase dbHelper = null;
	/**
	 * One HashMap per shown row, keyed ItemName, filename, ItemDay, id and Remark; StuffAdapter
	 * displays it.
	 */
	ArrayList stuffList;
	/**
	 * Selects which rows loadStuffList reads: RecvRemindActivity.callId, PlaceViewActivity.callId,
	 * or anything else for all rows.
	 */
	private int fromCallId = 0;
	/**
	 * Read from PLACEID only in place mode; otherwise stays 1 and is unused.
	 */
	private int placeId = 1;
	/**
	 * StuffActivity compares its FROMCALLID with this value to enter edit mode.
	 */
	static int editCallId=1;
	private AdView adView;
	/**
	 * Highest stage passed to setUpdateStage so far; it never decreases.
	 */
	private int maxStage = 0;
	/**
	 * Row of stuffList that onActivityResult replaces with the edited item.
	 */
	int selectedIndex;
	
	
	final void setUpdateStage(int value)
    {
        // Keeps the maximum: stage 2 followed by stage 1 still reports 2. The result intent is
        // rebuilt on every call, so the starting activity receives the latest maximum under
        // "updatestuffstage" as RESULT_OK.
        if(this.maxStage < value)
        {
        	this.maxStage = value;
        }
        
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("updatestuffstage", this.maxStage);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
      
    }
	
    /*
	*	函数一：打开应用数据库
	*	参数说明：无
	*	返回值： 无
	*/
    private void openDatabase()
	{
    	dbHelper = new ShelfDatabase(this);
	}

    
	/*
	*	函数一：载入物品数据
	*	参数说明：无
	*	返回值： 无
	*/
    private void loadStuffList()
	{
    	int rowCount;
    	
	    // One readable database serves all queries here, including the daysBetween calls in the
	    // loop.
	    SQLiteDatabase db_read = dbHelper.getReadableDatabase();
		
	    String[] nameArray = null; 
		String[] imageArray = null;
		String[] idArray = null;
		String[] dateArray = null;
		String[] remarkArray = null;
  			
	    //读取要到期的物品，根据_cflg＝1来过滤。
	    if(RecvRemindActivity.callId == fromCallId)
	    {
	    	// Dates are zero-padded "yyyy-MM-dd" text, so comparing _reminddate with today as
	    	// strings selects reminders falling today or earlier.
	    	String today = StuffActivity.today();
	    	// Every column is fetched with the same filter. The loop below assumes all arrays
	    	// share one row order and hold rowCount entries.
	    	rowCount = ShelfDatabase.countWhere(db_read, "stuff", "_cflg = '1'" + " and _reminddate <= " + "'" +today + "'");
	    	nameArray = ShelfDatabase.listColumnWhere(db_read, "_name", "stuff", "where" + " _cflg = '1'" + " and _reminddate <= " + "'" +today + "'");
	    	imageArray  = ShelfDatabase.listColumnWhere(db_read, "_img1", "stuff", "where" + " _cflg = '1'" + " and _reminddate <= " + "'" +today + "'");  
	    	idArray = ShelfDatabase.listColumnWhere(db_read, "_id", "stuff", "where" + " _cflg = '1'" + " and _reminddate <= " + "'" +today + "'");
	    	dateArray = ShelfDatabase.listColumnWhere(db_read, "_date", "stuff", "where" + " _cflg = '1'" + " and _reminddate <= " + "'" +today + "'");
	    	remarkArray = ShelfDatabase.listColumnWhere(db_read, "_remark", "stuff", "where" + " _cflg = '1'" + " and _reminddate <= " + "'" +today + "'");
	    	
	    }
	    else if(PlaceViewActivity.callId == fromCallId)
	    {
	    	// Place mode: only rows whose _placeid matches placeId.
	    	rowCount = ShelfDatabase.countWhere(db_read, "stuff", "_placeid" + " = '" + placeId + "'");
	    	nameArray = ShelfDatabase.listColumnWhere(db_read, "_name", "stuff", "where" + " _placeid = " + "'" + placeId + "'");
	        imageArray  = ShelfDatabase.listColumnWhere(db_read, "_img1", "stuff", "where" + " _placeid = " + "'" + placeId + "'");  
	        idArray = ShelfDatabase.listColumnWhere(db_read, "_id", "stuff", "where" + " _placeid = " + "'" + placeId + "'");
	        dateArray = ShelfDatabase.listColumnWhere(db_read, "_date", "stuff", "where" + " _placeid = " + "'" + placeId + "'");
	        remarkArray = ShelfDatabase.listColumnWhere(db_read, "_remark", "stuff", "where" + " _placeid = " + "'" + placeId + "'");
	    }
	    else
	    {
	    	// No filter: every stuff row.
	    	rowCount = ShelfDatabase.countRows(db_read, "stuff");
	    	nameArray = ShelfDatabase.listColumn(db_read, "_name", "stuff");
	        imageArray  = ShelfDatabase.listColumn(db_read, "_img1", "stuff");  
	        idArray = ShelfDatabase.listColumn(db_read, "_id", "stuff");
	        dateArray = ShelfDatabase.listColumn(db_read, "_date", "stuff");
	        remarkArray = ShelfDatabase.listColumn(db_read, "_remark", "stuff");
	    }

		// Days are recomputed from each _date against today on every load through daysBetween, not
		// stored.
		String today = StuffActivity.today();
		
		ArrayList<StuffItem> infoList = new ArrayList<StuffItem>();
		
		for(int i = 0; i < rowCount; i++)
		{
			StuffItem vStuffItem = new StuffItem();
			vStuffItem.name = nameArray[i];
			vStuffItem.image = imageArray[i];
			vStuffItem.days = ShelfDatabase.daysBetween(db_read, dateArray[i], today);
			vStuffItem.id = idArray[i];   
			vStuffItem.remark = remarkArray[i];  
			infoList.add(vStuffItem);
        }
		// StuffItemComparator sets the display order; the maps below are added in that order, so
		// stuffList positions match the sorted rows.
		Collections.sort(infoList, new StuffItemComparator(this)); 

		Iterator iter = infoList.iterator();
		while (iter.hasNext()) 
		{
            StuffItem item = (StuffItem)iter.next();
            HashMap hm = new HashMap();
            hm.put("ItemName", item.name); 
            hm.put("filename", item.image);  
            hm.put("ItemDay",  item.days);
            hm.put("id",       item.id);
            hm.put("Remark",   item.remark); 
            // Rows are appended, so stuffList must be empty beforehand; onCreate creates it right
            // before the only call.
            stuffList.add(hm);  
          }

		listView = (ListView)findViewById(R.id.listviewr2); 
		// The adapter is given stuffList, which onActivityResult later edits before
		// notifyDataSetChanged.
		listView.setAdapter(new StuffAdapter(this, this.stuffList));
		// Click and long-click handling go to dedicated listener classes holding this activity.
		listView.setOnItemClickListener(new StuffItemClickListener(this));
		listView.setOnItemLongClickListener(new StuffItemLongClickListener(this));

	}     
     
    
    /*
	*	函数一：关闭应用数据库
	*	参数说明：无
	*	返回值： 无
	*/	
    private void closeDatabase()
    {
    	dbHelper.close();
    }

    
    	@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	    	Bundle bundle;
	    	HashMap hm;
	    	switch(requestCode)
	    	{
	    	// Request code 1 returns an edited item; the map is rebuilt with the keys
	    	// loadStuffList uses, turning the int id into text like the other rows.
	    	case 1:
	    		if(Activity.RESULT_OK == resultCode && null != data)
	    		{
	    			bundle = data.getExtras();
	                hm = new HashMap();
	                hm.put("ItemName", bundle.getString("ItemName")); 
	                hm.put("filename", bundle.getString("filename"));  
	                hm.put("id",       Integer.toString(bundle.getInt("id")));
	                hm.put("ItemDay",  bundle.getString("ItemDay"));
	                hm.put("Remark",   bundle.getString("Remark"));
		              
	                // set keeps the row's position, so the list is not re-sorted after an edit.
	                stuffList.set(this.selectedIndex, hm);
	                ((StuffAdapter)this.listView.getAdapter()).notifyDataSetChanged(); 
	                setUpdateStage(2);   //升级新物品修改物品 
	            }	  
	    		break;
	    	default:
	    		break;	
	        }
	   
	    	super.onActivityResult(requestCode, resultCode, data);	
	    }
	    
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	    	super.onCreate(savedInstanceState);
	    	context = this;
	    	setContentView(R.layout.activity_stuview);
	    	
		    // Opened before loadStuffList, which reads from it, and closed in onDestroy.
		    this.openDatabase();   
	 
		    String versionName = "1.0"; 
	        try     
	        {         
	            // ---get the package info---   
	            PackageManager pm = getPackageManager();         
	            PackageInfo pi = pm.getPackageInfo("chad.tools.shelflife", 0);         
	            versionName = pi.versionName;         
	        }         
	        catch(PackageManager.NameNotFoundException e)  
	        {         
	        	e.printStackTrace();
	        }      
	 
		    this.setTitle(getString(R.string.app_name) + ' ' + versionName + " - " + getString(R.string.str_stuffveiw));  
		 
		    Bundle data = getIntent().getExtras();
		    // getInt gives 0 when FROMCALLID is absent; the intent must carry extras.
		    fromCallId = data.getInt("FROMCALLID");
		    
		    if(PlaceViewActivity.callId == fromCallId)
		    {
		    	placeId = data.getInt("PLACEID"); 
		    }
		    
		    stuffList = new ArrayList();
	    	this.loadStuffList();   

	    	LinearLayout mAdLayout = (LinearLayout)findViewById(R.id.bottonLayoutr2);
		
	    	adView = new AdView(this);
	    	adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    	adView.setAdSize(AdSize.BANNER);  
	    	adView.setAdListener(new StuffViewAdListener(this));
		
	    	mAdLayout.addView(adView);
	
	    	AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);	
		
		    // Get tracker.
		    Tracker t = ((AnalyticsApp)getApplication()).getTracker(TrackerId.APP_TRACKER);
		    // Set screen name.
		    t.setScreenName("StuffViewActivity");
		     // Send a screen view.
		    t.send(new HitBuilders.AppViewBuilder().build());
	    }
	    
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu)
	    {
	    	return false;
	    }
	    
	    @Override
	    protected void onDestroy()
	    {
		    super.onDestroy();
		    // Closes the database opened in onCreate, then detaches and destroys the banner.
		    this.closeDatabase();     
		    adView.removeAllViews();
		    adView.destroy();
	    }

	    @Override
	    public void onPause()
	    {
	    	// The banner is paused before the framework call and resumed after it.
	    	adView.pause();
	        super.onPause();                   
	    }

	    @Override
	    public void onResume()
	    {
	        super.onResume();
	        adView.resume();
	    }

	    @Override
	    public void onStart()
	    {
	        super.onStart();
	    }

	    @Override
	    public void onStop()
	    {
	    	super.onStop();	
	    }

}
