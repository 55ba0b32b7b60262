/*
 * A dialog component that creates a report definition in a category folder, named from the form's
 * name field. Init turns the category argument into a folder id. Commit validates, then creates
 * and checks out the object once, then cancels that checkout and reports success. Cancel deletes
 * the object if one exists, either through the component's own session or through a session taken
 * from a given session manager. The newObjectId field is the state these steps share: creation
 * sets it, a delete clears it, and each step checks it so the object is created at most once.
 */
package com.galderix.myinsight.create;

import com.galderix.myinsight.IMyInsightConstants;
import com.galderix.myinsight.common.method.AppSettings;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfList;
import com.documentum.operations.IDfDeleteOperation;
import com.documentum.operations.IDfOperationError;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.Text;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.session.DocbaseUtils;
import com.documentum.web.util.DfcUtils;
import com.documentum.webcomponent.library.create.CreateService;
import com.documentum.webcomponent.library.messages.MessageService;

/**
 * The new-report-definition form: the name of a report definition created in the category the dialog is opened in
 * (the categoryPath argument, below the root category folder). Modelled on NewSchedule: the object is created, checked
 * out and released on commit, and deleted on cancel.
 */
public final class NewDefinition extends Component
{
   private static final long serialVersionUID = 20161116L;

   /** The report definition type. */
   private static final String NEW_TYPE = "my_report_definition";
   /** The root category folder, below the MyInsight cabinet. */
   private static final String CATEGORIES = "/Categories";
   /** Controls of the page. */
   private static final String CONTROL_NAME = "object_name";
   private static final String CONTROL_INVALID = "invalidName";
   /** NLS keys. */
   private static final String MSG_CREATE_FAILED = "MSG_CREATE_DEFINITION_FAILED";
   private static final String MSG_DELETE_FAILED = "MSG_DELETE_FAILED";
   private static final String MSG_CREATED = "MSG_DEFINITION_CREATED";

   private String parentFolderId = null;
   private String newObjectId = null;
   private boolean objectCreated = false;
   private Label invalidLabel = null;

   @Override
   public void onInit(ArgumentList args)
   {
      super.onInit(args);

      // The category folder of the new definition
      String folderPath = "/" + AppSettings.getBasePath() + CATEGORIES + args.get(IMyInsightConstants.PARAM_CATEGORY_PATH);
      try
      {
         IDfSysObject folder = (IDfSysObject) getDfSession().getObjectByPath(folderPath);
         // A missing folder is turned into a DfException so that it leaves through the same
         // wrapper as a failed lookup, and the dialog's initialisation fails.
         if (folder == null)
            throw new DfException("No category " + folderPath);
         parentFolderId = folder.getObjectId().getId();
      }
      catch (DfException e)
      {
         throw new WrapperRuntimeException(e);
      }

      // Hide the validation label
      invalidLabel = (Label) getControl(CONTROL_INVALID, Label.class);
      invalidLabel.setVisible(false);
   }

   public boolean onCommitChanges()
   {
      validate();
      if (!getIsValid())
         return false;

      // When an earlier commit already created the object, it is not created again and only the
      // release below runs.
      boolean shouldCreate = getNewObjectId() == null;
      if (shouldCreate && !createNewObject())
         return false;

      // Release the new object
      try
      {
         IDfSysObject sysObject = (IDfSysObject) getDfSession().getObject(new DfId(getNewObjectId()));
         // Cancelling the checkout releases the lock taken at creation and leaves the object as it
         // was created.
         if (sysObject.isCheckedOutBy(null))
            sysObject.cancelCheckout();
      }
      catch (DfException e)
      {
         throw new WrapperRuntimeException(e);
      }
      if (objectCreated)
         MessageService.addMessage(this, MSG_CREATED, new Object[] { getObjectName() });
      // If checkout failed inside createNewObject after the object was made, the id is set but
      // objectCreated is false, so a later commit releases the object yet returns false and adds
      // no message.
      return objectCreated;
   }

   public boolean onCancelChanges()
   {
      if (getNewObjectId() != null)
      {
         // Errors are reported to the user here, and the id is cleared so that a second cancel
         // does nothing.
         deleteNewObject(getNewObjectId(), getDfSession(), false);
         newObjectId = null;
      }
      return true;
   }

   /**
    * For cancelling without the component's own session, a session for the object's repository,
    * found from the object id, is borrowed from the manager, used for a quiet delete, and released
    * in the finally block.
    */
   public boolean onCancelChanges(IDfSessionManager sessionManager)
   {
      if (getNewObjectId() != null)
      {
         IDfSession session = null;
         try
         {
            session = sessionManager.getSession(DocbaseUtils.getDocbaseNameFromId(new DfId(getNewObjectId())));
            deleteNewObject(getNewObjectId(), session, true);
            newObjectId = null;
         }
         catch (DfException e)
         {
            // the session has ended: nothing to report to
         }
         finally
         {
            if (session != null)
               sessionManager.release(session);
         }
      }
      return true;
   }

   public String getNewObjectId()
   {
      return newObjectId;
   }

   public static String getNewType()
   {
      return NEW_TYPE;
   }

   /** Creates the definition in the category and checks it out. */
   public boolean createNewObject()
   {
      // While an id is held, nothing is created and the earlier objectCreated value is returned
      // unchanged.
      if (getNewObjectId() == null)
      {
         objectCreated = false;
         try
         {
            // The id is stored before checkout, so if checkout throws, the object still exists and
            // cancel can delete it.
            newObjectId = new CreateService().createObject(parentFolderId, getNewType(), getObjectName());
            ((IDfSysObject) getDfSession().getObject(new DfId(newObjectId))).checkout();
            objectCreated = true;
         }
         catch (CreateService.CreateException | DfException e)
         {
            // The failure is recorded both as the component's return error and as a non-fatal
            // message, and the method returns false.
            setReturnError(MSG_CREATE_FAILED, null, e);
            ErrorMessageService.getService().setNonFatalError(this, MSG_CREATE_FAILED, e);
         }
      }
      return objectCreated;
   }

   /** A name is required. */
   @Override
   public void validate()
   {
      // The top form validates its own controls first; then an empty name also marks the component
      // invalid and shows the label, and a filled name hides the label again.
      getTopForm().validate();
      // The name is trimmed first, so a name of only spaces counts as empty.
      boolean emptyName = getObjectName() == null || getObjectName().trim().length() == 0;
      if (emptyName)
         setInvalid();
      invalidLabel.setVisible(emptyName);
   }

   private String getObjectName()
   {
      return ((Text) getControl(CONTROL_NAME, Text.class)).getValue();
   }

   private void deleteNewObject(String objectId, IDfSession session, boolean quietMode)
   {
      try
      {
         IDfSysObject sysObject = (IDfSysObject) session.getObject(new DfId(objectId));
         // The checkout is cancelled before the delete operation is built, so the operation is
         // given a released object.
         if (sysObject.isCheckedOutBy(null))
            sysObject.cancelCheckout();
         IDfDeleteOperation deleteOp = DfcUtils.getClientX().getDeleteOperation();
         deleteOp.add(sysObject);
         // Quiet mode, used by the session-manager cancel, drops every failure. Otherwise only the
         // first operation error's message is reported, or an empty message when the error list is
         // empty.
         if (!deleteOp.execute() && !quietMode)
         {
            IDfList errors = deleteOp.getErrors();
            Exception e = new Exception(errors.getCount() > 0 ? ((IDfOperationError) errors.get(0)).getMessage() : "");
            setReturnError(MSG_DELETE_FAILED, null, e);
            ErrorMessageService.getService().setNonFatalError(this, MSG_DELETE_FAILED, e);
         }
      }
      catch (DfException e)
      {
         if (!quietMode)
         {
            setReturnError(MSG_DELETE_FAILED, null, e);
            ErrorMessageService.getService().setNonFatalError(this, MSG_DELETE_FAILED, e);
         }
      }
   }
}
