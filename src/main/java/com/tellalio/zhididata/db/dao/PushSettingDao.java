/*
 * Stores push notification settings by type through an ORMLite DAO, which the constructor takes
 * from the shared DatabaseHelper. save creates or updates depending on isNew. query never returns
 * null: it gives the stored row or a new unsaved setting.
 */
package com.tellalio.zhididata.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tellalio.zhididata.bean.PushSettingEntity;
import com.tellalio.zhididata.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 消息推送设置数据访问对象
 */

public class PushSettingDao {
    private DatabaseHelper helper;
    private Dao<PushSettingEntity, Integer>pushSettingDaoOpe;

    public PushSettingDao(Context context){
        try {
            helper = DatabaseHelper.getHelper(context);
            pushSettingDaoOpe=helper.getDao(PushSettingEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存推送设置
     *
     * @param entity 推送设置实体对象
     */
    public void save(PushSettingEntity entity) {
        // isNew chooses insert or update. Failures are printed and swallowed, so the caller cannot
        // tell that a save failed.
        if (entity.isNew()) {
            try {
                pushSettingDaoOpe.create(entity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {

            try {
                pushSettingDaoOpe.update(entity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询推送设置，不存在时返回默认开启的设置
     */
    public PushSettingEntity query(int type){
        PushSettingEntity settingEntity=null;
        try {
            List<PushSettingEntity>list=pushSettingDaoOpe.queryForEq("type",type);
            if(list.size()>0){
                settingEntity=list.get(0);
            }else{
                // With no stored row, the result is switched on for the requested type but not
                // saved; the caller must pass it to save to keep it.
                settingEntity=new PushSettingEntity();
                settingEntity.setOpen(true);
                settingEntity.setType(type);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // After a database error the fallback has neither open nor type set, unlike the
            // not-found case.
            settingEntity=new PushSettingEntity();
        }
        return settingEntity;
    }
}
