/*
 * Detail of one security client returned by the admin detail endpoint: its application ids and its
 * user types.
 */
package com.talrovex.security.bus.ao.admin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SecurityClientDetail {

    private List<String> appIds;

    private List<String> userTypes;
}
