package com.talrovex.security.bus.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * t_no_perm_control_url: a url of a client's applications that needs no permission check while its state is 1.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class NoPermControlUrl {

    private Long id;

    private String url;

    private Long securityClientId;

    /**
     * 1 in force, 0 not; an in-force row is refused deletion until set to 0.
     */
    private Integer state;
}
