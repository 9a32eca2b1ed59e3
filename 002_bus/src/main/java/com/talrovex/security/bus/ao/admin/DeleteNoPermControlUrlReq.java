/*
 * Request carrying the ids of URL exclusion entries to delete in one call. The list is null after
 * the no-argument constructor.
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
public class DeleteNoPermControlUrlReq {

    @ApiModelProperty("id集合（array）")
    private List<Long> noPermControlUrlIds;

}
