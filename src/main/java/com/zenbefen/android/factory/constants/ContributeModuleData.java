/*
 * Lists the contribute module's setting keys, each a path under attrs/. Unlike AppsModuleData and
 * CommentModuleData it does not extend ModuleData. Fields without final are ordinary static
 * variables, read from this class at run time. The final ones are compile-time constants copied
 * into each class that reads them, so changing one of those means rebuilding its readers.
 */
package com.zenbefen.android.factory.constants;

public class ContributeModuleData {
	/**列表是否显示左边状态**/
    public static final String list_show_left_state = "attrs/list_show_left_state";
    /**
     * From isNeedPhoneNum through navBarTitle every field is non-final, so each read goes through
     * this class at run time instead of using an inlined copy.
     */
    public static String isNeedPhoneNum = "attrs/isNeedPhoneNum";
    /**页面展示形式：LIST还是MAP**/
    public static String showStatus = "attrs/showStatus";
    public static String sendStyle = "attrs/sendStyle";
    public static String showReport = "attrs/showReport";
    /**是否需要登录后才能发表话题、图片、热线**/
    public static String isRequestAuth = "attrs/isRequestAuth";
    public static String showAddress = "attrs/showAddress";
    public static String contributeMoreLink = "attrs/contributeMoreLink";
    public static String revise_official_reply = "attrs/revise_official_reply";
    public static String contributeModuleViewTitle = "attrs/contributeModuleViewTitle";
    public static String contributeBottomStyle = "attrs/contributeBottomStyle";
    public static String moduleIsLevel2 = "attrs/moduleIsLevel2";
    public static String contributeBottomTextColor = "attrs/contributeBottomTextColor";
    public static String contributeEditNavbarTitle = "attrs/contributeEditNavbarTitle";
    public static String userNameBackgroundColor = "attrs/userNameBackgroundColor";
    public static String myListGeneralColor = "attrs/myListGeneralColor";
	public static String listSupport2ImagerViewer = "attrs/listSupport2ImagerViewer";
    public static String isOpenCloudStatisticsLike = "attrs/isOpenCloudStatisticsLike";
    public static String create_content_hint = "attrs/create_content_hint";
	public static String hotShotRecordTime = "attrs/hotShotRecordTime";
    public static String columnHiddenAll = "attrs/columnHiddenAll";
    public static String navBarTitle = "attrs/navBarTitle";

	/**
	 * From here on most keys are final, but showAnonymous, needShowProcessTag,
	 * postContentTextMinLength, levitateLink, rightButtonTitle and rightButtonOutLink are not.
	 */
	public static final String showAudioButton = "attrs/showAudioButton";
	public static final String showLike = "attrs/showLike";
	public static final String showReportingProtocol = "attrs/showReportingProtocol";
	/**
	 * ContributeProtocolTitle starts with a capital letter in both name and key, so it must be
	 * matched with that case.
	 */
	public static final String ContributeProtocolTitle = "attrs/ContributeProtocolTitle";

	public static final String shareImageIsAppIcon = "attrs/shareImageIsAppIcon";
	public static final String Contribute_RightBtn_Share = "attrs/Contribute_RightBtn_Share";
	public static final String detailShowRightShare = "attrs/detailShowRightShare";
	public static final String imageRadius = "attrs/imageRadius";
	public static final String defaultHint = "attrs/defaultHint";
	public static final String isShowSearchBorder = "attrs/isShowSearchBorder";
	public static final String showClickNum = "attrs/showClickNum";
	public static final String show_full_picture = "attrs/show_full_picture";
	public static final String isShowLocation = "attrs/isShowLocation";
	public static final String isShowShareButton = "attrs/isShowShareButton";
	public static final String LocationAndEquipment_Show = "attrs/LocationAndEquipment_Show";
	public static final String contributeEditShowTag = "attrs/contributeEditShowTag";
	public static String showAnonymous = "attrs/showAnonymous";
	public static final String needShowAcceptTag = "attrs/needShowAcceptTag";
	public static String needShowProcessTag = "attrs/needShowProcessTag";
	public static final String showListReplyState = "attrs/showListReplyState";
	public static String postContentTextMinLength = "attrs/postContentTextMinLength";
 	public static String levitateLink = "attrs/levitateLink";
	public static String rightButtonTitle = "attrs/rightButtonTitle";
	public static String rightButtonOutLink = "attrs/rightButtonOutLink";
}
