package com.talrovex.security.node.db.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The id, tag and parent of a resource a user reaches through a role.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResourceDigest {

    private Long id;

    /**
     * The role this resource was reached through; one resource may appear once per role.
     */
    private Long roleId;

    private String tag;

    private Long superId;
}
