package com.galderix.myinsight.common.method.databases;

import com.galderix.myinsight.common.model.MyInsightBaseException;

public final class PostgreSQLDatabase extends GenericDatabase {

	private static final String[] sqlFragments;

	/** Decodes the packed SQL fragments, stored in two parts with their own key **/
	static {
		String[] decoded = new String[5];
		int count = 0;
		String packed = ",`+*yQ\u0001,n3*\u000b\u0006Mx&?nQ";
		int length = packed.length();
		char chunkLength = '\f';
		int position = -1;
		int key = 84;
		boolean lastPart = false;
		while (true) {
			position++;
			decoded[count++] = decode(key, toChars(packed.substring(position, position + chunkLength)));
			if ((position += chunkLength) < length) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "M\u0011F^\u000cQ`T\u0008_A\u0001#\u000e9\u0019GO\u001aW\u0001Z\u0017GN\u0012K\u0001";
			length = packed.length();
			chunkLength = '\u000b';
			position = -1;
			key = 32;
			lastPart = true;
		}
		sqlFragments = decoded;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDBColumnType(ColumnType type) {
		String[] flags = GenericDatabase.getControlFlags();
		if (type == ColumnType.DATE) {
			String columnType = sqlFragments[2];
			if (flags != null) {
				return columnType;
			}
		}
		return super.getDBColumnType(type);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAlterColumnQuery(String tableName, String columnName, ColumnType columnType, int size) {
		String[] flags = GenericDatabase.getControlFlags();
		//@formatter:off
        StringBuilder sb = new StringBuilder(32)
            .append(sqlFragments[0]).append(tableName).append(sqlFragments[4]).append(columnName)
            .append(sqlFragments[1]).append(getDBColumnType(columnType));
        if(columnType == ColumnType.STRING){
            sb.append('(').append(size).append(')');
        }
        
        sb.append(sqlFragments[3]);
		//@formatter:on
		String query = sb.toString();
		if (flags == null) {
			MyInsightBaseException.setControlFlag("");
		}
		return query;
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 1;
		}
		return chars;
	}

	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 57;
				break;
			case 1:
				mask = 120;
				break;
			case 2:
				mask = 43;
				break;
			case 3:
				mask = 59;
				break;
			case 4:
				mask = 127;
				break;
			case 5:
				mask = 37;
				break;
			default:
				mask = 1;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
