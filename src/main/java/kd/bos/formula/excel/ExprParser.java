/*
 * Parses formula text into an expression tree by feeding Lexer tokens to the java_cup parser,
 * whose result Symbol carries the root Expr. The two static report methods are marked as CUP
 * parser internals and act as its error hooks. report_error only logs a position.
 * report_fatal_error builds a localized message and throws FormulaException.
 */
package kd.bos.formula.excel;

import java.io.Reader;
import java.io.StringReader;

import java_cup.runtime.Symbol;
import kd.bos.util.resource.Resources;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkPublic;

import org.apache.log4j.Logger;

@SdkPublic
public class ExprParser {

    private static Logger logger = Logger.getLogger(ExprParser.class);

    private static final String PROJECT_NAME = "bos-formula";// 模块名

    public static Expr parse(String formula) throws FormulaException {
        // Null is rejected before a StringReader is built on it.
        if (formula == null) {
            throw new FormulaException("formula is null.");
        }
        Reader reader = new StringReader(formula);
        Lexer lexer = new Lexer(reader);
        parser p = new parser(lexer);
        Symbol parse_tree = null;
        // Any exception from the parser is rethrown as a FormulaException that names the formula
        // text and keeps the original as its cause.
        try {
            parse_tree = p.parse();
        } catch (Exception e) {
            throw new FormulaException("parse error:" + formula, e);
        }
        // The cast expects the parser's top-level value to be the root Expr node.
        return (Expr) parse_tree.value;
    }

    /**
     * CUP parser internal
     * 
     * @param message
     * @param info
     */
    @SdkInternal
    public static void report_error(String message, Object info) {
        // A left of -1 means the symbol has no position, so nothing is logged; message is not used
        // here.
        if (info instanceof Symbol && ((Symbol) info).left != -1) {
            logger.debug("\n在第" + ((Symbol) info).left + "个字符");
        }
    }

    /**
     * CUP parser internal
     * 
     * @param message
     * @param info
     */
    @SdkInternal
    public static void report_fatal_error(String message, Object info) {
        StringBuilder err = new StringBuilder(
                        Resources.getString("语法错误:", "ExprParser_0", PROJECT_NAME, new Object[0])
                        + message);
        // For a Symbol there are three cases: a known position is reported; no position and no
        // value is reported as an unfinished statement, such as a missing ")" or "]"; otherwise
        // the symbol's value is quoted as invalid. Any other info is appended through toString.
        if (info instanceof Symbol) {
            if (((Symbol) info).left != -1) {
                err.append("\n");
                err.append(String.format(Resources.getString("在第%s个字符", "ExprParser_5", PROJECT_NAME, new Object[0]),
                                ((Symbol) info).left));
            } else if (((Symbol) info).value == null) {
                err.append("\n");
                err.append(Resources.getString("语句未正常结束，可能是缺少“)”或“]”等匹配符号。", "ExprParser_3", PROJECT_NAME, new Object[0]));
            } else {
                err.append("\n");
                err.append(Resources.getString("无效符号", "ExprParser_4", PROJECT_NAME, new Object[0])).append("\"").append(((Symbol) info).value)
                                .append("\"");
            }
        } else {
            err.append("\n").append(info.toString());
        }
        // This method ends in this throw on every path, so the parser cannot carry on after a
        // fatal error.
        throw new FormulaException(err.toString());
    }
}
