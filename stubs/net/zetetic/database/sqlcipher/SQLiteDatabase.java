// Stand-in for SQLCipher for Android, whose served native library is built for Android only and
// cannot load on a JVM. It hands on to io.github.willena:sqlite-jdbc, whose sqlcipher cipher reads
// and writes SQLCipher 4 files; the password is the key, given through its config, not a URL.
package net.zetetic.database.sqlcipher;

import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;

import org.sqlite.SQLiteOpenMode;
import org.sqlite.mc.SQLiteMCConfig;
import org.sqlite.mc.SQLiteMCSqlCipherConfig;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = 0x00000000;
    public static final int CREATE_IF_NECESSARY = 0x10000000;

    private final String path;
    private final Connection connection;

    public interface CursorFactory {
    }

    private SQLiteDatabase(String path, String password, int flags) {
        this.path = path;
        SQLiteMCConfig config = SQLiteMCSqlCipherConfig.getV4Defaults().withKey(password).build();
        if ((flags & CREATE_IF_NECESSARY) == 0) {
            config.resetOpenMode(SQLiteOpenMode.CREATE);
        }
        try {
            connection = config.createConnection("jdbc:sqlite:" + path);
        } catch (SQLException e) {
            // SQLite's errors, a wrong password's "file is not a database" among them, reach the
            // caller as SQLCipher's do.
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory,
                                                      DatabaseErrorHandler errorHandler, SQLiteDatabaseHook databaseHook) {
        return openDatabase(file.getPath(), password, factory, CREATE_IF_NECESSARY, errorHandler);
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags,
                                              DatabaseErrorHandler errorHandler) {
        // The factory and error handler are ignored here, and so is the hook passed to
        // openOrCreateDatabase, while SQLCipher for Android uses them.
        return new SQLiteDatabase(path, password, flags);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++) {
                statement.setString(i + 1, selectionArgs[i]);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                ResultSetMetaData metaData = resultSet.getMetaData();
                String[] columns = new String[metaData.getColumnCount()];
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = metaData.getColumnLabel(i + 1);
                }
                // Unlike SQLCipher's cursor, which fills its window on demand, this one holds
                // every row in memory once the query returns.
                MatrixCursor cursor = new MatrixCursor(columns);
                while (resultSet.next()) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        row[i] = resultSet.getObject(i + 1);
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public String getPath() {
        return path;
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
