package kd.bos.formula.excel;

import java.math.BigDecimal;

import kd.sdk.annotation.SdkPublic;

/**
 * A number, string or boolean written in the formula; execute returns it as is.
 */
@SdkPublic
public class Literal extends ExprBase {

    private Object value;

    Literal(Object value) {
        this.value = value;
    }

    @Override
    public Object execute(ExecuteContext context) {
        return value;
    }

    /**
     * Writes the value back so that it parses again: strings are quoted, decimals are written
     * without an exponent.
     */
    @Override
    public String toString() {
        if (value instanceof String) {
            String quote = ((String) value).contains("'") ? "\"" : "'";
            return quote + value + quote;
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
