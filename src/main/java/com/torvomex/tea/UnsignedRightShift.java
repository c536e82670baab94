package com.torvomex.tea;

final class UnsignedRightShift extends Operator {
    UnsignedRightShift() { super(">>>" , 5, false); }
    @Override double eval(double lv, double rv) {
        long lbv = (long)lv, rbv = (long)rv;
        if (lbv != lv || rbv != rv) {
            throw new IllegalArgumentException("未对" + lv + "," + rv + "定义>>>操作符");
        }
        // Java uses only the low 6 bits of the count: -1 >>> 60 is 15, and >>> 64 shifts by 0.
        return lbv >>> (int)rbv;
    }
}
