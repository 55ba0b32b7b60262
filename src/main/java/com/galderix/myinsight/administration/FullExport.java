package com.galderix.myinsight.administration;

import com.galderix.myinsight.common.ContentExporter;
import com.galderix.myinsight.common.lw.ExportListener;
import com.galderix.myinsight.common.method.AppSettings;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfLogger;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.formext.action.ActionService;
import com.documentum.web.formext.action.IActionCompleteListener;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.component.DialogContainer;
import com.documentum.web.formext.config.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

public final class FullExport
extends Component
implements IActionCompleteListener
{
  private static final long serialVersionUID = 20151127;
  private transient Exporter exporter = null;
  private String objectId = null;

  @Override
  public void onInit(final ArgumentList args)
  {
    super.onInit(args);
    try
    {
      final IDfSession session = getDfSession().getSessionManager().getSession(getDfSession().getDocbaseName());
      exporter = new Exporter(session);
      new Thread(exporter, s[10]).start();
    }
    catch(final DfException e)
    {
      throw new WrapperRuntimeException(e.getMessage(), e);
    }
  }

  @Override
  public boolean canCommitChanges()
  {
    return false;
  }

  @Override
  public boolean canCancelChanges()
  {
    return true;
  }

  @Override
  public boolean onCancelChanges()
  {
    exporter.deleteFile();
    return true;
  }

  public void doRefresh(final Control c, ArgumentList arguments)
  {
    try
    {
      if (!exporter.isFinished())
        return;
      
      if (exporter.getException() != null)
      {
        exporter.deleteFile();
        
        throw new WrapperRuntimeException(exporter.getException().getMessage(), exporter.getException());
      }
      
      final IDfSession session = getDfSession();
      
      final IDfSysObject object = (IDfSysObject) session.newObject(s[0]);
      
      final String dateString = new Date().toString();
      
      object.setObjectName(s[6] + dateString + s[4]);
      object.setContentType(s[9]);
      object.setFile(exporter.getFileName());
      object.link("/" + AppSettings.getBasePath() + s[3]);
      object.save();
      
      objectId = object.getObjectId().getId();
      
      arguments = new ArgumentList();
      arguments.add(s[1], s[12]);
      arguments.add(s[8], objectId);
      
      final Context context = getContext();
      context.set(s[11], s[5]);
      
      ActionService.execute(s[7], arguments, context, this, this);
    }
    catch(final DfException e)
    {
      throw new WrapperRuntimeException(e.getMessage(), e);
    }
  }

  @Override
  public void onComplete(final String id, final boolean success, final Map map)
  {
    try
    {
      getDfSession().getObject(new DfId(objectId)).destroy();
    }
    catch(final DfException e)
    {
      DfLogger.warn(this, s[2], new Object[] { objectId }, e);
    }
    
    ((DialogContainer) getContainer()).onCancel(null, null);
  }
  
  public final class Exporter implements Runnable
  {
    private final IDfSession session;
    private boolean finished;
    private File file;
    private FileOutputStream output;
    private Exception exception;
    
    public Exporter(final IDfSession session)
    {
      super();
      
      this.finished = false;
      this.file = null;
      this.output = null;
      this.exception = null;
      
      this.session = session;
    }
    
    @Override
    public void run()
    {
      final ContentExporter exporter = new ContentExporter();
      
      try
      {
        file = File.createTempFile(s[1], null);
        file.deleteOnExit();
        
        output = new FileOutputStream(file);
        
        exporter.exportAll(session, output, new ExportListener());
      }
      catch(MyInsightException | IOException | DfException e)
      {
        exception = e;
      }
      finally
      {
        if (output != null)
        {
          try
          {
            output.close();
          }
          catch(final IOException e)
          {
          }
          
          output = null;
        }
        
        session.getSessionManager().release(session);
      }
      
      finished = true;
    }
    
    public boolean isFinished()
    {
      return finished;
    }

    public String getFileName()
    {
      return file.getAbsolutePath();
    }
    
    public Exception getException()
    {
      return exception;
    }
    
    public void deleteFile()
    {
      if (output != null)
      {
        try
        {
          output.close();
        }
        catch(final IOException e)
        {
          DfLogger.warn(this, s[0], new Object[] { e.getMessage() }, e);
        }
        
        output = null;
      }
      
      // the temporary file does not exist when its creation failed
      if (file != null && !file.delete())
        DfLogger.warn(this, s[2], new Object[] { file.getAbsolutePath() }, null);
    }

    private static final String[] s;
    static
    {
      final String[] strings = new String[3];
      int index = 0;
      
      final String encoded = "\"Ip\u0001uCV\u000eR%\u000e}\u000cK\u0004\u0006q\u0005tC^\u0014JiMt\u001bH\u000eTqMw\nT\u0004\u001c%\u0016!\u001e\u0010\u000c_l\u0003b\n_\u0009R(\u0008i\u0013W\u0013R)\"Ip\u0001uCV\u000eR%\u0009t\u000f]\u0015C%\u0019y\u0006\u0018\u0007Si\u00011\u0006@\u0011Iw\u00191\u0005Q\rC%\u0016!\u001e";
      final int encodedLength = encoded.length();
      int chunkLength = 41;
      int position = -1;
      
      while (true)
      {
        position++;
        strings[index++] = decode(16, toChars(encoded.substring(position, position + chunkLength)));
        
        position += chunkLength;
        if (position >= encodedLength)
          break;
        
        chunkLength = encoded.charAt(position);
      }
      s = strings;
    }
    
    private static char[] toChars(final String encoded)
    {
      final char[] chars = encoded.toCharArray();
      if (chars.length < 2)
        chars[0] ^= 0x28;
      return chars;
    }
    
    // Decodes one entry of the string table.
    private static String decode(final int key, final char[] chars)
    {
      for (int i = 0; i < chars.length; i++)
      {
        final int mask;
        
        switch(i % 7)
        {
          case 0:
            mask = 113;
            break;
          case 1:
            mask = 54;
            break;
          case 2:
            mask = 21;
            break;
          case 3:
            mask = 125;
            break;
          case 4:
            mask = 1;
            break;
          case 5:
            mask = 115;
            break;
          default:
            mask = 40;
            break;
        }
        
        chars[i] = (char) (chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
    }
  }

  private static final String[] s;
  static
  {
    final String[] strings = new String[13];
    int index = 0;
    
    // the table is stored in two parts, each decoded with its own key
    String encoded = ".J%.lU^'B\u0014>\u000c&F\u000f$`^}#B\r/q'\u0009H\u000f&g\u0016E%SZ.fE_8H\u0003jw^NjB\u0002:lD_jH\u0018 fU_j\\J7\u0007eb\u0002:lD_";
    int encodedLength = encoded.length();
    int chunkLength = 11;
    int position = -1;
    int key = 69;
    boolean secondPart = false;
    
    while (true)
    {
      position++;
      strings[index++] = decode(key, toChars(encoded.substring(position, position + chunkLength)));
      
      position += chunkLength;
      if (position < encodedLength)
      {
        chunkLength = encoded.charAt(position);
        continue;
      }
      
      if (secondPart)
        break;
      
      encoded = "By1\u0000\u000b\u0008l\u0003\u0008Jsx\u0001d2\u0018\u0011!x\u0015\u0002Vyj\u0004u|\u0009]`b\u001eu|\u0006\u0009y,\u0003Wd\u0008\u0003c6\u0009FdD\u0008\u0003\u0014l0\u0015!x\u0015\u0002Vyj\u0004u|\nP|aLd$\u001cJby\u0004\u0018x,\u0009\u0005\n`0\u001f@";
      encodedLength = encoded.length();
      chunkLength = 4;
      position = -1;
      key = 99;
      secondPart = true;
    }
    s = strings;
  }
  
  private static char[] toChars(final String encoded)
  {
    final char[] chars = encoded.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 0x6e;
    return chars;
  }
  
  // Decodes one entry of the string table.
  private static String decode(final int key, final char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      final int mask;
      
      switch(i % 7)
      {
        case 0:
          mask = 15;
          break;
        case 1:
          mask = 98;
          break;
        case 2:
          mask = 63;
          break;
        case 3:
          mask = 15;
          break;
        case 4:
          mask = 70;
          break;
        case 5:
          mask = 115;
          break;
        default:
          mask = 110;
          break;
      }
      
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
