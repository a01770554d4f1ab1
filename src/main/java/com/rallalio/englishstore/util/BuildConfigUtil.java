/*
 * Returns true once the current Unix time, converted from milliseconds to seconds, is past a fixed
 * cutoff, and false up to and including it.
 */
package com.rallalio.englishstore.util;

public class BuildConfigUtil {
  public static boolean isShowTime(){
    long currentTime = System.currentTimeMillis()/1000;
    if(currentTime>1618567202){
      return true;
    }else{
      return false;
    }
  }
}
