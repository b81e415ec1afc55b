/*
 * Checks the parser three ways. Canonical text must parse back to itself, evaluation pins
 * precedence and associativity, and malformed input must give fixed error messages. Parse errors
 * arrive wrapped, with the detail in the cause.
 */
package kd.bos.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import kd.bos.formula.excel.FormulaException;

public class FormulaParseTest {

    /**
     * Reparsing the canonical text must reproduce it exactly, so toString output is a fixed point
     * of parsing.
     */
    private static void assertPrintsBack(String formula, String expected) {
        String text = FormulaEngine.parseFormula(formula).toString();
        assertEquals(expected, text);
        assertEquals(text, FormulaEngine.parseFormula(text).toString());
    }

    @Test
    public void eachKindPrintsBackAndParsesAgain() {
        // Operators print with single spaces around them. and, or, xor, true and false print in
        // lower case, while LIKE, NOT LIKE, IN and AS print in upper case.
        assertPrintsBack("a+b-c*d/e%f&g", "a + b - c * d / e % f & g");
        assertPrintsBack("a=1 AND b<>2 or c!=3 XOR d>4 and e>=5 and f<6 and g<=7",
                        "a = 1 and b <> 2 or c != 3 xor d > 4 and e >= 5 and f < 6 and g <= 7");
        // IN lists print with commas and no spaces, 2.50 keeps its trailing zero, and a string
        // containing ' keeps double quotes.
        assertPrintsBack("x like 'a%' and y not like \"%it's\" and z in (1) and w Not In (1, 2.50)",
                        "x LIKE 'a%' and y NOT LIKE \"%it's\" and z IN (1) and w NOT IN (1,2.50)");
        assertPrintsBack("not -(a) = TRUE or False", "not - (a) = true or false");
        // Large and tiny numbers print without an exponent, as toPlainString gives them, and call
        // arguments lose their spaces.
        assertPrintsBack("f() + f(1, '甲') + a.b.m(1, 2) + a.m() + f(x).p.q + (1).p + 3000000000 + 0.0000001",
                        "f() + f(1,'甲') + a.b.m(1,2) + a.m() + f(x).p.q + (1).p + 3000000000 + 0.0000001");
        assertPrintsBack("[unit price].b as total, 单价 * 2 c, e", "[unit price].b AS total,单价 * 2 c,e");
    }

    private static Object exec(String formula, Object a, Object b) {
        Map<String, Object> variables = new HashMap<String, Object>();
        variables.put("a", a);
        variables.put("b", b);
        return FormulaEngine.execExcelFormula(formula, variables);
    }

    @Test
    public void precedenceAndAssociativity() {
        // * binds above +, & below + (1 + 2 & 3 gives "33"), minus groups left (10 - 3 - 2 = 5),
        // and unary minus applies to the literal first.
        assertEquals(7, exec("1 + 2 * 3", null, null));
        assertEquals(5, exec("a - b - 2", 10, 3));
        assertEquals(1, exec("-2 + 3", null, null));
        assertEquals("33", exec("1 + 2 & 3", null, null));
        // IN sits below +, and and sits above or: (2 in (2) and a = 1) or b is true.
        assertEquals(true, exec("1 + 1 in (2) and a = 1 or b", 1, false));
        // (not (a = 1)) and b, not not ((a = 1) and b)
        assertEquals(false, exec("not a = 1 and b", 2, false));
        // and binds before or, giving true or (true and false); xor groups before or, giving (true
        // xor true) or true, whereas a xor (b or b) would be false.
        assertEquals(true, exec("a or b and false", true, true));
        assertEquals(true, exec("a xor b or b", true, true));
    }

    /**
     * The outer message repeats the formula, and the cause carries the detail after a fixed
     * heading.
     */
    private static void assertParseError(String formula, String detail) {
        try {
            FormulaEngine.parseFormula(formula);
            fail(formula);
        } catch (FormulaException e) {
            assertEquals("parse error:" + formula, e.getMessage());
            assertEquals("语法错误:\n" + detail, e.getCause().getMessage());
        }
    }

    @Test
    public void malformedFormulasAreReported() {
        String unfinished = "语句未正常结束，可能是缺少“)”或“]”等匹配符号。";
        assertParseError("1 +", unfinished);
        assertParseError("(1", unfinished);
        assertParseError("1 # 2", "无效符号\"#\"");
        // The number is the zero-based offset of the rejected token: * at 4, and the second = at
        // 6, so comparisons do not chain.
        assertParseError("1 + * 2", "在第4个字符");
        assertParseError("a = b = c", "在第6个字符");
        try {
            // A null formula fails at once with an unwrapped FormulaException.
            FormulaEngine.parseFormula(null);
            fail();
        } catch (FormulaException e) {
            assertEquals("formula is null.", e.getMessage());
        }
    }
}
