/*
 * Common contract for every expression-tree node: classification flags, evaluation against an
 * ExecuteContext, and traversal by a visitor.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface Expr {
    boolean isLogic();

    boolean isCalculate();

    boolean isFuncall();

    @SdkInternal
    boolean isSymbol();

    Object execute(ExecuteContext context);

    void accept(Visitor visitor);
}
