/*
 * Callback SecurityBox runs with the context expression when the resource is invalid.
 */
package com.talrovex.security.app.flow;

public interface ExpressionRunner {

    Object run(String expression);
}
