/*
 * Formula function "min" that passes its arguments on to KDNumber.min.
 */
package kd.bos.formula.functions;

import kd.bos.formula.excel.KDNumber;
import kd.bos.formula.excel.UDFunction;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class Min implements UDFunction {

	public String getName() {

		return "min";
	}

	public Object call(Object[] params) {
		
		// Reading params[0] needs at least one argument, so an empty call throws before KDNumber
		// is reached.
		if(params[0] instanceof Object[]) {			
			return KDNumber.min((Object[]) params[0]);
		}
		
		return KDNumber.min(params);
	}

}
