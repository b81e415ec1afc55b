package kd.bos.formula.excel;

import java.util.HashMap;
import java.util.Map;

import kd.sdk.annotation.SdkPublic;

/**
 * Functions that evaluate their own parameters: FunCall hands them its node. They are kept by
 * upper-case name.
 */
@SdkPublic
public abstract class FunDef {

    private static final Map<String, FunDef> funDefs = new HashMap<String, FunDef>();

    public static boolean contains(String name) {
        return funDefs.containsKey(name);
    }

    public static FunDef getFunDef(String name) {
        return funDefs.get(name.toUpperCase());
    }

    public abstract Object execute(FunCall funCall, ExecuteContext context);
}
