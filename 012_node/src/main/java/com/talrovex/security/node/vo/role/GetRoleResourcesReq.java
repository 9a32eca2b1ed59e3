/*
 * Swagger-documented holder pairing a role identifier with a parent resource identifier, with
 * Lombok-generated accessors and constructors.
 */
package com.talrovex.security.node.vo.role;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetRoleResourcesReq {

    /**
     * The required flag only documents the field and does not validate it.
     */
    @ApiModelProperty(notes = "角色标识",required = true)
    private Long roleId;

    /**
     * Not marked required, so it may be null.
     */
    @ApiModelProperty(notes = "上级资源标识")
    private Long superId;


}
