package com.galderix.myinsight.create;

import com.galderix.myinsight.MyInsightTools;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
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
import com.documentum.web.common.CollaborationService;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.Checkbox;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.Link;
import com.documentum.web.form.control.Panel;
import com.documentum.web.form.control.Text;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.richtext.RichTextEditor;
import com.documentum.web.formext.session.SessionManagerHttpBinding;
import com.documentum.web.util.DfcUtils;
import com.documentum.web.util.RichTextService;
import com.documentum.webcomponent.library.messages.MessageService;
import com.documentum.webcomponent.library.subscription.SubscriptionsHttpBinding;

public final class NewCategory extends Component {
    private static final long serialVersionUID = 20160823;
    private String parentPath = null;
    private boolean subscribe = false;
    private boolean optionsShown = false;
    private String newObjectId = null;
    private boolean nameTaken = false;
    private boolean created = false;
    private String docbase = null;
    private String objectType = null;

    /**
     * Masks for xor decoding.
     */
    private static final int[] masksForXORDecoding = { 55, 77, 33, 24, 71, 115, 108 };

    /**
     * Strings for display in the GUI controls for this component
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[23];
        int count = 0;
        String packed = "O7Nf;\u0007\u0005U\u0009^f/\u000b\u0005E&Nj3\u0006\n\\7Hf2\u001c'M\"R\u0011a\u0005}\\\u0018-;i\u0002\u007f\\\u001a)>`\u0013~\u001fa\u0005}\\\u000f=5\u007f\u0015hJ\u000c<>c\u0018i\\\u0012'#s\u001ftP\u0008);`\u0013~\u0014\u000b\u007f\u001ab2\u000cWC4Pf?\u001c(B7WfaO\u000cC&Nj3\u0006\u0004|7Tf0\u0009B7Wf\u0008\u0009\u001cI8\u0012A/eq9\u0018\u0018^\"e`=\u001c\u0012K9Hz\u001fa\u0005}\\\u000f=5\u007f\u0015hJ\u000c<>c\u0018i\\\u0012'#s\u001ftP\u0008);`\u0013~\u0009_#Xp?\u001a\u001eN3\u0014a\u0005}\\\u001f)#i\u0011uQ\u000574~\u0013{W\u0019,";
        int packedLength = "O7Nf;\u0007\u0005U\u0009^f/\u000b\u0005E&Nj3\u0006\n\\7Hf2\u001c'M\"R\u0011a\u0005}\\\u0018-;i\u0002\u007f\\\u001a)>`\u0013~\u001fa\u0005}\\\u000f=5\u007f\u0015hJ\u000c<>c\u0018i\\\u0012'#s\u001ftP\u0008);`\u0013~\u0014\u000b\u007f\u001ab2\u000cWC4Pf?\u001c(B7WfaO\u000cC&Nj3\u0006\u0004|7Tf0\u0009B7Wf\u0008\u0009\u001cI8\u0012A/eq9\u0018\u0018^\"e`=\u001c\u0012K9Hz\u001fa\u0005}\\\u000f=5\u007f\u0015hJ\u000c<>c\u0018i\\\u0012'#s\u001ftP\u0008);`\u0013~\u0009_#Xp?\u001a\u001eN3\u0014a\u0005}\\\u001f)#i\u0011uQ\u000574~\u0013{W\u0019,".length();
        char partLength = '\u0014';
        int pos = -1;
        outer: while (true) {
            int key = 27;
            pos++;
            String part = packed.substring(pos, pos + partLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toXorChars(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += partLength) < packedLength) {
                            partLength = packed.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += partLength) < packedLength) {
                            partLength = packed.charAt(pos);
                            continue outer;
                        }
                        // switch to the second packed block
                        packed = "\u0019E>\u0016Y|x(Y2\u0002\u001azy/\u0010)\u0016_|1,Q5\u0009_j\u000b%R6\u0000YzN$Q1\u0000\u001a\u0007c\u001b:y\\T\u000bd\u0019:yOE\u000fw\u00137cQW\u000by\u0010 ~\u000b.U/\u0006Hga>Y3\u000b\u000c%@(\u000cU`b\u001aQ2\u0000V\u000b%R6\u0000YzN$Q1\u0000\u001a\u0007c\u001b:y\\T\u000bd\u0019:yOE\u000fw\u00137cQW\u000by\u0010 ~\u0010\u0007c\u001b:rGU\u000fo\u00135nG^\u0004c\u0010\u0007c\u001b:iF^\u001do\u00135nG^\u0004c99U0\u0000Yz18o3\u0007Pkr>o5\u0001\u001ahc%]|\u0008CQc/@3\u0017NQr+D9\u0002U|hjG4\u0000Hk1,_0\u0001_|9m\u0011\u0007c\u001b:~K]\u000fd\u0019:|OX\u0006u\u0018\u0009$Q1\u0000noz/^";
                        packedLength = "\u0019E>\u0016Y|x(Y2\u0002\u001azy/\u0010)\u0016_|1,Q5\u0009_j\u000b%R6\u0000YzN$Q1\u0000\u001a\u0007c\u001b:y\\T\u000bd\u0019:yOE\u000fw\u00137cQW\u000by\u0010 ~\u000b.U/\u0006Hga>Y3\u000b\u000c%@(\u000cU`b\u001aQ2\u0000V\u000b%R6\u0000YzN$Q1\u0000\u001a\u0007c\u001b:y\\T\u000bd\u0019:yOE\u000fw\u00137cQW\u000by\u0010 ~\u0010\u0007c\u001b:rGU\u000fo\u00135nG^\u0004c\u0010\u0007c\u001b:iF^\u001do\u00135nG^\u0004c99U0\u0000Yz18o3\u0007Pkr>o5\u0001\u001ahc%]|\u0008CQc/@3\u0017NQr+D9\u0002U|hjG4\u0000Hk1,_0\u0001_|9m\u0011\u0007c\u001b:~K]\u000fd\u0019:|OX\u0006u\u0018\u0009$Q1\u0000noz/^".length();
                        partLength = '\u001b';
                        pos = -1;
                        break;
                }
                key = 125;
                pos++;
                part = packed.substring(pos, pos + partLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

    /**
     * onInit method setups reference paths and defaults
     */
    @Override
    public void onInit(ArgumentList args) {
        super.onInit(args);
        objectType = strings[7];
        setParentPath(args.get(strings[1]));
        // reset control
        Panel optionsPanel = (Panel) getControl(strings[15], Panel.class);
        optionsPanel.setVisible(false);
        Label messagesLabel = (Label) getControl(strings[22], Label.class);
        messagesLabel.setVisible(false);
    }

    /**
     * Commit changes in controls then create subscriptions
     */
    public boolean onCommitChanges() {
        validate();
        if (!getIsValid()) {
            return false;
        }

        if (newObjectId == null) {
            created = createNewCategory();
        }
        if (!created) {
            return false;
        }
        subscribeIfRequested();
        showSuccessMessage();
        return true;
    }

    /**
     * Cancels by deleting the newly created Category
     */
    public boolean onCancelChanges() {
        if (newObjectId != null) {
            deleteCategory(newObjectId, getDfSession(), false);
            newObjectId = null;
        }
        return true;
    }

    /**
     * Cancels by deleting the newly created Category, using a session from the
     * given session manager
     */
    public boolean onCancelChanges(IDfSessionManager sessionMgr) {
        if (newObjectId != null) {
            IDfSession ds = null;
            try {
                ds = sessionMgr.getSession(docbase);
                deleteCategory(newObjectId, ds, true);
                newObjectId = null;
            } catch (DfException re) {
            } finally {
                if (ds != null) {
                    sessionMgr.release(ds);
                }
            }
        }
        return true;
    }

    /**
     * Performs component-level validation
     */
    @Override
    public void validate() {
        getTopForm().validate();

        boolean showAdvanced = NewSchedule.getInitFlag();

        Label messagesLabel = (Label) getControl(strings[6], Label.class);
        if (newObjectId == null && isNameTaken()) {
            messagesLabel.setVisible(true);

            if (showAdvanced) {
                return;
            }
        }

        messagesLabel.setVisible(false);
    }

    /**
     * Descends the widget tree to determine component validity
     */
    @Override
    public boolean getIsValid() {
        boolean isValid = super.getIsValid();
        if (newObjectId == null && nameTaken) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Toggles the show/hide options link and the options panel
     */
    public void onClickShowHideOptions(Link l, ArgumentList args) {

        boolean flag = NewSchedule.isFlagClear();

        optionsShown = !optionsShown;
        Panel optionsPanel = (Panel) getControl(strings[5], Panel.class);
        if (optionsShown) {
            optionsPanel.setVisible(true);
            l.setLabel(getString(strings[18]));
            if (!flag) {
                return;
            }
        }
        optionsPanel.setVisible(false);
        l.setLabel(getString(strings[19]));
    }

    /**
     * Returns the new category's object id (or null)
     */
    public String getNewObjectId() {
        return newObjectId;
    }

    /**
     * Creates a new Category
     */
    public boolean createNewCategory() {
        if (newObjectId == null) {
            // Clear previous status
            setCreated(false);

            // Get category name
            Text nameText = (Text) getControl(strings[16], Text.class);
            String name = nameText.getValue();

            IDfSysObject newObject = null;
            try {
                // Create new Category
                newObject = (IDfSysObject) getDfSession().newObject(objectType);
                // Save the object ID so we can delete the object if needed
                String oid = newObject.getObjectId().getId();
                newObject.setObjectName(name);
                if (parentPath != null && parentPath.length() > 0) {
                    newObject.link(parentPath);
                }
                attachRichText(newObject);

                newObject.save();
                // Remember new category's ID
                setNewObjectId(oid);
                setDocbase(SessionManagerHttpBinding.getCurrentDocbase());
                setCreated(true);
            } catch (DfException dfe) {
                String err = strings[13];
                setReturnError(err, null, dfe);
                ErrorMessageService.getService().setNonFatalError(this, strings[17], dfe);
            }
        }
        return created;
    }

    /**
     * Set the parent path
     *
     * @param parentPath category parent path
     */
    private void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    /**
     * Tracks the object id of the most recently created Category (if any)
     *
     * @param oid Object ID of Category being tracked
     */
    private void setNewObjectId(String oid) {
        this.newObjectId = oid;
    }

    /**
     * Tracks the docbase name
     *
     * @param docbase Local value of doc base.
     */
    private void setDocbase(String docbase) {
        this.docbase = docbase;
    }

    /**
     * Sets the component state to reflect that a new object has been created
     *
     * @param created State of creation.
     */
    private void setCreated(boolean created) {
        this.created = created;
    }

    /**
     * Determines whether there is already a Category of that name under the
     * current parent
     *
     * @return whether the name is taken
     */
    private boolean isNameTaken() {
        nameTaken = false;

        // Get Category name
        Text nameText = (Text) getControl(strings[12], Text.class);
        String name = nameText.getValue();

        // Check for name collision
        if (parentPath == null || parentPath.length() <= 0 || name == null || name.length() <= 0) {
            return nameTaken;
        }

        // quotes are doubled so the values stay inside their DQL literals
        String dql = strings[20] + parentPath.replace("'", "''") + strings[4] + name.replace("'", "''") + "'";
        IDfQuery query = DfcUtils.getClientX().getQuery();
        query.setDQL(dql);
        IDfCollection collection = null;
        try {
            collection = query.execute(getDfSession(), IDfQuery.DF_READ_QUERY);
            if (collection.next()) {
                nameTaken = true;
            }
        } catch (DfException dfe) {
            // ignore
        } finally {
            MyInsightTools.closeDFCObjects(null, collection);
        }

        return nameTaken;
    }

    /**
     * Deletes a newly created Category, used in onCancelChanges()
     *
     * @param oid Object ID of Category to delete
     * @param ds  User session
     * @param job Whether errors are suppressed instead of reported.
     */
    private void deleteCategory(String oid, IDfSession ds, boolean job) {
        try {
            IDfDeleteOperation delete = DfcUtils.getClientX().getDeleteOperation();

            if (delete instanceof IDfDeleteOperationInternal) {
                ((IDfDeleteOperationInternal) delete).enableRemoteMode(true);
            }

            delete.add(((IDfSysObject) ds.getObject(new DfId(oid))));
            if (!delete.execute() && !job) {
                String exceptionStr = "";
                IDfList errorList = delete.getErrors();
                if (errorList.getCount() > 0) {
                    exceptionStr = ((IDfOperationError) errorList.get(0)).getMessage();
                }
                Exception e = new Exception(exceptionStr);
                String err = strings[21];
                setReturnError(err, null, e);
                ErrorMessageService.getService().setNonFatalError(this, strings[2], e);
            }
        } catch (DfException dfe) {
            if (!job) {
                String err = strings[2];
                setReturnError(err, null, dfe);
                ErrorMessageService.getService().setNonFatalError(this, strings[2], dfe);
            }
        }
    }

    /**
     * Subscribes the current user to the newly created Category if requested
     */
    private void subscribeIfRequested() {
        Checkbox subscribeCheckbox = (Checkbox) getControl(strings[9], Checkbox.class);
        subscribe = subscribeCheckbox.getValue();
        if (subscribe) {
            Exception ex = null;

            ISubscriptions subscriptions = new SubscriptionsHttpBinding().getSubscriptionsService();
            String docbase = SessionManagerHttpBinding.getCurrentDocbase();
            try {
                if (subscriptions.isInstalled(docbase)) {
                    subscriptions.subscribeUser(null, docbase, getNewObjectId());
                } else {
                    String err = strings[8];
                    setReturnError(err, null, null);
                    ErrorMessageService.getService().setNonFatalError(this, strings[3], null);
                }
            } catch (DfException dfe) {
                ex = dfe;
            }
            if (ex != null) {
                throw new WrapperRuntimeException(strings[11], ex);
            }
        }

    }

    /**
     * Messages display after category creation to indicate success
     */
    private void showSuccessMessage() {
        // Get category name for create message
        Text nameText = (Text) getControl(strings[12], Text.class);
        String name = nameText.getValue();
        Object[] args = { name };
        MessageService.addMessage(this, strings[10], args);
    }

    /**
     * Attach the Rich Text object to the newObject's content.
     *
     * @param newObject Object to attach the Rich Text content to.
     * @throws DfException throws DfException.
     */
    private void attachRichText(IDfSysObject newObject) throws DfException {
        CollaborationService cs = CollaborationService.getInstance();

        if (!cs.isExtendedFoldersEnabled()) {
            return;
        }

        RichTextEditor richText = (RichTextEditor) getControl(strings[14], RichTextEditor.class);

        if (!richText.hasChanged()) {
            return;
        }
        richText.getValue(RichTextService.getInstance().getRichTextManager().createRichText(strings[0], newObject));
    }

    /**
     * Prepares a string for decoding using decode().
     *
     * @param s string to prepare
     * @return characters to decode
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 'l');
        }
        return chars;
    }

    /**
     * Decodes the passed characters and interns the result.
     *
     * @param key   mask to use for decoding
     * @param chars characters to decode
     * @return decoded string
     */
    private static String decode(int key, char[] chars) {
        int iteration = chars.length;
        for (int j = 0; iteration > j; j++) {
            chars[j] = (char) (chars[j] ^ (key ^ masksForXORDecoding[j % 7]));
        }
        return new String(chars).intern();
    }

}
