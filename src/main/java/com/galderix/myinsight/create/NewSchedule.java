package com.galderix.myinsight.create;

import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightException;
import com.galderix.myinsight.common.DfScheduleUpdater;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfList;
import com.documentum.operations.IDfDeleteOperation;
import com.documentum.operations.IDfDeleteOperationInternal;
import com.documentum.operations.IDfOperationError;
import com.documentum.services.subscriptions.ISubscriptions;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.form.control.Checkbox;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.Link;
import com.documentum.web.form.control.Panel;
import com.documentum.web.form.control.Text;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.session.DocbaseUtils;
import com.documentum.web.formext.session.SessionManagerHttpBinding;
import com.documentum.web.util.DfcUtils;
import com.documentum.webcomponent.library.create.CreateService;
import com.documentum.webcomponent.library.locator.LocatorItemResultSet;
import com.documentum.webcomponent.library.messages.MessageService;
import com.documentum.webcomponent.library.subscription.SubscriptionsHttpBinding;

import java.util.Map;
import java.util.StringTokenizer;

public final class NewSchedule extends Component implements IReturnListener
{
   @Override
   public void onInit(ArgumentList args)
   {
      boolean initFlag = getInitFlag();
      super.onInit(args);

      // Cachen van de parent folder
      try
      {
         String selectedFolder = DfScheduleUpdater.getFolderPath(getDfSession());
         this.setParentFolderId(getDfSession().getObjectByPath(selectedFolder).getObjectId().getId());
      }
      catch (DfException | MyInsightException e)
      {
         throw new WrapperRuntimeException(e);
      }

      // Verberg validatie label
      invalidLabel = (Label) getControl(stringTable[9], Label.class);
      if (invalidLabel != null)
      {
         invalidLabel.setVisible(false);
      }

      // Verberg panel options by default
      Panel panelOptions = (Panel) getControl(stringTable[10], Panel.class);
      if (panelOptions != null)
      {
         panelOptions.setVisible(false);
      }

      // Vlag omzetten zolang er een huidige waarde is
      if (MyInsightBaseException.getCurrent() == null)
         return;
      setInitFlag(!initFlag);
   }

   public boolean onCommitChanges()
   {
      validate();

      if (!getIsValid())
      {
         return false;
      }

      boolean shouldCreate = getNewObjectId() == null;
      boolean success = true;

      // Maak het object aan als er nog geen is
      if (shouldCreate)
      {
         success = createNewObject();
      }
      if (!shouldCreate || success)
      {
         // Geef alles vrij
         try
         {
            IDfSysObject sysObject = (IDfSysObject) getDfSession().getObject(new DfId(getNewObjectId()));
            if (sysObject.isCheckedOutBy(null))
            {
               sysObject.cancelCheckout();
            }
         }
         catch (DfException e)
         {
            throw new WrapperRuntimeException(e);
         }
         if (objectCreated)
         {
            subscribeIfChecked();
            showCreatedMessage();

            return true;
         }
      }

      return false;
   }

   public boolean onCancelChanges()
   {
      String newObjectId = getNewObjectId();
      if (newObjectId != null)
      {
         deleteNewObject(newObjectId, getDfSession(), false);
         setNewObjectId(null);
      }

      return true;
   }

   public boolean onCancelChanges(IDfSessionManager sessionManager)
   {
      String newObjectId = getNewObjectId();
      if (newObjectId != null)
      {
         IDfSession session = null;
         try
         {
            session = sessionManager.getSession(DocbaseUtils.getDocbaseNameFromId(new DfId(newObjectId)));
            deleteNewObject(newObjectId, session, true);
            setNewObjectId(null);
         }
         catch (DfException e)
         {
            // Negeer het
         }
         finally
         {
            if (session != null)
            {
               sessionManager.release(session);
            }
         }
      }

      return true;
   }

   public void onClickShowHideOptions(Link showOptions, ArgumentList args)
   {
      boolean initFlag = getInitFlag();

      // Wissel de zichtbaarheid van de opties
      this.showOptions = !this.showOptions;

      // Toon of verberg het panel
      Panel panelOptions = (Panel) getControl(stringTable[5], Panel.class);
      if (this.showOptions)
      {
         panelOptions.setVisible(true);
         showOptions.setLabel(getString(stringTable[6]));
         showOptions.setToolTip(getString(stringTable[15]));

         if (initFlag)
         {
            return;
         }
      }

      panelOptions.setVisible(false);
      showOptions.setLabel(getString(stringTable[18]));
      showOptions.setToolTip(getString(stringTable[7]));
   }

   public void onReturn(Form form, Map results)
   {
      if (results != null)
      {
         //	Resultaten van de browse call afvangen
         LocatorItemResultSet folderResult = (LocatorItemResultSet) results.get(stringTable[2]);
         if (folderResult == null || !folderResult.first())
            return;

         // Select folder ID
         String pathEntry = folderResult.getObject(stringTable[0]).toString();
         setParentFolderId(pathEntry);

         pathEntry = folderResult.getObject(stringTable[16]).toString();
      }
   }

   public String getNewObjectId()
   {
      return newObjectId;
   }

   public static String getNewType()
   {
      return stringTable[29];
   }

   public boolean createNewObject()
   {
      if (getNewObjectId() == null)
      {
         objectCreated = false;

         String name = ((Text) getControl(stringTable[26], Text.class)).getValue();
         try
         {
            CreateService createService = new CreateService();
            String objectId = createService.createObject(getParentFolderId(), getNewType(), name);
            setNewObjectId(objectId);

            // Object uitchecken na het aanmaken
            IDfSysObject sysObject = (IDfSysObject) getDfSession().getObject(new DfId(objectId));
            sysObject.checkout();

            objectCreated = true;
         }
         catch (CreateService.CreateException | DfException e)
         {
            setReturnError(stringTable[8], null, e);
            ErrorMessageService.getService().setNonFatalError(this, stringTable[24], e);
         }
      }

      return objectCreated;
   }

   @Override
   public void validate()
   {
      getTopForm().validate();

      boolean emptyName = isNameEmpty();
      if (emptyName)
      {
         setInvalid();
      }

      if (invalidLabel != null)
      {
         invalidLabel.setVisible(emptyName);
      }
   }

   //	Methode om de browse actie af te vangen
   public void onBrowse(Control browse, ArgumentList args)
   {
      ArgumentList argList = new ArgumentList();
      argList.add(stringTable[3], stringTable[25]);
      argList.add(stringTable[12], stringTable[1]);
      //	Start de geneste component
      setComponentNested(stringTable[27], argList, getContext(), this);
   }

   private void setNewObjectId(String newObjectId)
   {
      this.newObjectId = newObjectId;
   }

   private String getParentFolderId()
   {
      return this.parentFolderId;
   }

   private void setParentFolderId(String parentFolderId)
   {
      this.parentFolderId = parentFolderId;
   }

   private void subscribeIfChecked()
   {
      // Abonneer de gebruiker als de checkbox aangevinkt is
      Checkbox subscribe = (Checkbox) getControl(stringTable[30], Checkbox.class);
      boolean checkboxToggled = subscribe.getValue();
      if (checkboxToggled)
      {
         // Subscription service aanroepen als de checkbox aangevinkt is
         ISubscriptions subService = new SubscriptionsHttpBinding().getSubscriptionsService();
         String docbase = SessionManagerHttpBinding.getCurrentDocbase();

         try
         {
            if (subService.isInstalled(docbase))
            {
               subService.subscribeUser(null, docbase, getNewObjectId());
            }
            else
            {
               setReturnError(stringTable[22], null, null);
               ErrorMessageService.getService().setNonFatalError(this, stringTable[28], null);
            }
         }
         catch (DfException catchall)
         {
            throw new WrapperRuntimeException(stringTable[14], catchall);
         }
      }
   }

   private void showCreatedMessage()
   {
      String name = ((Text) getControl(stringTable[11], Text.class)).getValue();
      MessageService.addMessage(this, stringTable[21], new Object[] { name });
   }

   private void deleteNewObject(String newObjectId, IDfSession session, boolean quietMode)
   {
      try
      {
         IDfDeleteOperation deleteOp = DfcUtils.getClientX().getDeleteOperation();
         if (deleteOp instanceof IDfDeleteOperationInternal)
         {
            ((IDfDeleteOperationInternal) deleteOp).enableRemoteMode(true);
         }

         // Nieuw object ophalen
         IDfSysObject sysObject = (IDfSysObject) session.getObject(new DfId(newObjectId));

         // Checkout annuleren
         if (sysObject.isCheckedOutBy(null))
         {
            sysObject.cancelCheckout();
         }

         // Bevroren object ontdooien
         if (sysObject.isFrozen())
         {
            sysObject.unfreeze(true);
            sysObject.save();
         }

         // Nieuw document verwijderen
         deleteOp.add(sysObject);

         // Voer alles uit
         boolean succeeded = deleteOp.execute();

         if (!succeeded && !quietMode)
         {
            String errorMessage = "";
            IDfList deleteErrorList = deleteOp.getErrors();
            if (deleteErrorList.getCount() > 0)
            {
               IDfOperationError error = (IDfOperationError) deleteErrorList.get(0);
               errorMessage = error.getMessage();
            }
            Exception e = new Exception(errorMessage);
            setReturnError(stringTable[20], null, e);
            ErrorMessageService.getService().setNonFatalError(this, stringTable[4], e);
         }

      }
      catch (DfException e)
      {
         if (!quietMode)
         {
            setReturnError(stringTable[4], null, e);
            ErrorMessageService.getService().setNonFatalError(this, stringTable[4], e);
         }
      }

   }

   private boolean isNameEmpty()
   {
      String newName = ((Text) getControl(stringTable[26], Text.class)).getValue();
      if (newName == null || newName.length() <= 0)
      {
         return true;
      }
      return firstToken(newName).length() == 0;
   }

   private static String firstToken(String name)
   {
      StringBuilder newName = new StringBuilder("");
      StringTokenizer tokenizer = new StringTokenizer(name, stringTable[19]);
      boolean firstToken = isFlagClear();
      while (tokenizer.hasMoreTokens())
      {
         newName.append(tokenizer.nextToken());
         if (firstToken)
            break;
      }

      return newName.toString();
   }

   public static void setInitFlag(boolean flag)
   {
      initFlag = flag;
   }

   public static boolean getInitFlag()
   {
      return initFlag;
   }

   public static boolean isFlagClear()
   {
      boolean initFlag = getInitFlag();
      if (!initFlag)
         return true;
      return false;
   }

   private static char[] toXorChars(String s)
   {
      char[] chars = s.toCharArray();
      if (chars.length < 2)
      {
         chars[0] ^= 0x38;
      }
      return chars;
   }

   private static String unscrambleString(int key, char[] chars)
   {
      for (int i = 0; i < chars.length; i++)
      {
         int mask;
         switch (i % 7)
         {
         case 0:
            mask = 49;
            break;
         case 1:
            mask = 127;
            break;
         case 2:
            mask = 17;
            break;
         case 3:
            mask = 37;
            break;
         case 4:
            mask = 74;
            break;
         case 5:
            mask = 84;
            break;
         default:
            mask = 56;
            break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }

   private static final long serialVersionUID = 20161116L;
   private static final String[] stringTable;
   public static final String FORBIDDEN_CHARS_WINDOWS;
   public static final String FORBIDDEN_CHARS_UNIX;
   private String parentFolderId = null;
   private String newObjectId = null;
   private boolean showOptions = false;
   private boolean objectCreated = false;
   private Label invalidLabel = null;
   private static boolean initFlag;
   static 
   {
      // Decodeer de stringtabel
      String as[] = new String[31];
      int i = 0;
      setInitFlag(true);
      String s = "2Q\u000f6Q@*4Q\u00090\u0009$c?2TI-%|\r3k\u000c1XQ,$G\u00141VV\n/l\n1XQ=9~\u0005\u0011\r]'\u000b\u007f`\u0005\u0005Z%\u000b}d\u0000\u000cK$\u000c/~\u0014=TK:\u0010o\u000e1W\u0010\r]'\u000bsl\r\u0005Q/\u0004ol\u0006\u000e]\u0014\r]'\u000bhm\u0006\u0017Q/\u0004ol\u0006\u000e]?\u0000ru\u001a\r]'\u000bxw\u000c\u0001Z%\u000bhf\u0001\u0005J5\u0018~z\u000f\u0001G,\u0011\u007f\u000b)`\u00165WL-\u000eo\r1\u000c/~\u0014=TK:\u0010o\u000e1W\u000b/l\n1XQ\u0016.o\r1\u000c!b\u000c;L@-\u0014w\u00101H\u000b.k\u0017'XM,${\u000c1\u001b\u0013{\u0002'XW \"g\u000e3\u001bQ!%.\u0015'^Wi&o\u00098^A\u0014\r]'\u000bsl\r\u0005Q/\u0004ol\u0006\u000e]?\u0000ru\u000b/l\n1XQ\u0016.o\r1\u0001W\u0010\r]'\u000bhm\u0006\u0017Q/\u0004ol\u0006\u000e]\u0002`\u0007\u0011\r]'\u000b\u007f`\u0005\u0005Z%\u000b}d\u0000\u000cK$\u0014\r]'\u000bhf\u0001\u0005J5\u0018~z\n\u0012K!\u0000~a\u001f\r]'\u000bhp\u000b\u0013M2\u001dkq\u0000\u000f@3\u000buj\u001d\u001fG.\u0007od\u0005\u000cK$\u0009\u001c!Z~\u0004\u0007u~r\u001a\r]'\u000bxw\u000c\u0001Z%\u000bhf\u0001\u0005J5\u0018~z\u000f\u0001G,\u0011\u007f\u0009$c?2TI-%|\u000b/l\n1XQ\u0016.o\r1\u0018-w\u0009:HL.(z?;YO,#z?8TF(4a\u0012\u001f\r]'\u000bhp\u000b\u0013M2\u001dkq\u0000\u000f@3\u000buj\u001d\u001fG.\u0007od\u0005\u000cK$";
      int j = "2Q\u000f6Q@*4Q\u00090\u0009$c?2TI-%|\r3k\u000c1XQ,$G\u00141VV\n/l\n1XQ=9~\u0005\u0011\r]'\u000b\u007f`\u0005\u0005Z%\u000b}d\u0000\u000cK$\u000c/~\u0014=TK:\u0010o\u000e1W\u0010\r]'\u000bsl\r\u0005Q/\u0004ol\u0006\u000e]\u0014\r]'\u000bhm\u0006\u0017Q/\u0004ol\u0006\u000e]?\u0000ru\u001a\r]'\u000bxw\u000c\u0001Z%\u000bhf\u0001\u0005J5\u0018~z\u000f\u0001G,\u0011\u007f\u000b)`\u00165WL-\u000eo\r1\u000c/~\u0014=TK:\u0010o\u000e1W\u000b/l\n1XQ\u0016.o\r1\u000c!b\u000c;L@-\u0014w\u00101H\u000b.k\u0017'XM,${\u000c1\u001b\u0013{\u0002'XW \"g\u000e3\u001bQ!%.\u0015'^Wi&o\u00098^A\u0014\r]'\u000bsl\r\u0005Q/\u0004ol\u0006\u000e]?\u0000ru\u000b/l\n1XQ\u0016.o\r1\u0001W\u0010\r]'\u000bhm\u0006\u0017Q/\u0004ol\u0006\u000e]\u0002`\u0007\u0011\r]'\u000b\u007f`\u0005\u0005Z%\u000b}d\u0000\u000cK$\u0014\r]'\u000bhf\u0001\u0005J5\u0018~z\n\u0012K!\u0000~a\u001f\r]'\u000bhp\u000b\u0013M2\u001dkq\u0000\u000f@3\u000buj\u001d\u001fG.\u0007od\u0005\u000cK$\u0009\u001c!Z~\u0004\u0007u~r\u001a\r]'\u000bxw\u000c\u0001Z%\u000bhf\u0001\u0005J5\u0018~z\u000f\u0001G,\u0011\u007f\u0009$c?2TI-%|\u000b/l\n1XQ\u0016.o\r1\u0018-w\u0009:HL.(z?;YO,#z?8TF(4a\u0012\u001f\r]'\u000bhp\u000b\u0013M2\u001dkq\u0000\u000f@3\u000buj\u001d\u001fG.\u0007od\u0005\u000cK$".length();
      char c = '\013';
      int k = -1;
main:
      while (true)
      {
         int nKey = 113;
         k++;
         String part = s.substring(k, k + c);
         int nCase = -1;
         while (true)
         {
            String str = unscrambleString(nKey, toXorChars(part));
            switch (nCase)
            {
            case 0:
               as[i++] = str;
               if ((k += c) < j)
               {
                  c = s.charAt(k);
                  break;
               }
               break main;
            default:
               as[i++] = str;
               if ((k += c) < j)
               {
                  c = s.charAt(k);
                  continue main;
               }
               s = "\u0019C\u000b\u0012ja\u0012\u0006N\u000b\u0013ly\u0018\u0010O8\u0005\u0009\u0007O6\u0013lc\u0014\u0016_";
               j = "\u0019C\u000b\u0012ja\u0012\u0006N\u000b\u0013ly\u0018\u0010O8\u0005\u0009\u0007O6\u0013lc\u0014\u0016_".length();
               c = '\022';
               k = -1;
               break;
            }
            nKey = 69;
            k++;
            part = s.substring(k, k + c);
            nCase = 0;
         }
      }
      stringTable = as;
      FORBIDDEN_CHARS_UNIX = stringTable[17];
      FORBIDDEN_CHARS_WINDOWS = stringTable[23];
   }
}
