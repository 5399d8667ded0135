/*
 * Builds formula.db at schema version 1 through SQLiteOpenHelper. The first getWritableDatabase()
 * call finds no file and runs onCreate, which executes the asset line by line. createDatabase and
 * openDatabase both only open the database; createDatabase also holds a lock shared by every
 * helper instance. onUpgrade is empty, so raising the version would keep the old rows as they are.
 */
package com.lorvavel.physics.formula;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app's database. On first use it is made from the dataparts.sql asset, one statement
 * per line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "formula.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Screens call this from the UI thread and from their AsyncTasks at once; the lock keeps a
     * second helper from running onCreate on the same new file.
     */
    public void createDatabase() {
        synchronized (DatabaseHelper.class) {
            getWritableDatabase();
        }
    }

    public void openDatabase() throws SQLException {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("dataparts.sql"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, such as a trailing newline, are skipped; every other line must be
                // one whole statement, because a statement split over two lines reaches execSQL in
                // pieces.
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this exception rolls back
            // any statements already run and the version stays unset; the next open tries the
            // asset again.
            throw new SQLException("cannot read dataparts.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
