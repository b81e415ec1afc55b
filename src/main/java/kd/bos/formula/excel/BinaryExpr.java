/*
 * Expression-tree node for a two-operand operator. It holds both operand subtrees and hands
 * evaluation to the Operator, which receives the operands still unevaluated and so decides when
 * each one runs.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class BinaryExpr extends ExprBase {

    Expr left;
    Expr right;
    Operator oper;
    
    BinaryExpr(Operator oper, Expr left, Expr right)
    {
        this.left = left;
        this.right = right;
        this.oper = oper;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(left.toString()).append(" ")
          .append(oper.toString()).append(" ")
          .append(right.toString());
        return sb.toString();
    }

    /**
     * left is passed at index 0 and right at index 1 of the array given to the operator.
     */
    @Override
    public Object execute(ExecuteContext context) {        
        return oper.execute( context, new Expr[]{ left, right});
    }

    public Expr getLeft() {
        return left;
    }

    public Expr getRight() {
        return right;
    }

    public Operator getOperator() {
        return oper;
    }
    /**
     * Pre-order walk: the node is visited first, then its left subtree, then its right subtree.
     */
    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
        left.accept(visitor);
        right.accept(visitor);
    }      
}
