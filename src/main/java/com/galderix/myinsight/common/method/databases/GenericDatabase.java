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
        String encoded = "\u00008*\u0008\u0000>=Z0Jg\u0004\u0006\u0000?:\\3Q\u0003\u00000\"\u0008\u00000\"Z?^g\u0004\u0005\u00000:P.\u0003\u00002*\u0003\u000027\u0003\u0000.+\u0005\u0000.<T%\u0002\u0000/\u0003\u0000/-\u0009\u0000/=P.Kz\u000e2\u0007\u0017=<V4^a\u0002\u0000(\r\u0000):]3Mz\u001b=:\\3Q\u0003\u0000*)\u0005\u00039)\\2\u0007\u00039:B9Z}\u0006\u00035 T.F\u0003\u00035:\n\u00035:J0Z}\u0006(&\u0004\u00030!W\u0007\u00033!Y9^}\u0004\u00033:]\u0002\u0003%\u0004\u0002=\"Y\u0007\u00082:P;Za\u0007\u0002==V=[v\u0008\u0002==V=[v\u0005\u0004\u0002==P\u0004\u0002==A\u0007\u0002=:T0Pt\u0004\u00024/G\u0009\u00024/G=\\g\u0004.\u0010\u00024/G=\\g\u0004.1Y9Qt\u00154\u000b\u00024/G#Sv\u000f;:]\u0005\u00024+V7\u0004\u00020!W\u0005\u00020!F9\u0008\u00023/Y9Lp\u0004\u0007\u00023\"Y=Kv\u0009\u00023\"Y=Kz\u000e2\u0006\u00023\"@1Q\u0006\u00023#X5K\u0007\u00023 [9\\g\n\u00023 [9\\g\u00083 \n\u00023 F(Mr\u00082:\u000b\u00023 F(Mr\u00082:F\u0008\u00023 A5Qf\u0004\u0007\u00023 C9Mg\r\u00023<G9Lc\u000e2*\\2X\u0005\u00023;[(\u0006\u0002.+T(Z\u0005\u0002.!F/\u0004\u0002),P\u0007\u0002)<G9Qg\u000c\u0002)<G9Qg\u001e8/A9\u000c\u0002)<G9Qg\u001e('X9\u0011\u0002)<G9Qg\u001e('X9Lg\u00001>\u000c\u0002)<G9Qg\u001e)=P.\u0006\u0002)<F3M\u0005\u0002%-Y9\u0004\u0005=:P\u0003\u0005=7\n\u00059/Y0Pp\u0000(+\u0003\u00059-\u0007\u00059-\\1^\u007f\u0007\u00059-Y=Mv\u0007\u00059(T)Sg\n\u00059(P.Mr\u00030+\u0008\u00059(P.Mv\u0005\u0006\u00059\"P(Z\u0004\u00059=V\u0008\u00059=V.Vq\u0004\n\u00059=V.Vc\u00153<\u0007\u00082:P;Za\n\u00055=V3Q}\u0004?:\u0008\u00055=A5Qp\u0015\u0006\u00053#T5Q\u0006\u00053;W0Z\u0004\u0005.!E\u0004\u0004=-]\u0004\u00040=P\u0003\u00042*\u0008\u00042*89Gv\u0002\u0006\u0004/-T,Z\u0006\u0004$-P,K\u0009\u0004$-P,Kz\u000e2\u0004\u0004$+V\u0007\u0004$+V)Kv\u0006\u0004$'F(L\u0008\u0004$:P.Qr\r\u0007\u0004$:G=\\g\u0005\u0007=\"F9\u0005\u00079:V4\u0005\u00075<F(\u0005\u00070!T(\u0003\u00073<\u0007\u00073<P5X}\u0005\u00073;[8\u0004\u0007.!X\u0004\u0007)\"Y\u0008\u0007) V(V|\u000f\u0003\u00069:\u0006\u00060!W=S\u0002\u00063\u0004\u00063:Z\u0005\u0006./[(\u0005\u0006.!@,\u0008\u0006.!@,V}\u0006\u0006\u0009=8\\2X\u0004\u00093;G\u0008\u00088+[(Vg\u0018\u0009\u00081#P8Vr\u00159\u0002\u00082\u0009\u00082*\\?^g\u000e.\u0009\u00082'A5^\u007f\r%\u0005\u00082 P.\u0005\u00082>@(\u000b\u00082=P2Lz\u001558P\u0006\u00082=P.K\u000e\u0017=<W5Qr\u0013%FX=G\u001a\u0003\u00082:";
        int encodedLength = "\u00008*\u0008\u0000>=Z0Jg\u0004\u0006\u0000?:\\3Q\u0003\u00000\"\u0008\u00000\"Z?^g\u0004\u0005\u00000:P.\u0003\u00002*\u0003\u000027\u0003\u0000.+\u0005\u0000.<T%\u0002\u0000/\u0003\u0000/-\u0009\u0000/=P.Kz\u000e2\u0007\u0017=<V4^a\u0002\u0000(\r\u0000):]3Mz\u001b=:\\3Q\u0003\u0000*)\u0005\u00039)\\2\u0007\u00039:B9Z}\u0006\u00035 T.F\u0003\u00035:\n\u00035:J0Z}\u0006(&\u0004\u00030!W\u0007\u00033!Y9^}\u0004\u00033:]\u0002\u0003%\u0004\u0002=\"Y\u0007\u00082:P;Za\u0007\u0002==V=[v\u0008\u0002==V=[v\u0005\u0004\u0002==P\u0004\u0002==A\u0007\u0002=:T0Pt\u0004\u00024/G\u0009\u00024/G=\\g\u0004.\u0010\u00024/G=\\g\u0004.1Y9Qt\u00154\u000b\u00024/G#Sv\u000f;:]\u0005\u00024+V7\u0004\u00020!W\u0005\u00020!F9\u0008\u00023/Y9Lp\u0004\u0007\u00023\"Y=Kv\u0009\u00023\"Y=Kz\u000e2\u0006\u00023\"@1Q\u0006\u00023#X5K\u0007\u00023 [9\\g\n\u00023 [9\\g\u00083 \n\u00023 F(Mr\u00082:\u000b\u00023 F(Mr\u00082:F\u0008\u00023 A5Qf\u0004\u0007\u00023 C9Mg\r\u00023<G9Lc\u000e2*\\2X\u0005\u00023;[(\u0006\u0002.+T(Z\u0005\u0002.!F/\u0004\u0002),P\u0007\u0002)<G9Qg\u000c\u0002)<G9Qg\u001e8/A9\u000c\u0002)<G9Qg\u001e('X9\u0011\u0002)<G9Qg\u001e('X9Lg\u00001>\u000c\u0002)<G9Qg\u001e)=P.\u0006\u0002)<F3M\u0005\u0002%-Y9\u0004\u0005=:P\u0003\u0005=7\n\u00059/Y0Pp\u0000(+\u0003\u00059-\u0007\u00059-\\1^\u007f\u0007\u00059-Y=Mv\u0007\u00059(T)Sg\n\u00059(P.Mr\u00030+\u0008\u00059(P.Mv\u0005\u0006\u00059\"P(Z\u0004\u00059=V\u0008\u00059=V.Vq\u0004\n\u00059=V.Vc\u00153<\u0007\u00082:P;Za\n\u00055=V3Q}\u0004?:\u0008\u00055=A5Qp\u0015\u0006\u00053#T5Q\u0006\u00053;W0Z\u0004\u0005.!E\u0004\u0004=-]\u0004\u00040=P\u0003\u00042*\u0008\u00042*89Gv\u0002\u0006\u0004/-T,Z\u0006\u0004$-P,K\u0009\u0004$-P,Kz\u000e2\u0004\u0004$+V\u0007\u0004$+V)Kv\u0006\u0004$'F(L\u0008\u0004$:P.Qr\r\u0007\u0004$:G=\\g\u0005\u0007=\"F9\u0005\u00079:V4\u0005\u00075<F(\u0005\u00070!T(\u0003\u00073<\u0007\u00073<P5X}\u0005\u00073;[8\u0004\u0007.!X\u0004\u0007)\"Y\u0008\u0007) V(V|\u000f\u0003\u00069:\u0006\u00060!W=S\u0002\u00063\u0004\u00063:Z\u0005\u0006./[(\u0005\u0006.!@,\u0008\u0006.!@,V}\u0006\u0006\u0009=8\\2X\u0004\u00093;G\u0008\u00088+[(Vg\u0018\u0009\u00081#P8Vr\u00159\u0002\u00082\u0009\u00082*\\?^g\u000e.\u0009\u00082'A5^\u007f\r%\u0005\u00082 P.\u0005\u00082>@(\u000b\u00082=P2Lz\u001558P\u0006\u00082=P.K\u000e\u0017=<W5Qr\u0013%FX=G\u001a\u0003\u00082:".length();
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
                        encoded = "uE_\"B \u0010eE]6\u0009xBJ ^<\u0006rX\u0008xBJ ^9\u0002}\u0004xBJ*\u0002x_\u0009x_Q)M;\n~B\u0004{CW+\u0003zIG\u0008}MP\"Y.\u0004t\u0005}ML\"I\u0004}MM1\u0007}I_!E!\u0004\u0004}IX1\u0005}IH @\u0004}EU \u0005}C]$@\u0005}CI ^\u0005|MJ&D\u0003|MF\u0003|EP\u0006|EP0X*\u0006|CZ0@*\u0005|CP1D\u0005\u007fMS _\u0008\u007fMJ,C!\u0002}\u0007\u007fMJ0^.\u000f\u0005\u007fOV$^\u0004\u007fIF1\u0002\u007fC\u0003\u007fCJ\u0004\u007fYR)\u0006\u007fYR)E)\u0007\u007fYS ^&\u0000\u000c~OJ X0\u000ftBY1D\u0002~J\u0002~B\u0004~BR<\u0004~\\[+\u0006~\\J,C!\u0002~^\u0005~^Z ^\u00016\u0005~YJ ^\u0006~YJ5Y;\u0008~Z[7@.\u0013b\u0003aMZ\u0007aML1E.\u000f\u0008aCM,X&\u000c\u007f\u0009a^[&E<\n~B\u00016\u0007a^[5M=\u0006\u0008a^[6I=\u0015t\u0007a^W(M=\u001a\u0005a^W*^\na^W3E#\u0006vIM\u0009a^Q&I+\u0016cI\u0006aY\\)E,\u0004cI_!\u0004cI_)\ncIX ^*\rrIM\u0008cIR$X&\u0015t\u0008cIM1^&\u0000e\u0006cIH*G*\u000cp@J ^O\u0017pNR ,\u0005cEY-X\u0008cCR)N.\u0000z\u0004cCI6\u000e\u0011MR1I=crCR0A!c\u0006bOV A.\u0006bOL*@#\u0006bI]*B+\u0007bI]1E \r\u0006bIR O;\u0007bIM6E \r\u000cbIM6E \rnYM ^\u0003bIJ\u0004bED \u0008bA_)@&\re\u0004bCS \u0005b\\_&I\u0003b]R\u0005w@Q$X\u0007b]R&C+\u0006\u0008b]R ^=\u000cc\u0008b]R6X.\u0017t\u0009bY\\6X=\n\u007fK\u0003bYS\u000bbUM1I\"\u001cd_[7\u0005eM\\)I\u0009eIS5C=\u0002cU\u0004eD[+\u0004eES \u0009eES _;\u0002|\\\reES V \rtSV*Y=\u000feES V \rtSS,B:\u0017t\u0002eC\u0008e^_,@&\rv\u000be^_+_.\u0000eEQ+\u0009e^_+_#\u0002eI\u000be^_+_#\u0002eEQ+\u0004e^W(\u0004e^K \u0005dBW*B\u0006dBW4Y*\u0007dBU+C8\r\u0006d\\Z$X*\u0005d\\N ^\u0005d__\"I\u0004d_[7\u0005d_W+K\u0005gMR0I\u0006gMR0I<\u0007gML&D.\u0011\u0007gML<E!\u0004\u0004gE[2\u0004fD[+\u0008fD[+I9\u0006c\u0005fD[7I\u0004fEJ-\u0004fCL.\u0005f^W1I\u0004hI_7\u0004kCP ";
                        encodedLength = "uE_\"B \u0010eE]6\u0009xBJ ^<\u0006rX\u0008xBJ ^9\u0002}\u0004xBJ*\u0002x_\u0009x_Q)M;\n~B\u0004{CW+\u0003zIG\u0008}MP\"Y.\u0004t\u0005}ML\"I\u0004}MM1\u0007}I_!E!\u0004\u0004}IX1\u0005}IH @\u0004}EU \u0005}C]$@\u0005}CI ^\u0005|MJ&D\u0003|MF\u0003|EP\u0006|EP0X*\u0006|CZ0@*\u0005|CP1D\u0005\u007fMS _\u0008\u007fMJ,C!\u0002}\u0007\u007fMJ0^.\u000f\u0005\u007fOV$^\u0004\u007fIF1\u0002\u007fC\u0003\u007fCJ\u0004\u007fYR)\u0006\u007fYR)E)\u0007\u007fYS ^&\u0000\u000c~OJ X0\u000ftBY1D\u0002~J\u0002~B\u0004~BR<\u0004~\\[+\u0006~\\J,C!\u0002~^\u0005~^Z ^\u00016\u0005~YJ ^\u0006~YJ5Y;\u0008~Z[7@.\u0013b\u0003aMZ\u0007aML1E.\u000f\u0008aCM,X&\u000c\u007f\u0009a^[&E<\n~B\u00016\u0007a^[5M=\u0006\u0008a^[6I=\u0015t\u0007a^W(M=\u001a\u0005a^W*^\na^W3E#\u0006vIM\u0009a^Q&I+\u0016cI\u0006aY\\)E,\u0004cI_!\u0004cI_)\ncIX ^*\rrIM\u0008cIR$X&\u0015t\u0008cIM1^&\u0000e\u0006cIH*G*\u000cp@J ^O\u0017pNR ,\u0005cEY-X\u0008cCR)N.\u0000z\u0004cCI6\u000e\u0011MR1I=crCR0A!c\u0006bOV A.\u0006bOL*@#\u0006bI]*B+\u0007bI]1E \r\u0006bIR O;\u0007bIM6E \r\u000cbIM6E \rnYM ^\u0003bIJ\u0004bED \u0008bA_)@&\re\u0004bCS \u0005b\\_&I\u0003b]R\u0005w@Q$X\u0007b]R&C+\u0006\u0008b]R ^=\u000cc\u0008b]R6X.\u0017t\u0009bY\\6X=\n\u007fK\u0003bYS\u000bbUM1I\"\u001cd_[7\u0005eM\\)I\u0009eIS5C=\u0002cU\u0004eD[+\u0004eES \u0009eES _;\u0002|\\\reES V \rtSV*Y=\u000feES V \rtSS,B:\u0017t\u0002eC\u0008e^_,@&\rv\u000be^_+_.\u0000eEQ+\u0009e^_+_#\u0002eI\u000be^_+_#\u0002eEQ+\u0004e^W(\u0004e^K \u0005dBW*B\u0006dBW4Y*\u0007dBU+C8\r\u0006d\\Z$X*\u0005d\\N ^\u0005d__\"I\u0004d_[7\u0005d_W+K\u0005gMR0I\u0006gMR0I<\u0007gML&D.\u0011\u0007gML<E!\u0004\u0004gE[2\u0004fD[+\u0008fD[+I9\u0006c\u0005fD[7I\u0004fEJ-\u0004fCL.\u0005f^W1I\u0004hI_7\u0004kCP ".length();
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

    /** The same slot as {@link #getTempStrings()}, read by the dialects */
    public static String[] getControlFlags() {
        return getTempStrings();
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
