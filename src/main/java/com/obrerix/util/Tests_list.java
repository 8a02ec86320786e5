/*
 * Supplies a fixed list of nine image URLs, always in the same order.
 */
package com.obrerix.util;

import java.util.ArrayList;
import java.util.List;

public class Tests_list {

	/**
	 * Every call builds a new ArrayList, so a caller can add, remove or reorder entries without
	 * affecting other callers.
	 */
	public static List<String> get_imag_url_list(){
		List<String> list=new ArrayList<String>();
		list.add("http://img1.gtimg.com/digi/pics/hv1/4/93/1796/116808619.jpg");
		list.add("http://img1.gtimg.com/digi/pics/hv1/15/93/1796/116808630.jpg");
		list.add("http://img1.gtimg.com/digi/pics/hv1/21/93/1796/116808636.jpg");
		list.add("http://img1.gtimg.com/digi/pics/hv1/31/93/1796/116808646.jpg");
		list.add("http://img1.gtimg.com/digi/pics/hv1/53/93/1796/116808668.jpg");
		list.add("http://img1.gtimg.com/digi/pics/hv1/64/93/1796/116808679.jpg");
		list.add("http://img1.gtimg.com/digi/pics/hv1/71/93/1796/116808686.jpg");
		list.add("http://img1.gtimg.com/digi/pics/hv1/78/93/1796/116808693.jpg");
		list.add("http://img1.gtimg.com/digi/pics/hv1/91/93/1796/116808706.jpg");
		return list;
	}
}
