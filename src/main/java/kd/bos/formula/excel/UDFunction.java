/*
 * Contract for user-defined formula functions: a name plus a variadic call.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface UDFunction {

	String getName();

	Object call(Object... args);
}
