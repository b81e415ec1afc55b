/*
 * Defines the fixed set of formula operators as constant anonymous subclasses, each evaluating its
 * operand expressions against one shared ExecuteContext and combining the results. A caller passes
 * the operand expressions in an array: binary operators read index 0 and 1, and the unary ones
 * read only index 0. Each operator has its own null rules, shown case by case below. Pairs of
 * numbers go through KDNumber for arithmetic and comparison, while other Comparable values fall
 * back to their own compareTo. Type mismatches raise FormulaException with a resource-looked-up
 * message.
 */
package kd.bos.formula.excel;

import java.math.BigDecimal;

import kd.bos.util.resource.Resources;
import kd.sdk.annotation.SdkPublic;

/**
 * The constructor is private, so the only instances are the public constants declared inside this
 * class, and callers compare or look them up by reference.
 */
@SdkPublic
public abstract class Operator {
    
    /**
     * Resource project name passed with every message key, so each error text is looked up under
     * this project.
     */
    private static final String PROJECT_NAME = "bos-formula";
    
    /**
     * Logical AND with short-circuit. A Boolean false on the left returns FALSE without evaluating
     * the right operand, even if the right operand would throw. Any other case needs both sides to
     * be Boolean, or FormulaException is thrown.
     */
    public static final Operator AND = new Operator("and") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            // A non-Boolean left value does not stop here; the right side is still evaluated, and
            // the type check below then rejects it.
            if(left instanceof Boolean && !(Boolean)left) {
                return Boolean.FALSE;
            }
            
            Object right =  params[1].execute(context);
            if(left instanceof Boolean && right instanceof Boolean) {
                return (Boolean)left && (Boolean)right;
            }
            throw new FormulaException(Resources.getString("执行出错，“and”操作符仅适用于逻辑对象。", "Operator_0", PROJECT_NAME));
        }
    };
    
    /**
     * Logical OR with short-circuit. A Boolean true on the left returns TRUE without touching the
     * right operand; otherwise both sides must be Boolean.
     */
    public static final Operator OR = new Operator("or") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            if(left instanceof Boolean && (Boolean)left) {
                return Boolean.TRUE;
            }
            
            Object right =  params[1].execute(context);
            if(left instanceof Boolean && right instanceof Boolean) {
                return (Boolean)left || (Boolean)right;
            } 
            throw new FormulaException(Resources.getString("执行出错，“or”操作符仅适用于逻辑对象。", "Operator_1", PROJECT_NAME));
        }
    };
    
    
    /**
     * Exclusive OR always evaluates both operands, since the result depends on both. It returns
     * true only when exactly one of them is true.
     */
    public static final Operator XOR = new Operator("xor") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left instanceof Boolean && right instanceof Boolean) {
                return ((Boolean)left).booleanValue() != ((Boolean)right).booleanValue();
            } 
            throw new FormulaException(Resources.getString("执行出错，“xor”操作符仅适用于逻辑对象。", "Operator_2", PROJECT_NAME));
        }
    };
    
    
    /**
     * Unary logical negation of params[0]. A null or non-Boolean value throws instead of yielding
     * null.
     */
    public static final Operator NOT = new Operator("not") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object o =  params[0].execute(context);
            if(o instanceof Boolean) {
                return !(Boolean)o;
            } 
            throw new FormulaException(Resources.getString("执行出错，“not”操作符仅适用于逻辑对象。", "Operator_3", PROJECT_NAME));
        }
    };
    
    /**
     * Addition treats a null operand as absent: null + 5 gives 5, and null + null gives null. A
     * String on the left concatenates the right side's toString, so "a" + 1 gives "a1". A Number
     * on the left with a String on the right reaches the throw.
     */
    public static final Operator PLUS = new Operator("+") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return null;
            }
            if(left == null) {
                return right;
            }
            if(right == null) {
                return left;
            }
            // Only the left operand decides string mode; the right may be any non-null object.
            if(left instanceof String) {
                return left + right.toString();
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).add((Number)right).getValue();
            } 
            throw new FormulaException(Resources.getString("执行出错，“+”操作符适用于数字或字符串对象。", "Operator_4", PROJECT_NAME));
        }
    };
    
    /**
     * Subtraction turns a null left operand into 0, so null - 3 is computed as 0 - 3. A null right
     * operand returns the left value unchanged, and that check happens before the numeric type
     * check.
     */
    public static final Operator MINUS = new Operator("-") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return null;
            }
            if(left == null) {
                // Boxes to Integer, so the Number check below passes and KDNumber does the
                // arithmetic.
                left = 0;
            }
            if(right == null) {
                return left;
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).subtract((Number)right).getValue();
            } 
            throw new FormulaException(Resources.getString("执行出错，“-”操作符适用于数字对象。", "Operator_5", PROJECT_NAME));
        }
    };

    /**
     * Multiplication returns null if either side is null. This differs from PLUS, where a single
     * null yields the other operand.
     */
    public static final Operator TIMES = new Operator("*") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null || right == null) {
                return null;
            }
            
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).multiply((Number)right).getValue();
            } 
            throw new FormulaException(Resources.getString("执行出错，“*”操作符适用于数字对象。", "Operator_6", PROJECT_NAME));
        }
    };
   
    /**
     * Division returns null if either side is null; a numeric pair is handed to KDNumber.divide.
     */
    public static final Operator DIVIDE = new Operator("/") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null || right == null) {
                return null;
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).divide((Number)right).getValue();
            } 
            throw new FormulaException(Resources.getString("执行出错，“/”操作符仅适用于数字对象。", "Operator_7", PROJECT_NAME));
        }
    };
    
    /**
     * Remainder accepts only Integer operands, so Long or BigDecimal values throw. A zero divisor
     * gives null instead of an ArithmeticException. The sign follows Java's rule of taking the
     * dividend's sign, so -7 % 3 gives -1.
     */
    public static final Operator MOD = new Operator("%") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null || right == null) {
                return null;
            }
            if(left instanceof Integer && right instanceof Integer) {
                if((Integer)right == 0) {
                    return null;
                }
                return (Integer)left % (Integer)right ;
            } 
            throw new FormulaException(Resources.getString("执行出错，“%”操作符仅适用于整数对象。", "Operator_8", PROJECT_NAME));
        }
    };
    
    /**
     * Unary minus shares the name "-" with MINUS, so the two are told apart only by reference.
     * BigDecimal, Double and Long keep their type. Any other Number goes through intValue, so a
     * Float 2.5 yields -2 as an Integer.
     */
    public static final Operator UMINUS = new Operator("-") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object right =  params[0].execute(context);
            if(right == null) {
                return null;
            }
            if(right instanceof Number) {
                if(right instanceof BigDecimal) {
                    return ((BigDecimal)right).multiply(BigDecimal.valueOf(-1));
                }
                if(right instanceof Double) {
                    return -((Number)right).doubleValue();
                }
                if(right instanceof Long) {
                    return -((Number)right).longValue();
                }
                return -((Number)right).intValue();
            } 
            throw new FormulaException(Resources.getString("执行出错，- 操作符适用于数字对象。", "Operator_5", PROJECT_NAME));
        }
    };
    
   
    /**
     * Equality returns TRUE for two nulls and FALSE when only one side is null. Two numbers are
     * compared by value through KDNumber.compareTo rather than equals. Mismatched Comparables,
     * such as a String against a Date, raise ClassCastException, which is wrapped in
     * FormulaException. Non-Comparable objects fall back to identity.
     */
    public static final Operator EQ = new Operator("=") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return Boolean.TRUE;
            }
            if(left == null || right == null) {
                return Boolean.FALSE;
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).compareTo((Number)right) == 0;
            }
            if(left instanceof Comparable && right instanceof Comparable) {
                try {
                    return ((Comparable)left).compareTo(right) == 0;
                } catch(ClassCastException e) {
                    throw new FormulaException(Resources.getString("执行出错，“=” 操作符仅适用于数字或字符串对象。", "Operator_13",
                            PROJECT_NAME), e);
                }
                
            }
            if(left == right) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
    };
    
    /**
     * Ordering treats null as lower than any value: null > x is false, x > null is true, and null
     * > null is false. Values that are not Comparable throw.
     */
    public static final Operator GT = new Operator(">") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return Boolean.FALSE;
            }
            if(left == null) {
                return Boolean.FALSE;
            }
            if(right == null) {
                return Boolean.TRUE;
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).compareTo((Number)right) > 0;
            }
            if(left instanceof Comparable && right instanceof Comparable) {
                return ((Comparable)left).compareTo(right) > 0;
            }
            throw new FormulaException(Resources.getString("执行出错，“>”操作符仅适用于数字和日期对象。", "Operator_9", PROJECT_NAME));
        }
    };
    
    /**
     * Uses the same null-lowest ordering as GT, except null >= null is true.
     */
    public static final Operator GE = new Operator(">=") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return Boolean.TRUE;
            }
            if(left == null) {
                return Boolean.FALSE;
            }
            if(right == null) {
                return Boolean.TRUE;
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).compareTo((Number)right) >= 0;
            }
            if(left instanceof Comparable && right instanceof Comparable) {
                return ((Comparable)left).compareTo(right) >= 0;
            }
            throw new FormulaException(Resources.getString("执行出错，“>=”操作符仅适用于数字和日期对象。", "Operator_10", PROJECT_NAME));
        }
    };
    
    /**
     * Less-than with null lowest: null < x is true, x < null is false, and null < null is false.
     */
    public static final Operator LT = new Operator("<") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return Boolean.FALSE;
            }
            if(left == null) {
                return Boolean.TRUE;
            }
            if(right == null) {
                return Boolean.FALSE;
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).compareTo((Number)right) < 0;
            }
            if(left instanceof Comparable && right instanceof Comparable) {
                return ((Comparable)left).compareTo(right) < 0;
            }
            throw new FormulaException(Resources.getString("执行出错，“<”操作符仅适用于数字和日期对象。", "Operator_11", PROJECT_NAME));
        }
    };
    
    /**
     * Less-or-equal with null lowest: a null left operand always gives true, and a null right
     * operand with a non-null left gives false.
     */
    public static final Operator LE = new Operator("<=") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return Boolean.TRUE;
            }
            if(left == null) {
                return Boolean.TRUE;
            }
            if(right == null) {
                return Boolean.FALSE;
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).compareTo((Number)right) <= 0;
            }
            if(left instanceof Comparable && right instanceof Comparable) {
                return ((Comparable)left).compareTo(right) <= 0;
            }
            throw new FormulaException(Resources.getString("执行出错，“<=”操作符仅适用于数字和日期对象。", "Operator_12", PROJECT_NAME));
        }
    };
    
    /**
     * Inequality written "<>". Two nulls give false, and exactly one null gives true. Numbers and
     * Comparables use compareTo. Other objects use equals rather than the identity test that EQ
     * uses.
     */
    public static final Operator NE = new Operator("<>") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object leftObj = params[0].execute(context);
            Object rightObj =  params[1].execute(context);
            if(leftObj == null && rightObj == null) {
                return Boolean.FALSE;
            }
            if(leftObj == null) {
                return Boolean.TRUE;
            }
            if(rightObj == null) {
                return Boolean.TRUE;
            }
            if(leftObj instanceof Number && rightObj instanceof Number) {
                return new KDNumber((Number)leftObj).compareTo((Number)rightObj) != 0;
            }
            if(leftObj instanceof Comparable && rightObj instanceof Comparable) {
                return ((Comparable)leftObj).compareTo(rightObj) !=  0;
            }
            return !leftObj.equals(rightObj);
        }
    };
    
    /**
     * Same rules as NE under the alternative spelling "!=".
     */
    public static final Operator NE2 = new Operator("!=") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return Boolean.FALSE;
            }
            if(left == null) {
                return Boolean.TRUE;
            }
            if(right == null) {
                return Boolean.TRUE;
            }
            if(left instanceof Number && right instanceof Number) {
                return new KDNumber((Number)left).compareTo((Number)right) != 0;
            }
            if(left instanceof Comparable && right instanceof Comparable) {
                return ((Comparable)left).compareTo(right) !=  0;
            }
            return !left.equals(right);
        }
    };
    
    
    /**
     * Shared match test for IN and NOTIN. Null matches only null. A non-null a against a null b
     * passes neither instanceof check and ends in a.equals(null), which is false by the equals
     * contract.
     */
    private static boolean equal(Object a, Object b){
        if(a == null){
            return b == null;
        }
        if(a instanceof Number && b instanceof Number) {
            return new KDNumber((Number)a).compareTo((Number)b) == 0;
        }
        if(a instanceof Comparable && b instanceof Comparable) {
            return ((Comparable)a).compareTo(b) ==  0;
        }
        return a.equals(b);
    }

    /**
     * Membership test. The right operand must evaluate to an Object[]; the loop returns true at
     * the first element that equal() matches. An empty array gives false.
     */
    public static final Operator IN = new Operator("IN") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object[] values = (Object[]) params[1].execute(context);
            for(int i = 0 ; i < values.length ; i++) {
                if(equal(left, values[i])) {
                    return true;
                }
            }
            return false;
        }
    };
    
    /**
     * Negated membership: false at the first match, true after a full scan with no match,
     * including an empty array.
     */
    public static final Operator NOTIN = new Operator("NOT IN") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object[] values = (Object[]) params[1].execute(context);
            for(int i = 0 ; i < values.length ; i++) {
                if(equal(left, values[i])) {
                    return false;
                }
            }
            return true;
        }
    };
    
    /**
     * Unlike PLUS, this always produces a String from any operand types: 1 & 2 gives "12". A
     * single null contributes nothing, and two nulls give null.
     */
    public static final Operator CONCAT = new Operator("&") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            Object left = params[0].execute(context);
            Object right =  params[1].execute(context);
            if(left == null && right == null) {
                return null;
            }
            if(left == null) {
                return right.toString();
            }
            if(right == null) {
                return left.toString();
            }
            return left.toString() + right.toString();
        }
    };
    
    /**
     * Delegates to checkLike, so every null and type rule there applies.
     */
    public static final Operator LIKE = new Operator("LIKE") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            return checkLike(context, params);
        }
    };
    
    /**
     * A null left operand makes checkLike return false, so NOT LIKE yields true for it.
     */
    public static final Operator NOTLIKE = new Operator("NOT LIKE") {
        @Override
        public Object execute(ExecuteContext context, Expr[] params) {
            return !checkLike(context, params);
        }
    };
    
    /**
     * The pattern is validated before the left value, so a null or non-String pattern throws even
     * when the left value is null. After trimming, only one leading and one trailing % act as
     * wildcards; an inner % is matched literally. For example, "%ab%" tests contains, "ab%"
     * startsWith, "%ab" endsWith, and "ab" exact equality.
     */
    private static boolean checkLike(ExecuteContext context, Expr[] params){
        Object left = params[0].execute(context);
        Object right =  params[1].execute(context);
        if(right == null ) {
            throw new FormulaException("LIKE can't be null");
        }
        if( !(right instanceof String) ){
            throw new FormulaException("LIKE right must be String");
        }
        
        if(left == null) {
            return false;
        }
        if( !(left instanceof String) ){
            throw new FormulaException("LIKE left must be String");
        }
        String pattern = right.toString().trim();
        boolean leftLike = false;
        boolean rightLike = false;
        if(pattern.startsWith("%")){
            leftLike = true;
            pattern = pattern.substring(1);
        }
        // For the pattern "%" alone, the leading strip leaves an empty string, so only leftLike is
        // set and endsWith("") matches every string.
        if(pattern.endsWith("%")){
            rightLike = true;
            pattern = pattern.substring(0, pattern.length() - 1);
        }
        
        if(leftLike && rightLike){
            return left.toString().contains(pattern);
        }
        if(leftLike){
            return left.toString().endsWith(pattern);
        }
        if(rightLike){
            return left.toString().startsWith(pattern);
        }
        
        // The left value is known to be a String here, so equals is an exact, case-sensitive
        // match.
        return left.equals(pattern);
        
    }
    
    /**
     * Display name returned by getName and toString. It is not unique, since MINUS and UMINUS both
     * use "-".
     */
    private String name;
    
    private Operator(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    
    @Override
    public String toString() {
        return name;
    }
    
    /**
     * Evaluates the operator over its operand expressions. The array must hold at least as many
     * entries as the operator reads, because indexes are used without bounds checks.
     */
    public abstract Object execute(ExecuteContext context, Expr[] params);
}
