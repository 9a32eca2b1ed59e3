package com.talrovex.security.bus.client.ato.vo;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The urls free of permission control that are in force, by application id.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class GetCheckPermControlUrlsRes {

    /**
     * Applications with no in-force url are absent; none at all gives an empty map.
     */
    private Map<String, List<String>> appUrls;
}
