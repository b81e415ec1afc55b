package kd.bos.formula.functions;

import kd.bos.formula.excel.UDFunction;
import kd.sdk.annotation.SdkPublic;

/**
 * The built-in functions that FormulaEngine registers in every context.
 */
@SdkPublic
public class UDFunctions {

	public static final UDFunction[] all = new UDFunction[] { new Sum(), new Avg(), new Max(), new Min(), new If() };
}
