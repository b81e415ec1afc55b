/*
 * Mutable numeric accumulator that does arithmetic across mixed Number types. Each operation
 * promotes both operands to the widest type present (BigDecimal, then double, then long, then
 * int), stores the result in the wrapped value and returns this so calls can be chained. The
 * static helpers build on it: sum and avg fold the values with add, while max and min compare them
 * with compareTo and skip nulls.
 */
package kd.bos.formula.excel;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import kd.bos.util.resource.Resources;

public class KDNumber {
    private static final String EXCEPTION_MESSAGE = "num can't be null";
    /**
     * The runtime type of the wrapped value changes as operations promote it: Integer 1 plus
     * Double 0.5 leaves a Double 1.5.
     */
    private Number number;

    private static final String PROJECT_NAME = "bos-formula";

    private static String getDesc() {
        return Resources.getString("存在不支持的运算符，请检查。", "KDNumber_1", PROJECT_NAME, new Object[0]);
    }

    enum Operator {
        ADD,
        DIFF,
        MUL,
        DIVIDE
    }

    /**
     * Starts at Integer 0, so the first operand's type decides the promotion.
     */
    public KDNumber() {
        this(0);
    }

    public KDNumber(Number num) {
        number = num;
    }

    public Number getValue() {
        return number;
    }

    /**
     * An empty array gives Integer 0. Each element must be a Number or null, and add skips nulls.
     * For {1, 2.5, null}: 0+1 gives Integer 1, then Double 3.5.
     */
    public static Number sum(final Object[] nums) {
        if (nums.length < 1) {
            return 0;
        }
        KDNumber num = new KDNumber(0);
        for (int i = 0; i < nums.length; i++) {
            num.add((Number) nums[i]);
        }
        return num.number;
    }

    /**
     * The divisor is the full array length, null entries included, and Integer sums use integer
     * division: {1, 2} gives Integer 1, and {2, null, 4} divides 6 by 3.
     */
    public static Number avg(final Object[] nums) {
        if (nums.length < 1) {
            return 0;
        }
        return new KDNumber(sum(nums)).divide(nums.length).number;
    }

    /**
     * Returns null for an empty array or one holding only nulls. The first non-null value is kept
     * and replaced only by a strictly larger one, so among equal values the earliest wins with its
     * own type: {1, 1.0} returns Integer 1.
     */
    public static Number max(final Object[] nums) {
        if (nums.length < 1) {
            return null;
        }
        KDNumber max_num = null;
        for (int i = 0; i < nums.length; i++) {
            if (nums[i] != null) {
                if (max_num == null) {
                    max_num = new KDNumber((Number) nums[i]);
                } else {
                    KDNumber num = new KDNumber((Number) nums[i]);
                    if (max_num.compareTo(num) < 0) {
                        max_num = num;
                    }
                }
            }
        }
        if (max_num == null) {
            return null;
        }
        return max_num.getValue();
    }

    /**
     * Mirrors max: it returns null for an empty array or one of only nulls, and among equal values
     * the earliest wins.
     */
    public static Number min(final Object[] nums) {
        if (nums.length < 1) {
            return null;
        }
        KDNumber min_num = null;
        for (int i = 0; i < nums.length; i++) {
            if (nums[i] != null) {
                if (min_num == null) {
                    min_num = new KDNumber((Number) nums[i]);
                } else {
                    KDNumber num = new KDNumber((Number) nums[i]);
                    if (min_num.compareTo(num) > 0) {
                        min_num = num;
                    }
                }
            }
        }
        if (min_num == null) {
            return null;
        }
        return min_num.getValue();
    }

    /**
     * A null argument is ignored by add and subtract, but multiply and divide throw on null.
     */
    public KDNumber add(Number num) {
        if (num != null)
            this.number = operate(num, Operator.ADD);
        return this;
    }

    public KDNumber subtract(Number num) {
        if (num != null)
            this.number = operate(num, Operator.DIFF);
        return this;
    }

    public KDNumber multiply(Number num) {
        if (num == null) {
            throw new RuntimeException(EXCEPTION_MESSAGE);
        }
        this.number = operate(num, Operator.MUL);
        return this;
    }

    public KDNumber divide(Number num) {
        if (num == null) {
            throw new RuntimeException(EXCEPTION_MESSAGE);
        }
        this.number = operate(num, Operator.DIVIDE);
        return this;
    }

    /**
     * Promotion order: BigDecimal if either value is one; else double if either is Float or
     * Double; else long if either is Long or BigInteger; else int, but only when the argument is
     * an Integer. So an Integer value with a Short argument throws "not supported".
     */
    Number operate(Number num, Operator op) {

        if (num instanceof BigDecimal || number instanceof BigDecimal) {
            BigDecimal a = toDecimal(number);
            BigDecimal b = toDecimal(num);
            return operate_decimal(a, b, op);
        } else if (isFloat(num) || isFloat(number)) {
            return operate_double(number.doubleValue(), num.doubleValue(), op);
        } else if (isLong(num) || isLong(number)) {
            return operate_long(number.longValue(), num.longValue(), op);
        } else if (num instanceof Integer) {
            return operate_integer(number.intValue(), num.intValue(), op);
        } else
            throw new RuntimeException("not supported");

    }

    /**
     * int arithmetic wraps on overflow, and division truncates toward zero; dividing by zero
     * throws ArithmeticException.
     */
    Integer operate_integer(Integer a, Integer b, Operator op) {
        switch (op) {
            case ADD:
                return a + b;
            case DIFF:
                return a - b;
            case MUL:
                return a * b;
            case DIVIDE:
                return a / b;
            default:
                throw new RuntimeException(getDesc() + op);
        }
    }

    /**
     * BigInteger operands arrive here through longValue(). long arithmetic wraps on overflow, and
     * dividing by zero throws ArithmeticException.
     */
    Long operate_long(Long a, Long b, Operator op) {
        switch (op) {
            case ADD:
                return a + b;
            case DIFF:
                return a - b;
            case MUL:
                return a * b;
            case DIVIDE:
                return a / b;
            default:
                throw new RuntimeException(getDesc() + op);
        }
    }

    /**
     * Dividing by zero gives Infinity or NaN here instead of an exception.
     */
    Double operate_double(Double a, Double b, Operator op) {
        switch (op) {
            case ADD:
                return a + b;
            case DIFF:
                return a - b;
            case MUL:
                return a * b;
            case DIVIDE:
                return a / b;
            default:
                throw new RuntimeException(getDesc() + op);
        }
    }

    Number operate_decimal(BigDecimal a, BigDecimal b, Operator op) {
        switch (op) {
            case ADD:
                return a.add(b);
            case DIFF:
                return a.subtract(b);
            case MUL:
                return a.multiply(b);
            case DIVIDE:
                // The quotient is rounded to 10 decimal places with HALF_UP, so 1/3 gives
                // 0.3333333333; a zero divisor throws ArithmeticException.
                return a.divide(b, 10, RoundingMode.HALF_UP);
            default:
                throw new RuntimeException(getDesc() + op);
        }
    }

    boolean isFloat(Number num) {
        return (num instanceof Float || num instanceof Double);
    }

    boolean isLong(Number num) {
        return (num instanceof Long || num instanceof BigInteger);
    }

    /**
     * Integer, Long and BigInteger are converted through longValue. Double goes through
     * BigDecimal.valueOf, so 0.1 stays 0.1 and not its binary expansion. Float, Short and other
     * types throw FormulaException, so mixing a BigDecimal with a Float fails.
     */
    BigDecimal toDecimal(Number n) {
        if (n instanceof BigDecimal) {
            return (BigDecimal) n;
        } else if (n instanceof Integer || n instanceof BigInteger || n instanceof Long) {
            return new BigDecimal(n.longValue());
        } else if (n instanceof Double) {
            return BigDecimal.valueOf(n.doubleValue());
        }
        throw new FormulaException(Resources.getString("存在不支持的数据类型，请检查。", "KDNumber_2", PROJECT_NAME, new Object[0]) + n.getClass());
    }

    public int compareTo(KDNumber num) {
        return compareTo(num.getValue());
    }

    /**
     * Returns the sign of this value compared with num, using the same promotion order as operate;
     * a null on either side throws. In the BigDecimal branch, b is this value and a is num, so
     * b.compareTo(a) keeps that direction.
     */
    public int compareTo(Number num) {
        if (num == null || this.number == null) {
            throw new RuntimeException(EXCEPTION_MESSAGE);
        }
        if (num instanceof BigDecimal || this.number instanceof BigDecimal) {
            BigDecimal a = toDecimal(num);
            BigDecimal b = toDecimal(this.number);
            return b.compareTo(a);
        } else if (isFloat(num) || isFloat(this.number)) {
            return Double.compare(this.number.doubleValue(), num.doubleValue());
        } else if (isLong(num) || isLong(this.number)) {
            return Long.compare(this.number.longValue(), num.longValue());
        } else if (num instanceof Integer) {
            return Integer.compare(this.number.intValue(), num.intValue());
        } else
            throw new RuntimeException("not supported");
    }

    public static void main(String[] args) {
        Object[] items = new Object[5];
        items[0] = 1;
        items[1] = new BigDecimal("1.23");
        items[2] = 1232;
        items[3] = new BigDecimal("0.1111");
        items[4] = new BigDecimal("0.0000001");
        final Object[] paras = new Object[] {
                        items
        };
    }
}
