/*
 * Gets a map of values either by downloading a compressed file or by reading one already stored
 * locally. downloadMap first checks a condition on Constants.entries, then fetches an archive
 * through Util.fetch, unzips it into its own folder, deletes the archive and reads the map through
 * Util.readMap with the current suffix. loadMap reads the stored map directly under a fixed name.
 * Both return null instead of throwing when a step fails.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;

import com.dalleria.mvaccine.crypto.SocketConnection;
import com.dalleria.mvaccine.crypto.StringDecoder;
import com.solrelia.smartmedic.CompressionUtil;
import com.solrelia.smartmedic.VLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class UpdateDao{

  public static Properties properties;

  private Map getMap(){
    return null;
  }

  public Map downloadMap(Context context){
    try{
        try{
            // The download is skipped and null is returned when entries contains the decoded value
            // and the SocketConnection value fails Util.isValid.
            if(Constants.entries.contains(StringDecoder.decode("")) && !Util.isValid(SocketConnection.getString(""))){
                if (Constants.debug) {
                    StringDecoder.decode("");
                    SocketConnection.getString("");
                }
                return null;
            }
            VLog.log(StringDecoder.decode(""), new StringBuilder(SocketConnection.getString(""))
              .append(Constants.entries).append(Util.getSuffix()).append(StringDecoder.decode("")).toString());
            // Both file names start with the current suffix; a null result means the fetch failed
            // and nothing else happens.
            File mapDownloadCachefile = Util.fetch(context, Constants.entries, new StringBuilder(String.valueOf(Util.getSuffix())).append(SocketConnection.getString(""))
              .toString(), new StringBuilder(String.valueOf(Util.getSuffix())).append(StringDecoder.decode("")).toString());
            if(mapDownloadCachefile == null){
              return null;
            }
            try {
                CompressionUtil compresser = new CompressionUtil();
                File outFile = new File(mapDownloadCachefile.getAbsolutePath());
                try {
                    // An unzip failure is only printed; the archive is still deleted and readMap
                    // still runs on whatever was extracted before.
                    compresser.unzipFileToParent(outFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                outFile.delete();
                // The map is read using the same suffix that named the downloaded file.
                return Util.readMap(context, Util.getSuffix());
            }
            catch (NullPointerException e){
            }
        }catch (NullPointerException e){
        }
    }catch (IllegalStateException exp){
        exp.printStackTrace();
    }
    return null;
  }

  public Map loadMap(Context context){
      Map result = null;
      try{
          // A fixed name from SocketConnection is used instead of the suffix, so this reads
          // whichever map was stored under that name.
          result = Util.readMap(context, SocketConnection.getString(""));
          // If readMap returns null, keySet throws NullPointerException, which is printed, and
          // null is returned.
          for (String key : (Set<String>)(result.keySet())) {
              String value = (String) result.get(key);
          }
      }catch(NullPointerException e){
          e.printStackTrace();
      }
      return result;
  }
  
}
