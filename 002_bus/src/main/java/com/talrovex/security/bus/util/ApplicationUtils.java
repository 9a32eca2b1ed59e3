/*
 * Looks up a security client by application id through the given mapper and turns it into a
 * ServerInfo, or returns null when no client is found.
 */
package com.talrovex.security.bus.util;

import com.talrovex.security.bus.db.domain.SecurityClient;
import com.talrovex.security.bus.db.mapper.SecurityClientMapper;
import com.talrovex.security.bus.discovery.ServerInfo;

import java.util.Objects;

import org.springframework.beans.BeanUtils;

public class ApplicationUtils {


    public static ServerInfo getSecurityClientByApplicationId(String applicationId,SecurityClientMapper securityClientMapper){
        SecurityClient securityClient = securityClientMapper.getByAppId(applicationId);
        if(Objects.isNull(securityClient)){
            return null;
        }
        ServerInfo serverInfo = new ServerInfo();
        // Copies the properties whose names match on both beans.
        BeanUtils.copyProperties(securityClient,serverInfo);
        // Only a stored value of 1 gives true, and 0 or any other number gives false.
        serverInfo.setLoadBalanced(securityClient.getLoadBalanced()==1);
        return serverInfo;
    }

}
