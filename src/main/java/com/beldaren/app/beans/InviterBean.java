/*
 * Declares a class that has no fields or methods of its own.
 */
package com.beldaren.app.beans;

public class InviterBean {
}
