/*
 * ORMLite row holding one push switch for a type. isNew is true until the row is first stored and
 * its generated id is set.
 */
package com.tellalio.zhididata.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 推送开关，每种类型一行 (0 周刊, 1 土地交易, 2 资产处置, 3 地产沙龙)。默认开启。
 */
@DatabaseTable(tableName = "PushSettingEntity")
public class PushSettingEntity {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "type")
    private int type;
    /**
     * Starts true, so a fresh object counts as on until setOpen(false) is called.
     */
    @DatabaseField
    private boolean open = true;

    public boolean isNew() {
        return id == 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
