/*
 * Takes a value object and returns the one to use instead.
 */
package com.d3.bi.webwork;

import com.d3.bi.basecommon.vo.D3biValueObject;

public interface ModelTransactHandler {
	public D3biValueObject transact(D3biValueObject vo);

}
