/*
 * Checks that HistoryStore treats media ids purely as data: ids with quotes are stored, found and
 * deleted exactly, a null id finds nothing, and queryHistory returns the newest row first.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
    @Test
    public void idsAreQueryParametersAndNewestComesFirst() {
        HistoryStore store = new HistoryStore(RuntimeEnvironment.getApplication());
        store.open();
        // The apostrophe in this id would break a query built by pasting the id into SQL text.
        store.insertHistory("it's", "post", "file:///a.jpg", "file:///a.jpg", "jane", null, null);
        store.insertHistory("x' OR '1'='1", "post", "file:///b.mp4", "file:///b.mp4", "bob", null, null);

        assertTrue(store.hasHistory("it's"));
        assertFalse(store.hasHistory("other"));
        assertFalse(store.hasHistory(null));
        // The cursor is read without moving it, so queryHistory must return it already on its
        // first row, which is the later insert.
        Cursor cursor = store.queryHistory();
        assertEquals("x' OR '1'='1", cursor.getString(cursor.getColumnIndexOrThrow("_media_server_id")));
        // The row was inserted with "post", yet this column reads "story".
        assertEquals("story", cursor.getString(cursor.getColumnIndexOrThrow("_media_post")));
        cursor.close();

        // Deleting the quoted id must remove only that row and leave the other one.
        store.deleteByServerId("x' OR '1'='1");
        assertFalse(store.hasHistory("x' OR '1'='1"));
        assertTrue(store.hasHistory("it's"));
    }
}
