/*
 * Node for a comma-separated sequence of expressions that may be written inside parentheses.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class ExprList extends ExprBase{
    
    public Expr[] list;
    
    /**
     * Affects only toString; evaluation is the same with or without parentheses.
     */
    private boolean paren;

    public ExprList(Expr[] list, boolean paren) {
        this.list = list;
        this.paren = paren;
    }

    /**
     * Evaluates each element in order and returns an Object[] of the same length, so an empty list
     * gives an empty array.
     */
    @Override
    public Object execute(ExecuteContext context) {
        Object[] values = new Object[list.length];
        
        for (int i=0;i<list.length;i++){
            values[i] = list[i].execute(context);
        }
        return values;
    }

    /**
     * The list itself is never passed to the visitor; only its elements are visited.
     */
    @Override
    public void accept(Visitor visitor) {
        for (int i=0;i<list.length;i++){
            list[i].accept(visitor);
        }        
    }
    
    public String toString(){
        StringBuilder sb = new StringBuilder();
        if(paren){
            sb.append("(");
        }
        for (int i=0; i<list.length;i++){
            if(i > 0){
                sb.append(",");
            }
            sb.append(list[i].toString());
        }
        if(paren){
            sb.append(")");
        }
        return sb.toString();
    }
}
