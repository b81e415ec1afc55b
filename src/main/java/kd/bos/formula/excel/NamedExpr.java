/*
 * Wraps an expression with an alias name. Evaluation and visiting pass straight through to the
 * inner expression, and the name shows up only through getName and toString.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class NamedExpr extends ExprBase {

    private String name;

    private Expr expr;

    private boolean hasAs;

    public NamedExpr(Expr expr, String name) {
        this(expr, name, false);
    }

    public NamedExpr(Expr expr, String name, boolean hasAs) {
        this.name = name;
        this.expr = expr;
        this.hasAs = hasAs;
    }

    @Override
    public Object execute(ExecuteContext context) {
        return expr.execute(context);
    }

    @Override
    public void accept(Visitor visitor) {
        expr.accept(visitor);
    }

    public String getName() {
        return name;
    }

    public String toString() {
        // Prints "expr AS name" when hasAs is set and "expr name" otherwise, for example "a + b AS
        // total".
        return expr.toString() + (hasAs ? " AS " : " ") + name;
    }

    public Expr getExpr() {
        return expr;
    }
}
