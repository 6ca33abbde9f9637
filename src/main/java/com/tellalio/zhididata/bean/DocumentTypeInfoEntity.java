/*
 * ORMLite row naming one document type of a city; its fields are public and are read directly.
 */
package com.tellalio.zhididata.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 城市的文档类型 (周刊, 土地挂牌, 资产处置, 地产沙龙 …)。
 */
@DatabaseTable(tableName = "DocumentTypeInfoEntity")
public class DocumentTypeInfoEntity {
    /**
     * Local generated key, separate from documentTypeID.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int documentTypeID;
    @DatabaseField
    public String documentTypeName;
    // 所属城市 (CityInfoEntity.documentType 的外键)
    @DatabaseField(foreign = true)
    public CityInfoEntity cityInfo;
}
