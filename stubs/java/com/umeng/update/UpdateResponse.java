/*
 * Stand-in for the Umeng update SDK's update description, which no package registry serves.
 * The app only passes it through; this stand-in never makes one (it never reports an update).
 */
package com.umeng.update;

public class UpdateResponse {
}
