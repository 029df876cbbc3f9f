package com.pelterel.OilChangeSchedule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtil {
	  private FileUtil() {}

	  /**
	   * Creates or truncates dst and copies src into it. Both channels are closed even if dst
	   * cannot be opened or the transfer throws.
	   */
	  public static void copyFile(File src, File dst) throws IOException {
	    FileChannel inChannel = new FileInputStream(src).getChannel();
	    FileChannel outChannel = null;
	    try {
	      outChannel = new FileOutputStream(dst).getChannel();
	      // Copies from offset 0 for the size src has when this call starts.
	      inChannel.transferTo(0, inChannel.size(), outChannel);
	    } finally {
	      if (inChannel != null) {
	        inChannel.close();
	      }
	      if (outChannel != null) {
	        outChannel.close();
	      }
	    }
	  }
}
