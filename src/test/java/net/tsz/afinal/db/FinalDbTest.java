package net.tsz.afinal.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import net.tsz.afinal.db.annotation.sqlite.Id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinalDbTest {

    public static class Row {
        @Id
        private String key;
        private int count;
        private boolean read;
        private java.util.List<String> notStored;

        public Row() {
        }

        Row(String key, int count, boolean read) {
            this.key = key;
            this.count = count;
            this.read = read;
        }
    }

    public static class Record {
        private int id;
        private String url;
    }

    @Test
    public void savesFindsAndDeletesBeans() {
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), "test.db");
        db.save(new Row("a", 3, true));
        db.save(new Row("b'1", 5, false));
        Row found = db.findById("b'1", Row.class);
        assertEquals(5, found.count);
        assertEquals(false, found.read);
        assertEquals(1, db.findAllByWhere(Row.class, "count > 4").size());

        found.count = 6;
        db.update(found);
        assertEquals(6, db.findById("b'1", Row.class).count);
        db.delete(found);
        assertNull(db.findById("b'1", Row.class));
        db.deleteByWhere(Row.class, null);
        assertEquals(0, db.findAll(Row.class).size());

        Record record = new Record();
        record.url = "http://x";
        db.save(record);
        db.save(new Record());
        assertEquals(1, record.id);
        assertEquals("http://x", db.findById(1, Record.class).url);
        assertEquals(2, db.findAll(Record.class).size());
    }
}
