/*
 * Opens the app's SQLite database through ORMLite and creates its seven entity tables when the
 * database is first created. getHelper returns one shared instance built on the application
 * context, so holding it keeps no Activity alive. onCreate runs only when the database file does
 * not exist yet. A SQLException there is rethrown unchecked, so the open fails.
 */
package com.tellalio.zhididata.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tellalio.zhididata.bean.CityInfoEntity;
import com.tellalio.zhididata.bean.DataCacheEntity;
import com.tellalio.zhididata.bean.DocumentTypeInfoEntity;
import com.tellalio.zhididata.bean.PushSettingEntity;
import com.tellalio.zhididata.bean.RegionInformation;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.bean.UserInfoEntity;

import java.sql.SQLException;

/**
 * 本地数据库 (ORMLite)，单例。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "zhidi_data.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which changes nothing, so a schema
     * change also needs code there.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * onCreate creates the tables in this order; an entity not listed here gets no table.
     */
    private static final Class<?>[] TABLES = {
            UserInfoEntity.class, DataCacheEntity.class, PushSettingEntity.class, SearchInfoEntity.class,
            DocumentTypeInfoEntity.class, CityInfoEntity.class, RegionInformation.class
    };

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that two threads calling it for the first time at once still get a single
     * instance.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The application context is used, not the caller's, so the long-lived singleton holds
            // no Activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // Wrapped unchecked because the overridden onCreate cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    /**
     * There is only version 1, so there is nothing to upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
