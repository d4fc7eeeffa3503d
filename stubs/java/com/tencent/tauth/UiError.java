/*
 * Stand-in for the QQ SDK's error report, which no package registry serves.
 */
package com.tencent.tauth;

/**
 * This stub carries no fields, unlike the QQ SDK's UiError, which has errorCode, errorMessage and
 * errorDetail.
 */
public class UiError {
}
