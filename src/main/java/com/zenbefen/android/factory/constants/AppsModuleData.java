/*
 * Adds app-module setting keys, each a path directly under attrs/ with no component segment, to
 * the members of ModuleData. Because the class extends ModuleData, code can also reach
 * ModuleData's static members through this class name. Every field here is a public static final
 * String set from a literal.
 */
package com.zenbefen.android.factory.constants;

public class AppsModuleData extends ModuleData {

	public static final String moduleIconPercent = "attrs/moduleIconPercent";//首页列表图标宽占比
	public static final String showModelListColumnTitle = "attrs/showModelListColumnTitle";//列表是否显示栏目标题
	public static final String modelListColumnHeight = "attrs/modelListColumnHeight";//列表栏目标题高度
	public static final String modelListSplitColor = "attrs/modelListSplitColor";//列表条目间分割线颜色
	public static final String appModelListNumberOfLines = "attrs/appModelListNumberOfLines";//列表条目标题行数
	public static final String showModuleCustomization = "attrs/showModuleCustomization";//模块定制入口
	public static final String showModuleSort = "attrs/showModuleSort";//模块排序
	public static final String moduleIconHeightPercent = "attrs/moduleIconHeightPercent";//模块图标高度占比
	public static final String itemVerticalSpace = "attrs/itemVerticalSpace";//列表条目间距
	public static final String sliderIsTop = "attrs/sliderIsTop";//嵌套组件图片是否顶格
	public static final String imageMarginTop = "attrs/imageMarginTop";//嵌套组件图片距离顶部边距
	public static final String titleMarginBottom = "attrs/titleMarginBottom";//标题距离底部边距
	public static final String imageWithImageMargin = "attrs/imageWithImageMargin";//嵌套组件图片之中的边距
	public static final String imageWithWindowMargin = "attrs/imageWithWindowMargin";//嵌套组件图片距离页面边距
	public static final String isShowDividerLine = "attrs/isShowDividerLine";//是否显示模块分割线

	//混合媒体模块标识
	public static final String mixMediaModuleSign = "attrs/mixMediaModuleSign";
	public static final String navHasPlayer = "attrs/navHasPlayer";

	public static final String list_title_color = "attrs/list_title_color";//标题文字颜色
	public static final String list_title_font = "attrs/list_title_font";//标题文字大小

	public static final String itemFontSize = "attrs/itemFontSize";

	/**栏目标题颜色**/
	public static final String COLUMN_TITLE_COLOR = "attrs/columnTitleColor";
}
