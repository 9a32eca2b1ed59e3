package com.talrovex.application.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An application of the application center (replacement of its client).
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ApplicationProperties {

    private String appId;

    private String name;
}
