/*
 * ORMLite row that caches one reply's content per type, together with when it was stored. isNew
 * tells an insert from an update: the generated id stays 0 until the row is first saved.
 */
package com.tellalio.zhididata.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 接口返回内容的本地缓存，按类型 (enums.DataType ordinal) 保存一份。
 */
@DatabaseTable(tableName = "DataCacheEntity")
public class DataCacheEntity {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The column name is fixed, so queries can filter on "type".
     */
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField
    private String content;
    // 秒
    @DatabaseField
    private long updateTime;

    public boolean isNew() {
        return id == 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
