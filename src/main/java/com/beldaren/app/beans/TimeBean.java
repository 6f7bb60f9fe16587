/*
 * Plain holder of a weekday string and start and end time strings, each non-null from the start.
 */
package com.beldaren.app.beans;

public class TimeBean
{
    public String week = "周一";
    public String starthour = "12:34 一 12.44";
    public String endhour = "12:34 一 12.44";
}
