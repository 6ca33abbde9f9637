/*
 * Data access for city records. It hands BaseDao the city entity's DAO from the shared database
 * helper, and queryByFields returns the first row whose field matches the value, or null.
 */
package com.tellalio.zhididata.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tellalio.zhididata.bean.CityInfoEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * 城市信息数据访问对象
 */

public class CityInfoDao extends BaseDao<CityInfoEntity,Integer> {


    public CityInfoDao(Context context) {
        super(context);
    }

    @Override
    public Dao<CityInfoEntity, Integer> getDao() throws SQLException {
        return mDatabaseHelper.getDao(CityInfoEntity.class);
    }

    public CityInfoEntity queryByFields(String field,Object value){
        CityInfoEntity entity=null;
        try {
            // The value is queried in its String form. An empty result leaves null, and so does a
            // SQLException, which is only printed.
            List<CityInfoEntity> list= query(field,String.valueOf(value));
            if(list.size()>0)
                entity=list.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return entity;
    }
}
