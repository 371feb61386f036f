/*
 * Holds compile-time constants shared by other classes: four string identifiers and the integer
 * message code 10.
 */
package com.example.myapplication;

public class Contants {
   public static final String BANNER_AD_ID = "YOUR_BANNER_AD_ID";
   public static final int MSG_VIDEO_AD_COMPLETE = 10;
   public static final String Media_ID = "YOUR_MEDIA_ID";
   public static final String START_AD_ID = "YOUR_START_AD_ID";
   public static final String VIDEO_AD_ID = "YOUR_VIDEO_AD_ID";
}
