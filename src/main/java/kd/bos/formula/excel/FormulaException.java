package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

/**
 * Raised when a formula can't be parsed or evaluated.
 */
@SdkPublic
public class FormulaException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FormulaException(String message) {
        super(message);
    }

    public FormulaException(String message, Throwable cause) {
        super(message, cause);
    }
}
