/*
 * Gathers comment-module setting keys under attrs/ and five comment style names, adding them to
 * the members it inherits from ModuleData.
 */
package com.zenbefen.android.factory.constants;

public class CommentModuleData extends ModuleData {
	public static final String comment_should_vote = "attrs/comment_should_vote";
	public static final String comment_should_restore = "attrs/comment_should_restore";
	/**
	 * The constant name carries a comment_ prefix but the key is attrs/zanNeedLogin; the next two
	 * keys drop that prefix the same way.
	 */
	public static final String comment_zanNeedLogin = "attrs/zanNeedLogin";
	public static final String comment_show_hotcomment = "attrs/showHotComment";
	public static final String comment_isExistReport = "attrs/isExistReport";//评论是否包含举报功能
	public static final String commentStyle = "attrs/commentStyle";//评论样式
    public static final String columnListStatusBarStyle = "attrs/columnListStatusBarStyle";
	public static final String showDeleteFunction = "attrs/showDeleteFunction";//评论时是否展示删除功能入口
	public static final String zanNumPressColor = "attrs/zanNumPressColor";//评论时已经点赞后的点赞数字和图标的颜色
	public static final String showCommentFloor = "attrs/showCommentFloor";//评论时评论楼层
	public static final String showCommentViewTitle = "attrs/showCommentViewTitle";

    /**
     * These five are bare names with no attrs/ prefix, unlike the setting keys above.
     */
    public static final String commentStyle1 = "CompCommentStyle1";
    public static final String commentStyle2 = "CompCommentStyle2";
    public static final String commentStyle3 = "CompCommentStyle3";
    public static final String commentStyle4 = "CompCommentStyle4";
    public static final String commentStyle5 = "CompCommentStyle5";
}
