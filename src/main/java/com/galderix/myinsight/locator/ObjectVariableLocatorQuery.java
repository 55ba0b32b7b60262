package com.galderix.myinsight.locator;

import com.documentum.web.form.query.ParsedExpression;
import com.documentum.web.formext.docbase.TypeUtil;
import com.documentum.webcomponent.library.locator.SysObjectLocatorQuery;

import java.util.List;

/**
 * A custom extension of SysObjectLocatorQuery that adds extra select values to the query
 * and can restrict the results to a set of allowed types.
 */
public final class ObjectVariableLocatorQuery extends SysObjectLocatorQuery
{
	private static int[] keyTable = null;

    private static final String[] strings;

	protected void setAllowedTypes(String typesArray[])
	{
		if(typesArray != null && typesArray.length != 0)
			allowedTypes = (String[])typesArray.clone();
	}

	protected void getNonContainerStatement(StringBuffer info, String viewDoctype)
	{
		int ai[] = getKeyTable();
		String viewDocType = getViewDocbaseType();
		if(TypeUtil.isValidType(viewDocType))
		{
			if(!isTypeExcluded(viewDocType))
				if(!isContainerType(viewDocType))
				{
					if(allowedTypes == null || allowedTypes.length == 0)
					{
						appendSingleTypeQuery(info, viewDoctype, viewDocType, true);
						if(ai == null)
							return;
					}
					appendSingleTypeQuery(info, viewDoctype, viewDocType, false);
					info.append(strings[32]);
					appendSingleTypeQuery(info, viewDoctype, viewDocType, true);
				}
		}
	}

	private void appendSingleTypeQuery(StringBuffer info, String viewDoctype, String viewDocType, boolean flag)
	{
		int ai[] = getKeyTable();
		String where = null;
		addSelectValue(strings[24], strings[26]);
		addSelectValue(strings[27], strings[36]);
		if(flag)
		{
			addSelectValue(strings[25], strings[7]);
			if(ai != null)
				addSelectValue(strings[19], strings[7]);
		} else
		{
			addSelectValue(strings[19], strings[7]);
		}
		addSelectValue(strings[19], strings[15]);
		addSelectValue(strings[25], strings[22]);
		String view = getBaseView(viewDocType);
		boolean emptyView = view == null || view.length() == 0;
		if(emptyView)
			view = viewDoctype;
		if((!emptyView || ai != null) && viewDoctype.length() > 0)
			view = new StringBuilder().append(view).append(strings[16]).append(viewDoctype).append(' ').toString();
		if(view.length() > 0)
		{
			view = new StringBuilder().append('(').append(view).append(')').toString();
			setBaseViewExpression(new ParsedExpression(view));
				if(ai != null)
					setBaseViewExpression(null);
		} else
		{
			setBaseViewExpression(null);
		}
		
		info.append(strings[17]);
		info.append(' ');
		info.append(getSelectForPermitSnippet());
		info.append(' ');
		info.append(getSelectType());
		info.append(' ');
		info.append(prepareSelectValuesSnippet());
		if(areAllVersionsVisible())
		{
			setFromClause(new StringBuilder().append(viewDocType).append(strings[11]).toString());
			if(ai != null)	setFromClause(new StringBuilder().append(viewDocType).append(strings[2]).toString());
		} else
		{
			setFromClause(new StringBuilder().append(viewDocType).append(strings[2]).toString());
		}
		info.append(' ');
		info.append(strings[9]);
		info.append(' ');
		info.append(getFromClause());
		info.append(' ');
		where = buildAllowedTypesWhere(flag);
		info.append(where);
		info.append(' ');
	}

	protected String getContainerStatement(StringBuffer info)
	{
		int ai[] = getKeyTable();
		String doctype = "";
		String stmt = null;
		List<String> containers = getContainerTypes();
		if(allowedTypes == null || allowedTypes.length == 0)
		{
			stmt = appendContainerTypeQueries(info, containers, false, true);
			if(ai == null)
				return stmt;
		}
		stmt = appendContainerTypeQueries(info, containers, false, false);
		String stmt1 = appendContainerTypeQueries(info, containers, true, true);
		if(stmt.length() > 0 && stmt1.length() > 0)
		{
			stmt = new StringBuilder().append(stmt).append(strings[4]).append(stmt1).toString();
			if(ai == null)
				return stmt;
		}
		if(stmt.length() == 0)
			stmt = stmt1;
		return stmt;
	}

	private String appendContainerTypeQueries(StringBuffer info, List<String> list, boolean flag, boolean flag1)
	{
		int ai[] = getKeyTable();
		String snippet = "", doctype = "", doctype1 = null;
		int sz = list.size();
		for(int i = 0; i < sz;)
		{
			doctype1 = (String)list.get(i);
			if(!isTypeExcluded(doctype1) || ai != null)
			{
				addSelectValue(strings[23], strings[6]);
				addSelectValue(new StringBuilder().append("").append(i).toString(), strings[10]);
			if(flag1)
			{
				addSelectValue(strings[29], strings[0]);
				if(ai != null)
					addSelectValue(strings[14], strings[7]);
			} else
			{
				addSelectValue(strings[14], strings[7]);
			}
			if(isFlatListEnabled())
			{
				addSelectValue(strings[19], strings[3]);
				addSelectValue(strings[25], strings[5]);
				if(ai != null)
				{
					addSelectValue(strings[25], strings[15]);
					addSelectValue(strings[19], strings[22]);
				}
			} else
			{
				addSelectValue(strings[25], strings[15]);
				addSelectValue(strings[19], strings[22]);
			}
			snippet = getBaseView(doctype1);
			boolean emptyView = snippet == null || snippet.length() == 0;
			if(emptyView)
				snippet = doctype;
			if((!emptyView || ai != null) && doctype.length() > 0)
				snippet = new StringBuilder().append(snippet).append(strings[34]).append(doctype).append(' ').toString();
			if(snippet.length() > 0)
			{
				snippet = new StringBuilder().append('(').append(snippet).append(')').toString();
				setBaseViewExpression(new ParsedExpression(snippet));
				if(ai != null)
					setBaseViewExpression(null);
			} else
			{
				setBaseViewExpression(null);
			}
			if(flag)
				info.append(strings[12]);
			info.append(strings[31]);
			info.append(' ');
			info.append(getSelectForPermitSnippet());
			info.append(' ');
			info.append(getSelectType());
			info.append(' ');
			info.append(prepareSelectValuesSnippet());
			if(areAllVersionsVisible())
			{
				setFromClause(new StringBuilder().append(doctype1).append(strings[1]).toString());
				if(ai != null) setFromClause(new StringBuilder().append(doctype1).append(strings[18]).toString());
			} else
			{
				setFromClause(new StringBuilder().append(doctype1).append(strings[18]).toString());
			}
			info.append(' ');
			info.append(strings[28]);
			info.append(' ');
			info.append(getFromClause());
			info.append(' ');
			snippet = buildAllowedTypesWhere(flag1);
			info.append(snippet);
			info.append(' ');
			flag = true;
			if(doctype.length() > 0)
				doctype = new StringBuilder().append(doctype).append(strings[16]).toString();
			doctype = new StringBuilder().append(doctype).append(strings[8]).append(doctype1).append(strings[13]).toString();
			}
			i++;
			if(ai != null)
				break;
		}
		return doctype;
	}

	private String buildAllowedTypesWhere(boolean flag)
	{
		int ai[] = getKeyTable();
		String snippet = null;
		if(allowedTypes == null || allowedTypes.length == 0)
			return super.prepareWhereClauseSnippet();
		StringBuilder build = new StringBuilder(super.prepareWhereClauseSnippet());
		if(build.length() > 0)
		{
			build.append(strings[35]);
			if(ai != null)
				build.append(strings[33]);
		} else
		{
			build.append(strings[33]);
		}
		build.append(strings[30]);
		if(!flag)
		{
			build.append(strings[20]);
		}
		
		build.append(strings[21]);
		int sz = allowedTypes.length;
		for(int i = 0; i < sz; i++)
		{
			snippet = allowedTypes[i];
			if(i != 0)
				build.append(',');
			build.append('\'').append(snippet.replace("'", "''")).append('\'');
			if(ai != null)
				break;
		}

		build.append(')');
		snippet = build.toString();
		return snippet;
	}

	private String allowedTypes[] = null;
	
	// Decodes the string table.
	static  {
		String decoded[] = new String[37];
		int count = 0;
		String encoded = "\u000fbd\u0012jq\u0007\u001ekm\u0006\\/i\u001be,\u0001m\u0008\u0015tn\u0018ea\u0003\u000e\u0005\\ff\u0013)\u0006\u0015td\u0012hc\u000b\u0015tk\u0018gq\u0007\u0015im\u0005\n\u000fbd\u0012jq\u0007\u001ekm\u0009\u0012h|W}|\u0016\u0019/\u0004\u001aug\u001a\u0009\u0008~x\u0012fw\u0002\u0019u\u0006\\/i\u001be,\u0007\\rf\u001efkF\u0001d\u0001}\u0008\u0015tn\u0018ea\u0003\u000e\u0005\\ff\u0013)\u0006\u000fbd\u0012jq\u0001m\u0001}\u0004\\ig\u0003\u0005\\nfW!\u0006\u0015td\u0012hc\u0001|\u0001}\u0001|\u000b\u0015tk\u0018gq\u0007\u0015im\u0005\u0001t\u0004\u001aug\u001a\u0001|\r\u000eXg\u0015c`\u0005\u0008X|\u000ey`\u0006\u000fbd\u0012jq\u0007\\rf\u001efkF\u0006\u000bom\u0005l%";
		int length = "\u000fbd\u0012jq\u0007\u001ekm\u0006\\/i\u001be,\u0001m\u0008\u0015tn\u0018ea\u0003\u000e\u0005\\ff\u0013)\u0006\u0015td\u0012hc\u000b\u0015tk\u0018gq\u0007\u0015im\u0005\n\u000fbd\u0012jq\u0007\u001ekm\u0009\u0012h|W}|\u0016\u0019/\u0004\u001aug\u001a\u0009\u0008~x\u0012fw\u0002\u0019u\u0006\\/i\u001be,\u0007\\rf\u001efkF\u0001d\u0001}\u0008\u0015tn\u0018ea\u0003\u000e\u0005\\ff\u0013)\u0006\u000fbd\u0012jq\u0001m\u0001}\u0004\\ig\u0003\u0005\\nfW!\u0006\u0015td\u0012hc\u0001|\u0001}\u0001|\u000b\u0015tk\u0018gq\u0007\u0015im\u0005\u0001t\u0004\u001aug\u001a\u0001|\r\u000eXg\u0015c`\u0005\u0008X|\u000ey`\u0006\u000fbd\u0012jq\u0007\\rf\u001efkF\u0006\u000bom\u0005l%".length();
		char chunkLength = '\n';
		int index = -1;
		setKeyTable(null);
outer:
		while(true)
		{
			int key = 87;
			index++;
			String chunk = encoded.substring(index, index + chunkLength);
			int stage = -1;
			while(true)
			{
				String value = xorDecode(key, toXorChars(chunk));
				switch(stage)
				{
				case 0:
					decoded[count++] = value;
					if((index += chunkLength) < length)
					{
						chunkLength = encoded.charAt(index);
						break;
					}
					strings = decoded;
					break outer;

				default:
					decoded[count++] = value;
					if((index += chunkLength) < length)
					{
						chunkLength = encoded.charAt(index);
						continue outer;
					}
					encoded = "Lvv\u00039\u0005Lvv\u00039\u0009\u0018nh\u0002vg\u0012\u0009e";
					length = "Lvv\u00039\u0005Lvv\u00039\u0009\u0018nh\u0002vg\u0012\u0009e".length();
					chunkLength = '\u0005';
					index = -1;
					break;
				}
				key = 71;
				index++;
				chunk = encoded.substring(index, index + chunkLength);
				stage = 0;
			}
		}
    }

    public static void setKeyTable(int ai[])
    {
        keyTable = ai;
    }

    public static int[] getKeyTable()
    {
        return keyTable;
    }

	private static char[] toXorChars(String pS)
    {
        char ac[] = pS.toCharArray();
        if(ac.length < 2)
            ac[0] = (char)(ac[0] ^ 0x31);
        return ac;
    }

    private static String xorDecode(int pKey, char pChars[])
    {
        char ac[] = pChars;
        int l = pKey;
        int j = pChars.length;
        for(int i = 0; j > i; i++)
            switch(i % 7)
            {
            default:
                ac[i] = (char)(ac[i] ^ (l ^ 0x31));
                break;

            case 0: // '\0'
                ac[i] = (char)(ac[i] ^ (l ^ 0x2b));
                break;

            case 1: // '\001'
                ac[i] = (char)(ac[i] ^ (l ^ 0x50));
                break;

            case 2: // '\002'
                ac[i] = (char)(ac[i] ^ (l ^ 0x5f));
                break;

            case 3: // '\003'
                ac[i] = (char)(ac[i] ^ (l ^ 0x20));
                break;

            case 4: // '\004'
                ac[i] = (char)(ac[i] ^ (l ^ 0x5e));
                break;

            case 5: // '\005'
                ac[i] = (char)(ac[i] ^ (l ^ 0x52));
                break;
            }

        return (new String(pChars)).intern();
    }

}
