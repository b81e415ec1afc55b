/*
 * Formula function "sum" that leaves the adding of its arguments to KDNumber.sum.
 */
package kd.bos.formula.functions;

import kd.bos.formula.excel.KDNumber;
import kd.bos.formula.excel.UDFunction;
import kd.sdk.annotation.SdkPublic;

/**
 * Sum 公式函数实现
 */
@SdkPublic
public class Sum implements UDFunction {

	@Override
	public String getName() {
		return "sum";
	}

	@Override
	public Object call(Object[] params) {
		
		// With an array first argument, as in sum({1,2},3), only the array is passed on, so the 3
		// is not counted.
		if(params[0] instanceof Object[]) {			
			return KDNumber.sum((Object[])params[0]);
		}
		return KDNumber.sum(params);
	}
}
