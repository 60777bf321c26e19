/*
 * An abstract Serializable root for the entity classes, with a fixed version id.
 */
package com.soltedex.reader.module.common.entity;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
