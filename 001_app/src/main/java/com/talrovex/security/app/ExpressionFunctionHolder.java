/*
 * Shared bean holding the generated function set; its func is null until set.
 */
package com.talrovex.security.app;

import com.talrovex.security.app.expression.ExpressionFunctionSet;

import lombok.Data;

import org.springframework.stereotype.Component;

@Component
@Data
public class ExpressionFunctionHolder {

    private ExpressionFunctionSet func;
}
