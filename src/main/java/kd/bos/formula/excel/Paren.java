/*
 * Wraps one sub-expression in parentheses: execution and evaluation pass straight through, while
 * toString re-adds the brackets.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class Paren extends ExprBase {

    Expr expr;
    
    Paren(Expr e) {
        this.expr = e;
    }
    
    @Override
    public Object execute(ExecuteContext context) {
        return expr.execute(context);
    }
    
    @Override
    public String toString() {
        return "(" + expr.toString() + ")";
    }
    
    public Expr getExpr() {
        return expr;
    }

    /**
     * Visits in pre-order, calling the visitor on this node first and then on the wrapped
     * expression.
     */
    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
        this.expr.accept(visitor);
    }
}
