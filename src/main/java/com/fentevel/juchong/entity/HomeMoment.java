package com.fentevel.juchong.entity;

import java.util.List;

/**
 * A page of the home feed.
 */
public class HomeMoment {

    private List<MomentDto> records;

    public List<MomentDto> getRecords() {
        return records;
    }
}
