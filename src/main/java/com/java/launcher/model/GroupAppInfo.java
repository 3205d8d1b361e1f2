package com.java.launcher.model;

import com.java.launcher.AppInfo;

/**
 * A group row in a drawer app list; filters skip it.
 */
public class GroupAppInfo extends AppInfo {
}
