/*
 * Holds the question list's row type. QuestionData's private fields are filled by Gson, and its
 * getters are the only way adapters read them. Any field absent from the JSON stays 0 or null, so
 * a bare question has status 0 and a null url and answer.
 */
package com.ixnevex.matrixnum.bean;

/**
 * The question list response. Its rows are filled from JSON, so they need no setters.
 */
public class QuestionResp {

    public static class QuestionData {
        /**
         * QaListAdapterTest expects qa_id 31 to reach the "more" dialog as its plateId argument.
         */
        private int qa_id;
        private int matrix_id;
        /**
         * Uses the same codes as Matrixlist.status. A question with status 3 shows its note when
         * the state label is tapped.
         */
        private int status;
        private int identify;
        /**
         * The tests expect 1 to show the heart_like icon on the like count, and 0 to show
         * matrix_media_iv_heart.
         */
        private int is_like;
        private int like_num;
        private int forward_num;
        private int comment_num;
        private String matrix_logo;
        private String qa_img;
        private String matrix_name;
        private String question;
        private String create_time;
        /**
         * A question with an answer is labelled 修改回答 and shows "【答】" before the answer. One
         * without an answer is labelled 回答.
         */
        private String answer;
        private String url;
        private String type_icon;
        private String note;

        public int getQa_id() {
            return qa_id;
        }

        public int getMatrix_id() {
            return matrix_id;
        }

        public int getStatus() {
            return status;
        }

        public int getIdentify() {
            return identify;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getLike_num() {
            return like_num;
        }

        public int getForward_num() {
            return forward_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getMatrix_logo() {
            return matrix_logo;
        }

        public String getQa_img() {
            return qa_img;
        }

        public String getMatrix_name() {
            return matrix_name;
        }

        public String getQuestion() {
            return question;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAnswer() {
            return answer;
        }

        public String getUrl() {
            return url;
        }

        public String getType_icon() {
            return type_icon;
        }

        public String getNote() {
            return note;
        }
    }
}
