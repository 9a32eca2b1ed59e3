/*
 * A role row with Lombok accessors; appId ties it to one application, and createTime is a
 * java.util.Date.
 */
package com.talrovex.security.node.db.domain;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * s_role: a role of one application.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SRole {

    private Long id;

    private String name;

    private Date createTime;

    private String remark;

    private String appId;
}
