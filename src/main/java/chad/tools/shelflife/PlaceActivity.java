/*
 * Edits one place record: its name, typed or picked from speech results, and a photo from the
 * camera or a chosen image. A banner ad sits at the bottom. onCreate opens the database and
 * records the screen size used to scale photos. When the caller's FROMCALLID equals
 * PlaceViewActivity.editCallId, it also loads the name, image file and id from the intent extras.
 * onActivityResult handles request codes 0, 1 and 2 as a camera thumbnail, speech results and a
 * picked image Uri. insertPlace and updatePlace write through dbHelper, which is opened in
 * onCreate and closed in onDestroy.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import chad.data.ShelfDatabase;
import chad.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PlaceActivity extends Activity {
    private AdView adView;
    public Context context;
    private DisplayMetrics displayMetrics;
    EditText nameEdit;
    private ImageButton photoButton;
    ShelfDatabase dbHelper = null;
    /**
     * Holds the 128x128 thumbnail of the last picture taken or chosen; it stays null until then
     * and is recycled in onDestroy.
     */
    Bitmap photo = null;
    int callerId = 0;
    String imagePath = "";
    String placeName = "";
    /**
     * Picks the row updatePlace changes; it stays 0 unless the screen was opened for editing.
     */
    int placeId = 0;


    private void openDatabase(){
        dbHelper = new ShelfDatabase(this);
    }

    // Shrinks the picture to the given width if needed and keeps a 128x128 thumbnail.
    private void scalePhoto(Bitmap paramBitmap, int paramInt)
    {
        // Example: a 1600-wide picture with a limit of 800 gives a factor of 0.5 and an 800-wide
        // copy that keeps its shape. Either way the thumbnail is forced to 128x128, so a
        // non-square picture is stretched.
        if (paramBitmap.getWidth() > paramInt)
        {
            float f1 = (float) paramInt / paramBitmap.getWidth();
            Matrix localMatrix = new Matrix();
            localMatrix.setScale(f1, f1);
            this.photo = Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix, false);
            this.photo = Bitmap.createScaledBitmap(this.photo, 128, 128, true);
            // The button shows the thumbnail here, but the unscaled picture in the else branch.
            this.photoButton.setImageBitmap(this.photo);
        } else {
            this.photo = Bitmap.createScaledBitmap(paramBitmap, 128, 128, true);
            this.photoButton.setImageBitmap(paramBitmap);
        }
    }



    final void updatePlace(String name, String filename)
    {
        ContentValues cv = new ContentValues();
        cv.put("_name",name);
        cv.put("_img1",filename);
        // Only the name and image file change; remark and _scnt keep their values. The row is
        // chosen by placeId as set in onCreate.
        this.dbHelper.getWritableDatabase().update("place",cv,"_id="+placeId,null);
    }

    final void insertPlace(String name, String filename, String remark)
    {
        SQLiteDatabase localSQLiteDatabase = this.dbHelper.getWritableDatabase();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("_name", name);
        localContentValues.put("_img1", filename);
        localContentValues.put("_remark", remark);
        localContentValues.put("_scnt",Integer.valueOf(0));
        // _img2 is not set here, so it stays null, unlike the empty string
        // ShelfDatabase.insertPlace stores.
        localSQLiteDatabase.insert("place", null, localContentValues);
    }

    private void closeDatabase() {
        this.dbHelper.close();
    }

    @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    // The camera returns its picture as a Bitmap in the "data" extra.
                    Bitmap localBitmap = (Bitmap) data.getExtras().get("data");
                    // A wide picture is capped at the screen height and a tall one at the width.
                    // On a 720x1280 screen, a 1600x1200 picture is scaled by 1280/1600 = 0.8.
                    if (localBitmap.getWidth() > localBitmap.getHeight()) {
                        scalePhoto(localBitmap, this.displayMetrics.heightPixels);
                    } else {
                        scalePhoto(localBitmap, this.displayMetrics.widthPixels);
                    }
                    // Leaving here skips the missing-data toast below.
                    break;
                }
                // An OK result without data means the camera gave back no picture.
                if (Activity.RESULT_OK == resultCode && data == null) {
                    Toast.makeText(this.context, getResources().getString(R.string.str_cameraerr), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    ArrayList<String> names = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Each recognition guess becomes one choice. -1 leaves none checked, and
                    // ChoiceAppendListener gets the same array the dialog shows.
                    CharSequence[] arrayOfCharSequence = names.toArray(new CharSequence[names.size()]);
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.str_selmicfont)
                            .setSingleChoiceItems(arrayOfCharSequence, -1, new ChoiceAppendListener(this, arrayOfCharSequence)).setNegativeButton(R.string.str_cancel, null).show();
                }
                break;
            case 2:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    Uri uriPath = data.getData();
                    ContentResolver contentResolver = getContentResolver();
                    try {
                        // If the Uri cannot be opened or holds no picture, a toast says so and
                        // the current photo stays as it was.
                        InputStream in = contentResolver.openInputStream(uriPath);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        if (bitmap == null) {
                            Toast.makeText(this.context, getResources().getString(R.string.str_picerr), Toast.LENGTH_SHORT).show();
                        } else if (bitmap.getWidth() > bitmap.getHeight()) {
                            scalePhoto(bitmap, this.displayMetrics.heightPixels);
                        } else {
                            scalePhoto(bitmap, this.displayMetrics.widthPixels);
                        }
                    } catch (IOException e) {
                        Toast.makeText(this.context, getResources().getString(R.string.str_picerr), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        // The superclass sees every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration)
    {
        super.onConfigurationChanged(paramConfiguration);
        if (paramConfiguration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            int orientation = paramConfiguration.orientation;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.context = this;
        setContentView(R.layout.activity_place);

        this.nameEdit = (EditText) findViewById(R.id.placeTextEdit);
        this.photoButton = (ImageButton) findViewById(R.id.imagepButton1);
        photoButton.setOnClickListener(new CaptureImageClickListener(this));
        this.photoButton.setOnLongClickListener(new ImageLongClickListener(this));
        ((ImageButton) findViewById(R.id.micpButton1)).setOnClickListener(new MicClickListener(this));
        Button saveButton = (Button) findViewById(R.id.btn_psave);
        saveButton.setOnClickListener(new SaveClickListener(this));
        Button cancelButton = (Button) findViewById(R.id.btn_pcancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // The banner is built in code and added to the bottom layout. Its pause, resume and
        // destroy calls follow this activity's lifecycle below.
        LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.bottonLayout);
        this.adView = new AdView(this);
        this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdListener(new AdErrorListener(this));
        localLinearLayout.addView(this.adView);
        AdRequest localAdRequest = new AdRequest.Builder().build();
        adView.loadAd(localAdRequest);

        // Opened here and closed in onDestroy, so insertPlace and updatePlace can run at any point
        // in between.
        openDatabase();

        String version = "1.0";
        try {
            version = getPackageManager().getPackageInfo("chad.tools.shelflife", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setTitle(getString(R.string.app_name) + " " + version + " - " + getString(R.string.str_editplace));

        // The screen size is kept for onActivityResult, which scales pictures to it.
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        Bundle localBundle = getIntent().getExtras();
        // The starting intent must carry extras with FROMCALLID. Any id other than editCallId
        // opens the screen for a new place.
        callerId = localBundle.getInt("FROMCALLID");
        if (PlaceViewActivity.editCallId == callerId) {
            saveButton.setText(R.string.str_modify);
            placeName = localBundle.getString("PLACENAME");
            nameEdit.setText(placeName);
            imagePath = localBundle.getString("PLACEIMG");
            placeId = localBundle.getInt("PLACEID");
            // PLACEIMG must be present in edit mode, since equals is called on it; an empty value
            // means no photo. The file is read from the data/placeimg folder.
            if (!imagePath.equals("")) {
                File localFile = new File(Environment.getExternalStorageDirectory() + "/" + StoragePaths.appDataDir + "/data/placeimg", imagePath);
                // decodeFile gives null for a missing or unreadable file, which leaves the button
                // without an image.
                Bitmap localBitmap = BitmapFactory.decodeFile(localFile.toString());
                photoButton.setImageBitmap(localBitmap);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        // Nothing is added to the menu before returning true.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDatabase();
        if (this.photo != null) {
            this.photo.recycle();
            System.gc();
        }
        this.adView.destroy();
    }

    @Override
    public void onPause() {
        this.adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adView.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
