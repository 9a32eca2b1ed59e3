package com.talrovex.security.bus.ao.admin;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 免权限url的状态变更; state 1 is in force, 0 is not.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChangeNoPermControlUrlState {

    /**
     * Every listed url gets the same state in one update.
     */
    private List<Long> noPermControlUrlIds;

    private Integer state;
}
