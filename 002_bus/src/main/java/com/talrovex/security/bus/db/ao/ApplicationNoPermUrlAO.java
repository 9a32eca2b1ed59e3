package com.talrovex.security.bus.db.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A url free of permission control, with an application of its client.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ApplicationNoPermUrlAO {

    /**
     * Grouping key when the in-force urls are gathered by application.
     */
    private String applicationId;

    private String url;
}
