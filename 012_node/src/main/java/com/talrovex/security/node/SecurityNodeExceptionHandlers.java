/*
 * Turns a MyBatis BuilderException from any controller into an ErrorResponse with code 500,
 * carrying the message of the deepest nested cause, or of the exception itself when nothing is
 * nested.
 */
package com.talrovex.security.node;

import com.talrovex.security.component.sauth.ao.ErrorResponse;

import org.apache.ibatis.builder.BuilderException;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class SecurityNodeExceptionHandlers {

    @ExceptionHandler(BuilderException.class)
    public ErrorResponse builderException(BuilderException exception) {
        return new ErrorResponse(500, NestedExceptionUtils.getMostSpecificCause(exception).getMessage());
    }

}
