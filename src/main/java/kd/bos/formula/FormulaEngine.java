/*
 * Parses formula text into an expression tree through ExprParser and evaluates it. The String
 * overloads parse and then hand off to the Expr overloads, so a caller can also parse once with
 * parseFormula and run the same tree many times. Each evaluation builds a new MapExecuteContext
 * from the variable map, registers the built-in UDFunctions.all first and then any functions the
 * caller passes, and executes the tree against that context. extractVariables parses without
 * evaluating and returns the symbols that a context with no variables cannot resolve.
 */
package kd.bos.formula;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.formula.excel.Expr;
import kd.bos.formula.excel.ExprParser;
import kd.bos.formula.excel.MapExecuteContext;
import kd.bos.formula.excel.UDFunction;
import kd.bos.formula.excel.VerifyVisitor;
import kd.bos.formula.functions.UDFunctions;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class FormulaEngine {

    public static Expr parseFormula(String formula){
        return ExprParser.parse(formula);
    }
    
    public static Object execExcelFormula(String formula){
        // An empty map means every variable reference is looked up in a context that has no
        // entries.
        return execExcelFormula(formula, Collections.<String, Object>emptyMap());
    }
    
    public static Object execExcelFormula(String formula, Map<String, Object> variableMap){
        return execExcelFormula(formula, variableMap, null);
    }
    
    public static Object execExcelFormula(String formula, Map<String, Object> variableMap, final UDFunction[] userDefinedFunctions){
        try {
            Expr expr = ExprParser.parse(formula);
            return execExcelFormula(expr, variableMap, userDefinedFunctions);
        } catch (Exception t) {
            throw t;
        }
    }
    
    public static Object execExcelFormula(Expr expr){
        return execExcelFormula(expr, Collections.<String, Object>emptyMap());
    }
    
    public static Object execExcelFormula(Expr expr, Map<String, Object> variableMap){
        return execExcelFormula(expr, variableMap, null);
    }
    
    public static Object execExcelFormula(Expr expr, Map<String, Object> variableMap, final UDFunction[] userDefinedFunctions){
        try {
            MapExecuteContext context = new MapExecuteContext(variableMap);
            // Built-ins are registered before the caller's functions; what happens when two
            // functions share a name depends on MapExecuteContext.addUDFunction.
            for (UDFunction func : UDFunctions.all) {
                context.addUDFunction(func);
            }
            if (userDefinedFunctions != null) {
                for (UDFunction func : userDefinedFunctions) {
                    context.addUDFunction(func);
                }
            }
           return expr.execute(context);
        } catch (Exception t) {
            throw t;
        }
    }
    
    public static String[] extractVariables(String formula) {
        Expr expr = ExprParser.parse(formula);
        // The visitor checks symbols against a context with no variables, so its invalid-symbol
        // list gathers the names the formula refers to.
        VerifyVisitor visitor = new VerifyVisitor(new MapExecuteContext());
        expr.accept(visitor);
        List<String> list = visitor.getInvalidSymboList();
        return  list.toArray(new String[list.size()]);
    }
}
