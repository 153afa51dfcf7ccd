/*
 * Stand-in for SQLCipher's SupportFactory (net.zetetic:android-database-sqlcipher 4.5.4), whose
 * native libsqlcipher.so is built for Android (it needs liblog.so and bionic) and does not load
 * under Robolectric on the host JVM. It opens the same database file through the framework's
 * SQLite (androidx.sqlite's FrameworkSQLiteOpenHelperFactory) and does NOT encrypt it: the
 * passphrase is kept but not applied.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
