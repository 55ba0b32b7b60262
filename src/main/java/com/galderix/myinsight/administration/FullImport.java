package com.galderix.myinsight.administration;

import com.galderix.myinsight.common.ContentImporter;
import com.galderix.myinsight.common.lw.ImportListener;
import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.FileBrowse;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.component.DialogContainer;
import com.documentum.webcomponent.library.messages.MessageService;

import java.io.File;

public final class FullImport
extends Component
{
  private static final long serialVersionUID = 20151023L;
  private boolean busy = false;
  private Importer importer = null;

  @Override
  public boolean canCommitChanges()
  {
    return !busy;
  }

  @Override
  public boolean canCancelChanges()
  {
    return !busy;
  }

  @Override
  public boolean onCommitChanges()
  {
    HistoryTableResultSet.getStoredValue();
    try
    {
      final File file = ((FileBrowse) getControl(s[5], FileBrowse.class)).getFile();
      
      final IDfSession session = getDfSession().getSessionManager().getSession(getDfSession().getDocbaseName());
      importer = new Importer(session, file);
      new Thread(importer, s[2]).start();
      
      busy = true;
    }
    catch(final DfException e)
    {
      throw new WrapperRuntimeException(e);
    }
    
    setComponentPage(s[4]);
    
    if (MyInsightBaseException.getLastError() != null)
      HistoryTableResultSet.setStoredValue("");
    
    return false;
  }

  public void doRefresh(final Control c, final ArgumentList arguments)
  {
    if (!importer.isFinished())
      return;
    
    final Exception e = importer.getException();
    
    if (e != null)
    {
      if (e instanceof MyInsightException)
      {
        final MyInsightError error = ((MyInsightException) e).getError();
        
        if (error == MyInsightError.INCOMPATIBLE_VERSION)
          throw new WrapperRuntimeException(getString(s[0]), e);
        if (error == MyInsightError.NOT_A_MYINSIGHT_EXPORT_FILE)
          throw new WrapperRuntimeException(getString(s[3]), e);
      }
      
      throw new WrapperRuntimeException(e.getMessage(), e);
    }
    
    busy = false;
    
    MessageService.addMessage(this, s[1]);
    
    ((DialogContainer) getContainer()).onCancel(null, null);
  }
  
  public final class Importer implements Runnable
  {
    private final IDfSession session;
    private final File file;
    private boolean finished;
    private Exception exception;
    
    public Importer(final IDfSession session, final File file)
    {
      super();
      
      this.finished = false;
      this.exception = null;
      
      this.session = session;
      this.file = file;
    }
    
    @Override
    public void run()
    {
      try
      {
        new ContentImporter().importAll(session, file, new ImportListener());
      }
      catch(final MyInsightException | RuntimeException e)
      {
        exception = e;
      }
      finally
      {
        finished = true;
        session.getSessionManager().release(session);
        
        if (!file.delete())
          file.deleteOnExit();
      }
    }
    
    public boolean isFinished()
    {
      return finished;
    }

    public Exception getException()
    {
      return exception;
    }
  }

  private static final String[] s;
  static
  {
    final String[] strings = new String[6];
    int index = 0;
    
    // the table is stored in two parts, each decoded with its own key
    String encoded = "\u0006.C\"d)W\u00040T<y.V\u00078[+h5G\u00022J\u0013\u0006.C\"d*D\u0004/P\"n(Y\u001b1A)h\u0015\u0006\u0004M\u0013^\u000es#\u0009$\u001bX\u000bxk\u0014i\rB\u0015`\u001f\u0006.C\"c(@\u0014<[0t.Z\u00184C5y8Q\u0013-K/y8R\u00021A";
    int encodedLength = encoded.length();
    int chunkLength = 24;
    int position = -1;
    int key = 48;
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
      
      encoded = "}L.W\u0000M7\niP,\\\u000bQ?xJ%";
      encodedLength = encoded.length();
      chunkLength = 7;
      position = -1;
      key = 116;
      secondPart = true;
    }
    s = strings;
  }
  
  private static char[] toChars(final String encoded)
  {
    final char[] chars = encoded.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 0x24;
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
          mask = 123;
          break;
        case 1:
          mask = 77;
          break;
        case 2:
          mask = 52;
          break;
        case 3:
          mask = 77;
          break;
        case 4:
          mask = 29;
          break;
        case 5:
          mask = 87;
          break;
        default:
          mask = 36;
          break;
      }
      
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
