/*
 * Serializable record of a post's id, newest user, newest time, title and content, with no
 * accessors.
 */
package com.beldaren.app.beans;

import java.io.Serializable;

public class TopPostInfo implements Serializable
{

	private static final long serialVersionUID = -1231092414062624437L;
	private int id;
    private String newest_user;
    private String newest_time;
    private String title;
    private String content;
}
