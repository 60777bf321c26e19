package com.soltedex.reader.module.common.model;

/**
 * xUtils 数据表实体的基类：名为 id 的字段即自增主键
 */
public class DbEntityBase {

    public int id;
}
