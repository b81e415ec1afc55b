/*
 * Formula function "if" that picks its second or third argument based on the first.
 */
package kd.bos.formula.functions;

import kd.bos.formula.excel.UDFunction;
import kd.sdk.annotation.SdkPublic;

/**
 * If公式函数实现 
 */
@SdkPublic
public class If implements UDFunction {

	@Override
	public String getName() {
		return "if";
	}

	@Override
	public Object call(Object[] params) {
		
		// params[0] must be a non-null Boolean, or the cast or the unboxing below throws.
		Boolean b = (Boolean)params[0];
	
		if(b) {			
			return params[1];
		}
		
		return params[2]; 		
	}
}
