/*
 * Stores search history, favourite articles and the latest list of search results in one SQLite
 * database opened through SQLiteOpenHelper. The history and favourites tables are made when the
 * database file is first created. The results table is dropped and rebuilt by
 * createSearchRecordtable and then filled by insertSearchResult. Favourites keep each article as a
 * JSON string that getFavourites turns back into DataModel objects with Gson, newest first. Some
 * methods keep their handle in the shared sql field, which CloseDB closes, while the rest use a
 * local handle.
 */
package com.ralvifen.HealthTopicLocallDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvifen.Activity.MyApplication;
import com.ralvifen.Model.DataModel;
import com.ralvifen.Model.Journal;
import com.ralvifen.Model.PubHubModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * SQLite helper for search history, favourites and a rebuilt search-results table. Its database
 * file lives in the app's private database folder.
 */
public class HealthTopicDB extends SQLiteOpenHelper {

    /**
     * Database file name, passed to the helper through DATABASE_NAME.
     */
    public static String strLocalDatabaseName = "1001healthtopic.db";

    static String DB_DBNAME;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which wipes the history and favourites.
     */
    static final int DB_VERSION = 1;
    static final String DB_TABLE_SEARCH_HISTROY = "table_search_term_history";
    static final String SEARCH_KEYWORD = "search_keyword";
    static final String DB_TABLE_FAVORITES = "table_favorite";
    static final String ARTICLE_PMID = "article_pmid";
    static final String ARTICLE_FULL_INFO = "article_full_info";
    static final String ARTICLE_DATE = "article_date";
    static final String ARTICLE_ROWID = "article_rowid";
    static final String IS_ARTICLE = "is_articles";
    static final String IS_FAVORITE = "is_favorite";
    /**
     * Not made in onCreate. createSearchRecordtable must run before insertSearchResult, or the
     * inserts return -1.
     */
    public static final String TABLE_SEARCH_RECORD = "table_search_records";

    public static final String DATABASE_NAME = strLocalDatabaseName;
    String StrQueryHistroy = "create table " + DB_TABLE_SEARCH_HISTROY + "(" + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," + SEARCH_KEYWORD + " string" + ")";
    /**
     * article_pmid has no unique constraint, so the same article can be stored twice unless the
     * caller checks ifExistsFavorite first.
     */
    String strQueryMyFavorites = "CREATE TABLE " + DB_TABLE_FAVORITES + "(" + ARTICLE_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + ARTICLE_PMID + " TEXT," + ARTICLE_FULL_INFO + " TEXT," + ARTICLE_DATE + " TEXT)";
    /**
     * Shared helper, set on the first getInstance call.
     */
    public static HealthTopicDB instance = null;
    HealthTopicDB healthTopicDB;

    Context context;
    SQLiteDatabase sql;

    public HealthTopicDB(Context context) {
        // The database is not opened here. onCreate runs on the first getWritableDatabase or
        // getReadableDatabase call while the file does not exist yet.
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(StrQueryHistroy);
        sqLiteDatabase.execSQL(strQueryMyFavorites);
    }

    /**
     * The first call builds the helper on the application context, and later calls share it.
     */
    public static HealthTopicDB getInstance() {
        if (instance != null) {
            return instance;
        } else
            return instance = new HealthTopicDB(MyApplication.getInstance());
    }

    public void createSearchRecordtable() {

        SQLiteDatabase database = this.getWritableDatabase();

        try {
            // Dropping first means each call starts from an empty table, and results from earlier
            // searches are lost.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_RECORD);

            database.execSQL("CREATE TABLE " + TABLE_SEARCH_RECORD + "(" +
                    "ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " PMID TEXT," +
                    " ID TEXT," +
                    " PubDate TEXT," +
                    " Title TEXT," +
                    " Abstract TEXT," +
                    " ArticleDate TEXT," +
                    " Pages TEXT," +
                    " DOI TEXT," +
                    " Authors TEXT," +
                    " Journal_ISSN TEXT," +
                    " Journal_Volume TEXT," +
                    " Journal_Issue TEXT," +
                    " Journal_PubDate TEXT," +
                    " Journal_Title TEXT," +
                    " Journal_ISOAbbreviation TEXT," +
                    " Journal_ImpactFactor TEXT" + ")");
            Log.e("Search_Table", "CREATE TABLE " + TABLE_SEARCH_RECORD + "(" +
                    "ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " PMID TEXT," +
                    " ID TEXT," +
                    " PubDate TEXT," +
                    " Title TEXT," +
                    " Abstract TEXT," +
                    " ArticleDate TEXT," +
                    " Pages TEXT," +
                    " DOI TEXT," +
                    " Authors TEXT," +
                    " Journal_ISSN TEXT," +
                    " Journal_Volume TEXT," +
                    " Journal_Issue TEXT," +
                    " Journal_PubDate TEXT," +
                    " Journal_Title TEXT," +
                    " Journal_ISOAbbreviation TEXT," +
                    " Journal_ImpactFactor TEXT" + ")");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Closed here even after a failure, since the catch above only logs.
        database.close();
    }

    public void dropSearchRecordTable() {

        SQLiteDatabase database = this.getWritableDatabase();
        try {
            // Without IF EXISTS, a missing table raises SQLException, which is only logged.
            database.execSQL("drop table " + TABLE_SEARCH_RECORD);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        database.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Both tables are dropped with their rows and rebuilt empty. The results table is left as
        // it is.
        sqLiteDatabase.execSQL("drop table if exists " + DB_TABLE_SEARCH_HISTROY);
        sqLiteDatabase.execSQL("drop table if exists " + DB_TABLE_FAVORITES);
        onCreate(sqLiteDatabase);
    }

    public void CloseDB() {

        // Needs an earlier call that set sql (InsertSearchHistroy, ShowTableSearchHistory or a
        // delete method). Before that, sql is null and this throws NullPointerException.
        sql.close();
    }

    public void InsertSearchHistroy(String strSearch) {

        // Leaves the handle open in sql. No duplicate check happens here; ifExistsSearchTerm
        // serves that purpose.
        sql = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SEARCH_KEYWORD, strSearch);
        sql.insert(DB_TABLE_SEARCH_HISTROY, null, cv);
        Log.e("search_keyword", strSearch + "_");
    }

    /**
     * Returns the row id of the last row inserted, or -1 if the list is empty or the last insert
     * failed. A null list throws inside the try, is logged and also gives -1. For three models,
     * the result is the third row's ROW_ID.
     */
    public long insertSearchResult(ArrayList<PubHubModel> publist) {
        long ID = -1;
        Log.e("insertSearchResult", "insertSearchResult" + "_");
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (int i = 0; i < publist.size(); i++) {
                PubHubModel model = publist.get(i);
                ContentValues values = new ContentValues();
                values.put("PMID", model.getPMID());
                values.put("ID", model.getId());
                values.put("PubDate", model.getPubDate());
                values.put("Title", model.getTitle());
                // Html.fromHtml turns markup in the abstract into plain text before it is stored.
                values.put("Abstract", model.getAbstract() == null ? null : String.valueOf(Html.fromHtml(model.getAbstract())));
                values.put("ArticleDate", model.getArticleDate());
                values.put("Pages", model.getPages());
                values.put("DOI", model.getDOI());
                ArrayList<String> arrayList = new ArrayList<>();
                // Authors are joined with commas, for example ["A","B"] gives "A,B". An empty or
                // null list stores "".
                if (model.getAuthors() != null && model.getAuthors().size() == 1) {
                    arrayList.add(model.getAuthors().get(0));
                } else if (model.getAuthors() != null && model.getAuthors().size() > 1) {
                    for (int z = 0; z < model.getAuthors().size(); z++) {
                        arrayList.add(model.getAuthors().get(z));
                    }
                }
                String strSearchField = "";
                if (arrayList.size() > 0)
                    strSearchField = TextUtils.join(",", arrayList);

                values.put("Authors", strSearchField);
                // A missing journal is replaced by a new Journal, so the journal columns take that
                // object's default values.
                Journal journal = model.getJournal() == null ? new Journal() : model.getJournal();
                values.put("Journal_ISSN", journal.getISSN());
                values.put("Journal_Volume", journal.getVolume());
                values.put("Journal_Issue", journal.getIssue());
                values.put("Journal_PubDate", journal.getPubDate());
                values.put("Journal_Title", journal.getTitle());
                values.put("Journal_ISOAbbreviation", journal.getISOAbbreviation());
                values.put("Journal_ImpactFactor", journal.getImpactFactor());

                try {
                    // No ROW_ID is supplied, so each row gets a new id, and rows with the same
                    // PMID are kept side by side. If this throws, ID keeps the previous row's
                    // value.
                    ID = db.insertWithOnConflict(TABLE_SEARCH_RECORD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ID;
    }

    public long insertFavourite(String strFavourte, String strFullInfo) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ARTICLE_PMID, strFavourte);
        values.put(ARTICLE_FULL_INFO, strFullInfo);
        // The timestamp has the form yyyy-MM-dd HH:mm:ss, so its text order matches time order.
        // getFavourites relies on this to list the newest first.
        values.put(ARTICLE_DATE, getDateTime());

        long id = -1;
        try {
            // insert returns -1 on failure, and that value is passed back to the caller.
            id = db.insert(DB_TABLE_FAVORITES, null, values);
            Log.e("Favourite inserted", "" + id);
            Log.e("article_full_info", "" + strFullInfo);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return id;
    }

    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    public List<DataModel> getFavourites() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        List<DataModel> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        try {
            c = db.rawQuery("select * from " + DB_TABLE_FAVORITES + " order by article_date DESC", null);

            if (c != null && c.moveToFirst()) {
                do {
                    // Each stored string is parsed as JSON into a DataModel. A read or parse error
                    // ends the loop, and the items read so far are returned.
                    arrayList.add(gson.fromJson(c.getString(c
                                    .getColumnIndex("article_full_info")),
                            DataModel.class));

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }
            db.close();
        }
        return arrayList;
    }

    public List<String> getSearchHistroy() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        List<String> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        try {
            // Ordered by id descending, so the most recently inserted term comes first.
            c = db.query(DB_TABLE_SEARCH_HISTROY, new String[]{"id", SEARCH_KEYWORD}, null, null,
                    null, null, "id" + " DESC");

            if (c != null && c.moveToFirst()) {
                do {
                    arrayList.add(c.getString(c
                            .getColumnIndex(SEARCH_KEYWORD)));

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }
            db.close();
        }
        return arrayList;
    }

    /**
     * The returned cursor is open and its database is kept in sql. The caller must close the
     * cursor, and CloseDB closes the database. Rows come oldest first.
     */
    public Cursor ShowTableSearchHistory() {
        sql = getReadableDatabase();
        String columns[] = {"id", SEARCH_KEYWORD};
        Cursor c = sql.query(DB_TABLE_SEARCH_HISTROY, columns, null, null, null,
                null, "id" + " ASC");

        return c;
    }

    public boolean ifExistsFavorite(String strPmid) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT article_pmid FROM " + DB_TABLE_FAVORITES + " WHERE article_pmid" + "= ?",
                new String[]{String.valueOf(strPmid)});
        Boolean rowExists;
        // Any matching row counts as existing, even when there are several.
        if (cursor.getCount() > 0) {
            // record exists
            rowExists = true;
        } else {
            // record doesn't exists
            rowExists = false;
        }
        cursor.close();
        return rowExists;
    }

    public boolean ifExistsSearchTerm(String strSearchTerm) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT search_keyword FROM " + DB_TABLE_SEARCH_HISTROY + " WHERE search_keyword" + "= ?",
                new String[]{String.valueOf(strSearchTerm)});
        Boolean rowExists;
        if (cursor.getCount() > 0) {
            // record exists
            rowExists = true;
        } else {
            // record doesn't exists
            rowExists = false;
        }
        cursor.close();
        return rowExists;
    }

    public void deleteFavoriteSingle(String strFavoriteID) {
        try {
            sql = getReadableDatabase();
            // Removes every favourite row with that pmid. Any error is swallowed without logging.
            sql.delete(DB_TABLE_FAVORITES, "article_pmid" + "=?", new String[]{String.valueOf(strFavoriteID)});
            sql.close();
        } catch (Exception e) {

        }
    }

    public void deleteSearchHistroy(String strSearchId) {
        try {
            sql = getReadableDatabase();
            // The argument is matched against the keyword text, not the id column, so every
            // history row with exactly that text is removed.
            sql.delete(DB_TABLE_SEARCH_HISTROY, "search_keyword" + "=?", new String[]{String.valueOf(strSearchId)});
            Log.e("strSearchId_history: ", strSearchId);
            sql.close();
        } catch (Exception e) {
        }
    }
}
