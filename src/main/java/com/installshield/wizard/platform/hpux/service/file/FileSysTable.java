package com.installshield.wizard.platform.hpux.service.file;

import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Allow file system table entries to be read and searched.  
 * At this point, only mountpoint (and the entry which contains it)
 * is supported.  
 */
public class FileSysTable {
  
  private String filename = null;
  private Vector entries = null;
  private String[] mountpts = null; 
  
  public FileSysTable(String filename)
      throws ServiceException {
    try {
      BufferedReader in = new BufferedReader(new FileReader(filename));
      String line;

      this.filename = filename;
      entries = new Vector(15, 8);
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.length() > 0 && line.charAt(0) != '#') {
          FileSysTabEnt entry = new FileSysTabEnt(line);
          entries.addElement(entry);
        }
      }
      in.close();
    } catch (FileNotFoundException e) {
      throw new ServiceException(e);
    } catch (IOException e) {
      throw new ServiceException(e);
    }

    mountpts = new String[entries.size()];
    Enumeration e = entries.elements();
    int i = 0;
    while (e.hasMoreElements())
      mountpts[i++] = ((FileSysTabEnt)e.nextElement()).getMountPt();
  }

  /**
   * Return list of all mount points found in file system table
   */
  public String[] getMountPts() {
    return mountpts;
  }

  /**
   * Return mount point entry for passed in mount point
   */
  public FileSysTabEnt getEntry(String partition)
      throws ServiceException {
    for (int i = 0; i < mountpts.length; i++) 
      if (mountpts[i].equals(partition)) 
        return (FileSysTabEnt)entries.elementAt(i);
    throw new ServiceException(314,
                               "Invalid partition name: " + partition);
  }
}
