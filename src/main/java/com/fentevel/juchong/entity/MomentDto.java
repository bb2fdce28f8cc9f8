/*
 * Describes one moment with its author, counts, text, media and a nested page of comments. Each
 * comment holds its own page of replies. The tree runs comment, then records, then
 * respCommentData, then records, and any level can be absent.
 */
package com.fentevel.juchong.entity;

import java.util.List;

/**
 * A moment of the home feed with its comments and their replies.
 */
public class MomentDto {

    /**
     * The moment's id, kept as a long.
     */
    private long id;
    /**
     * official and friend are flags about the author.
     */
    private boolean official;
    private boolean friend;
    private String avatarUrl;
    private String nickName;
    private int fansNum;
    /**
     * priseNum and commentNum are counts kept as ints.
     */
    private int priseNum;
    private int commentNum;
    private String moment;
    /**
     * The time is kept as text.
     */
    private String ctime;
    /**
     * 0 for images, else a video.
     */
    private int momentType;
    /**
     * Comma-separated image urls, or the video's url.
     */
    private String sourceUrl;
    /**
     * The video's cover.
     */
    private String imgUrl;
    /**
     * Holds only the comment records this answer carries, so its size can differ from commentNum.
     */
    private MomentCommentDto comment;

    public long getId() {
        return id;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isFriend() {
        return friend;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getPriseNum() {
        return priseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getMoment() {
        return moment;
    }

    public String getCtime() {
        return ctime;
    }

    public int getMomentType() {
        return momentType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public MomentCommentDto getComment() {
        return comment;
    }

    public static class MomentCommentDto {
        private List<MomentCommentRecords> records;

        public List<MomentCommentRecords> getRecords() {
            return records;
        }

        /**
         * One comment: who wrote it, its text, and its replies in respCommentData.
         */
        public static class MomentCommentRecords {
            private String nickName;
            private String comment;
            private RespCommentDto respCommentData;

            public String getNickName() {
                return nickName;
            }

            public String getComment() {
                return comment;
            }

            public RespCommentDto getRespCommentData() {
                return respCommentData;
            }
        }

        public static class RespCommentDto {
            private List<RespCommentRecords> records;

            public List<RespCommentRecords> getRecords() {
                return records;
            }
        }

        /**
         * One reply. It carries two nick names, respNickName and nickName, and the reply text.
         */
        public static class RespCommentRecords {
            private String respNickName;
            private String nickName;
            private String comment;

            public String getRespNickName() {
                return respNickName;
            }

            public String getNickName() {
                return nickName;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
