/*
 * Data access for document-type records. It gives BaseDao the document entity's DAO from the
 * shared helper, and queryByFields returns every row matching a field and value.
 */
package com.tellalio.zhididata.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tellalio.zhididata.bean.DocumentTypeInfoEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * 文件类型数据访问对象
 */
public class DocumentDao extends BaseDao<DocumentTypeInfoEntity,Integer> {

    public DocumentDao(Context context) {
        super(context);
    }

    @Override
    public Dao<DocumentTypeInfoEntity, Integer> getDao() throws SQLException {
        return mDatabaseHelper.getDao(DocumentTypeInfoEntity.class);
    }

    public List<DocumentTypeInfoEntity> queryByFields(String field, Object value){
        List<DocumentTypeInfoEntity> entities=null;
        try {
            // The value is passed as its String form. On SQLException this returns null, not an
            // empty list.
            entities= query(field,String.valueOf(value));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entities;
    }
}
