/*
 * Prints three results: a formula evaluated with variables and a caller function, the canonical
 * text of a parsed formula using IF, IN, AS and LIKE, and the variables found in another formula.
 * With price 12.5 and qty 4, the first formula adds 12.5 * 4 = 50 to twice(4) = 8 and subtracts 5.
 */
package kd.bos.formula;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.bos.formula.excel.Expr;
import kd.bos.formula.excel.UDFunction;

/**
 * 示例: 带变量和自定义函数求值, 解析后打印语法树, 列出变量.
 */
public class FormulaExample {

    public static void main(String[] args) {
        Map<String, Object> variables = new HashMap<String, Object>();
        variables.put("price", 12.5);
        variables.put("qty", 4);
        variables.put("order.discount", 5);
        UDFunction twice = new UDFunction() {
            public String getName() {
                return "twice";
            }

            public Object call(Object... params) {
                return ((Number) params[0]).intValue() * 2;
            }
        };

        String formula = "sum(price * qty, twice(qty)) - order.discount";
        System.out.println(formula + " = "
                        + FormulaEngine.execExcelFormula(formula, variables, new UDFunction[] { twice }));

        // This formula is only parsed and printed, never run, so name needs no value.
        Expr expr = FormulaEngine.parseFormula("if(qty IN (1, 2, 4), 'few', 'many') AS size, name LIKE 'ab%'");
        System.out.println("parsed: " + expr);

        System.out.println("variables: " + Arrays.toString(FormulaEngine.extractVariables("a + b.c * [unit price]")));
    }
}
