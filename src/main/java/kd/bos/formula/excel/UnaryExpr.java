package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class UnaryExpr extends ExprBase {

    Expr expr;
    Operator oper;

    UnaryExpr(Operator oper, Expr expr) {
        this.oper = oper;
        this.expr = expr;
    }

    @Override
    public String toString() {
        return oper.toString() + " " + expr.toString();
    }

    /**
     * The operand is passed to the operator unevaluated, as for BinaryExpr.
     */
    @Override
    public Object execute(ExecuteContext context) {
        return oper.execute(context, new Expr[]{ expr });
    }

    /**
     * Pre-order: this node is visited before its operand.
     */
    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
        expr.accept(visitor);
    }
}
