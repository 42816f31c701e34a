/*
 * Gson target whose date holds SpecialistData: the specialist's username, imgsrc, credit and
 * content, plus lists of CaseEntity and CommentEntity. The lists stay null rather than empty when
 * the reply omits them.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.bean.farmer.CaseEntity;
import com.example.dell.nongdidi.common.bean.farmer.CommentEntity;

import java.util.List;

/** Reply of Index/payinfo: the quoting specialist with his cases and comments. */
public class SpecialistDetail extends BaseEntity {
    private SpecialistData date;

    public SpecialistData getDate() { return date; }

    /**
     * Static nested, so Gson can build it on its own; test cases and comments for null before
     * iterating.
     */
    public static class SpecialistData {
        private String username;
        private String imgsrc;
        private String credit;
        private String content;
        private List<CaseEntity> cases;
        private List<CommentEntity> comments;

        public String getUsername() { return username; }
        public String getImgsrc() { return imgsrc; }
        public String getCredit() { return credit; }
        public String getContent() { return content; }
        public List<CaseEntity> getCases() { return cases; }
        public List<CommentEntity> getComments() { return comments; }
    }
}
