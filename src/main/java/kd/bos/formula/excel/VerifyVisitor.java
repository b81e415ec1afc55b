/*
 * Walks an expression tree and sorts each CompoundId by whether the supplied ExecuteContext
 * contains its string form. Symbols land in two lists without duplicates, kept in first-seen
 * order.
 */
package kd.bos.formula.excel;

import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class VerifyVisitor implements Visitor {

    private ArrayList<String> validSymbols = new ArrayList<String>();

    private ArrayList<String> invalidSymbols = new ArrayList<String>();

    private ExecuteContext ctx;

    public VerifyVisitor(ExecuteContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public void visit(Expr expr) {
        // Only CompoundId nodes are checked; every other node is ignored, and the tree's accept
        // methods handle descent.
        if (expr instanceof CompoundId) {
            CompoundId id = (CompoundId) expr;
            String key = id.toString();
            if (!ctx.contains(key)) {
                if (!invalidSymbols.contains(key)) {
                    invalidSymbols.add(key);
                }
            } else if (!validSymbols.contains(key)) {
                validSymbols.add(key);
            }

        }
    }

    /**
     * Returns the internal list itself, so later visits keep changing what the caller holds.
     */
    public List<String> getInvalidSymboList() {
        return this.invalidSymbols;
    }

    public List<String> getValidSymboList() {
        return this.validSymbols;
    }

}
