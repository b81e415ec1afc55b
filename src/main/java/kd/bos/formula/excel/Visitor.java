/*
 * Callback invoked once per node as an expression tree is walked.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface Visitor {

    void visit(Expr expr);
    
    
}
