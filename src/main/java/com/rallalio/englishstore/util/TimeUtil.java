/*
 * Formats a millisecond duration as hours:minutes:seconds.
 */
package com.rallalio.englishstore.util;

public class TimeUtil {
  /**
   * 通过毫秒数获取当前视频的时间
   */
  public static String getTime(int videoDuration){
    // Integer division drops the fraction of a second; for example, 3725500 ms gives 3725 s, which
    // is 1 hour, 2 minutes and 5 seconds and prints as "1:02:05".
    int time = videoDuration/1000;
    int hour = time/3600;
    // Hours are zero-padded only when zero, so one hour prints as "1" while none prints as "00".
    String hourS = hour==0?"00":String.valueOf(hour);
    int minutes = time/60%60;
    String minutesS;
    if(minutes==0){
      minutesS = "00";
    }else{
      minutesS = String.valueOf(minutes);
      if(minutesS.length()==1){
        minutesS = "0"+minutesS;
      }
    }
    int seconds = time%60;
    String secondsS;
    if(seconds==0){
      secondsS = "00";
    }else{
      secondsS = String.valueOf(seconds);
      if(secondsS.length()==1){
        secondsS = "0"+secondsS;
      }
    }
    return hourS+":"+minutesS+":"+secondsS;
  }
}
