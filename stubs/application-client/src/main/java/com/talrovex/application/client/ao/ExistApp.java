package com.talrovex.application.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Asks the application center whether an application exists (replacement of its client).
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ExistApp {

    private String appId;
}
