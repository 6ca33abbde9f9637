package com.tellalio.zhididata.enums;

/**
 * 数据类型枚举类  0：估价师，1：周刊，2：土地挂牌 3：土地公告 4：地产沙龙
 */

public enum DataType {
    /**
     * Ordinals follow declaration order; 土地交易 has ordinal 5.
     */
    估价师, 周刊, 土地挂牌, 土地公告, 地产沙龙,土地交易
}
