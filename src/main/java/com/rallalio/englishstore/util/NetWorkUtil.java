/*
 * Decides whether the device is online. currentNetConn first asks ConnectivityManager for the
 * active network and accepts a connected Wi-Fi or mobile one. Any other outcome, including an
 * exception, falls through to ping, which runs the system ping command and reports success only on
 * exit status 0.
 */
package com.rallalio.englishstore.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetWorkUtil {
  /**
   * 判断当前网络状态
   */
  public static boolean currentNetConn(Context context)  {

    try {

      ConnectivityManager ConnectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo info = ConnectMgr.getActiveNetworkInfo();

      if (info != null && info.isConnected()) {

        // A connected network of another type, such as Ethernet, is not accepted here and goes on
        // to the ping check.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
      }

    } catch (Exception e) {

    }
    // ping waits for the child process to finish, so this call can block the calling thread for
    // the whole ping run.
    return ping();
  }

  private static boolean ping(){
    String result = null;
    Process p = null;
    try {
      //ping -c 3 -w 100  中  ，-c 是指ping的次数 3是指ping 3次 ，-w 100  以秒为单位指定超时间隔，是指超时时间为100秒
      p = Runtime.getRuntime().exec("ping -c 3 -w 100 www.baidu.com");
      InputStream input = p.getInputStream();
      BufferedReader in = new BufferedReader(new InputStreamReader(input));
      // The output is read and thrown away so the child cannot stall on a full pipe while waitFor
      // waits.
      while (in.readLine() != null) {
      }
      // Exit status 0 means at least one reply came back; any other status leads to false.
      int status = p.waitFor();
      if (status == 0) {
        result = "successful~";
        return true;
      } else {
        result = "failed~ cannot reach the IP address";

      }
    } catch (IOException e) {
      result = "failed~ IOException";
    } catch (InterruptedException e) {
      result = "failed~ InterruptedException";
    }finally {
      // Kills the child if still running and closes its streams.
      if (p != null) {
        p.destroy();
      }
      // result is used only for this log line.
      Log.i("TTT","result = " + result);
    }
    return false;
  }
}
