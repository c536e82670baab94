/*
 * Stateless marker object; the private constructor leaves INSTANCE as the only one.
 */
package com.torvomex.tea;

/**
 * 从脚本返回值
 */
final class Return {
    //单例模式
    static final Return INSTANCE = new Return();

    private Return() {
    }
}
