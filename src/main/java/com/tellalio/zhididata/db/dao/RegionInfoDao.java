/*
 * Data access for district-level region records. It only gives BaseDao the region entity's DAO
 * from the shared database helper and inherits all queries from it.
 */
package com.tellalio.zhididata.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tellalio.zhididata.bean.RegionInformation;

import java.sql.SQLException;

/**
 * 区级行政区域数据访问对象
 */

public class RegionInfoDao extends BaseDao<RegionInformation,Integer> {

    public RegionInfoDao(Context context) {
        super(context);
    }

    @Override
    public Dao<RegionInformation, Integer> getDao() throws SQLException {
        return mDatabaseHelper.getDao(RegionInformation.class);
    }
}
