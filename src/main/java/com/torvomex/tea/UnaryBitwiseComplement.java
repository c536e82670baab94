/*
 * Applies ~ to integral values only: ~5.0 gives -6.0, and 2.5 throws.
 */
package com.torvomex.tea;

final class UnaryBitwiseComplement extends Operator {
    UnaryBitwiseComplement() { super("~", 2, true); }
    @Override double eval(double value) {
        long lv = (long)value;
        if (lv != value) {
            throw new IllegalArgumentException("未对" + value + "定义~操作符");
        }
        return ~lv;
    }
}
