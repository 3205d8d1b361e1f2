package com.java.launcher;

/**
 * Intent actions that drive some debug behavior of Launcher.
 */
interface DebugIntents {

    /**
     * Broadcast action to delete the launcher database.
     */
    String DELETE_DATABASE = "com.java.launcher.action.DELETE_DATABASE";

    /**
     * Broadcast action to migrate the launcher database.
     */
    String MIGRATE_DATABASE = "com.java.launcher.action.MIGRATE_DATABASE";
}
