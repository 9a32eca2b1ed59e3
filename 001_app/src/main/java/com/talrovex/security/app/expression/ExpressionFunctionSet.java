package com.talrovex.security.app.expression;

/**
 * 表达式函数集合
 */
public class ExpressionFunctionSet {

}
