/*
 * Opens the app's single SQLite file and runs read queries on its restaurant tables. No schema is
 * created here: onCreate and onUpgrade are empty, so the tables must come from a file placed at
 * the database path, which RKFTPConnectionAsyncTask downloads. createDataBase only makes sure a
 * file exists. The query methods then return open cursors from getReadableDatabase or
 * getWritableDatabase, and the caller must close each cursor. Readers such as
 * RKSubCategoryAsyncTask look columns up by the name constants declared here.
 */
package com.dordenex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

public class RKDataBaseHelper extends SQLiteOpenHelper {
	
	private static final int MILLIS_IN_SEC = 1000; // 1 second
	
	/**
	 * These table and column names must match the downloaded file exactly; Cursor.getColumnIndex
	 * returns -1 for a name it cannot find.
	 */
	public static final String RESTAURANT_WIFI_TABLE = "RestaurantWifi";
	public static final String WIFI_NAME = "WifiName";
	public static final String RESTAURANT_STATUS = "Status";
	public static final String RESTAURANT_ID = "ResturantID";
	public static final String RESTAURANT_NAME = "Restaurantname";
	public static final String RESTAURANT_LOGOS = "Logo";
	
	
	public static final String RESTORENT_MAIN_MENU_TABLE = "RestaurantMainMenu";
	public static final String RMENU_ID = "RMenuID";
	public static final String RMENU_NAME = "MenuName";
	public static final String RMENU_OFFERS = "Offers";
	public static final String RMENU_DESCRIPTION = "MenuDescription";
	public static final String RMENU_LOGOS = "MenuLogo";
	
	public static final String RESTAURANT_SUBMENU_TABLE = "RestaurantSubMenu";
	public static final String RSUBMENU_ID = "RSubMenuID";
	public static final String RSUBMENU_NAME = "SubMenuName";
	public static final String RSUBMENU_LOGOS = "SubMenuLogo";
	public static final String RSUBMENU_PRICE = "Price";
	public static final String RSUBMENU_DETAIL = "MenuDetail";
	public static final String RSUBMENU_TYPE = "Type";
	public static final String RSUBMENU_TYPE_LOGOS = "TypeLogo";
	public static final String RSUBMENU_ING_LOGO = "IngLogo";
	public static final String RSUBMENU_TASTE_LOGOs= "TasteLogo";
	public static final String RSUBMENU_TASTE_DESCRIPTION = "TasteDescription";
	public static final String RSUBMENU_LARGE_PRICE="LargeP";
	
	
	public static final String LOG_TAG = "==Database File Logs=====";
	
	//The Android's default system path of your application database.
    public static String DB_PATH = "/data/data/com.dordenex/databases/";
 
    /**
     * RKFTPConnectionAsyncTask writes its download under this same name, so the two values must
     * stay equal for the queries to see the downloaded tables.
     */
    public static String DB_NAME = "myDBName";
 
    public  SQLiteDatabase myDataBase;
 
    private final Context myContext;
 
   
    public RKDataBaseHelper(Context context) {
 
    	// The version is 1 and there is no upgrade logic, so raising this number runs the empty
    	// onUpgrade and leaves the tables as they are.
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
    }	
	
	/**
     * Creates an empty database on the system if none exists yet.
     * */
	public void createDataBase() {

		// If the read-only open succeeds, a file is already there and nothing is done; otherwise
		// getReadableDatabase creates an empty database with no tables, which stays empty until a
		// downloaded file replaces it.
		boolean dbExist = checkDataBase();
		if(dbExist){
			//do nothing - database already exist
		}else{
			//By calling this method and empty database will be created into the default system path
            getReadableDatabase();
		}
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void insertStudent(String name,String address) {

		SQLiteDatabase db= this.getWritableDatabase();
		  ContentValues values = new ContentValues();
		  values.put("name", name); 
		  values.put("address", address); 
		  db.insert("testdata",null,values);
		  Log.e("Insert Successfully","Insert Successfully");
		  db.close();
	}
	
	public Cursor getAllStudents()
    {
        String selectQuery = "SELECT  * FROM testdata";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null); 
        return cursor;
    }

	 public Cursor getWIFIDetails(String wifiname) {
		 	// The WiFi name is bound as a parameter, so its characters are matched literally.
		 	String selectQuery = "select * from "+RESTAURANT_WIFI_TABLE+" where "+WIFI_NAME+"= ?";
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(wifiname)}); 
	        return cursor;
	 }
	 
	 public Cursor getMainMenuDetails(int restaurantid) throws IOException{
		 // The int id is written into the SQL as a quoted literal, so it always consists of digits
		 // and an optional minus sign.
		 String selectQuery = "SELECT  * FROM "+RESTORENT_MAIN_MENU_TABLE+" where "+RESTAURANT_ID+" = '"+restaurantid+"'";
		 SQLiteDatabase db = this.getReadableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 return cursor;
	 }
	 
	 public Cursor getSubMenuDetails(int rmenuid) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 // Selects every sub-menu row whose menu id equals rmenuid; an id with no rows gives an
		 // empty cursor, which RKSubCategoryAsyncTask turns into an error.
		 String selectQuery = "SELECT  * FROM "+RESTAURANT_SUBMENU_TABLE+" where "+RMENU_ID+" = '"+rmenuid+"'";
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 return cursor;
	 }
	 
	/**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
 
    	SQLiteDatabase checkDB = null;
 
    	try{
    		// The path comes from the context's database path for DB_NAME, which is the same file
    		// that SQLiteOpenHelper opens.
    		String myPath = myContext.getDatabasePath(DB_NAME).getPath();
    		// A read-only open throws SQLiteException when the file is missing; that exception is
    		// the signal for "absent" and is caught below.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
    	}catch(SQLiteException e){
 
    		//database does't exist yet.
    		e.printStackTrace();
    	}
 
    	if(checkDB != null){
    		// The probe handle is closed at once, because only whether the open succeeded matters.
    		checkDB.close();
    	}
    	return checkDB != null ? true : false;
    }
	 
	/**
     * Opens the database file in read-write mode.
     * */
	
	public void openDataBase() throws SQLException{
    	 
    	//Open the database
        String myPath = myContext.getDatabasePath(DB_NAME).getPath();
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
 
    }

	
    @Override
	public synchronized void close() {
 
    	    // myDataBase is set only by openDataBase, so it is closed here before the helper
    	    // closes its own connection.
    	    if(myDataBase != null)
    		    myDataBase.close();
 
    	    super.close();
 
	}

}
