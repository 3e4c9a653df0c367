/*
 * Opens the app's SQLite file on external storage and offers static query helpers over its stuff
 * and place tables. Each helper runs one raw select on a database handle the caller passes in. It
 * copies what it needs out of the cursor and closes the cursor before returning. onCreate builds
 * the three tables and seeds a placeholder place and a version row. onUpgrade drops and rebuilds
 * the data tables.
 */
package chad.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import chad.util.StoragePaths;

public class ShelfDatabase
  extends SQLiteOpenHelper
{
  /**
   * A full path under external storage, so the file lives outside the app's private database
   * folder. Its data folder is made by StoragePaths.createAppDirs, which MainActivity calls in
   * onCreate.
   */
  private static final String dbPath = Environment.getExternalStorageDirectory().toString() + "/" + StoragePaths.appDataDir +"/data/" + "shelflife.db";


  public ShelfDatabase(Context paramContext){
    // Schema version 1, so onUpgrade runs only when this number is raised. The null factory gives
    // default cursors.
    super(paramContext, dbPath, null, 1);
  }


  /**
   * Counts rows by fetching every _id and reading the cursor count, so an empty table gives 0.
   */
  public static int countRows(SQLiteDatabase paramSQLiteDatabase, String table){
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select _id from " + table, null);
    int i = localCursor.getCount();
    localCursor.close();
    return i;
  }


  public static String getPlaceName(SQLiteDatabase paramSQLiteDatabase, int i){
    // The id is written as a quoted literal. An id with no row gives an empty string, and only the
    // first row is read.
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select _name from " + "place" + " where " + "_id" + " = '" + i + "'", null);
    String str = "";
    int j = localCursor.getCount();
    if (0 != j){
      localCursor.moveToFirst();
      str = localCursor.getString(0);
    }
    localCursor.close();
    return str;
  }

  public static String getDateOffset(SQLiteDatabase paramSQLiteDatabase, String date, int days) {
      // SQLite shifts the date by a day count: days of -3 gives the modifier '-3 days'. The select
      // has no table, so it yields exactly one row.
      Cursor localCursor = paramSQLiteDatabase.rawQuery("select date('"+date+"', '"+days+" days')", null);
      localCursor.moveToFirst();
      String str = localCursor.getString(0);
      localCursor.close();
      return  str;
  }


  /**
   * Reads column field from the first row where column equals value as quoted text. Returns ""
   * when no row matches.
   */
  public static String queryField(SQLiteDatabase paramSQLiteDatabase, String table, String column, String value, String field)
  {
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select " + field + " from " + table + " where " + column + " = '" + value + "'", null);

    String str = "";
    int n = localCursor.getCount();
    if (0 != n) {
      localCursor.moveToFirst();
      str = localCursor.getString(0);
    }
    localCursor.close();
    return str;
  }

  public static String[] listColumn(SQLiteDatabase paramSQLiteDatabase, String column, String table)
  {
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select " + column + " from " + table, null);
    // Copies the first column of every row in cursor order. An empty table gives a zero-length
    // array, not null.
    String[] arrayOfString = new String[localCursor.getCount()];
    int n = localCursor.getCount();
    if (0 != n) {
      localCursor.moveToFirst();
      for (int k = 0; ; k++) {
        if (k >= n) {
          break;
        }
        arrayOfString[k] = localCursor.getString(0);
        localCursor.moveToNext();
      }
    }
    localCursor.close();
    return arrayOfString;
  }

  public static String[] listColumnWhere(SQLiteDatabase paramSQLiteDatabase, String column, String table, String where) {
    // where is appended after one space exactly as given, so it must carry its own keyword, as in
    // "where _placeid = 2" or "order by _name".
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select " + column + " from " + table + " " + where, null);
    String[] arrayOfString = new String[localCursor.getCount()];
    int n = localCursor.getCount();
    if (0 != n) {
      localCursor.moveToFirst();
      for (int k = 0; ; k++) {
        if (k >= n) {
          break;
        }
        arrayOfString[k] = localCursor.getString(0);
        localCursor.moveToNext();
      }
    }
    localCursor.close();
    return arrayOfString;
  }

  public static int countWhere(SQLiteDatabase paramSQLiteDatabase, String table, String where) {
    // Unlike listColumnWhere, the keyword is added here, so where holds only the condition, such
    // as "_placeid = 2".
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select _id from " + table + " where "+where, null);
    int i = localCursor.getCount();
    localCursor.close();
    return i;
  }


    // Builds a list of places with the given first entry and marks the index of the matching name.
    public static PlaceList loadPlaces(SQLiteDatabase paramSQLiteDatabase, String column, String firstEntry, String selectedName)
    {
        Cursor localCursor = paramSQLiteDatabase.rawQuery("select " + column + " from " + "place", null);
        // Slot 0 holds firstEntry, so names has one more entry than there are rows. selected
        // stays 0 when no name matches and takes the last match when names repeat. selectedName
        // must not be null.
        int i = 1 + localCursor.getCount();
        PlaceList placeList = new PlaceList();
        placeList.names = new String[i];
        placeList.names[0] = firstEntry;
        if (1 < i) {
            localCursor.moveToFirst();
            for (int j = 1; j < i; j++) {
                String name = localCursor.getString(0);
                placeList.names[j] = name;
                if (selectedName.equals(name)) {
                    placeList.selected = j;
                }
                localCursor.moveToNext();
            }
        }
        localCursor.close();
        return placeList;
    }


    public static String findPlaceId(SQLiteDatabase paramSQLiteDatabase, String name)
  {
    // Single quotes in the name are doubled, so a'b is sent as 'a''b'. With no match the id "0" is
    // returned; with duplicate names, the first row's id is returned.
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select _id from " + "place" + " where " + "_name" + " = '" + name.replace("'","''") + "'",
            null);
    String placeId = "0";
    int n = localCursor.getCount();
    if (0 != n) {
      localCursor.moveToFirst();
      placeId = localCursor.getString(0);
    }
    localCursor.close();
    return placeId;
  }

    private void insertVersion(SQLiteDatabase paramSQLiteDatabase, int paramInt){
        ContentValues cv = new ContentValues();
        cv.put("_ver",Integer.valueOf(paramInt));
        paramSQLiteDatabase.insert("version",null,cv);
    }

    public static String findDueStuffName(SQLiteDatabase paramSQLiteDatabase, String today)
  {
    // Picks the first stuff row with _cflg 1 whose _reminddate is on or before today, taking the
    // lowest _remindid first. The values are compared as stored, so today should use the same
    // format as _reminddate.
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select _name from " + "stuff" + " where " + "_cflg" + " = '" + 1 + "'"+" and "+ "_reminddate"
            + " <= '" + today+"' order by _remindid", null);
    String stuffname = "";
    int n = localCursor.getCount();
    if (0 != n) {
      localCursor.moveToFirst();
      stuffname = localCursor.getString(0);
    }
    localCursor.close();
    return stuffname;
  }

    public static String daysBetween(SQLiteDatabase db, String date1, String date2) {
        // Gives date1 minus date2 in days, positive when date1 is later and fractional when times
        // differ. The select has no table, so it yields one row.
        String sql = "select julianday('" + date1 + "')-julianday('" + date2 +"')";
        Cursor localCursor = db.rawQuery(sql, null);
        String days = "";
        if (0 != localCursor.getCount()) {
            localCursor.moveToFirst();
            days = localCursor.getString(0);
        }
        localCursor.close();
        return days;
    }

    private void insertPlace(SQLiteDatabase paramSQLiteDatabase, String name){
        // Text columns get empty strings instead of staying null, and _scnt starts at 0.
        ContentValues cv = new ContentValues();
        cv.put("_name",name);
        cv.put("_img1","");
        cv.put("_img2","");
        cv.put("_remark","");
        cv.put("_scnt",Integer.valueOf(0));

    paramSQLiteDatabase.insert("place", null, cv);
  }


  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    // IF NOT EXISTS lets onUpgrade run this again after dropping the data tables.
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS stuff( _id INTEGER PRIMARY KEY AUTOINCREMENT, _name NVARCHAR,"+
            "_img1 NVARCHAR,_img2 NVARCHAR,_remark NVARCHAR,_date DATETIME,_placeid INTEGER,"+
            "_remindid INTEGER,_reminddate DATETIME,_cflg INTEGER,_ckind INTEGER,_expire INTEGER);");
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS place( _id INTEGER PRIMARY KEY AUTOINCREMENT, _name NVARCHAR,"+
            "_img1 NVARCHAR,_img2 NVARCHAR,_remark NVARCHAR,_scnt INTEGER);");
      paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS version( _id INTEGER PRIMARY KEY AUTOINCREMENT, _ver INTEGER);");
      // Seeds a placeholder place named No; in a freshly made table it is the first row.
      insertPlace(paramSQLiteDatabase, "No");
      insertVersion(paramSQLiteDatabase, 1);
  }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldv, int newv) {
        // Only a higher version rebuilds. place and stuff are dropped with all their rows, but
        // version is kept, so onCreate adds one more row to it.
        if (newv > oldv) {
            paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS place");
            paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS stuff");
            onCreate(paramSQLiteDatabase);
        }
    }
}
