/*
 * Root object for placeholder evaluation: SpEL sees user and func as its readable properties.
 */
package com.talrovex.security.app.expression;

import com.talrovex.security.consensus.message.SsoUserInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class RequestContext {

    private SsoUserInfo user;
    private ExpressionFunctionSet func;

}
