/*
 * Holds one comment's fields; id is write-only, and imag is an array held by reference.
 */
package com.obrerix.been;

/**
 * One comment: score, text, time and image URLs.
 */
public class PinglunBean {

	private String id;
	private String fen;
	private String content;
	private String timer;
	/**
	 * Stored and returned as the same array, so changes through one holder show through the other;
	 * null until setImag.
	 */
	private String[] imag;

	public void setId(String id) {
		this.id = id;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	public String[] getImag() {
		return imag;
	}

	public void setImag(String[] imag) {
		this.imag = imag;
	}

}
