/*
 * Declares an empty adapter class with no members or behaviour.
 */
package com.beldaren.app.adapter;

public class LivingAdapter {
}
