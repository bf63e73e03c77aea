/*
 * Serializable base type, with no state, that ServiceProxy accepts and HelloVO extends.
 */
package com.d3.bi.basecommon.vo;

import java.io.Serializable;

/**
 * 
 * 所有值对象的基类, 其bean属性在Action与前端之间传递
 * 
 */
public class D3biValueObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
