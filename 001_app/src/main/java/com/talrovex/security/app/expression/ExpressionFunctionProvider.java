package com.talrovex.security.app.expression;

/**
 * 表达式函数提供者
 */
public interface ExpressionFunctionProvider {

    /**
     * 返回函数集合名称
     *
     * @return String
     */
    String name();
}
