/*
 * Plain row data with public fields that the caller sets directly and the binders read. Status
 * drives the review label, and thumbnail can hold several image paths.
 */
package com.ixnevex.matrixnum.bean;

/**
 * One row of the matrix feed, as the binders read it. The type picks the binder that shows it.
 */
public class Matrixlist {
    public int plate_id;
    public int matrix_id;
    public int type;
    //状态：1 = 待审核，3 = 审核退回
    public int status;
    public int identify;
    public int comment_num;
    public int share_num;
    public int forward_num;
    public int like_num;
    public String matrix_logo;
    public String typeIcon;
    public String create_time;
    public String matrix_name;
    public String title;
    // 图集为逗号分隔的多张图片
    public String thumbnail;
    public String url;
    // 审核退回的原因
    public String note;
    /**
     * In the example only the type 11 question row fills this in.
     */
    public String answer;
}
