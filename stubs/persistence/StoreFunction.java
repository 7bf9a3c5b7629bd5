// Stand-in for the event transport's store function: work done on the store's open SQLite database.
package persistence;

public interface StoreFunction {
    /** Works on {@code db}, an android.database.sqlite.SQLiteDatabase, and returns the result. */
    Object apply(Object db);
}
