package com.galderix.myinsight.common.method.databases;

public final class OracleDatabase extends GenericDatabase {

	private static final String[] sqlFragments;

	/** Decodes the packed SQL fragments, stored in two parts with their own key **/
	static {
		String[] decoded = new String[4];
		int count = 0;
		String packed = "\u0003}/,4 \u0013g\u000c\u0014p)*.A\u0015\u0014~1*\\";
		int length = packed.length();
		char chunkLength = '\b';
		int position = -1;
		int key = 37;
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
			packed = "\u0010\u0014WNPB}\u0010\u0006~\u000cUH\\V";
			length = packed.length();
			chunkLength = '\b';
			position = -1;
			key = 64;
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
		String columnType;
		switch (type) {
		case DOUBLE:
			columnType = sqlFragments[3];
			if (flags == null) {
				break;
			}
			return columnType;
		case STRING:
			break;
		default:
			return super.getDBColumnType(type);
		}
		columnType = sqlFragments[0];
		if (flags != null) {
			return columnType;
		}
		return super.getDBColumnType(type);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAlterColumnQuery(String tableName, String columnName, ColumnType columnType, int size) {

		return new StringBuilder(sqlFragments[1]).append(tableName).append(sqlFragments[2]).append(columnName).append(' ')
		        .append(getDBColumnType(columnType)).append('(').append(size).append(')').toString();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x64;
		}
		return chars;
	}

	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 112;
				break;
			case 1:
				mask = 25;
				break;
			case 2:
				mask = 88;
				break;
			case 3:
				mask = 74;
				break;
			case 4:
				mask = 89;
				break;
			case 5:
				mask = 68;
				break;
			default:
				mask = 100;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
