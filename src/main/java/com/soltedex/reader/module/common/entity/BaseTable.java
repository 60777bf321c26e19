/*
 * An empty subclass of BaseEntity that adds no fields.
 */
package com.soltedex.reader.module.common.entity;

public class BaseTable extends BaseEntity {

}
