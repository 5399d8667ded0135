/*
 * Reads formula rows from a SQLite table named dataparts and turns each result row into a
 * DataPart. The constructor obtains a readable database once through DatabaseHelper. Every query
 * method then runs one raw SQL statement on it, walks the cursor from first to last row copying
 * the same nine columns, closes the cursor and returns a new list. Category and header listings
 * use GROUP BY to collapse rows to one per distinct value, and the favourite variants add a fav =
 * 1 filter. An empty result gives an empty list, never null.
 */
package com.lorvavel.physics.formula;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FormulaRepository {
    DatabaseHelper dbHelper;
    /**
     * Shared by all query methods and assigned once in the constructor, so queries work only after
     * construction has completed.
     */
    SQLiteDatabase database;
    Cursor lastCursor = null;

    /**
     * The order matters: createDatabase runs before openDatabase. A SQLException from opening is
     * caught and printed rather than rethrown, so construction always goes on to
     * getReadableDatabase.
     */
    public FormulaRepository(Context context) {
        dbHelper = new DatabaseHelper(context);
        dbHelper.createDatabase();
        try {
            dbHelper.openDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Returns one DataPart per distinct maincategory value. With SELECT * and GROUP BY, SQLite
     * fills the non-grouped columns of each result row from one row of that group, so header,
     * content and the rest come from a single representative row. Example: rows (Mechanics, A),
     * (Mechanics, B), (Optics, C) give two items, one for Mechanics and one for Optics.
     */
    public List<DataPart> getAllCategories() {
        Cursor cursor = database.rawQuery("SELECT * FROM dataparts group by maincategory;", null);
        Log.e("query", "" + cursor);
        List<DataPart> categories = new ArrayList<DataPart>();
        // The empty branch does nothing: the list stays empty and the cursor is still closed
        // below.
        if (cursor.getCount() == 0) {

        } else {
            // moveToFirst is false only when there is no row, which the count check already rules
            // out; the do-while then visits each row exactly once.
            if (cursor.moveToFirst()) {
                do {
                    DataPart categoriesData = new DataPart();
                    // Columns are looked up by name, so their order in the table does not matter;
                    // getString returns every column as text, including _id and fav.
                    categoriesData.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    categoriesData.dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                    categoriesData.header = cursor.getString(cursor.getColumnIndex("header"));
                    categoriesData.subheader = cursor.getString(cursor.getColumnIndex("subheader"));
                    categoriesData.imageFile = cursor.getString(cursor.getColumnIndex("imagefile"));
                    categoriesData.content = cursor.getString(cursor.getColumnIndex("content"));
                    categoriesData.mainCategory = cursor.getString(cursor.getColumnIndex("maincategory"));

                    categoriesData.refId = cursor.getString(cursor.getColumnIndex("refid"));
                    categoriesData.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    categories.add(categoriesData);
                } while (cursor.moveToNext());
            }


        }
        // Closing here releases the cursor; the returned DataPart objects hold plain strings and
        // stay usable afterwards.
        cursor.close();
        return categories;
    }


    /**
     * Returns every row whose maincategory and header both match, with no grouping, so each item
     * is one formula entry. Values are bound in placeholder order, mainCategory first and header
     * second, which is the reverse of the parameter order; reordering the array would compare each
     * value against the wrong column. String.valueOf turns a null argument into the text "null".
     */
    public List<DataPart> getPartsByHeaderInCategory(String header, String mainCategory) {
        Cursor cursor = database.rawQuery("SELECT * FROM dataparts WHERE maincategory =? and header= ?;",
                new String[]{String.valueOf(mainCategory), String.valueOf(header)});
        Log.e("query", "" + cursor);
        List<DataPart> parts = new ArrayList<DataPart>();
        if (cursor.getCount() == 0) {

        } else {
            if (cursor.moveToFirst()) {
                do {
                    DataPart partsData = new DataPart();
                    partsData.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    partsData.dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                    partsData.header = cursor.getString(cursor.getColumnIndex("header"));
                    partsData.subheader = cursor.getString(cursor.getColumnIndex("subheader"));
                    partsData.imageFile = cursor.getString(cursor.getColumnIndex("imagefile"));
                    partsData.content = cursor.getString(cursor.getColumnIndex("content"));
                    partsData.mainCategory = cursor.getString(cursor.getColumnIndex("maincategory"));

                    partsData.refId = cursor.getString(cursor.getColumnIndex("refid"));
                    partsData.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    parts.add(partsData);
                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        return parts;
    }

    /**
     * Same as getPartsByHeaderInCategory, but keeps only rows whose fav column equals 1, that is,
     * favourite entries within one category and header.
     */
    public List<DataPart> getFavoritePartsInCategory(String header, String mainCategory) {
        Cursor cursor = database.rawQuery("SELECT * FROM dataparts WHERE fav =1 and maincategory =? and header= ?;",
                new String[]{String.valueOf(mainCategory), String.valueOf(header)});
        Log.e("query", "" + cursor);
        List<DataPart> parts = new ArrayList<DataPart>();
        if (cursor.getCount() == 0) {

        } else {
            if (cursor.moveToFirst()) {
                do {
                    DataPart partsData = new DataPart();
                    partsData.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    partsData.dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                    partsData.header = cursor.getString(cursor.getColumnIndex("header"));
                    partsData.subheader = cursor.getString(cursor.getColumnIndex("subheader"));
                    partsData.imageFile = cursor.getString(cursor.getColumnIndex("imagefile"));
                    partsData.content = cursor.getString(cursor.getColumnIndex("content"));
                    partsData.mainCategory = cursor.getString(cursor.getColumnIndex("maincategory"));

                    partsData.refId = cursor.getString(cursor.getColumnIndex("refid"));
                    partsData.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    parts.add(partsData);
                } while (cursor.moveToNext());
            }


        }
        cursor.close();
        return parts;
    }

    /**
     * Returns all rows whose dataid equals the given value. The value is placed directly into the
     * SQL text rather than bound, so it is read as an SQL literal: "12" produces the condition
     * dataid =12.
     */
    public List<DataPart> getPartsByDataId(String dataId) {
        Cursor cursor = database.rawQuery("SELECT * FROM dataparts WHERE dataid =" + dataId + ";", null);
        Log.e("query", "" + cursor);
        List<DataPart> parts = new ArrayList<DataPart>();
        if (cursor.getCount() == 0) {

        } else {
            if (cursor.moveToFirst()) {
                do {
                    DataPart partsData = new DataPart();
                    partsData.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    partsData.dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                    partsData.header = cursor.getString(cursor.getColumnIndex("header"));
                    partsData.subheader = cursor.getString(cursor.getColumnIndex("subheader"));
                    partsData.imageFile = cursor.getString(cursor.getColumnIndex("imagefile"));
                    partsData.content = cursor.getString(cursor.getColumnIndex("content"));
                    partsData.mainCategory = cursor.getString(cursor.getColumnIndex("maincategory"));

                    partsData.refId = cursor.getString(cursor.getColumnIndex("refid"));
                    partsData.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    parts.add(partsData);
                } while (cursor.moveToNext());
            }


        }
        cursor.close();
        return parts;
    }
    /**
     * Returns one DataPart per distinct header within the given category. The other columns come
     * from one row of each header group, chosen by SQLite.
     */
    public List<DataPart> getHeadersInCategory(String mainCategory) {
        Cursor cursor = database.rawQuery("SELECT * FROM dataparts where maincategory = ? group by header;",
                new String[]{String.valueOf(mainCategory)});
        Log.e("query", "" + cursor);
        List<DataPart> headers = new ArrayList<DataPart>();
        if (cursor.getCount() == 0) {

        } else {
            if (cursor.moveToFirst()) {
                do {
                    DataPart headerData = new DataPart();
                    headerData.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    headerData.dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                    headerData.header = cursor.getString(cursor.getColumnIndex("header"));
                    headerData.subheader = cursor.getString(cursor.getColumnIndex("subheader"));
                    headerData.imageFile = cursor.getString(cursor.getColumnIndex("imagefile"));
                    headerData.content = cursor.getString(cursor.getColumnIndex("content"));
                    headerData.mainCategory = cursor.getString(cursor.getColumnIndex("maincategory"));

                    headerData.refId = cursor.getString(cursor.getColumnIndex("refid"));
                    headerData.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    headers.add(headerData);
                } while (cursor.moveToNext());
            }


        }
        cursor.close();
        return headers;
    }

    /**
     * Like getHeadersInCategory, but groups only rows with fav = 1, so a header appears only if at
     * least one of its entries in that category is a favourite.
     */
    public List<DataPart> getFavoriteHeaders(String mainCategory) {
        Cursor cursor = database.rawQuery("SELECT * FROM dataparts where maincategory = ? and fav = 1 group by header;",
                new String[]{String.valueOf(mainCategory)});
        Log.e("query", "" + cursor);
        List<DataPart> headers = new ArrayList<DataPart>();
        if (cursor.getCount() == 0) {

        } else {
            if (cursor.moveToFirst()) {
                do {
                    DataPart headerData = new DataPart();
                    headerData.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    headerData.dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                    headerData.header = cursor.getString(cursor.getColumnIndex("header"));
                    headerData.subheader = cursor.getString(cursor.getColumnIndex("subheader"));
                    headerData.imageFile = cursor.getString(cursor.getColumnIndex("imagefile"));
                    headerData.content = cursor.getString(cursor.getColumnIndex("content"));
                    headerData.mainCategory = cursor.getString(cursor.getColumnIndex("maincategory"));

                    headerData.refId = cursor.getString(cursor.getColumnIndex("refid"));
                    headerData.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    headers.add(headerData);
                } while (cursor.moveToNext());
            }


        }
        cursor.close();
        return headers;
    }

     /**
      * Returns one item per category that has at least one favourite row. The literal 1 is
      * concatenated into the SQL text, which gives the same condition as fav = 1 in the other
      * queries.
      */
     public List<DataPart> getFavoriteCategories() {
        Cursor cursor = database.rawQuery("SELECT * FROM dataparts where fav ="+1+" group by maincategory;", null);
        Log.e("query", "" + cursor);
        List<DataPart> categories = new ArrayList<DataPart>();
        if (cursor.getCount() == 0) {

        } else {
            if (cursor.moveToFirst()) {
                do {
                    DataPart categoryData = new DataPart();
                    categoryData.rowId = cursor.getString(cursor.getColumnIndex("_id"));
                    categoryData.dataId = cursor.getString(cursor.getColumnIndex("dataid"));
                    categoryData.header = cursor.getString(cursor.getColumnIndex("header"));
                    categoryData.subheader = cursor.getString(cursor.getColumnIndex("subheader"));
                    categoryData.imageFile = cursor.getString(cursor.getColumnIndex("imagefile"));
                    categoryData.content = cursor.getString(cursor.getColumnIndex("content"));
                    categoryData.mainCategory = cursor.getString(cursor.getColumnIndex("maincategory"));

                    categoryData.refId = cursor.getString(cursor.getColumnIndex("refid"));
                    categoryData.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    categories.add(categoryData);
                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        return categories;
    }




}
