/*
 * Declares no fields or methods, so Gson reads nothing into it.
 */
package com.beldaren.app.beans;

import java.io.Serializable;

public class YPAssociationInfoBean implements Serializable {
}
