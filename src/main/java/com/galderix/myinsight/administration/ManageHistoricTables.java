package com.galderix.myinsight.administration;

import com.galderix.myinsight.common.method.ConfigurationPaths;
import com.galderix.myinsight.common.method.HistoricTablesConfig;
import com.galderix.myinsight.common.method.ProblemDetail;
import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.form.control.Button;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.Panel;
import com.documentum.web.form.control.databound.Datagrid;
import com.documentum.web.form.control.databound.TableResultSet;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.action.ActionControl;
import com.documentum.web.formext.control.action.ActionMultiselect;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Main component which displays all history tables and their management status. Reads its values from a
 * configuration document stored in the repository.
 */
public final class ManageHistoricTables extends Component implements IReturnListener
{
    private static final long serialVersionUID = 20151013L;

    private static final String[] strings;

    // Decodes the two encoded string pools into the string table
    static
    {
        String[] decoded = new String[47];
        int count = 0;
        String pool = "\u0008{\u0012<\u0004\u0003\u0008\u0003M\u0015)\u0009\u001d\u0004\u0013M\u0015)\u0009\u0002\u0006\u0001q\u0015!\u0004\u001f\u000b\u0010`\u000e*\u0007\u0014\u000c\u0007`\u0008,\u0011\u0008{\u0012<\u0004\u0003\u0008\u0003f\u0000*\u0007\u0014\u0006\u0012{\u0005\u0009\u0014s\u0003$\u000e?\u0000\rw\u0019\u0008{\u0012<\u0004\u0003\u0008\u0003v\u0000<\n\u001f\u000e\u0014s\u0014<\u0003\u001e\u0013\u0009h\u0004,\u0011\u0004{\u0012)\u0009\u001d\u0004\u0001g\u0015'\u0008\u0003\u0004\u0001f\u0004\u0007\u0010`\u000e*\u0007\u0014\u000c\n\u0001f\u0015:\u0002\u0013\u0014\u0014w\u0012\u0017\u0001g\u0015'\u0008\u0003\u0004\u0001f\u0004 \u0002\u0002\u0015\u000f`\u0018<\n\u0013\r\u0005a\u0008\u0012w\u00128\u0004\u001f\u0012\u0005\u0015-A&\u0017;#.\"^$\u00058..&M5\u0009)=$\r\u0010`\u000e*\u0007\u0014\u000c\u0013b\u0000&\u000e\u001d\u0010\u0005|\u0000*\u0007\u0014\u0000\u0015f\u000e+\u0019\u0014\u0000\u0014w\u0008\u0010`\u000e*\u0007\u0014\u000c\u0013\u000b\u0010`\u000e*\u0007\u0014\u000c\u0007`\u0008,\u0011\u0004{\u0012)\u0009\u001d\u0004\u0001g\u0015'\u0008\u0003\u0004\u0001f\u0004\u0017\u0001g\u0015'\u0008\u0003\u0004\u0001f\u0004&\u0004\u0005\u0000\u0015f\u0009'\u0019\u0018\u001b\u0005v\u0002\u000fy\u0012\u0005|\u0000*\u0007\u0014\u0009\u0009a\u0015'\u0019\u0018\u0002\u0004s\u0015)\u001a-A&\u0017#824]3\u0001(.%!F \u0017/82!P-\r/\u0013\u0008{\u0012<\u0004\u0003\u0008\u0003v\u0000<\n\u0010\r\u000c}\u0016-\u000f\u0002Z2\"#}\u000f.\u0002\u0016\u0014\u0012s\u0015!\u0004\u001fA\u0004}\u0002=\u0006\u0014\u000f\u00142\u000f'\u001fQ\u0007\u000fg\u000f,QQ";
        int poolLength = "\u0008{\u0012<\u0004\u0003\u0008\u0003M\u0015)\u0009\u001d\u0004\u0013M\u0015)\u0009\u0002\u0006\u0001q\u0015!\u0004\u001f\u000b\u0010`\u000e*\u0007\u0014\u000c\u0007`\u0008,\u0011\u0008{\u0012<\u0004\u0003\u0008\u0003f\u0000*\u0007\u0014\u0006\u0012{\u0005\u0009\u0014s\u0003$\u000e?\u0000\rw\u0019\u0008{\u0012<\u0004\u0003\u0008\u0003v\u0000<\n\u001f\u000e\u0014s\u0014<\u0003\u001e\u0013\u0009h\u0004,\u0011\u0004{\u0012)\u0009\u001d\u0004\u0001g\u0015'\u0008\u0003\u0004\u0001f\u0004\u0007\u0010`\u000e*\u0007\u0014\u000c\n\u0001f\u0015:\u0002\u0013\u0014\u0014w\u0012\u0017\u0001g\u0015'\u0008\u0003\u0004\u0001f\u0004 \u0002\u0002\u0015\u000f`\u0018<\n\u0013\r\u0005a\u0008\u0012w\u00128\u0004\u001f\u0012\u0005\u0015-A&\u0017;#.\"^$\u00058..&M5\u0009)=$\r\u0010`\u000e*\u0007\u0014\u000c\u0013b\u0000&\u000e\u001d\u0010\u0005|\u0000*\u0007\u0014\u0000\u0015f\u000e+\u0019\u0014\u0000\u0014w\u0008\u0010`\u000e*\u0007\u0014\u000c\u0013\u000b\u0010`\u000e*\u0007\u0014\u000c\u0007`\u0008,\u0011\u0004{\u0012)\u0009\u001d\u0004\u0001g\u0015'\u0008\u0003\u0004\u0001f\u0004\u0017\u0001g\u0015'\u0008\u0003\u0004\u0001f\u0004&\u0004\u0005\u0000\u0015f\u0009'\u0019\u0018\u001b\u0005v\u0002\u000fy\u0012\u0005|\u0000*\u0007\u0014\u0009\u0009a\u0015'\u0019\u0018\u0002\u0004s\u0015)\u001a-A&\u0017#824]3\u0001(.%!F \u0017/82!P-\r/\u0013\u0008{\u0012<\u0004\u0003\u0008\u0003v\u0000<\n\u0010\r\u000c}\u0016-\u000f\u0002Z2\"#}\u000f.\u0002\u0016\u0014\u0012s\u0015!\u0004\u001fA\u0004}\u0002=\u0006\u0014\u000f\u00142\u000f'\u001fQ\u0007\u000fg\u000f,QQ".length();
        char partLength = '\u0014';
        int offset = -1;
        pools:
        while (true)
        {
            int key = 95;
            offset++;
            String part = pool.substring(offset, offset + partLength);
            int stage = -1;
            while (true)
            {
                String value = decode(key, toChars(part));
                switch (stage)
                {
                case 0:
                    decoded[count++] = value;
                    if ((offset += partLength) < poolLength)
                    {
                        partLength = pool.charAt(offset);
                        break;
                    }
                    strings = decoded;
                    break pools;
                default:
                    decoded[count++] = value;
                    if ((offset += partLength) < poolLength)
                    {
                        partLength = pool.charAt(offset);
                        continue pools;
                    }
                    pool = "n\u001epTyjry\u001evR\u0013z\u0005lWwczv\u0005lBz}v}\u0008~Bt\u0012{\u0002~Tyjww\u001fkYgf|z\rkW\u001eS?XiTZKQ/MsT[ZA8^tYJLA(VeTMS[(\u0008q\u000euSv{Vz\u0013v\u0005lBz}v}\u0008~Btnsr\u0003hSq\u0010{\u0002~Tyj~k\u0018pUgj~j\u0009\"]\u0003qP|hjl\rk_za?z\u0003|CxjqjLqYa/yq\u0019qR//\u0007n\u001epTyjr\u000cn\u001epTyjrm\u0000vX~\u0017\u007f\u0019kYv}z\u007f\u0018zXz{~k\u0018wYgfe{\u0008\u0019S?Xi]FLJ#M\u007fVP[_8^iPA^\\ Zr\u0014v\u0005lBz}v}3kWwczm3kWw|\u0017\u007f\u0019kYv}z\u007f\u0018z^||kq\u001efBtms{\u001f\u0007s\u0009lEthz\u0013z\u0005lWwczv\u0005lBz}v}\u0008~Bt\u0019v\u0005lBz}v}\u0008~Btapj\rjB}`mw\u0016zR\u0008l\u0009~RZasg\u001dS?XiTZKQ/MsT[ZA8^tYJLA)QwWCZZ\u0011v\u0005lBz}v}\u0018~Tyjxl\u0005{\rn\u001epTyjrm\u001c~Xpc\u0008q\u000euSv{Vz\u0011s\u0019sB||zr\u0009|BWfks\ro";
                    poolLength = "n\u001epTyjry\u001evR\u0013z\u0005lWwczv\u0005lBz}v}\u0008~Bt\u0012{\u0002~Tyjww\u001fkYgf|z\rkW\u001eS?XiTZKQ/MsT[ZA8^tYJLA(VeTMS[(\u0008q\u000euSv{Vz\u0013v\u0005lBz}v}\u0008~Btnsr\u0003hSq\u0010{\u0002~Tyj~k\u0018pUgj~j\u0009\"]\u0003qP|hjl\rk_za?z\u0003|CxjqjLqYa/yq\u0019qR//\u0007n\u001epTyjr\u000cn\u001epTyjrm\u0000vX~\u0017\u007f\u0019kYv}z\u007f\u0018zXz{~k\u0018wYgfe{\u0008\u0019S?Xi]FLJ#M\u007fVP[_8^iPA^\\ Zr\u0014v\u0005lBz}v}3kWwczm3kWw|\u0017\u007f\u0019kYv}z\u007f\u0018z^||kq\u001efBtms{\u001f\u0007s\u0009lEthz\u0013z\u0005lWwczv\u0005lBz}v}\u0008~Bt\u0019v\u0005lBz}v}\u0008~Btapj\rjB}`mw\u0016zR\u0008l\u0009~RZasg\u001dS?XiTZKQ/MsT[ZA8^tYJLA)QwWCZZ\u0011v\u0005lBz}v}\u0018~Tyjxl\u0005{\rn\u001epTyjrm\u001c~Xpc\u0008q\u000euSv{Vz\u0011s\u0019sB||zr\u0009|BWfks\ro".length();
                    partLength = '\u000b';
                    offset = -1;
                    break;
                }
                key = 33;
                offset++;
                part = pool.substring(offset, offset + partLength);
                stage = 0;
            }
        }
    }

    public static final String PROBLEMS_CONTROL = strings[2];
    public static final String PROBLEMS_LINK_CONTROL = strings[33];
    public static final String AUTOCREATE_HISTORY_TABLES_CONTROL = strings[9];
    public static final String AUTOCREATE_HISTORY_TABLES_NOT_AUTHORIZED_CONTROL = strings[17];
    public static final String ENABLE_AUTOCREATE_TABLES_CONTROL = strings[30];
    public static final String DISABLE_AUTOCREATE_TABLES_CONTROL = strings[16];
    public static final String HISTORICDATA_ALLOWED_CONTROL = strings[21];
    public static final String HISTORICDATA_NOT_AUTHORIZED_CONTROL = strings[5];
    public static final String ENABLE_HISTORICDATA_CONTROL = strings[19];
    public static final String DISABLE_HISTORICDATA_CONTROL = strings[39];
    public static final String HISTORIC_TABLES_CONTROL = strings[43];

    private String contentPath = null;
    private boolean historicDataEnabled = false;
    private boolean autocreateEnabled = false;
    private boolean writable = false;

    private HistoryTableResultSet historyTables = null;
    private String selectedTableName = null;

    /**
     * Init called on load.
     * Loads the current configuration and fills the history table grid
     * @param argumentList is the list of arguments passed to this component in the JSP
     */
    @Override
    public void onInit(ArgumentList argumentList)
    {
        contentPath = ConfigurationPaths.getHistoricTablesConfigPath();

        reloadConfig();

        try
        {
            Datagrid tableGrid = (Datagrid) getControl(strings[3], Datagrid.class);

            historyTables = new HistoryTableResultSet(getDfSession(), this);

            tableGrid.getDataProvider().setScrollableResultSet(historyTables);

            getControl(strings[15], Datagrid.class);
        }
        catch (MyInsightException | DfException e)
        {
            throw new WrapperRuntimeException(e);
        }

        super.onInit(argumentList);
    }

    /**
     * Sets the correct configuration values to use
     */
    private void reloadConfig()
    {
        try
        {
            IDfSysObject file = (IDfSysObject) getDfSession().getObjectByPath(contentPath);

            if (file == null)
            {
                throw new WrapperRuntimeException(strings[31] + contentPath);
            }

            ByteArrayInputStream bais = file.getContent();

            HistoricTablesConfig conf = new HistoricTablesConfig(bais);

            if (conf.hasReadError())
            {
                throw new WrapperRuntimeException(conf.getReadError());
            }

            if (conf.hasInvalidValue())
            {
                throw new WrapperRuntimeException(conf.getInvalidValueMessage());
            }

            // version permit or higher
            writable = (file.getPermit() >= 5);

            historicDataEnabled = conf.isHistoricDataEnabled();
            autocreateEnabled = conf.isAutocreateTablesEnabled();
        }
        catch (DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
    }

    /**
     * Looks up the configuration document and sets its historic data setting.
     * NB! All other values are kept as in the document when changing this. Use {@link #updateAutocreateTables(boolean)}
     * to change the autocreate values
     * @param enabled to set for the historic data property
     */
    private void updateHistoricData(boolean enabled)
    {
        boolean checkedOutByUs = false;
        String storeString = HistoryTableResultSet.getStoredValue();

        IDfSysObject file = null;
        try
        {
            file = (IDfSysObject) getDfSession().getObjectByPath(contentPath);

            if (file == null)
            {
                throw new WrapperRuntimeException(strings[23] + contentPath);
            }

            checkedOutByUs = file.isCheckedOut() && file.isCheckedOutBy(getDfSession().getLoginUserName());

            if (!checkedOutByUs || storeString == null)
            {
                file.checkout();
                checkedOutByUs = true;
            }

            ByteArrayInputStream bais = file.getContent();

            HistoricTablesConfig conf = new HistoricTablesConfig(bais, true);

            conf.setHistoricDataEnabled(enabled);

            file.setContent(conf.toContent());
            file.checkin(false, "");
            checkedOutByUs = false;

            reloadConfig();
        }
        catch (IOException | DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
        finally
        {
            try
            {
                if (checkedOutByUs)
                {
                    file.cancelCheckout();
                }
            }
            catch (DfException e)
            {
                // ignore rollback failure
            }
        }
    }

    /**
     * Looks up the configuration document and sets its autocreate tables setting.
     * NB! All other values are kept as in the document when changing this. Use {@link #updateHistoricData(boolean)}
     * to change the historicdata values
     * @param enabled to set for the autocreate tables property
     */
    private void updateAutocreateTables(boolean enabled)
    {
        boolean checkedOutByUs = false;
        String storeString = HistoryTableResultSet.getStoredValue();

        IDfSysObject file = null;
        try
        {
            file = (IDfSysObject) getDfSession().getObjectByPath(contentPath);

            if (file == null)
            {
                throw new WrapperRuntimeException(strings[31] + contentPath);
            }

            checkedOutByUs = file.isCheckedOut() && file.isCheckedOutBy(getDfSession().getLoginUserName());

            if (!checkedOutByUs || storeString == null)
            {
                file.checkout();
                checkedOutByUs = true;
            }

            ByteArrayInputStream bais = file.getContent();

            HistoricTablesConfig conf = new HistoricTablesConfig(bais, true);

            conf.setAutocreateTablesEnabled(enabled);

            file.setContent(conf.toContent());
            file.checkin(false, "");
            checkedOutByUs = false;

            reloadConfig();
        }
        catch (IOException | DfException e)
        {
            throw new WrapperRuntimeException(e);
        }
        finally
        {
            try
            {
                if (checkedOutByUs)
                {
                    file.cancelCheckout();
                }
            }
            catch (DfException e)
            {
                // ignore rollback failure
            }
        }
    }

    /**
     * Called when rendering the object on the site. Updates the buttons acording to the current known value of the
     * configuration.
     */
    @Override
    public void onRender()
    {
        Label permissionHistoricData = (Label) getControl(strings[40], Label.class);
        Label permissionAutocreate = (Label) getControl(strings[34], Label.class);
        Label configOutputHistoricData = (Label) getControl(strings[29], Label.class);

        String storeString = HistoryTableResultSet.getStoredValue();
        Button enableHistoricData = (Button) getControl(strings[26], Button.class);
        Button disableHistoricData = (Button) getControl(strings[25], Button.class);
        Label configOutputAutocreate = (Label) getControl(strings[37], Label.class);
        Button enableAutocreate = (Button) getControl(strings[13], Button.class);
        Button disableAutocreate = (Button) getControl(strings[6], Button.class);

        if (autocreateEnabled)
        {
            configOutputAutocreate.setLabel(getString(strings[42]));
            enableAutocreate.setVisible(false);
            disableAutocreate.setVisible(true);
            disableAutocreate.setEnabled(writable);
        }
        if (!autocreateEnabled || storeString == null)
        {
            configOutputAutocreate.setLabel(getString(strings[27]));
            enableAutocreate.setVisible(true);
            disableAutocreate.setVisible(false);
            enableAutocreate.setEnabled(writable);
        }

        if (historicDataEnabled)
        {
            configOutputHistoricData.setLabel(getString(strings[35]));
            enableHistoricData.setVisible(false);
            disableHistoricData.setVisible(true);
            disableHistoricData.setEnabled(writable);
        }
        if (!historicDataEnabled || storeString == null)
        {
            configOutputHistoricData.setLabel(getString(strings[20]));
            enableHistoricData.setVisible(true);
            disableHistoricData.setVisible(false);
            enableHistoricData.setEnabled(writable);
            enableAutocreate.setEnabled(false);
            disableAutocreate.setEnabled(false);
        }

        permissionHistoricData.setVisible(!writable);
        permissionAutocreate.setVisible(!writable);

        super.onRender();
    }

    /**
     * Called when user presses the close button
     * @param button is not needed for anything
     * @param argumentList not needed either
     */
    public void onClose(Button button, ArgumentList argumentList)
    {
        setComponentReturn();
    }

    /**
     * Called when the enable historic data button is pressed
     * @param button is not needed for anything
     * @param argumentList not needed either
     */
    public void onClickEnableHistoricData(Button button, ArgumentList argumentList)
    {
        updateHistoricData(true);
    }

    /**
     * Called when the disable historic data button is pressed
     * @param button is not needed for anything
     * @param argumentList not needed either
     */
    public void onClickDisableHistoricData(Button button, ArgumentList argumentList)
    {
        updateHistoricData(false);
    }

    /**
     * Called when the enable autocreate tables button is pressed
     * @param button is not needed for anything
     * @param argumentList not needed either
     */
    public void onClickEnableAutocreateTables(Button button, ArgumentList argumentList)
    {
        updateAutocreateTables(true);
    }

    /**
     * Called when the disable autocreate tables button is pressed
     * @param button is not needed for anything
     * @param argumentList not needed either
     */
    public void onClickDisableAutocreateTables(Button button, ArgumentList argumentList)
    {
        updateAutocreateTables(false);
    }

    /**
     * Called when the user triggers the problems action on a history table. Grabs all
     * the problems that are attached to the selected history table and sets them in the problem datagrid.
     * When there are no problems, the problem detail component is opened instead
     * @param control is the multiselect action control
     * @param argumentList contains all data for the selected item
     */
    @Override
    public void onaction(ActionControl control, ArgumentList argumentList)
    {
        String name = argumentList.get(strings[1]);
        String key = HistoryTableResultSet.getStoredValue();

        if (strings[14].equals(name))
        {
            String ids = argumentList.get(strings[46]);
            String userKey = null;
            ArgumentList[] itemArguments = ((ActionMultiselect) control).getMultiselectItemArgs();

            for (int i = 0; i < ids.length(); i++)
            {
                if (ids.charAt(i) == '1')
                {
                    userKey = itemArguments[i].get(strings[45]);
                    selectedTableName = itemArguments[i].get(strings[4]);
                    break;
                }
            }

            Panel tabs = (Panel) getControl(strings[36], Panel.class);
            Panel problemTab = (Panel) getControl(strings[44], Panel.class);

            tabs.setVisible(false);
            problemTab.setVisible(true);

            final Datagrid problemsGrid = (Datagrid) getControl(PROBLEMS_CONTROL, Datagrid.class);

            final TableResultSet rs = new TableResultSet(new String[] {strings[7]});

            List<ProblemDetail> problems = historyTables.getProblemDetailList(new DfId(userKey));

            if (problems != null)
            {
                if (problems.isEmpty())
                {
                    ArgumentList nestedArgs = new ArgumentList();
                    nestedArgs.add(strings[28], userKey);
                    nestedArgs.add(strings[41], Boolean.TRUE.toString());

                    setComponentNested(strings[8], nestedArgs, getContext(), this);
                }

                for (ProblemDetail problem : problems)
                {
                    rs.add(new String[] {problem.getDescription()});
                    if (key == null)
                    {
                        break;
                    }
                }
            }

            problemsGrid.getDataProvider().setScrollableResultSet(rs);
        }
        else
        {
            super.onaction(control, argumentList);
        }
    }

    /**
     * Called when there is a reurn variable after the problem detail page was shown and closed
     * @param source is the source form for the reurn variable
     * @param returnArgs contains all the return values
     */
    public void onReturn(Form source, Map returnArgs)
    {
        String response = (String) returnArgs.get(strings[10]);
        String key = HistoryTableResultSet.getStoredValue();

        Panel tabs = (Panel) getControl(strings[0], Panel.class);
        Panel problemTab = (Panel) getControl(strings[12], Panel.class);

        tabs.setVisible(true);
        problemTab.setVisible(false);

        final Datagrid problemsGrid = (Datagrid) getControl(strings[24], Datagrid.class);
        final TableResultSet rs = new TableResultSet(new String[]{strings[32]});

        if (response != null && !strings[18].equals(response))
        {
            String message = (String) returnArgs.get(strings[38]);
            rs.add(new String[]{message});
        }

        problemsGrid.getDataProvider().setScrollableResultSet(rs);

        if (key == null)
        {
            MyInsightBaseException.fromMessage("");
        }
    }

    /**
     * Prefixes one resource string with the name of the selected table
     * @param s is the resource key
     * @return the resolved string
     */
    @Override
    public String getString(String s)
    {
        if (strings[11].equals(s))
        {
            return (selectedTableName + strings[22] + super.getString(s));
        }
        return super.getString(s);
    }

    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x3e;
        }
        return chars;
    }

    private static String decode(int key, char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 7)
            {
            case 0:
                mask = 63;
                break;
            case 1:
                mask = 77;
                break;
            case 2:
                mask = 62;
                break;
            case 3:
                mask = 23;
                break;
            case 4:
                mask = 52;
                break;
            case 5:
                mask = 46;
                break;
            default:
                mask = 62;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
