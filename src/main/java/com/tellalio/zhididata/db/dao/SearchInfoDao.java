/*
 * Keeps searchable records in a local table through an ORMLite DAO taken from the shared
 * DatabaseHelper. save inserts a whole list in one batch. query filters by a category that maps to
 * an IconTypeEnum range, and for some categories also matches a keyword against two text columns.
 * deleteAll empties the table. query always returns a list, never null.
 */
package com.tellalio.zhididata.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 搜索信息数据访问对象
 */

public class SearchInfoDao {
    private DatabaseHelper helper;
    private Dao<SearchInfoEntity, Integer> searchInfoDaoOpe;

    public SearchInfoDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            searchInfoDaoOpe = helper.getDao(SearchInfoEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存实体列表
     *
     * @param searchInfoEntities 搜索信息列表
     */
    public void save(final List<SearchInfoEntity> searchInfoEntities) throws Exception{
            try {
                // All inserts run inside one ORMLite batch task. A SQLException is printed; any
                // other exception from the batch reaches the caller.
                searchInfoDaoOpe.callBatchTasks(new Callable<Void>(){

                    public Void call() throws Exception{
                            // Each entity is inserted as given, with no check for duplicates, and
                            // a null list throws inside the batch.
                            for(SearchInfoEntity entity : searchInfoEntities){
                                searchInfoDaoOpe.create(entity);
                            }
                            return null;
                    }
                });
            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    /**
     * 查询搜索信息
     */
    public List<SearchInfoEntity> query(int category,String keyword) {
        List<SearchInfoEntity> list = null;
        try {
            QueryBuilder<SearchInfoEntity, Integer> qb = searchInfoDaoOpe.queryBuilder();
            Where<SearchInfoEntity, Integer> where = qb.where();
            // Category picks an inclusive IconTypeEnum range: 0 gives 0 to 2, 1 gives 3 to 6, 2
            // gives 7 to 9, 3 gives 10 to 13. Any other category drops the empty where, so every
            // row is returned.
            switch (category) {
                case 0:
                    where.between("IconTypeEnum", 0, 2);
                    break;
                case 1:
                    // Categories 0 and 3 ignore the keyword; only 1 and 2 use it.
                    if (TextUtils.isEmpty(keyword)) {
                        where.between("IconTypeEnum", 3, 6);
                    } else {
                        where.or(
                                where.between("IconTypeEnum", 3, 6).and().like("ZuoLuo", keyword),
                                where.between("IconTypeEnum", 3, 6).and().like("WuYeMingCheng",keyword)
                        );
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(keyword)) {
                        where.between("IconTypeEnum", 7, 9);
                    } else {
                        where.or(
                                where.between("IconTypeEnum", 7, 9).and().like("ZuoLuo", keyword),
                                where.between("IconTypeEnum", 7, 9).and().like("WuYeMingCheng",keyword)
                        );
                    }
                    break;
                case 3:
                    qb.where().between("IconTypeEnum", 10, 13);
                    break;
                default:
                    qb.setWhere(null);
                    break;
            }

            list = qb.query();
            // An empty result, like a SQLException, is replaced with a new empty list, so callers
            // can iterate without a null check.
            if (list.size() > 0) {
                return list;
            }
            list = new ArrayList<>();
        } catch (SQLException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Removes every row but keeps the table, so later saves need no schema setup.
     */
    public void deleteAll(){
        try {
            TableUtils.clearTable(searchInfoDaoOpe.getConnectionSource(), SearchInfoEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
