/*
 * Empty class with no fields or methods; only its type exists.
 */
package com.mivaro.pregn.model;

public class HeadTitle {
}
