/*
 * Swagger-documented holder for a list of role identifiers, with Lombok-generated accessors,
 * equality, toString and both constructors.
 */
package com.talrovex.security.node.vo.role;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteRoleReq {

    @ApiModelProperty(notes = "要删除的角色标识")
    private List<Long> roleIds;

}
