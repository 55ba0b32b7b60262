package com.installshield.wizard.platform.hpux.service.file;

import com.installshield.wizard.service.ServiceException;

import java.util.StringTokenizer;

/**
 * One entry of the file system table: the special file, the mount point,
 * the file system type, its options and more, separated by blanks.
 */
public class FileSysTabEnt {

  private String mountPt;
  private String fsType;

  public FileSysTabEnt(String line)
      throws ServiceException {
    StringTokenizer fields = new StringTokenizer(line);
    if (fields.countTokens() < 3)
      throw new ServiceException(314, "Invalid file system table entry: " + line);
    fields.nextToken();
    mountPt = fields.nextToken();
    fsType = fields.nextToken();
  }

  public String getMountPt() {
    return mountPt;
  }

  public String getFSType() {
    return fsType;
  }
}
