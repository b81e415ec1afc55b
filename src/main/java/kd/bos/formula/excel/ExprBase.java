/*
 * Base for expression nodes that answers false to each classification query. Subclasses override
 * only the flags that apply to them and still implement execute and accept themselves.
 */
package kd.bos.formula.excel;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public abstract class ExprBase implements Expr{
    @Override
    public boolean isLogic(){
        return false;
    }

    @Override
    public boolean isCalculate(){
        return false;
    }

    @Override
    public boolean isFuncall() {
        return false;
    }

    @Override
    @SdkInternal
    public boolean isSymbol(){
        return false;
    }


}
