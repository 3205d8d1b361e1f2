package com.java.launcher.model;

import com.java.launcher.AppInfo;

/**
 * A header row in a drawer app list; filters skip it.
 */
public class HeaderAppInfo extends AppInfo {
}
