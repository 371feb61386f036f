/*
 * Custom permission name strings, nested as Manifest.permission in the same way as the platform
 * class.
 */
package com.example.myapplication;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String KW_SDK_BROADCAST = "com.glwl.zczx.vivo.permission.KW_SDK_BROADCAST";
        public static final java.lang.String TT_PANGOLIN = "com.glwl.zczx.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
