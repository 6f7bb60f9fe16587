/*
 * Declares a class with no fields or methods of its own.
 */
package com.beldaren.app.beans;

public class ImageCycleInfo {
}
