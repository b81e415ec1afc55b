/*
 * Expression node for a named call with argument subtrees, printed in one of three shapes chosen
 * by type: name(args), target.name(args) with params[0] as the target, or target.name. Evaluation
 * first asks the context for a user-defined function of that name and calls it with arguments that
 * are already evaluated. Otherwise it falls back to the built-in FunDef registry, which receives
 * the node itself and the context.
 */
package kd.bos.formula.excel;

import kd.bos.util.resource.Resources;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class FunCall extends ExprBase {

    public static final int FUNCTION = 0;

    public static final int METHOD = 1;

    public static final int PROPERTY = 2;

    private String name;

    private Expr[] params;

    private int type;

    FunCall(String name, Expr[] params) {
        this.name = name;
        this.params = params;
        type = FUNCTION;
    }

    FunCall(String name, Expr[] params, int type) {
        this.name = name;
        this.params = params;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Expr[] getParams() {
        return params;
    }

    public static boolean isFunCall(String name) {
        // The name is upper-cased before the FunDef lookup, so "sum" and "SUM" give the same
        // answer.
        return FunDef.contains(name.toUpperCase());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case FUNCTION:
                sb.append(name).append("(");
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i].toString());
                }
                sb.append(")");
                break;
            // For METHOD, params[0] is the receiver, so the arguments start at index 1 and the
            // comma test uses i > 1. For example, params [x, 1, 2] with name f prints x.f(1,2).
            // params must hold at least one element.
            case METHOD:
                sb.append(params[0].toString()).append(".").append(name).append("(");
                for (int i = 1; i < params.length; i++) {
                    if (i > 1) {
                        sb.append(",");
                    }
                    sb.append(params[i].toString());
                }
                sb.append(")");
                break;
            // PROPERTY prints only params[0]; any further parameters are left out of the text.
            case PROPERTY:
                sb.append(params[0].toString()).append(".").append(name);
                break;
        }
        return sb.toString();
    }

    @Override
    public Object execute(ExecuteContext context) {
        // A user-defined function overrides a built-in with the same name; here the name is used
        // exactly as given, not upper-cased.
        UDFunction udf = context.getUDFunction(name);
        if (udf != null) {
            Object[] paramValues = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                paramValues[i] = params[i].execute(context);
            }
            return udf.call(paramValues);
        }
        // Built-ins receive the node with its parameters unevaluated, so each one decides how to
        // evaluate them.
        FunDef funDef = FunDef.getFunDef(name);
        if (funDef == null) {
            throw new FormulaException(Resources.getString("函数", "FunCall_0", "bos-formula", new Object[0]) + name
                            + Resources.getString("不存在.", "FunCall_1", "bos-formula", new Object[0]));
        }
        return FunDef.getFunDef(name).execute(this, context);
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
        for (int i = 0; i < params.length; i++) {
            params[i].accept(visitor);
        }
    }
}
