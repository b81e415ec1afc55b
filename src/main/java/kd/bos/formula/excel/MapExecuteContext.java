package kd.bos.formula.excel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.sdk.annotation.SdkPublic;

/**
 * Reads variables from a map by their exact name, and finds functions by name ignoring case. A
 * function added later replaces an earlier one of the same name.
 */
@SdkPublic
public class MapExecuteContext implements ExecuteContext {

    private Map<String, Object> variables;

    private Map<String, UDFunction> functions = new HashMap<String, UDFunction>();

    public MapExecuteContext() {
        this(Collections.<String, Object>emptyMap());
    }

    public MapExecuteContext(Map<String, Object> variables) {
        this.variables = variables;
    }

    @Override
    public Object getValue(String var) {
        return variables.get(var);
    }

    @Override
    public boolean contains(String var) {
        return variables.containsKey(var);
    }

    public void addUDFunction(UDFunction func) {
        functions.put(func.getName().toUpperCase(), func);
    }

    @Override
    public UDFunction getUDFunction(String funcName) {
        return functions.get(funcName.toUpperCase());
    }
}
