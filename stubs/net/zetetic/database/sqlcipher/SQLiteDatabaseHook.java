// Stand-in for SQLCipher for Android (see SQLiteDatabase): the hook type its open calls take.
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
}
