package simon.paediatricdosagecalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//--------------------- DATABASE ADAPTER FOR CUSTOM DRUG TABLE -------------------------------------------------

public class DBAdapter
{
    // Define Variables for DB Helper:
    public static final String KEY_ROWID = "_id";
    /**
     * Column names shared by CREATE_SQL, ALL_KEYS and every ContentValues write. They must match
     * the columns in the bundled asset file, because that file replaces the one CREATE_SQL builds.
     */
    public static final String KEY_DRUG_NAME = "drugName";
    public static final String KEY_DRUG_OTHER_NAME = "drugOtherName";
    public static final String FREE_TEXT_LINE_1 = "line1";
    public static final String FREE_TEXT_LINE_2 = "line2";
    public static final String DOSE_TEXT_LINE_1 = "dosetext1";
    public static final String DOSE_TEXT_LINE_2 = "dosetext2";
    public static final String DOSE_TEXT_LINE_3 = "dosetext3";
    public static final String DOSE_TEXT_LINE_4 = "dosetext4";
    public static final String DOSE_1 = "dose1";
    public static final String DOSE_2 = "dose2";
    public static final String DOSE_3 = "dose3";
    public static final String DOSE_4 = "dose4";
    public static final String DOSE_5 = "dose5";
    public static final String DOSE_6 = "dose6";
    public static final String DOSE_7 = "dose7";
    public static final String DOSE_8 = "dose8";
    public static final String SORT = "sort";

    // Summary of all Keys:
    public static final String[] ALL_KEYS =
            new String[]{KEY_ROWID, KEY_DRUG_NAME, KEY_DRUG_OTHER_NAME, FREE_TEXT_LINE_1, FREE_TEXT_LINE_2, DOSE_TEXT_LINE_1, DOSE_TEXT_LINE_2,
                    DOSE_TEXT_LINE_3, DOSE_TEXT_LINE_4, DOSE_1, DOSE_2, DOSE_3, DOSE_4, DOSE_5, DOSE_6, DOSE_7, DOSE_8, SORT};

    // Define Variables for Database:
    public static final String DATABASE_NAME = "custom_drug.sqlite"; //database name
    /**
     * Must match the table inside the asset database. onCreate only builds it in the empty file
     * that copyDataBase then overwrites.
     */
    public static final String DATABASE_TABLE = "custom_drug_table"; //table name
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade the next time the helper opens the file.
     */
    public static final int DATABASE_VERSION = 1; //database version number
    /**
     * checkDataBase and copyDataBase build the file location from this. It must be the same
     * directory SQLiteOpenHelper uses, or the copied file and the helper's file are different
     * files.
     */
    public static final String DATABASE_PATH = "/data/data/simon.paediatricdosagecalculator/databases/"; //Database path


    // Create table (used when the database is created by the helper):
    private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " ("
            + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_DRUG_NAME + " TEXT NOT NULL, "
            + KEY_DRUG_OTHER_NAME + " TEXT, "
            + FREE_TEXT_LINE_1 + " TEXT, "
            + FREE_TEXT_LINE_2 + " TEXT, "
            + DOSE_TEXT_LINE_1 + " TEXT, "
            + DOSE_TEXT_LINE_2 + " TEXT, "
            + DOSE_TEXT_LINE_3 + " TEXT, "
            + DOSE_TEXT_LINE_4 + " TEXT, "
            + DOSE_1 + " TEXT, "
            + DOSE_2 + " TEXT, "
            + DOSE_3 + " TEXT, "
            + DOSE_4 + " TEXT, "
            + DOSE_5 + " TEXT, "
            + DOSE_6 + " TEXT, "
            + DOSE_7 + " TEXT, "
            + DOSE_8 + " TEXT, "
            + SORT + " TEXT);";

    private final Context context;
    /**
     * Static, so every DBAdapter instance shares this handle. openDatabase and each query method
     * reassign it, and any close() closes it for all of them.
     */
    private static SQLiteDatabase db;
    private static final String TAG = "DBAdapter";
    private DatabaseHelper DBHelper;
    //Constructor - takes the context to allow the database to be opened/created
    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        // This helper is replaced by a new one in open(); close() acts on whichever helper is
        // current.
        DBHelper = new DatabaseHelper(context);
    }



    // Class for DBHelper:
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        Context helperContext;
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.helperContext=context;
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Runs only when the helper creates a new file. In createDatabase that empty table is
            // then overwritten by the asset copy.
            db.execSQL (CREATE_SQL); //execute table creation
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.w(TAG, oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS contacts");
            onCreate(db);
        }

        //--- CREATE DATABASE ------/
        public void createDatabase()  //to create database if not existing
        {
            // A file that opens read-only counts as present, so an existing database with user
            // rows is never overwritten by the asset.
            boolean dbExist = checkDataBase(); //check db
            if (!dbExist)
            {
                // Opening through the helper first creates the databases directory and an empty
                // file, so the FileOutputStream in copyDataBase has a path to write to. The
                // connection is closed before the copy replaces the file under it.
                this.getReadableDatabase().close();
                try
                {
                    // The asset bytes replace the whole file, so open() sees the asset's schema
                    // and rows, not the table from onCreate.
                    copyDataBase();
                }
                catch (IOException e)
                {
                    //
                }
            }
        }

        //check database:
        public boolean checkDataBase()
        {
            SQLiteDatabase checkDB = null;

            try
            {
                // Any SQLiteException, including one from an unreadable or corrupt file, is
                // treated as "does not exist", and createDatabase then copies over it.
                checkDB = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null,
                        SQLiteDatabase.OPEN_READONLY);
            }
            catch(SQLiteException e)
            {
                //database does't exist yet.
            }

            if(checkDB != null)
            {
                checkDB.close();
            }

            // True only when the open succeeded. The handle is closed first, so no connection
            // stays open after the check.
            return checkDB != null;
        }

        //copy the bundled database from the assets to the database path:
        private void copyDataBase() throws IOException
        {
            //Open your local db as the input stream
            InputStream myInput = helperContext.getAssets().open(DATABASE_NAME);
            // Path to the just created empty db
            String outFileName = DATABASE_PATH + DATABASE_NAME;
            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream; a
            // 3000-byte asset is written as 1024 + 1024 + 952.
            while ((length = myInput.read(buffer))>0)
            {
                myOutput.write(buffer, 0, length);
            }
            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }

        public void openDatabase() //open database
        {
            // Opens the helper's own connection, the one the query methods use too, and stores it
            // in the static db, so close() releases it.
            db = getWritableDatabase();
        }

        @Override
        public synchronized void close() // close database
        {
            // Closes whatever db last held, then the helper's own connection.
            if (db != null)
                db.close();
            super.close();
        }
    }

    //---opens the database---
    public DBAdapter open() throws SQLException
    {
        // A fresh helper for each open(); the one made in the constructor is dropped.
        DBHelper = new DatabaseHelper(context);
        //check if db exist, if not creat db
        DBHelper.createDatabase();

        //open database
        DBHelper.openDatabase();

        // Returns this so a call to open() can be chained with a query.
        return this;
    }


    //---closes the database---
    public void close()
    {
        DBHelper.close();
    }

    //---insert a drug row into the database---
    public long insertData(String name, String otherName, String line1, String line2, String dosetext1, String dosetext2, String dosetext3, String dosetext4
            , String dose1, String dose2, String dose3, String dose4, String dose5, String dose6, String dose7, String dose8, int sort)
    {
        // Every data method fetches the helper's writable connection and stores it in the static
        // db.
        db = DBHelper.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DRUG_NAME, name);
        initialValues.put(KEY_DRUG_OTHER_NAME, otherName);
        initialValues.put(FREE_TEXT_LINE_1, line1);
        initialValues.put(FREE_TEXT_LINE_2, line2);
        initialValues.put(DOSE_TEXT_LINE_1, dosetext1);
        initialValues.put(DOSE_TEXT_LINE_2, dosetext2);
        initialValues.put(DOSE_TEXT_LINE_3, dosetext3);
        initialValues.put(DOSE_TEXT_LINE_4, dosetext4);
        initialValues.put(DOSE_1, dose1);
        initialValues.put(DOSE_2, dose2);
        initialValues.put(DOSE_3, dose3);
        initialValues.put(DOSE_4, dose4);
        initialValues.put(DOSE_5, dose5);
        initialValues.put(DOSE_6, dose6);
        initialValues.put(DOSE_7, dose7);
        initialValues.put(DOSE_8, dose8);
        initialValues.put(SORT, sort);

        Log.d ("", String.format("RowId: Sort ID  = %d", sort));
        // Returns the new row id, or -1 if the insert fails, for example when name is null,
        // because drugName is NOT NULL.
        return db.insert(DATABASE_TABLE, null, initialValues);

    }

    //---deletes a particular row---
    public boolean deleteData(long rowId)
    {
        db = DBHelper.getWritableDatabase();
        // rowId is a long, so the concatenated WHERE clause can only hold a number. Returns true
        // when at least one row was removed.
        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public void deleteAll()
    {
        Cursor c = getAllData();
        int rowIdColumn = c.getColumnIndexOrThrow(KEY_ROWID);
        // On an empty table moveToFirst returns false and nothing is deleted.
        if (c.moveToFirst())
        {
            do
            {
                deleteData(c.getLong(rowIdColumn));
            } while (c.moveToNext());
        }
        c.close();
    }


    public Cursor getLastRowID()
    {
        db = DBHelper.getWritableDatabase();
        // With no ORDER BY, SQLite does not define the row order, so "last" means the last row
        // this query happens to return.
        Cursor c = db.query(DATABASE_TABLE, ALL_KEYS,  null, null, null, null, null);
        if (c != null)
        {
            // On an empty table moveToLast returns false, and the cursor has no row to read.
            c.moveToLast();
        }
        return c;
    }


    //---retrieves all the data---
    public Cursor getAllData()
    {
        db = DBHelper.getWritableDatabase();
        // sort is stored in a TEXT column, so this orders as strings: "10" sorts before "9".
        Cursor c = db.query(DATABASE_TABLE, ALL_KEYS, null, null, null, null, SORT + " ASC"); //ASC or DESC
        if (c != null)
        {
            // Returned already on the first row. When the result is empty, it is left
            // unpositioned.
            c.moveToFirst();
        }
        return c;
    }


    //---retrieves a particular data----
    public Cursor getDataWithRow(long rowId) throws SQLException
    {
        db = DBHelper.getWritableDatabase();
        // A distinct query on the primary key gives at most one row.
        Cursor c = db.query(true, DATABASE_TABLE, ALL_KEYS, KEY_ROWID + "=" + rowId, null,
                null, null, null, null);
        if (c != null)
        {
            c.moveToFirst();
        }
        return c;
    }

    //---updates a data---
    public boolean updateData(long rowIndex, String drugName, String otherName, String line1, String line2, String dosetext1, String dosetext2
            , String dosetext3, String dosetext4, String dose1, String dose2, String dose3, String dose4, String dose5, String dose6, String dose7
            , String dose8, long sort)
    {
        db = DBHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put(KEY_DRUG_NAME, drugName); //drug name
        args.put(KEY_DRUG_OTHER_NAME, otherName); //drug other name
        args.put(FREE_TEXT_LINE_1,line1); //free text line 1
        args.put(FREE_TEXT_LINE_2,line2); //free text line 2
        args.put(DOSE_TEXT_LINE_1,dosetext1); //dose text line 1
        args.put(DOSE_TEXT_LINE_2,dosetext2); //dose text line 2
        args.put(DOSE_TEXT_LINE_3,dosetext3); //dose text line 3
        args.put(DOSE_TEXT_LINE_4,dosetext4); //dose text line 4
        args.put(DOSE_1,dose1);
        args.put(DOSE_2,dose2);
        args.put(DOSE_3,dose3);
        args.put(DOSE_4,dose4);
        args.put(DOSE_5,dose5);
        args.put(DOSE_6,dose6);
        args.put(DOSE_7,dose7);
        args.put(DOSE_8,dose8);
        args.put(SORT, sort); // sort number


        // True only when a row with rowIndex existed. Every column is overwritten, so a null
        // argument clears that column.
        return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowIndex, null) > 0;
    }

}
