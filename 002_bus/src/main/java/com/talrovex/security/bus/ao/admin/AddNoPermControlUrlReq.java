/*
 * Request body pairing a URL to exclude from permission checks with the id of the security client
 * it applies to. Lombok supplies accessors and constructors.
 */
package com.talrovex.security.bus.ao.admin;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class AddNoPermControlUrlReq {

    @ApiModelProperty(value = "要忽略的url",notes = "要忽略的url")
    private String url;

    @ApiModelProperty(notes = "Security Client 列表 ID 字段")
    private Long securityClientId;

}
