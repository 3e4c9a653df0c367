/*
 * Shows the app's main menu. onCreate wires each button to its click listener, makes the storage
 * folders, titles the window with the app version, schedules a reminder, starts loading a
 * full-screen ad and reports a screen view. Backup and restore run through dialogs: showDbMenu
 * offers both, showBackupDialog sets backupName, and showRestoreDialog fills restoreChoices and
 * selectedRestore from the backup files it finds. The listeners given this activity can read those
 * fields. openDatabase must run before closeDatabase, since dbHelper starts null.
 */
package chad.tools.shelflife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import chad.data.ShelfDatabase;
import chad.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends Activity {
    static int callId = 0;
    public Context context;
    String backupName;
    ShelfDatabase dbHelper = null;
    String selectedRestore;
    Handler handler;
    private Button addPlaceButton;
    private Button addStuffButton;
    private InterstitialAd interstitialAd = null;
    private List dbFiles = new ArrayList();
    private Button viewPlaceButton;
    private Button viewStuffButton;
    String[] restoreChoices;

    public MainActivity() {
        this.handler = new ToastHandler(this);
    }

    // Collects the readable ".sld" backup files in the given directory.
    private int scanDbFiles(String dir) {
        File[] arrayOfFile = new File(dir).listFiles();
        this.dbFiles.clear();
        // listFiles returns null for a missing or unreadable directory, which holds no backup.
        if (arrayOfFile == null) {
            return 0;
        }
        int i = 0;
        while (true) {
            // Returns the number of matching backup files, not the number of entries scanned.
            if (i >= arrayOfFile.length) {
                i = this.dbFiles.size();
                break;
            }
            String str = arrayOfFile[i].getName();
            // Names starting with a dot are skipped as hidden files.
            if ('.' != str.charAt(0)) {
                File localFile = new File(arrayOfFile[i].getPath());
                // Keeps readable plain files whose name ends in ".sld" with at least one character
                // before it. "a.sld" has length 5 with ".sld" at index 1 = 5 - 4, so it passes;
                // "a.sld.bak" does not.
                if ((localFile.canRead()) && (!localFile.isDirectory()) && (str.length() >= 5) && (str.lastIndexOf(".sld") == -4 + str.length()) && (arrayOfFile[i].isFile()))
                    this.dbFiles.add(arrayOfFile[i].getName());
            }
            i++;
        }
        return i;
    }

    private void initButtons() {
        this.addStuffButton = (Button) findViewById(R.id.btnaddstuff);
        this.addStuffButton.setOnClickListener(new AddStuffClickListener(this));
        this.viewStuffButton = (Button) findViewById(R.id.btnstuffveiw);
        this.viewStuffButton.setOnClickListener(new StuffListClickListener(this));
        this.addPlaceButton = (Button) findViewById(R.id.btnaddplace);
        this.addPlaceButton.setOnClickListener(new AddPlaceClickListener(this));
        this.viewPlaceButton = (Button) findViewById(R.id.btnplaceview);
        this.viewPlaceButton.setOnClickListener(new PlaceViewClickListener(this));
        Button exitButton = (Button) findViewById(R.id.btn_mexit);
        exitButton.setOnClickListener(new ExitClickListener(this));
        Button toolsButton = (Button) findViewById(R.id.btn_mtools);
        toolsButton.setOnClickListener(new MainMenuClickListener(this));
        Button setupButton = (Button) findViewById(R.id.btn_msetup);
        setupButton.setOnClickListener(new SettingsClickListener(this));
    }

    final void showDbMenu() {
        new AlertDialog.Builder(this.context).setTitle(getResources().getString(R.string.str_dbbare)).setItems(new String[]{getResources().getString(R.string.str_dbback), getResources().getString(R.string.str_dbreback)}, new BackupOrRestoreListener(this)).setNegativeButton(getResources().getString(R.string.str_cancel), null).show();
    }

    final void showBackupDialog() {
        Calendar localCalendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added. No part is zero padded, so the ninth month
        // is written 9, not 09.
        this.backupName = String.valueOf(localCalendar.get(Calendar.YEAR)) + "_"+String.valueOf(1+localCalendar.get(Calendar.MONTH))+"_"+String.valueOf(localCalendar.get(Calendar.DATE));
        // The message shows backupName with a "data" prefix and the ".sld" ending that scanDbFiles
        // looks for.
        String txt = "DB File: " + "data" + this.backupName + ".sld";
        AlertDialog.Builder adb = new AlertDialog.Builder(this.context);
        adb.setMessage(txt);
        adb.setTitle(getResources().getString(R.string.str_backup));
        adb.setPositiveButton(getResources().getString(R.string.str_ok), new BackupConfirmListener(this));
        adb.setNegativeButton(getResources().getString(R.string.str_cancel), new NoopDismissListener(this));
        adb.create().show();
    }

    final void showRestoreDialog() {
        // Backups are sought directly in the app data folder, not in its data subfolder that holds
        // the live database. When none is found, a toast is shown and no dialog opens.
        if (0 == this.scanDbFiles(Environment.getExternalStorageDirectory() + "/" + StoragePaths.appDataDir)) {
            Toast.makeText(this.context, getResources().getString(R.string.str_nodbfile), Toast.LENGTH_SHORT).show();
            return;
        }
        this.restoreChoices = new String[this.dbFiles.size()];
        this.dbFiles.toArray(this.restoreChoices);
        // The first file is preselected to match checked item 0 below, so selectedRestore is set
        // even if no item is tapped.
        this.selectedRestore = restoreChoices[0];
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
        localBuilder.setTitle(getResources().getString(R.string.str_selrestore));
        localBuilder.setSingleChoiceItems(this.restoreChoices, 0, new SelectedOptionListener(this));
        localBuilder.setPositiveButton(getResources().getString(R.string.str_ok), new RestoreConfirmListener(this));
        localBuilder.setNegativeButton(getResources().getString(R.string.str_cancel), new RestoreCancelListener(this));
        localBuilder.create().show();
    }

    final void openDatabase() {
        this.dbHelper = new ShelfDatabase(this);
    }

    final void closeDatabase() {
        // dbHelper stays null until openDatabase runs.
        this.dbHelper.close();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.context = this;
        setContentView(R.layout.activity_main);
        initButtons();
        // The folders are made before anything opens ShelfDatabase, whose file sits in the data
        // subfolder.
        StoragePaths.createAppDirs();
        String version = "1.0";
        try {
            // The title falls back to "1.0" when the package lookup fails.
            version = getPackageManager().getPackageInfo("chad.tools.shelflife", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setTitle(context.getResources().getText(R.string.app_name) + " " + version);
        ReBootReceiver.scheduleReminder(context, 0);

        // Any exception while setting up the ad is dropped, so the menu still opens.
        try {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            AdRequest adRequest = new AdRequest.Builder().build();

            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }

        Tracker tracker = ((AnalyticsApp) getApplication()).getTracker(TrackerId.APP_TRACKER);
        tracker.setScreenName("MainActivity");

        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from showing.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the ad appears at the
        // first start after it has loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
