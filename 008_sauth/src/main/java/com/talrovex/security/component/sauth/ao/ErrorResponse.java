/*
 * The body TokenInterceptor writes when it refuses a request, with code set to 401.
 */
package com.talrovex.security.component.sauth.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ErrorResponse {

    private int code;

    private String message;

}
