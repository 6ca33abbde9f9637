/*
 * Saves and looks up cached data rows by type through an ORMLite DAO, which the constructor takes
 * from the shared DatabaseHelper. save inserts new entities and updates existing ones, and query
 * returns the first row of a type or null. SQL errors are printed, not thrown.
 */
package com.tellalio.zhididata.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tellalio.zhididata.bean.DataCacheEntity;
import com.tellalio.zhididata.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 数据缓存数据访问对象
 */

public class DataCacheDao {
    private DatabaseHelper helper;
    private Dao<DataCacheEntity, Integer>dataCacheDaoOpe;

    /**
     * If the helper or DAO lookup fails, the DAO field stays null, and later calls throw
     * NullPointerException because only SQLException is caught.
     */
    public DataCacheDao(Context context){
        try {
            helper = DatabaseHelper.getHelper(context);
            dataCacheDaoOpe =helper.getDao(DataCacheEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存缓存数据
     *
     * @param entity 缓存实体对象
     */
    public void save(DataCacheEntity entity) {
        if (entity.isNew()) {
            try {
                // The time is stored in whole seconds, so 5,999 ms becomes 5. Only inserts set it;
                // updates keep the entity's existing value.
                entity.setUpdateTime((new Date().getTime()/1000));
                dataCacheDaoOpe.create(entity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {

            try {
                dataCacheDaoOpe.update(entity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询数据缓存
     */
    public DataCacheEntity query(int type){
        DataCacheEntity dataCacheEntity=null;
        try {
            // With several rows of the same type, only the first returned is used.
            List<DataCacheEntity>list=dataCacheDaoOpe.queryForEq("type",type);
            if(list.size()>0){
                dataCacheEntity=list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dataCacheEntity;
    }



}
