/*
 * Checks that removing a row in HistoryArrayAdapter deletes that keyword from the
 * RecentSearchHistory table and reloads the list from the table. The test seeds the table with raw
 * SQL inserts, shows a row, clicks its delete area, and then compares the adapter's new list.
 */
package kr.zendero.sydelix.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import garin.artemiy.sqlitesimple.library.SQLiteSimple;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.sqlite.models.RecentSearchHistory;

@RunWith(RobolectricTestRunner.class)
public class HistoryArrayAdapterTest {

    @Test
    public void deletingARowRereadsTheNewestFiveOfItsSearchType() {
        Application app = RuntimeEnvironment.getApplication();
        new SQLiteSimple(app, 1).create(RecentSearchHistory.class);
        SQLiteDatabase db = app.openOrCreateDatabase("sqlite_simple.db", 0, null);
        // Each entry is "type:keyword". Type 1 gets a to g in insertion order, and type 2 gets one
        // row, x, which the reload must leave out.
        for (String row : new String[]{"1:a", "1:b", "2:x", "1:c", "1:d", "1:e", "1:f", "1:g"}) {
            ContentValues values = new ContentValues();
            values.put("search_type", row.substring(0, 1));
            values.put("keyword1", row.substring(2));
            db.insert("RecentSearchHistory", null, values);
        }
        // Closed before the adapter reads the same file through its own connection.
        db.close();

        HistoryArrayAdapter adapter = new HistoryArrayAdapter(app, new ArrayList<>(Arrays.asList("g", "f")), 1);
        View row = adapter.getView(1, null, new FrameLayout(app));
        assertEquals("f", ((TextView) row.findViewById(R.id.keywordItem)).getText().toString());

        // Deleting "f" leaves a to e and g of type 1. The newest five by insertion are g, e, d, c,
        // b, so a drops out.
        row.findViewById(R.id.deleteArea).performClick();
        assertEquals(Arrays.asList("g", "e", "d", "c", "b"), adapter.getArrayList());
    }
}
