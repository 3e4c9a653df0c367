/*
 * Edits one stored item: name, picture, maturity date, reminder lead days, reminder flag, place
 * and remark. onCreate attaches a separate listener class to each widget, then fills the form from
 * the stuff row named in the intent when FROMCALLID equals StuffViewActivity.editCallId, or with
 * today's date and place 1 otherwise. Camera, speech, gallery and place-picker results return
 * through onActivityResult under request codes 0 to 3. insertStuff and updateStuff write the row
 * and keep each place's _scnt item count in step; both need the helper opened in onCreate, which
 * onDestroy closes.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import chad.data.PlaceList;
import chad.data.ShelfDatabase;
import chad.util.StoragePaths;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public class StuffActivity extends Activity {

	private AdView adView;
    /**
     * Opened in onCreate and closed in onDestroy; every query and write in this class goes through
     * it.
     */
    ShelfDatabase dbHelper = null;
    EditText stuffTextEdit ;               //Stuff name of widget
    public Context context;
   	TextView dateText;
   	/**
   	 * Padded text parts of the maturity date, e.g. month "03"; used to build the date label.
   	 */
   	String yearText, monthText, dayText;
   	/**
   	 * month is 1-based, already shifted from Calendar's 0-based value.
   	 */
   	int year, month, day;              //Year value,Month value,Day value
   	private String yearString, monthString, dayString;
   	private int yearNum, monthNum, dayNum;
   	Button placeButton;
   	/**
   	 * Place id written to _placeid: from the stored row, 1 for a new item, or from the place
   	 * picker under request code 3.
   	 */
   	int placeId;
   	CheckBox dateCheck = null;
   	/**
   	 * 1 when the reminder flag is on; set from a positive _cflg in edit mode.
   	 */
   	int dateChecked = 0;
   	EditText remindEdit;
   	            
   	/**
   	 * Days before maturity that the reminder falls; stored in _remindid.
   	 */
   	int remindDays = 0;
   	
   	/**
   	 * Screen size in pixels, read at the end of onCreate; onActivityResult uses it to cap picture
   	 * width.
   	 */
   	private DisplayMetrics metrics;
   	private ImageButton imageButton;

   	/**
   	 * Latest 128x128 bitmap from scaleImage; recycled in onDestroy.
   	 */
   	Bitmap image = null;
   	int expire = 0; 
   	
   	/**
   	 * FROMCALLID from the intent; StuffViewActivity.editCallId selects edit mode.
   	 */
   	int callSource = 0;
   	
   	/**
   	 * Picture file name inside the stuffimg data directory; an empty name means no picture.
   	 */
   	String imageName = "";
   	String stuffName = "";
   	private String remark = "";  
   	int stuffId = 0;
	EditText remarkEdit;
	/**
	 * Place held when the form loaded (edit mode only); updateStuff compares it with placeId to
	 * move the counts.
	 */
	int previousPlaceId;
	PlaceList placeList;
	
	
	//Pads a number below 10 with a leading zero
	public static String padTwoDigits(int value)
	{
		// Example: 7 gives "07" and 12 gives "12".
		return (value >= 10) ? String.valueOf(value) : "0"+ String.valueOf(value);
	}

	//Today as "yyyy-MM-dd", the form in which dates are stored and compared as text
	public static String today()
	{
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1: month index 2, day 5 yields "…-03-05". Zero
		// padding makes text order match date order, which the due-reminder query in
		// StuffViewActivity relies on.
		return now.get(Calendar.YEAR) + "-" + padTwoDigits(now.get(Calendar.MONTH) + 1) + "-" + padTwoDigits(now.get(Calendar.DAY_OF_MONTH));
	}


	/*
	*	Function: Open AppDatabase
	*	Param   : None
	*	Return  : None
	*/	
   private void openDatabase()
	{
		dbHelper = new ShelfDatabase(this);
	}

   /*
   *  Function: Scale image
   *  Param   : Android APP picture format(bitmap) and screen(metric)
   *  Return  : None
   */    
   private void scaleImage(Bitmap image, int pixel)
   {
        // Shrinks the picture so its width fits pixel, then resizes it to a fixed 128x128 square,
        // so the aspect ratio is not kept.
        int imgWidth = image.getWidth();
        if(imgWidth > pixel)
        {
        	// Example: width 1920 with pixel 1080 gives factor 0.5625 and an intermediate bitmap
        	// 1080 wide.
        	float factor = (float)pixel / (float)image.getWidth();
         
        	Matrix m = new Matrix();
        	m.setScale(factor, factor);
        	this.image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, false);
        	this.image =   Bitmap.createScaledBitmap(this.image, 128, 128, true);  
        	this.imageButton.setImageBitmap(this.image);
        }
        else
        {
        	this.image  = Bitmap.createScaledBitmap(image, 128, 128, true);
        	this.imageButton.setImageBitmap(image);
        }
   }

   	/*
	*	Function: Update Stuff data 
	*	Param   : Stuff, Maturity date, Place
	*	Return  : None
	*/
	final void updateStuff(String name, String filename, String remark, String date, int placeId, int remindDays, int remindFlag, int unit, int expire)
	{
		// Writes all form fields into the stuff row with _id = stuffId; then, only when the place
		// changed, lowers previousPlaceId's _scnt by one and raises placeId's by one, skipping a
		// place whose count reads as an empty string. Example: moving from a place counting 5 to
		// one counting 0 leaves 4 and 1.
		int balance ;
		SQLiteDatabase db_read = dbHelper.getReadableDatabase();
		SQLiteDatabase db_write= dbHelper.getWritableDatabase();
	   
		ContentValues values = new ContentValues();
		values.put("_name", name);
		values.put("_img1", filename);
		values.put("_remark", remark);
		values.put("_date", date);
		values.put("_placeid", placeId);
		// _remindid stores the lead time in days, not an id.
		values.put("_remindid", remindDays);
		// The reminder date is the maturity date shifted back by remindDays through
		// getDateOffset.
		values.put("_reminddate", ShelfDatabase.getDateOffset(db_read, date, -remindDays));
		// _cflg is the reminder flag; StuffViewActivity lists due items by _cflg = '1'.
		values.put("_cflg", remindFlag);
		values.put("_ckind", 	unit);
		values.put("_expire", expire);	
		db_write.update("stuff", values, "_id=" + this.stuffId, null);
		if(previousPlaceId != placeId)
		{
			String str = ShelfDatabase.queryField(db_read, "place", "_id", Integer.toString(previousPlaceId), "_scnt");   
			if(!str.equals(""))
			{
				balance = Integer.parseInt(str) - 1;
				db_write = dbHelper.getWritableDatabase();
				values.clear();
				values.put("_scnt", balance);
				db_write.update("place",  values,  "_id=" + previousPlaceId, null);
								
				db_read = dbHelper.getReadableDatabase();
			}
			str = ShelfDatabase.queryField(db_read, "place", "_id", Integer.toString(placeId), "_scnt");   
			if(!str.equals(""))
			{
				balance = Integer.parseInt(str)+1;
				db_write = dbHelper.getWritableDatabase();
				values.clear();
				values.put("_scnt", balance);
				db_write.update("place",  values,  "_id=" + placeId, null);				
			}
		}
	}


    /*
	*	Function: Close AppDatabase
	*	Param   : None
	*	Return  : None
	*/	
    private void closeDatabase()
    {
        dbHelper.close();
    }

    /*
	*	Function: Insert Stuff data 
	*	Param   : Stuff, Maturity date, Place
	*	Return  : None
	*/
	final void insertStuff(String name, String filename, String remark, String date, int placeId, int remindDays, int remindFlag, int unit, int expire)
	{
		// Inserts a new stuff row with the same columns as updateStuff, then adds one to the
		// chosen place's _scnt. parseInt needs that count to be numeric, so placeId must name an
		// existing place row.
		int balance ; 
        SQLiteDatabase db_read = dbHelper.getReadableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("_name", name);
		values.put("_img1", filename);
		values.put("_remark", remark);
		values.put("_date", date);
		values.put("_placeid", placeId);
		values.put("_remindid", remindDays);
		values.put("_reminddate", ShelfDatabase.getDateOffset(db_read, date, -remindDays));
		values.put("_cflg", remindFlag);
		values.put("_ckind", unit);
		values.put("_expire", expire);	
		SQLiteDatabase	db_write= dbHelper.getWritableDatabase();
		db_write.insert("stuff", null, values);	
		
		values.clear();  
		String str= ShelfDatabase.queryField(dbHelper.getReadableDatabase(), "place", "_id", Integer.toString(placeId), "_scnt"); //Place id，balance
		balance = Integer.parseInt(str)+1;	                            //Balance 1 more
		db_write = dbHelper.getWritableDatabase();
		values.put("_scnt", balance);
		db_write.update("place",  values,  "_id=" + placeId, null);
	}
	   
	    
	//重载消息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Bitmap inputbmp;
		Bundle bundle;
		// Request codes: 0 camera bitmap in the "data" extra, 1 speech recognizer results, 2
		// picture URI picked by the user, 3 chosen place name and id.
		switch(requestCode)
		{
		case 0:
			if(Activity.RESULT_OK == resultCode && null != data)
			{
				bundle = data.getExtras();
				inputbmp = (Bitmap)bundle.get("data");
				// A landscape picture is limited by screen height and a portrait one by screen
				// width; scaleImage then compares only the picture's width with that limit.
				if(inputbmp.getWidth() > inputbmp.getHeight())
					scaleImage(inputbmp, metrics.heightPixels);
				else
					scaleImage(inputbmp, metrics.widthPixels);  
			} 
			else if(Activity.RESULT_OK == resultCode && null == data)
			{
				// OK without an intent means no bitmap came back, reported as a camera error.
				Toast.makeText(context, getResources().getString(R.string.str_cameraerr), Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			if(Activity.RESULT_OK == resultCode && null != data)
			{
				List<String> results =  data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// SuggestionClickListener gets the same array, so the tapped index maps back to
				// its recognized text.
				final CharSequence[] choices = results.toArray(new CharSequence[results.size()]);
				new AlertDialog.Builder(this)
					.setTitle(R.string.str_selmicfont) 
					.setSingleChoiceItems(choices, -1, new SuggestionClickListener(this, choices)) 
					.setNegativeButton(R.string.str_cancel, null) 
					.show();	
			}
			break;  
		case 2:
			if(Activity.RESULT_OK == resultCode && null != data)
			{
				ContentResolver cr = this.getContentResolver();
				Uri originalUri = data.getData();        //获得图片的uri 
		    	        
	    	    try 
	    	    {
					// If the URI cannot be opened or holds no picture, a toast says so and the
					// current image stays.
					InputStream in = cr.openInputStream(originalUri);
					Bitmap bitmap = BitmapFactory.decodeStream(in); 
					in.close();
				
					// decodeStream returns null when the data is not a decodable picture.
					if(bitmap == null)
					{
						Toast.makeText(context, getResources().getString(R.string.str_picerr), Toast.LENGTH_SHORT).show();
					}
					else if(bitmap.getWidth() > bitmap.getHeight())
					{
						scaleImage(bitmap, metrics.heightPixels);
					}
					else
					{
						scaleImage(bitmap, metrics.widthPixels);
					}
				} 
	    	    catch (IOException e) 
				{
					Toast.makeText(context, getResources().getString(R.string.str_picerr), Toast.LENGTH_SHORT).show();
				} 				
			}
			break;
		case 3:
            if(Activity.RESULT_OK == resultCode && null != data)
            {
		     	bundle = data.getExtras();
		     	
		     	String tempStr = bundle.getString("data");
				// Only placeId and the button text change here; place counts change when
				// insertStuff or updateStuff runs.
				placeId = bundle.getInt("id");    
				placeButton.setText(tempStr);
			}
			break;
        default:
			break;
		}
		
		// Runs after every request code, including unlisted ones.
		super.onActivityResult(requestCode, resultCode, data);  
	}
	   
	//屏幕方向改变时调用
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);		
		if(Configuration.ORIENTATION_PORTRAIT == newConfig.orientation)
		{
		} else if(Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation)
		{
		}
	}	   
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Order: layout and listeners, banner ad, database, form contents for edit or new mode,
		// display metrics, then the title with the package version.
		super.onCreate(savedInstanceState);
		Bundle bundle;
		SQLiteDatabase db_read;
		
		context = this;
		final String SelectMaturityString[] ={
				getResources().getString(R.string.str_leftday),
				getResources().getString(R.string.str_onedaybefore),
				getResources().getString(R.string.str_twodaybefore),
				getResources().getString(R.string.str_threedaybefore),
				getResources().getString(R.string.str_fourdaybefore),
				getResources().getString(R.string.str_fivedaybefore),
				getResources().getString(R.string.str_sixdaybefore)
				};
		setContentView(R.layout.activity_stuff);
		
		stuffTextEdit = (EditText)findViewById(R.id.stuffTextEdit);
		ImageButton micButt = (ImageButton)findViewById(R.id.micButton1);
		
		dateText = (TextView)findViewById(R.id.dateTextView2);
		placeButton = (Button)findViewById(R.id.placeButton2);
		dateCheck = (CheckBox)findViewById(R.id.checkdatebox);

		remindEdit = (EditText)findViewById(R.id.RemindEdit);
		Button saveButton = (Button)findViewById(R.id.btn_ssave);
		Button cancelButt = (Button)findViewById(R.id.btn_scancel);
		
		LinearLayout mAdLayout = (LinearLayout)findViewById(R.id.advLayout);  
		
		this.imageButton = (ImageButton)findViewById(R.id.imageButton1); 
	    remarkEdit = (EditText)findViewById(R.id.remarkTextEdit);
		
		// Each listener holds this activity and works through its package-visible fields.
		imageButton.setOnClickListener(new CaptureImageClickListener(this));
		imageButton.setOnLongClickListener(new ImageLongClickListener(this));
		micButt.setOnClickListener(new MicClickListener(this));
		dateText.setOnClickListener(new MaturityDateClickListener(this));
		dateCheck.setOnClickListener(new CheckedFlagListener(this));
		placeButton.setOnClickListener(new PlaceSelectClickListener(this));	
		saveButton.setOnClickListener(new SaveStuffClickListener(this));
        cancelButt.setOnClickListener(new CancelClickListener(this));
	
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);  
		adView.setAdListener(new StuffAdListener(this));
		
		mAdLayout.addView(adView);
	
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);	
		
		// Must precede filling the form, since both modes query the database.
		openDatabase();
		db_read = dbHelper.getReadableDatabase();
		
	    Intent intent = getIntent();
	    bundle = intent.getExtras();
	    // Requires extras on the starting intent; getInt gives 0 if FROMCALLID is absent.
	    callSource = bundle.getInt("FROMCALLID");
	    
	    // Edit mode: name and picture name come from the intent, everything else from the stuff
	    // row with _id STUFFID.
	    if(StuffViewActivity.editCallId == callSource)
	    {
	    	saveButton.setText(R.string.str_modify);
	    	stuffName   = bundle.getString("STUFFNAME");
	    	stuffTextEdit.setText(stuffName);
	    	
	    	imageName = bundle.getString("STUFFIMG");
	    	
	    	if(!imageName.equals(""))
			{
	    		String cameraPath = Environment.getExternalStorageDirectory() 
	    	    		+ "/"+ StoragePaths.appDataDir+ "/data/stuffimg";
	    		Bitmap spareImage = BitmapFactory.decodeFile(new File(cameraPath, imageName).toString());
	        	this.imageButton.setImageBitmap(spareImage);
			}
	    	
	    	stuffId  = bundle.getInt("STUFFID");
			String str = ShelfDatabase.queryField(db_read, "stuff", "_id", Integer.toString(stuffId), "_date");
		
			// _date is stored as year, month and day joined by hyphens, so split("-") yields the
			// three parts in order.
			String[] splitDate = str.split("-");
        
		    yearText  = splitDate[0];                          //Year value
		    monthText = splitDate[1];                          //Month value
		    dayText   = splitDate[2];                          //Day value
        
            // Example: the part "03" parses to 3, while monthText keeps "03" for display.
            year = Integer.parseInt(yearText);
            month= Integer.parseInt(monthText);
            day  = Integer.parseInt(dayText);

		    this.dateText.setText(getResources().getString(R.string.str_maturity)+yearText+"/"+monthText+"/"+dayText);

		    str = ShelfDatabase.queryField(db_read, "stuff", "_id", Integer.toString(stuffId), "_remindid");
		    remindDays = Integer.parseInt(str);                //Read Reminder days from database
		    
        	yearString  = splitDate[0];
        	monthString = splitDate[1];
        	dayString   = splitDate[2];
        	yearNum = Integer.parseInt(yearString);
        	monthNum= Integer.parseInt(monthString);
        	dayNum  = Integer.parseInt(dayString);

		    remindEdit.setText(Integer.toString(remindDays));
		
		    str = ShelfDatabase.queryField(db_read, "stuff", "_id", Integer.toString(stuffId), "_placeid");
            placeId = Integer.parseInt(str);              //Read Place Id from database
        
            // Lets updateStuff detect a move to another place.
            previousPlaceId = placeId;
        
            placeButton.setText(ShelfDatabase.getPlaceName(db_read, placeId));
        
            str = ShelfDatabase.queryField(db_read, "stuff", "_id", Integer.toString(stuffId), "_cflg");
                    
            // Any positive _cflg checks the box; zero leaves it as the layout sets it.
            if(Integer.parseInt(str) > 0)
            {
            	dateCheck.setChecked(true);
            	dateChecked = 1;
            }

            str = ShelfDatabase.queryField(db_read, "stuff", "_id", Integer.toString(stuffId), "_remark");  //Remark
            remark = str; 
            remarkEdit.setText(remark);
	    }
	    else
	    {
	    	// New item: date starts at today, place at id 1, reminder lead at 0.
	    	Calendar c = Calendar.getInstance();
	    	year  = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day   = c.get(Calendar.DAY_OF_MONTH);

            // Padding affects only month and day; a four-digit year is unchanged.
            yearString  = padTwoDigits(year);
        	monthString = padTwoDigits(month);
        	dayString   = padTwoDigits(day);
        	
    		yearText = yearString;
    		monthText = monthString;
    		dayText= dayString;
    		
            yearNum = year;
        	monthNum= month;
        	dayNum  = day;
            
	    	placeId = 1;
	    	placeButton.setText(ShelfDatabase.getPlaceName(db_read, placeId));
	    	
	    	dateText.setText(getResources().getString(R.string.str_maturity)+yearText+"/"+monthText+"/"+dayText);
	    	
	    	remindDays = 0;
	    	remindEdit.setText(Integer.toString(remindDays));
	    	
	    }
        // Read before any picture result can arrive, since onActivityResult passes these sizes to
        // scaleImage.
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics); 
        
        // Kept when the package lookup throws NameNotFoundException.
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
 
	    this.setTitle(getString(R.string.app_name) + ' ' + versionName + " - " + getString(R.string.str_editstuff));
	}
	    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false shows no options menu.
		return false;
	}
	    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closes the helper from onCreate and recycles the last scaled bitmap before destroying
		// the banner.
		closeDatabase();
		if(null != image)
		{
			image.recycle();  
			System.gc();
		}
		adView.destroy();
	}

	@Override
	public void onPause()
	{
		// The banner is paused before and resumed after the framework calls.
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
