/*
 * Fallback callback SecurityBox runs when neither other branch applies.
 */
package com.talrovex.security.app.flow;

public interface OtherRunner {

    Object run();
}
