package com.fentevel.juchong.entity;

import java.util.List;

/**
 * The use records of a litter box.
 */
public class UseRecord {

    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }
}
