/*
 * Fixed set of four document kinds; ordinals follow declaration order.
 */
package com.tellalio.zhididata.enums;

/**
 * 搜索信息中文件类型枚举类
 */

public enum DocumentType {
    周刊, 土地挂牌, 资产处置, 地产沙龙
}
