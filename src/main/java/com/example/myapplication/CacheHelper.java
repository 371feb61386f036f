/*
 * Stores game progress and settings as key-value pairs in the SharedPreferences file MY_PREFS,
 * reached through a lazily created singleton. Each getter reads one key and falls back to a
 * default when the key has never been written, and each setter writes one key and commits it at
 * once, so the value is on disk before the call returns.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheHelper {
   private static final String FIND_ROUND = "FIND_ROUND";
   private static final String INIT = "INIT";
   private static final String JINBI = "JINBI";
   private static final String MUSIC = "MUSIC";
   private static final String MY_PREFS = "MY_PREFS";
   private static final String ROUND = "ROUND";
   private static final String START_TIPS_INIT = "START_TIPS_INIT";
   private static final String TEXT_ROUND = "TEXT_ROUND";
   private static final String TIPS_NUM = "TIPS_NUM";
   private static CacheHelper settingHelper;
   /**
    * Static and reassigned by every constructor call, so all instances read and write through the
    * one set by the most recent construction.
    */
   private static SharedPreferences sharedPreferences;

   public CacheHelper(Context context) {
      sharedPreferences = context.getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
   }

   public static CacheHelper getInstance(Context context) {
      if(settingHelper == null) {
         settingHelper = new CacheHelper(context);
      }

      return settingHelper;
   }

   public int getFindRound() {
      return sharedPreferences.getInt(FIND_ROUND, 0);
   }

   /**
    * Returns 1000 until setJinBi first stores a value.
    */
   public int getJinBi() {
      return sharedPreferences.getInt(JINBI, 1000);
   }

   /**
    * Returns true until setMusic(false) is stored.
    */
   public boolean getMusic() {
      return sharedPreferences.getBoolean(MUSIC, true);
   }

   public int getRound() {
      return sharedPreferences.getInt(ROUND, 0);
   }

   public boolean getStartTipsInit() {
      return sharedPreferences.getBoolean(START_TIPS_INIT, false);
   }

   public int getTextRound() {
      return sharedPreferences.getInt(TEXT_ROUND, 0);
   }

   /**
    * Returns 3 when no count has been stored.
    */
   public int getTipsNum() {
      return sharedPreferences.getInt(TIPS_NUM, 3);
   }

   public boolean getInit() {
      return sharedPreferences.getBoolean(INIT, false);
   }

   public void setFindRound(int value) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(FIND_ROUND, value);
      // commit writes synchronously and returns whether it succeeded; that result is dropped here,
      // as in the other setters.
      editor.commit();
   }

   public void setInit(boolean value) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean(INIT, value);
      editor.commit();
   }

   public void setJinBi(int value) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(JINBI, value);
      editor.commit();
   }

   public void setMusic(boolean value) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean(MUSIC, value);
      editor.commit();
   }

   public void setRound(int value) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(ROUND, value);
      editor.commit();
   }

   public void setStartTipsInit(boolean value) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean(START_TIPS_INIT, value);
      editor.commit();
   }

   public void setTextRound(int value) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(TEXT_ROUND, value);
      editor.commit();
   }

   public void setTipsNum(int value) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(TIPS_NUM, value);
      editor.commit();
   }
}
