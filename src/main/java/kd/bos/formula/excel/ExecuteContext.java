/*
 * Lookup interface that an expression tree evaluates against, supplying variable values and
 * user-defined functions by name.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface ExecuteContext {

	Object getValue(String var);

	boolean contains(String var);

	UDFunction getUDFunction(String funcName);
}
