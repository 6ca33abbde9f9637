package com.tellalio.zhididata.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tellalio.zhididata.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据访问对象基类；子类给出自己的 Dao。
 */
public abstract class BaseDao<T, ID> {
    protected DatabaseHelper mDatabaseHelper;

    public BaseDao(Context context) {
        mDatabaseHelper = DatabaseHelper.getHelper(context);
    }

    public abstract Dao<T, ID> getDao() throws SQLException;

    /**
     * Inserts a new row or updates the row with the same id; an SQL error is only printed.
     */
    public void save(T t) {
        try {
            getDao().createOrUpdate(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All rows whose column equals the value.
     */
    public List<T> query(String field, String value) throws SQLException {
        return getDao().queryForEq(field, value);
    }
}
