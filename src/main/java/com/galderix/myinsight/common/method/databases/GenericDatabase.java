package com.galderix.myinsight.common.method.databases;

import com.galderix.myinsight.common.model.MyInsightBaseException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Default implementation of the handler for database-specific peculiarities. or
 * lack thereof
 */
public class GenericDatabase implements IDatabaseHandler {
    // Reserved words, looked up in upper case
    private static final Set<String> reservedWords;

    private static final String[] strings;

    static {
        String[] decodedStrings = new String[247];
        int index = 0;
        String[] tempArray = new String[1];
        String encoded = "";
        int encodedLength = "".length();
        char nextDecodedChunk = '\u0003';
        setTempStrings(tempArray);
        int pos = -1;

        mainloop: while (true) {
            int curDecodeKey = 107;
            pos++;
            String decodeThis = encoded.substring(pos, pos + nextDecodedChunk);
            int switchChoice = -1;
            while (true) {
                int oldDecodeKey = curDecodeKey;

                String decoded = decodeString(oldDecodeKey, prepareChars(decodeThis));

                switch (switchChoice) {
                case 0:
                    decodedStrings[index++] = decoded;
                    if ((pos += nextDecodedChunk) < encodedLength) {
                        nextDecodedChunk = encoded.charAt(pos);
                        switchChoice = 0;
                        curDecodeKey = 27;
                        pos++;
                        decodeThis = encoded.substring(pos, pos + nextDecodedChunk);
                        continue;
                    } else {
                        strings = decodedStrings;
                        reservedWords = new HashSet<String>(Arrays.asList(new String[] { strings[222],
                                strings[188], strings[10], strings[61], strings[141], strings[109], strings[167],
                                strings[74], strings[232], strings[245], strings[129], strings[207], strings[136],
                                strings[227], strings[189], strings[118], strings[121], strings[49], strings[110],
                                strings[76], strings[208], strings[8], strings[2], strings[197], strings[92],
                                strings[157], strings[125], strings[116], strings[17], strings[51], strings[159],
                                strings[171], strings[102], strings[194], strings[161], strings[117], strings[212],
                                strings[80], strings[84], strings[88], strings[86], strings[26], strings[240],
                                strings[60], strings[190], strings[98], strings[52], strings[78], strings[20],
                                strings[48], strings[230], strings[228], strings[234], strings[176], strings[111],
                                strings[185], strings[192], strings[242], strings[166], strings[154], strings[68],
                                strings[94], strings[96], strings[62], strings[67], strings[63], strings[225],
                                strings[229], strings[147], strings[237], strings[209], strings[231], strings[107],
                                strings[18], strings[131], strings[220], strings[42], strings[133], strings[199],
                                strings[138], strings[11], strings[33], strings[9], strings[164], strings[32],
                                strings[221], strings[146], strings[85], strings[70], strings[5], strings[162],
                                strings[65], strings[160], strings[213], strings[151], strings[120], strings[175],
                                strings[239], strings[21], strings[64], strings[58], strings[186], strings[134],
                                strings[66], strings[238], strings[214], strings[126], strings[243], strings[56],
                                strings[169], strings[119], strings[97], strings[148], strings[179], strings[177],
                                strings[14], strings[139], strings[195], strings[241], strings[100], strings[196],
                                strings[75], strings[132], strings[123], strings[223], strings[81], strings[206],
                                strings[54], strings[79], strings[29], strings[0], strings[3], strings[210],
                                strings[158], strings[211], strings[150], strings[77], strings[37], strings[90],
                                strings[168], strings[46], strings[95], strings[204], strings[178], strings[39],
                                strings[101], strings[12], strings[180], strings[163], strings[149], strings[34],
                                strings[40], strings[4], strings[233], strings[142], strings[113], strings[184],
                                strings[87], strings[181], strings[6], strings[83], strings[82], strings[73],
                                strings[202], strings[50], strings[69], strings[115], strings[235], strings[193],
                                strings[105], strings[127], strings[47], strings[55], strings[201], strings[108],
                                strings[41], strings[16], strings[135], strings[30], strings[35], strings[244],
                                strings[203], strings[36], strings[59], strings[140], strings[215], strings[216],
                                strings[143], strings[172], strings[130], strings[226], strings[43], strings[72],
                                strings[1], strings[53], strings[24], strings[183], strings[224], strings[38],
                                strings[93], strings[25], strings[174], strings[144], strings[114], strings[7],
                                strings[155], strings[156], strings[44], strings[170], strings[145], strings[112],
                                strings[22], strings[91], strings[71], strings[15], strings[198], strings[104],
                                strings[57], strings[182], strings[103], strings[128], strings[31], strings[19],
                                strings[153], strings[246], strings[217], strings[28], strings[200], strings[236],
                                strings[218], strings[219], strings[89], strings[99], strings[45], strings[23],
                                strings[124], strings[137], strings[152], strings[106] }));
                        break mainloop;
                    }
                default:
                    decodedStrings[index++] = decoded;
                    if ((pos += nextDecodedChunk) < encodedLength) {
                        nextDecodedChunk = encoded.charAt(pos);
                        continue mainloop;
                    } else {
                        encoded = "";
                        encodedLength = "".length();
                        nextDecodedChunk = '\u000b';
                        pos = -1;
                        switchChoice = 0;
                        curDecodeKey = 27;
                        pos++;
                        decodeThis = encoded.substring(pos, pos + nextDecodedChunk);
                        continue;
                    }
                }
            }

        }

    }

    @Override
    public String getDBColumnType(ColumnType columnType) {
        switch (columnType) {
        case STRING:
            return strings[13];
        case NUMERIC:
            return strings[27];
        case FLOAT:
            return strings[205];
        case BINARY:
            return strings[122];
        default:
            return null;
        }
    }

    @Override
    public String getAlterColumnQuery(final String tableName, final String colName, final ColumnType colType,
            int bytes) {
        StringBuilder result = new StringBuilder(strings[187]).append(tableName)
                                                                     .append(strings[191]).append(colName)
                                                                     .append(' ')
                                                                     .append(getDBColumnType(colType));
        if (colType == ColumnType.STRING)
            result.append('(').append(bytes).append(')');
        return result.toString();
    }

    @Override
    public String makeSQLSafeForColumnName(String colName) {
        colName = colName.replace('(', '_');
        String[] tempStrings2 = getTempStrings();
        colName = colName.replace(')', '_');
        colName = colName.replace('*', '_');

        // If the resulting word is a reserved word, append the suffix
        if (reservedWords.contains(colName.toUpperCase(Locale.ENGLISH))) {
            colName = colName.concat(strings[165]);
        }
        if (MyInsightBaseException.getMarker() != null)
            setTempStrings(new String[1]);
        // RETURN SQL SAFE VERSION OF COL.NAME:
        return colName;
    }

    @Override
    public String resolveActualAttributeName(String colName) {
        if (colName.endsWith(strings[173])) {
            String unescapedResult;
            // Strip the suffix again if the remainder is a reserved word
            unescapedResult = colName.substring(0, colName.length() - strings[173].length());
            if (reservedWords.contains(unescapedResult.toUpperCase(Locale.ENGLISH)))
                colName = unescapedResult;
        }
        return colName;
    }

    public static void setTempStrings(String[] strs) {
        GenericDatabase.tempStrings = strs;
    }

    public static String[] getTempStrings() {
        return GenericDatabase.tempStrings;
    }

    private static String[] tempStrings;

    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 88;
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        for (int i = 0, j = chars.length, c; i < j;) {
            c = key ^ chars[i];
            switch (i++ % 7) {
            case 0:
                c ^= 42;
                break; // *
            case 3:
                c ^= 126;
                break; // ~
            case 5:
                c ^= 116;
                break; // t
            case 1:
            case 4:
                c ^= 23;
                break;
            case 2:
                c ^= 5;
                break;
            default:
                c ^= 88;
                break; // X
            }
            chars[i - 1] = (char) c;
        }
        return new String(chars).intern();
    }

}
