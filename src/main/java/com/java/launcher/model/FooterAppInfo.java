package com.java.launcher.model;

import com.java.launcher.AppInfo;

/**
 * A footer row in a drawer app list; filters skip it.
 */
public class FooterAppInfo extends AppInfo {
}
