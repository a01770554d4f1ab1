package com.rallalio.englishstore.util;

public class TimeUtil {
  /**
   * 通过毫秒数获取当前视频的时间
   */
  public static String getTime(int videoDuration){
    // Hours are not zero-padded, e.g. 3723000 ms gives "1:02:03".
    int time = videoDuration/1000;
    int hour = time/3600;
    String hourS = hour==0?"00":String.valueOf(hour);
    int seconds = time/60%60;
    String secondsS;
    if(seconds==0){
      secondsS = "00";
    }else{
      secondsS = String.valueOf(seconds);
      if(secondsS.length()==1){
        secondsS = "0"+secondsS;
      }
    }
    // Leftover seconds; milliseconds below one second are dropped.
    int last = time%60;
    String lastS;
    if(last==0){
      lastS = "00";
    }else{
      lastS = String.valueOf(last);
      if(lastS.length()==1){
        lastS = "0"+lastS;
      }
    }
    return hourS+":"+secondsS+":"+lastS;
  }
}
