/*
 * Formula function "avg" that hands its arguments to KDNumber.avg to be averaged.
 */
package kd.bos.formula.functions;

import kd.bos.formula.excel.KDNumber;
import kd.bos.formula.excel.UDFunction;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class Avg implements UDFunction {

	public String getName() {

		return "avg";
	}

	public Object call(Object[] params) {
		
		// An array first argument replaces the whole argument list, so any later arguments are
		// ignored.
		if(params[0] instanceof Object[]) {
			return KDNumber.avg((Object[]) params[0]);
		}
		
		return KDNumber.avg(params);
	}

}
