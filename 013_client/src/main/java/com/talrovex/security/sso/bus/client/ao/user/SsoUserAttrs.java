package com.talrovex.security.sso.bus.client.ao.user;

import java.util.HashMap;

/**
 * sso用户属性数据
 */
public class SsoUserAttrs extends HashMap<String,Object> {
}
