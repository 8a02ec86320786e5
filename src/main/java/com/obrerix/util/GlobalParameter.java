/*
 * Central constants for server endpoints, each built by appending a path to serverUrl. Entries
 * ending in "?" or "=" expect the caller to append query parameters or an id. Also holds screen
 * metrics that are shared and mutable.
 */
package com.obrerix.util;

public class GlobalParameter {

	// 服务器地址
	public static final String serverUrl = "http://203.0.113.10:8080";

	// 获取分类产品图
	public static final String homeImageUrl = serverUrl + "/sego/homeImageServlet";
	// 获取产品分类
	public static final String category = serverUrl + "/sego/category";
	// 获取展示图片
	public static final String productGallery = serverUrl + "/sego/productGalleryServlet?id=";
	// 搜索产品的URL
	public static final String searchProductUrl = serverUrl + "/sego/searchProduct?";
	// 产品分类的URL
	public static final String searchProductByCategoryUrl = serverUrl + "/sego/searchProductByCategory?";
	// 获取相似关键字的URL
	public static final String matchKeywords = serverUrl + "/sego/matchkeywords?matchKeywords=";
	// 获取收藏
	public static final String getAllCollectGoods = serverUrl + "/sego/getAllCollectGoodsServlet?";
	// 添加收藏
	public static final String addCollectGoods = serverUrl + "/sego/addCollectGoodsServlet?";
	// 取消收藏
	public static final String deleteCollectGoods = serverUrl + "/sego/deleteCollectGoodsServlet?";

	// 更新版本
	public static final String serverUpdateVersionUrl = serverUrl + "/sego/segoUpdate/updateVersion.xml";

	// 屏幕高度、宽度和状态栏高度
	public static int screenWidth = 0;
	/**
	 * These stay 0 until some code assigns them, so reading them earlier yields 0.
	 */
	public static int screenHeight = 0;
	public static int statusBarHeight = 0;

}
