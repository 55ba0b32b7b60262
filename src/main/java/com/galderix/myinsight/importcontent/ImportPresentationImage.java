package com.galderix.myinsight.importcontent;

import com.galderix.myinsight.MyInsightTools;
import com.galderix.myinsight.common.ImageImportService;
import com.galderix.myinsight.common.lw.ImageMetadata;
import com.galderix.myinsight.common.lw.ImageMetadataImpl;
import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.Button;
import com.documentum.web.form.control.FileBrowse;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.Text;
import com.documentum.web.form.control.databound.DataDropDownList;
import com.documentum.web.form.control.databound.TableResultSet;
import com.documentum.web.formext.component.Component;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Import a file as a new presentation image
 */
public final class ImportPresentationImage extends Component {

	/** The serialization version ID. */
	private static final long serialVersionUID = 20160102L;

	/** Component control bound to the file browser */
	public static final String CONTROL_FILEBROWSE;

	/** Component control bound to the document name */
	public static final String CONTROL_OBJECT_NAME;

	/** Component control bound to the format list */
	public static final String CONTROL_FORMATLIST;

	/** Component control to show the duplicate error review name message */
	public static final String CONTROL_DUPLICATE_NAME;

	private static int state;

	/*
	 * Static String array to store all the strings. These strings are not
	 * available until static initializer is called.
	 */
	private static final String[] strings;

	static {
		// Decodes the string table used by this component.
		String[] decoded = new String[16];
		int count = 0;
		String packed = "0VRWaC\u0011 ZNZ\u0004:RLQ\u0017\u0019`fkZg1\u001baukZg \u0013v~rRc-\u0011w\u000b0VRWaC\u0011 ZNZ\n;QKQp^\u000f5^D\n;QKQp^/5^D\r0FQXzI\u0000 VOU~O\u0004:RLQ\n;QKQp^\u000f5^D\r0FQXzI\u0000 VOU~O\n2\\SYr^\r=@U\u0016\u0019`fkZg1\u001baukZg \u0013v~qAx.\u0006\n2\\SYr^\r=@U\n2ZMQqX\u000e#@D";
		int packedLength = "0VRWaC\u0011 ZNZ\u0004:RLQ\u0017\u0019`fkZg1\u001baukZg \u0013v~rRc-\u0011w\u000b0VRWaC\u0011 ZNZ\n;QKQp^\u000f5^D\n;QKQp^/5^D\r0FQXzI\u0000 VOU~O\u0004:RLQ\n;QKQp^\u000f5^D\r0FQXzI\u0000 VOU~O\n2\\SYr^\r=@U\u0016\u0019`fkZg1\u001baukZg \u0013v~qAx.\u0006\n2\\SYr^\r=@U\n2ZMQqX\u000e#@D"
				.length();
		char chunkLength = '\u000b';
		int offset = -1;
		setState(117);
		outer: while (true) {
			int key = 38;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				String value = decode(key, toChars(chunk));
				switch (stage) {
				case 0:
					decoded[count++] = value;
					if ((offset += chunkLength) < packedLength) {
						chunkLength = packed.charAt(offset);
						break;
					}
					strings = decoded;
					CONTROL_FORMATLIST = strings[12];
					CONTROL_OBJECT_NAME = strings[8];
					CONTROL_DUPLICATE_NAME = strings[6];
					CONTROL_FILEBROWSE = strings[13];
					break outer;
				default:
					decoded[count++] = value;
					if ((offset += chunkLength) < packedLength) {
						chunkLength = packed.charAt(offset);
						continue outer;
					}
					packed = "G6-1\u0010>!Z2,1_jeQ \"&\u001a:u]</t\u00158nYs%9,,nF>  S=iQ!$t\u001e#lQ\u000c5-\u0003/!X:*1SmhY2&1\\o&\u0014<30\u00168!V*a0\u00169bF:1 \u001a%o\nR:-1\u00118nC $";
					packedLength = "G6-1\u0010>!Z2,1_jeQ \"&\u001a:u]</t\u00158nYs%9,,nF>  S=iQ!$t\u001e#lQ\u000c5-\u0003/!X:*1SmhY2&1\\o&\u0014<30\u00168!V*a0\u00169bF:1 \u001a%o\nR:-1\u00118nC $"
							.length();
					chunkLength = '[';
					offset = -1;
					break;
				}
				key = 70;
				offset++;
				chunk = packed.substring(offset, offset + chunkLength);
				stage = 0;
			}
		}
	}

	public static int computeGuard() {
		if (ImportPresentationImage.getState() == 0) {
			return 114;
		}
		return 0;
	}

	public static void setState(int i) {
		ImportPresentationImage.state = i;
	}

	public static int getState() {
		return ImportPresentationImage.state;
	}

	@Override
	public void onInit(ArgumentList argumentlist) {
		int i = computeGuard();
		super.onInit(argumentlist);
		IDfCollection idfcollection = null;
		DataDropDownList DataDropDownList = (DataDropDownList) getControl(strings[10], DataDropDownList.class);
		TableResultSet tableresultset = new TableResultSet(new String[] { strings[1], strings[0] });
		IDfQuery idfquery = new DfQuery(strings[14]);
		try {
			for (idfcollection = idfquery.execute(getDfSession(), 4); idfcollection.next();) {
				String as[] = new String[2];
				as[0] = idfcollection.getString(strings[7]);
				as[1] = idfcollection.getString(strings[3]);
				tableresultset.add(as);
				if (i != 0)
					break;
			}
			DataDropDownList.getDataProvider().setScrollableResultSet(tableresultset);
		} catch (DfException dfexception) {
			throw new WrapperRuntimeException(dfexception);
		} finally {
			MyInsightTools.closeDFCObjects(null, idfcollection);
		}
		if (MyInsightBaseException.getCurrent() != null) {
			i++;
			setState(i);
		}
	}

	public void onOk(Button button, ArgumentList argumentlist) throws DfException {

		if (!getIsValid()) {
			return;
		}

		InputStream fileInputStream = null;
		try {
			// extracting the user input from the form fields
			String x_objectName = ((Text) getControl(strings[4], Text.class)).getValue();
			DataDropDownList catFormatList = ((DataDropDownList) getControl(strings[12], DataDropDownList.class));

			FileBrowse workFileName = ((FileBrowse)getControl(strings[15], FileBrowse.class));
			File file = workFileName.getFile();
			fileInputStream = new FileInputStream(file);

			ImageMetadata metadata = new ImageMetadataImpl();
			metadata.setObjectName(x_objectName);
			metadata.setFormat(catFormatList.getValue());

			ImageImportService service = new ImageImportService(getDfSession());
			service.importImage(metadata, fileInputStream);
			// returning the object name to the caller
			setReturnValue(strings[5], x_objectName);
			setComponentReturn();
		} catch (MyInsightException ex) {
			if (ex.getError() == MyInsightBaseException.MyInsightError.DUPLICATE_IMAGE_NAME) {
				getControl(strings[9], Label.class).setVisible(true);
			} else {
				setReturnError(strings[11], null, ex);
				ErrorMessageService.getService().setNonFatalError(this, strings[2], ex);
			}
		} catch (FileNotFoundException fe) {
			/*
			 * Should occur in case file is no longer available for import
			 */
			setReturnError(strings[2], null, fe);
			ErrorMessageService.getService().setNonFatalError(this, strings[2], fe);
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					// ignore close exception
				}
			}
		}
	}

	/** Converts an encoded string to its characters, masking single characters. */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x47;
		}
		return chars;
	}

	/** Decodes the characters in place using the given key and returns the interned string. */
	private static String decode(int key, char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 114;
				break;
			case 1:
				mask = 21;
				break;
			case 2:
				mask = 7;
				break;
			case 3:
				mask = 18;
				break;
			case 4:
				mask = 53;
				break;
			case 5:
				mask = 12;
				break;
			default:
				mask = 71;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
