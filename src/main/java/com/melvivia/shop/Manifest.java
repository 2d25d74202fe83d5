package com.melvivia.shop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Generated holder for custom permission names declared by the app.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.melvivia.shop.permission.JPUSH_MESSAGE";
    }
}
