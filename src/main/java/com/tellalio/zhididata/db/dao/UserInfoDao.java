/*
 * Stores a single user record through an ORMLite DAO, which the constructor takes from the shared
 * DatabaseHelper. save inserts or updates depending on isNew. query returns the first stored user,
 * or a new unsaved entity when the table is empty or the read fails, so it never returns null.
 */
package com.tellalio.zhididata.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tellalio.zhididata.bean.UserInfoEntity;
import com.tellalio.zhididata.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * 用户信息数据访问层
 */

public class UserInfoDao {
    private DatabaseHelper helper;
    private Dao<UserInfoEntity, Integer> userInfoDaoOpe;

    public UserInfoDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            userInfoDaoOpe = helper.getDao(UserInfoEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户数据
     *
     * @param entity 用户实体对象
     */
    public void save(UserInfoEntity entity) {
        // New entities are inserted and all others updated. SQL errors are printed, not passed on.
        if (entity.isNew()) {
            try {
                userInfoDaoOpe.create(entity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {

            try {
                userInfoDaoOpe.update(entity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询用户信息
     */
    public UserInfoEntity query() {
        UserInfoEntity userInfoEntity = null;
        try {
            // queryForAll runs twice, once to test for rows and once to fetch them. Only the first
            // row is used, so any extra rows are ignored.
            if (userInfoDaoOpe.queryForAll().size() > 0) {
                userInfoEntity = userInfoDaoOpe.queryForAll().get(0);
            } else {
                userInfoEntity = new UserInfoEntity();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed read also yields a blank entity, so callers cannot tell it apart from an
            // empty table.
            userInfoEntity = new UserInfoEntity();
        }
        return userInfoEntity;
    }

}
