package com.talrovex.security.consensus.message;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The application a request is made for, carried in the X-Application-Info header as JSON.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ApplicationInfo {

    /**
     * The header's JSON must name this field appId for it to be read.
     */
    private String appId;

}
