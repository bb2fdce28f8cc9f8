/*
 * Holds a page of records, each with an id, a publish time, a type, image urls, a title, content
 * and a comment count.
 */
package com.fentevel.juchong.entity;

import java.util.List;

/**
 * A page of the pet tab's records.
 */
public class Comment {

    /**
     * The records on this page, in the order the answer lists them.
     */
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    /**
     * One record. Its id and publish time are kept as text, and the class offers only getters.
     */
    public static class Record {
        private String id;
        private String publicTime;
        /**
         * 3 for a record shown with an image.
         */
        private int type;
        /**
         * Comma-separated.
         */
        private String imgUrl;
        private String title;
        private String content;
        /**
         * The number of comments on the record, as a count.
         */
        private int commentNum;

        public String getId() {
            return id;
        }

        public String getPublicTime() {
            return publicTime;
        }

        public int getType() {
            return type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }
}
