package com.soltedex.reader.module.common.entity;

/**
 * 带自增主键 id 的 xUtils 数据表实体
 */
public class BaseTableWithId extends BaseTable {

	private static final long serialVersionUID = 1L;

	public int id;
}
