package com.galderix.myinsight.tbo;

import com.documentum.fc.client.DfDocument;
import com.documentum.fc.client.IDfBusinessObject;
import com.documentum.fc.common.DfException;

/**
 * Object: MyReportSchedule Description:
 * Custom object type that can be used to schedule myinsight reports
 */


public class MyReportSchedule extends DfDocument implements IDfBusinessObject
{
  private static final String[] strings;
  
  // Decodes the string table: chunks are length-prefixed, the first chunk of each
  // encoded block has a fixed length.
  static {
    String[] localObject = new String[7];
    int index = 0;
    String object = "\u000f&MmP*3\\b\nH]M\u0008\u0002}\u0008RZ\n2A\u0009yn\u001fS@\u000c3\u0015+\nld\u001dY[\n:G\u007fM\u0007{b\u0019LLY}";
    int length = "\u000f&MmP*3\\b\nH]M\u0008\u0002}\u0008RZ\n2A\u0009yn\u001fS@\u000c3\u0015+\nld\u001dY[\n:G\u007fM\u0007{b\u0019LLY}".length();
    char ctmp = '\r';
    int offset = -1;
    outer:
    while (true) {
      offset++;
      String cpy = object.substring(offset, offset + ctmp);
      int pass = -1;
      while (true) {
        String decoded = unscramble(prepare(cpy));
        switch (pass) {
        case 0:
          localObject[index++] = decoded;
          if ((offset += ctmp) < length) {
            ctmp = object.charAt(offset);
            break;
          }
          break outer;
        default:
          localObject[index++] = decoded;
          if ((offset += ctmp) < length) {
            ctmp = object.charAt(offset);
            continue outer;
          }
          object = "Br2RL\u00132]\u007f2SJ\u000b8K~\u0001Ev\u0002>C\u0006\u0002\u007f\u0004TE\u0006";
          length = "Br2RL\u00132]\u007f2SJ\u000b8K~\u0001Ev\u0002>C\u0006\u0002\u007f\u0004TE\u0006".length();
          ctmp = '\u0016';
          offset = -1;
          break;
        }
        offset++;
        cpy = object.substring(offset, offset + ctmp);
        pass = 0;
      }
    }
    strings = localObject;
  }



  /**
   * Override the doSave method
   * Newly created objects get the ACL owned by the docbase owner after the first save
   * @param isNew the flag passed to the superclass
   * @param context the context
   * @param arguments the parameters
   * @throws DfException the DfException
   */
  protected synchronized void doSave(boolean isNew, String context, Object[] arguments) throws DfException
  {
    
    boolean documentNew = isNew();

    try
    {
      super.doSave(isNew, context, arguments);

      if(documentNew) {
        setACL(getSession().getACL(getSession().getDocbaseOwnerName(), strings[5]));
        save();
      }
    }
    catch (DfException dfe)
    {
      throw dfe;
    }
  }  

  /**
   * Override the getVendorString method
   * Return the vendor string for this module
   */
  public String getVendorString()
  {
    return strings[3] + MyReportSchedule.class.getPackage().getImplementationVendor() + strings[0];
  }

  /**
   * Override the getVersion method
   * Return the version string for this module
   */
  public String getVersion()
  {
    return MyReportSchedule.class.getPackage().getImplementationVersion();
  }

  /**
   * Override the isCompatible method
   * Return whether this module can work with this target
   */
  public boolean isCompatible(String type)
  {
    return false;
  }

  /**
   * Override the supportsFeature method
   * Return whether this module supports this feature
   */
  public boolean supportsFeature(String feature)
  {
    return false;
  }

  public static void main(String[] arguments){
    boolean printVersion = false;
    boolean printImplemenVersion = false;
    
    
    for (String argument : arguments)
	{
	  if (strings[1].equalsIgnoreCase(argument)) {
		printVersion = true;
		}
		else if (strings[6].equalsIgnoreCase(argument)) {
		printImplemenVersion = true;
		}
	}
    if (printVersion)
    {
      System.out.print(MyReportSchedule.class.getPackage().getImplementationVersion());
      return;
    }

    if (printImplemenVersion)
    {
      System.out.print(MyReportSchedule.class.getPackage().getImplementationTitle());
      return;
    }

    System.out.println(strings[4] + MyReportSchedule.class.getPackage().getImplementationTitle());
    System.out.println(strings[2] + MyReportSchedule.class.getPackage().getImplementationVersion());
  }
  
  private static char[] prepare(String encoded){
    char[] array = encoded.toCharArray();
    if(array.length < 2){
      array[0] = (char) (array[0] ^ 0x5d);
    }
    return array;
  }

  private static String unscramble(char[] charArray){
    int ctmp = charArray.length;
    for(int i=0; ctmp>i; i++){
      char c = charArray[i];
      char d;
      switch(i%7){
      case 0:
        d='/';
        break;
      case 1:
        d='\u000b';
        break;
      case 2:
        d='m';
        break;
      case 3:
        d=' ';
        break;
      case 4:
        d=')';
        break;
      case 5:
        d='c';
        break;
      default:
        d=']';
      }
      charArray[i] = (char) (c^d);
    }
    return String.valueOf(charArray).intern();
  }

}
