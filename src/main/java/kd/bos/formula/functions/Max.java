/*
 * Formula function "max" that passes its arguments on to KDNumber.max.
 */
package kd.bos.formula.functions;

import kd.bos.formula.excel.KDNumber;
import kd.bos.formula.excel.UDFunction;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class Max implements UDFunction {

	public String getName() {

		return "max";
	}

	public Object call(Object[] params) {
		// When the first argument is an array, only its elements are used and any further
		// arguments are dropped.
		if(params[0] instanceof Object[]) {
			return KDNumber.max((Object[]) params[0]);
		}
		return KDNumber.max(params);
	}

}
