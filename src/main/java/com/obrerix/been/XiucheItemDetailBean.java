/*
 * Plain data shape with public fields: one record of shop and review text fields, an array of
 * image URL and alt pairs, and an array of offers with description, prices and title.
 */
package com.obrerix.been;

public class XiucheItemDetailBean {


	public list list ;
	public UrlInfo [] urlArray;
	public SendInfo [] send;

	/**
	 * The nested classes are not static, so each instance needs an enclosing XiucheItemDetailBean
	 * instance to be created.
	 */
	public class list  {
		public String shop_tel;
		public String shop_sendtime;
		public String shop_sellname;
		public String pingjia_content;
		public String pingjia_time;
		public String pingjia_url;
		public String fw_shop_addressurl;
		public String fw_url;
		public String pingjia_user;
		public String  id;
		public String fen;
	}

	public class UrlInfo {

		public String url ;
		public String alt ;
	}
	public class SendInfo {

		public String shop_des ;
		public String shop_mkprice ;
		public String shop_price ;
		public String shop_title ;

	}
}
