/*
 * Runs FormulaEngine end to end under JUnit: literal formulas, formulas that read a variable map,
 * built-in and caller-supplied functions, reuse of a parsed Expr, variable listing, named lists
 * and evaluation errors, then KDNumber arithmetic on its own. The helpers build variable maps and
 * test functions, and exec runs a formula with no variables. assertEquals compares exact boxed
 * types, so each expected value also fixes the result type, such as Integer against Long against
 * BigDecimal.
 */
package kd.bos.formula;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import kd.bos.formula.excel.CompoundId;
import kd.bos.formula.excel.Expr;
import kd.bos.formula.excel.FormulaException;
import kd.bos.formula.excel.KDNumber;
import kd.bos.formula.excel.MapExecuteContext;
import kd.bos.formula.excel.UDFunction;
import kd.bos.formula.excel.VerifyVisitor;

public class FormulaEngineTest {

    /**
     * Takes alternating keys and values. An odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException, and a later duplicate key overwrites an earlier one.
     */
    private static Map<String, Object> vars(Object... pairs) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Object exec(String formula) {
        return FormulaEngine.execExcelFormula(formula);
    }

    /**
     * The returned function gives factor times the first argument, plus the second argument when
     * there is one. With factor 3 and (2) it gives 6; with factor 10 and (2, 1) it gives 21.
     */
    private static UDFunction function(final String name, final int factor) {
        return new UDFunction() {
            public String getName() {
                return name;
            }

            public Object call(Object... args) {
                return factor * ((Integer) args[0]) + (args.length > 1 ? (Integer) args[1] : 0);
            }
        };
    }

    @Test
    public void formulaWithoutVariables() {
        assertEquals(new BigDecimal("3.5"), exec("1 + 2.5"));
        // Two integer operands keep integer division, so 7 / 2 is Integer 3, while 1.0 / 3 is a
        // BigDecimal rounded to ten places.
        assertEquals(3, exec("7 / 2"));
        assertEquals(new BigDecimal("0.3333333333"), exec("1.0 / 3"));
        // A sum past the int range comes back as a Long.
        assertEquals(3000000001L, exec("3000000000 + 1"));
        // Either grouping of the minus gives -1, since Java's remainder keeps the dividend's sign.
        assertEquals(-1, exec("-7 % 3"));
        // & joins as text, turning the number 1 into "1".
        assertEquals("a1", exec("'a' & 1"));
        // Comparisons go by numeric value across types, so 2 >= 2.0 and 1 = 1.00 are true; <> and
        // != both mean not-equal.
        assertEquals(Arrays.asList(true, true, true, false, true, true, true),
                        Arrays.asList(exec("2 > 1.5"), exec("2 >= 2.0"), exec("'a' < 'b'"), exec("1 <= 0"),
                                        exec("1 = 1.00"), exec("1 <> 2"), exec("'a' != 'b'")));
        assertEquals(true, exec("true and not false or false"));
        assertEquals(false, exec("true xor true"));
        // IN also matches by value (2 against 2.0) and accepts a one-item list.
        assertEquals(Arrays.asList(true, false, true),
                        Arrays.asList(exec("2 in (1, 2.0)"), exec("'x' in ('a')"), exec("3 not in (1, 2)")));
        // % in a LIKE pattern matches any run at either end; a pattern with no % must match the
        // whole string, so 'abc' like 'b' is false.
        assertEquals(Arrays.asList(true, true, true, false, true),
                        Arrays.asList(exec("'abc' like 'ab%'"), exec("'abc' like '%bc'"), exec("'abc' like '%b%'"),
                                        exec("'abc' like 'b'"), exec("'abc' not like 'x%'")));
    }

    @Test
    public void formulaWithVariables() {
        // Names are looked up exactly as written, dot and brackets included: 2 + 3 * 1.5 * 2 gives
        // 11.0.
        Map<String, Object> variables = vars("a", 2, "order.qty", 3L, "[unit price]", new BigDecimal("1.5"));
        assertEquals(new BigDecimal("11.0"),
                        FormulaEngine.execExcelFormula("a + order.qty * [unit price] * 2", variables));
        // A variable absent from the map is skipped in addition, makes multiplication null and
        // makes a comparison false.
        assertEquals(2, FormulaEngine.execExcelFormula("a + missing", variables));
        assertNull(FormulaEngine.execExcelFormula("a * missing", variables));
        assertEquals(false, FormulaEngine.execExcelFormula("missing > a", variables));
    }

    @Test
    public void builtInFunctions() {
        // The expected values show sum(list, 100) giving 12, the array's 4 + 8, and avg(list)
        // giving 4, that is 12 divided by all three entries with the null counted.
        Map<String, Object> variables = vars("list", new Object[] { 4, null, 8 });
        // Built-in names match in any case. avg(1, 3) is Integer 2, and if returns its second or
        // third argument by the condition.
        assertEquals(Arrays.asList(6, 6, 2, 2, 3, 3, 1, 1, "y", "n"),
                        Arrays.asList(exec("sum(1, 2, 3)"), exec("SUM(1, 2, 3)"), exec("avg(1, 3)"), exec("AVG(1, 3)"),
                                        exec("max(1, 3)"), exec("MAX(1, 3)"), exec("min(1, 3)"), exec("Min(1, 3)"),
                                        exec("if(1 < 2, 'y', 'n')"), exec("IF(1 > 2, 'y', 'n')")));
        assertEquals(Arrays.<Object>asList(12, 4, 8, 4), Arrays.asList(
                        FormulaEngine.execExcelFormula("sum(list, 100)", variables),
                        FormulaEngine.execExcelFormula("avg(list)", variables),
                        FormulaEngine.execExcelFormula("max(list)", variables),
                        FormulaEngine.execExcelFormula("min(list)", variables)));
    }

    @Test
    public void callerSuppliedFunctions() {
        // The caller's Sum replaces the built-in, so sum(2, 1) gives 10 * 2 + 1 = 21; names ignore
        // case, so TRIPLE finds triple.
        UDFunction[] functions = { function("triple", 3), function("Sum", 10) };
        Map<String, Object> variables = vars("x", 2);
        assertEquals(6, FormulaEngine.execExcelFormula("TRIPLE(x)", variables, functions));
        assertEquals(21, FormulaEngine.execExcelFormula("sum(2, 1)", variables, functions));
        // x.triple(1) passes x first and 1 after it: 3 * 2 + 1 = 7.
        assertEquals(7, FormulaEngine.execExcelFormula("x.triple(1)", variables, functions));
    }

    @Test
    public void parsedFormulaRunsAgainWithOtherVariables() {
        // One parsed Expr runs against two maps, giving 4 then 10.
        Expr expr = FormulaEngine.parseFormula("a * 2");
        assertEquals(4, FormulaEngine.execExcelFormula(expr, vars("a", 2)));
        assertEquals(10, FormulaEngine.execExcelFormula(expr, vars("a", 5)));
        // The clone prints and runs like the original, reading the single variable named "a.b".
        Expr cloned = (Expr) ((CompoundId) FormulaEngine.parseFormula("a.b")).clone();
        assertEquals("a.b", cloned.toString());
        assertEquals(1, FormulaEngine.execExcelFormula(cloned, vars("a.b", 1)));
    }

    @Test
    public void variablesAreListed() {
        // Each variable is listed once, in order of first appearance; f, being called, is not
        // listed, and neither are literals.
        assertArrayEquals(new String[] { "a", "b.c", "[d e]" },
                        FormulaEngine.extractVariables("f(a, -b.c) + a * (not [d e]) + 1"));
        // The visitor sorts each visited name into those the context holds and those it lacks; a
        // appears twice but is listed once.
        VerifyVisitor visitor = new VerifyVisitor(new MapExecuteContext(vars("a", 1)));
        FormulaEngine.parseFormula("a + b + a").accept(visitor);
        assertEquals(Arrays.asList("a"), visitor.getValidSymboList());
        assertEquals(Arrays.asList("b"), visitor.getInvalidSymboList());
    }

    @Test
    public void namedListGivesEveryValue() {
        // Comma-separated items, named with AS or not, give an Object[] of every item's value: 1 +
        // 2 and 4.
        assertArrayEquals(new Object[] { 3, 4 },
                        (Object[]) FormulaEngine.execExcelFormula("a + b AS total, c", vars("a", 1, "b", 2, "c", 4)));
    }

    /**
     * fail throws AssertionError, which catch (Exception) does not trap, so a formula that runs
     * without error still fails the test. The class check is exact, so a subclass of the expected
     * type does not pass.
     */
    private static void assertFails(String formula, Class<? extends Exception> type, String message) {
        try {
            exec(formula);
            fail(formula);
        } catch (Exception e) {
            assertEquals(type, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void evaluationErrors() {
        // The first three failures surface as FormulaException with fixed messages, while integer
        // division by zero lets ArithmeticException through unwrapped.
        assertFails("nothing(1)", FormulaException.class, "函数nothing不存在.");
        assertFails("1 and true", FormulaException.class, "执行出错，“and”操作符仅适用于逻辑对象。");
        assertFails("1 + \"a\"", FormulaException.class, "执行出错，“+”操作符适用于数字或字符串对象。");
        assertFails("1 / 0", ArithmeticException.class, "/ by zero");
    }

    @Test
    public void numberRules() {
        // Results take the wider operand type: Integer + Long gives Long 3, Long + Double gives
        // Double 3.5, Double + BigDecimal gives BigDecimal.
        assertEquals(3L, new KDNumber(1).add(2L).getValue());
        assertEquals(3.5, new KDNumber(1L).add(2.5).getValue());
        assertEquals(new BigDecimal("3.5"), new KDNumber(1.0).add(new BigDecimal("2.5")).getValue());
        // BigDecimal division rounds to ten places, so 2 / 3 gives 0.6666666667.
        assertEquals(new BigDecimal("0.6666666667"), new KDNumber(new BigDecimal(2)).divide(3).getValue());
        // min and max skip nulls and compare mixed types by value, returning the winning element
        // in its own type; an array of only null gives null.
        assertEquals(1, KDNumber.min(new Object[] { null, 3, 1, null }));
        assertEquals(new BigDecimal("3.5"), KDNumber.max(new Object[] { null, 3, new BigDecimal("3.5"), 2L }));
        assertNull(KDNumber.max(new Object[] { null }));
        BigInteger big = BigInteger.valueOf(3000000000L);
        // BigInteger 3000000000 beats 3 and is returned as that BigInteger.
        assertEquals(big, KDNumber.max(new Object[] { big, 3 }));
    }
}
