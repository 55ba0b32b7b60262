package com.galderix.myinsight.administration;

import com.galderix.myinsight.MyInsightTools;
import com.galderix.myinsight.common.DocbaseReportDefinition;
import com.galderix.myinsight.common.ContentProvider;
import com.galderix.myinsight.common.method.ProblemDetail;
import com.galderix.myinsight.common.method.TableTools;
import com.galderix.myinsight.common.method.ProblemCode;
import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.web.form.Form;
import com.documentum.web.form.control.databound.TableResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row set of report definitions with their category path, history state and table checks.
 * The problems found for each report definition are kept by its object id.
 */
public final class HistoryTableResultSet extends TableResultSet {

    public static final String COL_CATEGORY_PATH;
    public static final String COL_HISTORY_ENABLED;
    public static final String COL_VALID_TABLES;
    public static final String COL_PROBLEM;

    private static final String[] columnNames;
    // <editor-fold defaultstate="collapsed" desc="Obfuscation">
    private static final String[] decodedStrings;

    static {
        final String[] storage = new String[22];
        int storedIndex = 0;
        String value = "aS\u000eyiV\u001deS\u000cerM,\u0005g_\nz~\u0005L^\u0017eo\rpW\ns|M0ji\u000ewoJ\r^e9IZt\u0003Zz?TWg\u000b|T\u0014sxV\u001d}W\u0013s\u000f{_\rbtP;LS\u0010wyN'w\r^e9IUm\u001dGw<Z^q\u0005LE\u0010wk\rai\u0013y\u007fK$ji\u001awoG\u000ceW\u0012\u007f\u007f}6rT\u0012sh\u0080`S\u0012sxVbai\u0011tqG!gi\u0017r7\u0002-q\\\u001buo},r[\u001b:;V+gZ\u001b:;P'cY\u000cbDT'aE\u0017yu\u000ebgW\u001cz~},r[\u001b:;P\u001d~Y\u001a\u007f}[\u001dwW\ns;D0|[^{b}0vF\u0011do}&vP\u0017xrV+|X^yiF'a\u0016\u001co;M yS\u001dbDL#~S\u000ceW\u0012\u007f\u007f}6rT\u0012sh";
        int arrayLength = value.length();
        int offset = 14;
        int index = -1;
        int key = 43;

        setStoredValue("");

        // the first block is decoded with key 43, the second one with key 46
        while (true) {
            index++;
            String chunk = value.substring(index, offset + index);
            storage[storedIndex++] = xorChars(key, toXorChars(chunk));
            if ((index += offset) < arrayLength) {
                offset = value.charAt(index);
                continue;
            }
            if (key == 46) {
                break;
            }
            key = 46;
            value = "dl\u0014qtB$bl\u0012w\u000f~Z\u0008gqU>IV\u0015r|K\"r\u000bdl\u0014qtB$bl\u0012w\u0005I[\u0012`j\u0007fA\u0014qrB*\ruR\u000fvyH5ol\u000brjO\u0009[`<L[u\u0015Ya\nbR\u0019\u007f{x)w^\u001e\u0005I@\u0015rn";
            arrayLength = value.length();
            offset = 11;
            index = -1;
        }

        decodedStrings = storage;

        COL_CATEGORY_PATH = decodedStrings[3];
        COL_HISTORY_ENABLED = decodedStrings[14];
        COL_VALID_TABLES = decodedStrings[12];
        COL_PROBLEM = decodedStrings[17];

        columnNames = new String[]{
            decodedStrings[15], decodedStrings[5], decodedStrings[1],
            decodedStrings[0], decodedStrings[18], decodedStrings[20],
            decodedStrings[6], decodedStrings[10], decodedStrings[9]
        };
    }
// </editor-fold>

    private static final long serialVersionUID = 20151013l;

    private final Map<String, List<ProblemDetail>> problemDetails;

    private static String storedValue;

    public HistoryTableResultSet(IDfSession session, Form rootForm) throws DfException, MyInsightException {

        super(columnNames);

        String existingValue = getStoredValue();
        problemDetails = new HashMap<>();
        String availableAuditing = rootForm.getString(decodedStrings[4]);
        String noTables = rootForm.getString(decodedStrings[7]);
        String errorIndication = rootForm.getString(decodedStrings[19]);

        String table = null;

        IDfCollection collection = null;
        IDfQuery query = new DfQuery();
        query.setDQL(decodedStrings[11]);
        try {
            collection = query.execute(session, 4);

            while (collection.next()) {

                IDfId report = collection.getId(decodedStrings[13]);

                ContentProvider rd;
                try {
                    rd = new DocbaseReportDefinition(session, report);
                } catch (MyInsightException ex) {
                    if (ex.getError() == MyInsightBaseException.MyInsightError.OBJECT_IS_NOT_REPORT_DEFINITION && existingValue != null) {
                        continue;
                    }

                    throw ex;
                }

                String[] values = new String[columnNames.length];
                for (int i = 0; i < columnNames.length; i++) {

                    // without a stored value only the first column is filled
                    if (i > 0 && existingValue == null) {
                        break;
                    }

                    try {
                        if (columnNames[i].equals(decodedStrings[3])) {
                            try {
                                values[i] = rd.getCategory().getPath();
                                continue;
                            } catch (MyInsightException ex) {
                                if (ex.getError() == MyInsightBaseException.MyInsightError.OBJECT_IS_NOT_REPORT_CATEGORY) {
                                    values[i] = "";
                                    if (existingValue != null) {
                                        continue;
                                    }
                                }
                                values[i] = ex.getMessage();
                                if (existingValue != null) {
                                    continue;
                                }
                            }
                        }
                        if (columnNames[i].equals(decodedStrings[14])) {
                            table = availableAuditing;
                            for (int j = 0, trackedPropertiesCount = rd.getTrackedPropertyCount(); j < trackedPropertiesCount; j++) {

                                if (rd.isInvalid(j)) {
                                    table = noTables;
                                    if (existingValue != null) {
                                        break;
                                    }
                                }
                                if (existingValue == null) {
                                    break;
                                }
                            }

                            values[i] = table;
                            if (existingValue != null) {
                                continue;
                            }
                        }
                        if (columnNames[i].equals(decodedStrings[12])) {

                            table = noTables;
                            for (int j = 0, trackedPropertiesCount = rd.getTrackedPropertyCount(); j < trackedPropertiesCount; j++) {

                                String tableName = rd.getTableName(j);

                                if (rd.isInvalid(j)) {
                                    table = errorIndication;
                                    addProblem(report, null);
                                    if (existingValue != null) {
                                        break;
                                    }
                                }
                                if (!(tableName.trim().length() == 0)) {
                                    if (TableTools.tableExists(session, tableName + decodedStrings[2])) {

                                        table = availableAuditing;
                                        addProblem(report, new ProblemDetail(ProblemCode.PROBLEM_TABLE_EXISTS, j + 1, tableName + decodedStrings[16]));
                                    }

                                    if (TableTools.tableExists(session, tableName + decodedStrings[21])) {

                                        table = availableAuditing;
                                        addProblem(report, new ProblemDetail(ProblemCode.PROBLEM_TABLE_EXISTS, j + 1, tableName + decodedStrings[8]));
                                    }
                                }
                                if (existingValue == null) {
                                    break;
                                }
                            }

                            values[i] = table;
                            if (existingValue != null) {
                                continue;
                            }
                        }
                        if (collection.isAttrRepeating(columnNames[i])) {
                            values[i] = collection.getAllRepeatingStrings(columnNames[i], ",");
                            if (existingValue != null) {
                                continue;
                            }
                        }

                        values[i] = collection.getString(columnNames[i]);
                    } catch (DfException ex) {
                        throw ex;
                    }
                }

                add(values);

                // without a stored value only the first row is read
                if (existingValue == null) {
                    return;
                }
            }
        } finally {
            MyInsightTools.closeDFCObjects(null, collection);
        }
    }

    public List<ProblemDetail> getProblemDetailList(IDfId id) {

        String docId = id.getId();
        if (problemDetails.containsKey(docId)) {
            return problemDetails.get(docId);
        }

        return null;
    }

    private void addProblem(IDfId id, ProblemDetail detail) {
        String docId = id.getId();

        if (!problemDetails.containsKey(docId)) {
            problemDetails.put(docId, new ArrayList<ProblemDetail>());
        }

        if (detail != null) {
            problemDetails.get(docId).add(detail);
        }
    }

    /**
     * @param aStoredValue the stored value to set
     */
    public static void setStoredValue(String aStoredValue) {
        storedValue = aStoredValue;
    }

    /**
     * @return the stored value
     */
    public static String getStoredValue() {
        return storedValue;
    }

    // <editor-fold defaultstate="collapsed" desc="Deobfuscation">
    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();

        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 105);
        }

        return chars;
    }

    private static String xorChars(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char value = chars[i];
            switch (i % 7) {
                case 0:
                    chars[i] = (char) (value ^ key ^ 56);
                    break;
                case 1:
                    chars[i] = (char) (value ^ key ^ 29);
                    break;
                case 2:
                    chars[i] = (char) (value ^ key ^ 85);
                    break;
                case 3:
                    chars[i] = (char) (value ^ key ^ 61);
                    break;
                case 4:
                    chars[i] = (char) (value ^ key ^ 48);
                    break;
                case 5:
                    chars[i] = (char) (value ^ key ^ 9);
                    break;
                default:
                    chars[i] = (char) (value ^ key ^ 105);
                    break;
            }
        }

        String string = new String(chars);
        return string.intern();
    }
// </editor-fold>
}
