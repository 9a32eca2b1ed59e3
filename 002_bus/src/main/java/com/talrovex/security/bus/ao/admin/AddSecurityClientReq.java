/*
 * Request body for registering a security client: node id, name, target app ids, host and port,
 * load-balancing flag, client list and auto-deploy option.
 */
package com.talrovex.security.bus.ao.admin;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@Data
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class AddSecurityClientReq {

    @ApiModelProperty(notes = "权限校验系统标识")
    private String nodeId;

    @ApiModelProperty("client名称")
    private String name;

    @ApiModelProperty("为哪些应用做校验。（array）")
    private List<String> appIds;

    @ApiModelProperty("主机")
    private String host;

    @ApiModelProperty("端口号")
    private Integer port;

    /**
     * An Integer rather than a Boolean, so it can be null when omitted.
     */
    @ApiModelProperty("是否负载均衡 0否 1是")
    private Integer loadBalanced;

    @ApiModelProperty("soo客户端 （array）")
    private List<String> ssoClients;

    /**
     * A primitive field, so it defaults to false when absent.
     */
    @ApiModelProperty("自动部署")
    private boolean autoDeploy;
}
