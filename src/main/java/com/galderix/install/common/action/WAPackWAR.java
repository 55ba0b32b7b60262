package com.galderix.install.common.action;

import com.galderix.install.common.file.FileInstaller;
import com.galderix.install.common.exception.InstallActionException;
import com.galderix.install.common.util.LogLevel;
import com.galderix.install.common.util.FileUtils;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class WAPackWAR extends GeneralAction {
	
	private JarOutputStream jarStream = null;

	private int filesDone = 0;
	private int totalFiles = 0;


	@Override
	public void install (InstallerProxy p_proxy) {
		initialize(p_proxy);

		boolean l_failed = false;
		// Set once packing completed without an exception; selects the message for a failing close
		boolean l_packed = false;
		try {
			Path l_installDir = Paths.get(resolveVariables(decodeString(-12041, -30498)));
			if (!Files.exists(l_installDir))
				throw new IOException(decodeString(-12045, -7305));
			
	        filesDone = 0;
			setProgress(0f);
	        setStatusMessage(decodeString(-12044, -10739));
			totalFiles = FileUtils.countFiles(l_installDir);
	        
			Path l_warFilename = Paths.get(resolveVariables(decodeString(-12048, 30592)));
			new FileInstaller(p_proxy, l_warFilename.getParent().toString())
			.installFile(l_warFilename.getFileName().toString(), new ByteArrayOutputStream(), -1L);
			
			jarStream = new JarOutputStream(Files.newOutputStream(l_warFilename));
			jarStream.setMethod(ZipOutputStream.STORED); // No compression

			addDirectory (l_installDir, "");
			
			l_packed = true;
		} catch (IOException | InstallActionException p_ex) {
			String l_errorMessage = p_ex.toString();
			getLogger().log(LogLevel.FATAL, l_errorMessage, p_ex);
			reportError(decodeString(-12046, 15478), l_errorMessage);
			l_failed = true;
		} finally {
			if (jarStream != null) {
				try {
					jarStream.close();
				} catch (IOException p_closeEx) {
					getLogger().log(LogLevel.FATAL, p_closeEx.toString(), p_closeEx);
					reportError(l_packed ? decodeString(-12042, -27316) : decodeString(-12046, 15478), p_closeEx.toString());
				}
			}
			jarStream = null;
		}
		if (l_failed && shouldAbort())
			abort();
	}

	
	private void addDirectory (Path p_dir, String p_base) throws IOException {
		try (DirectoryStream<Path> l_stream = Files.newDirectoryStream(p_dir)) {
			CRC32 l_crc = new CRC32();

			for (Path l_path : l_stream) {
				
				filesDone++;
				setProgress(filesDone*100f/totalFiles);
				
				if (Files.isDirectory(l_path)) {
					addDirectory(l_path, p_base + l_path.getFileName() + "/");
				} else {
					l_crc.reset();
					try (InputStream l_input = Files.newInputStream(l_path)) {
						byte[] l_data = new byte[10*1024];
						int l_count;
						while ((l_count = l_input.read(l_data, 0, l_data.length)) > 0)
							l_crc.update(l_data, 0, l_count);
					}

					String l_fileName = p_base + l_path.getFileName();

					ZipEntry l_zipEntry = new ZipEntry(l_fileName);
					l_zipEntry.setSize(Files.size(l_path));
					l_zipEntry.setCompressedSize(Files.size(l_path));
					l_zipEntry.setMethod(ZipEntry.STORED);
					l_zipEntry.setCrc(l_crc.getValue());
					if (decodeString(-12043, -18132).equalsIgnoreCase(l_path.getFileName().toString()))
						l_zipEntry.setTime(Instant.now().toEpochMilli());
					else
						l_zipEntry.setTime(Files.getLastModifiedTime(l_path).toMillis());
					
					jarStream.putNextEntry(l_zipEntry);
					
					try (InputStream l_input = Files.newInputStream(l_path)) {
						byte[] l_data = new byte[10*1024];
						int l_count;
						while ((l_count = l_input.read(l_data, 0, l_data.length)) > 0)
							jarStream.write(l_data, 0, l_count);
						jarStream.closeEntry();
					}
				}
			}
		}
	}


	@Override
	public long getEstimatedTimeToInstall (InstallerProxy p_proxy) {
		return 5*60L;
	}
	private static final String[] encodedStrings;
	private static final String[] internedStrings;
	static {
	      String[] strings = new String[7];
	      int serial = 0;
	      String temp = "\u0087p\u00070\u00f0\u001c\u00ac&\u0080\u0012S\u00f0}\u00caJ\u00b1\u00db\u001f\u000e<\u0081\u00db\u00aa\u00cb\u00c7\u0084*\u00e5\u00abd'\u0018\u00eb";
	      int last = temp.length();
	      char L = '\u0012';
	      int encoding = -1;
	      int key = 117;
	      boolean secondPart = false;

	      while(true) {
	         encoding++;
	         String s = temp.substring(encoding, encoding + L);
	         char[] chars = s.toCharArray();
	         int i = 0;
	         do {
	            int mask;
	            switch(i % 7) {
	            case 0:
	               mask = 91;
	               break;
	            case 1:
	               mask = 90;
	               break;
	            case 2:
	               mask = 3;
	               break;
	            case 3:
	               mask = 60;
	               break;
	            case 4:
	               mask = 64;
	               break;
	            case 5:
	               mask = 53;
	               break;
	            default:
	               mask = 66;
	            }
	            chars[i] = (char)(chars[i] ^ (key ^ mask));
	            i++;
	         } while(i < chars.length);

	         strings[serial++] = (new String(chars)).intern();
	         if ((encoding += L) < last) {
	            L = temp.charAt(encoding);
	            continue;
	         }

	         if (secondPart)
	            break;

	         temp = "\u0099~\u00f1\r\u00eb\u00e8\u0087\u00f0\u008d\u00a4\u00ae\u00ce\u00bbT$\u0019hE\u009b\u00f2\u008e\u00a5z\u00ednC*\u0090\u00b9\u0007Y\u00c7+\u00fb\u0080\u00d8\u00d2\u0012F0\n\u00c4\u0094\u00d1h\u00d7Pd\u0001v\u007fRB\u00ea\u0092<%\u00cfh\u00dd\u0000Gu\u000c\u00d2\u0017##\u00aca\u00d9h\u00183\u00ac\u0013R?\u00be\u008ft^\u00b0\u001b&~\u000e\u00e3\u0087P\u008ds\u00db\u00df\u0008\u00f5\u00ed\u00aao\u00b81\u000cm";
	         last = temp.length();
	         L = '\u001d';
	         encoding = -1;
	         key = 53;
	         secondPart = true;
	      }

	      encodedStrings = strings;
	      internedStrings = new String[7];
	   }

	   private static String decodeString(int alwaysStr, int key) {
	      alwaysStr = (alwaysStr ^ -12042) & '\uffff';
	      if (internedStrings[alwaysStr] == null) {
	         char[] chars = encodedStrings[alwaysStr].toCharArray();
	         int start;
	         switch(chars[0] & 255) {
	         case 0:
	            start = 114;
	            break;
	         case 1:
	            start = 20;
	            break;
	         case 2:
	            start = 21;
	            break;
	         case 3:
	            start = 143;
	            break;
	         case 4:
	            start = 71;
	            break;
	         case 5:
	            start = 61;
	            break;
	         case 6:
	            start = 95;
	            break;
	         case 7:
	            start = 183;
	            break;
	         case 8:
	            start = 109;
	            break;
	         case 9:
	            start = 172;
	            break;
	         case 10:
	            start = 66;
	            break;
	         case 11:
	            start = 161;
	            break;
	         case 12:
	            start = 48;
	            break;
	         case 13:
	            start = 62;
	            break;
	         case 14:
	            start = 45;
	            break;
	         case 15:
	            start = 52;
	            break;
	         case 16:
	            start = 91;
	            break;
	         case 17:
	            start = 213;
	            break;
	         case 18:
	            start = 153;
	            break;
	         case 19:
	            start = 238;
	            break;
	         case 20:
	            start = 69;
	            break;
	         case 21:
	            start = 65;
	            break;
	         case 22:
	            start = 212;
	            break;
	         case 23:
	            start = 207;
	            break;
	         case 24:
	            start = 208;
	            break;
	         case 25:
	            start = 145;
	            break;
	         case 26:
	            start = 233;
	            break;
	         case 27:
	            start = 148;
	            break;
	         case 28:
	            start = 146;
	            break;
	         case 29:
	            start = 147;
	            break;
	         case 30:
	            start = 142;
	            break;
	         case 31:
	            start = 192;
	            break;
	         case 32:
	            start = 67;
	            break;
	         case 33:
	            start = 186;
	            break;
	         case 34:
	            start = 204;
	            break;
	         case 35:
	            start = 76;
	            break;
	         case 36:
	            start = 255;
	            break;
	         case 37:
	            start = 248;
	            break;
	         case 38:
	            start = 144;
	            break;
	         case 39:
	            start = 8;
	            break;
	         case 40:
	            start = 254;
	            break;
	         case 41:
	            start = 205;
	            break;
	         case 42:
	            start = 163;
	            break;
	         case 43:
	            start = 63;
	            break;
	         case 44:
	            start = 181;
	            break;
	         case 45:
	            start = 225;
	            break;
	         case 46:
	            start = 139;
	            break;
	         case 47:
	            start = 83;
	            break;
	         case 48:
	            start = 103;
	            break;
	         case 49:
	            start = 156;
	            break;
	         case 50:
	            start = 244;
	            break;
	         case 51:
	            start = 234;
	            break;
	         case 52:
	            start = 4;
	            break;
	         case 53:
	            start = 122;
	            break;
	         case 54:
	            start = 164;
	            break;
	         case 55:
	            start = 236;
	            break;
	         case 56:
	            start = 46;
	            break;
	         case 57:
	            start = 227;
	            break;
	         case 58:
	            start = 40;
	            break;
	         case 59:
	            start = 23;
	            break;
	         case 60:
	            start = 167;
	            break;
	         case 61:
	            start = 57;
	            break;
	         case 62:
	            start = 166;
	            break;
	         case 63:
	            start = 138;
	            break;
	         case 64:
	            start = 81;
	            break;
	         case 65:
	            start = 31;
	            break;
	         case 66:
	            start = 136;
	            break;
	         case 67:
	            start = 82;
	            break;
	         case 68:
	            start = 191;
	            break;
	         case 69:
	            start = 88;
	            break;
	         case 70:
	            start = 86;
	            break;
	         case 71:
	            start = 222;
	            break;
	         case 72:
	            start = 9;
	            break;
	         case 73:
	            start = 242;
	            break;
	         case 74:
	            start = 175;
	            break;
	         case 75:
	            start = 124;
	            break;
	         case 76:
	            start = 13;
	            break;
	         case 77:
	            start = 16;
	            break;
	         case 78:
	            start = 232;
	            break;
	         case 79:
	            start = 141;
	            break;
	         case 80:
	            start = 125;
	            break;
	         case 81:
	            start = 206;
	            break;
	         case 82:
	            start = 211;
	            break;
	         case 83:
	            start = 215;
	            break;
	         case 84:
	            start = 14;
	            break;
	         case 85:
	            start = 119;
	            break;
	         case 86:
	            start = 150;
	            break;
	         case 87:
	            start = 39;
	            break;
	         case 88:
	            start = 251;
	            break;
	         case 89:
	            start = 201;
	            break;
	         case 90:
	            start = 112;
	            break;
	         case 91:
	            start = 22;
	            break;
	         case 92:
	            start = 159;
	            break;
	         case 93:
	            start = 106;
	            break;
	         case 94:
	            start = 162;
	            break;
	         case 95:
	            start = 177;
	            break;
	         case 96:
	            start = 245;
	            break;
	         case 97:
	            start = 218;
	            break;
	         case 98:
	            start = 197;
	            break;
	         case 99:
	            start = 223;
	            break;
	         case 100:
	            start = 123;
	            break;
	         case 101:
	            start = 11;
	            break;
	         case 102:
	            start = 134;
	            break;
	         case 103:
	            start = 97;
	            break;
	         case 104:
	            start = 178;
	            break;
	         case 105:
	            start = 188;
	            break;
	         case 106:
	            start = 243;
	            break;
	         case 107:
	            start = 131;
	            break;
	         case 108:
	            start = 115;
	            break;
	         case 109:
	            start = 198;
	            break;
	         case 110:
	            start = 84;
	            break;
	         case 111:
	            start = 199;
	            break;
	         case 112:
	            start = 168;
	            break;
	         case 113:
	            start = 174;
	            break;
	         case 114:
	            start = 250;
	            break;
	         case 115:
	            start = 237;
	            break;
	         case 116:
	            start = 220;
	            break;
	         case 117:
	            start = 247;
	            break;
	         case 118:
	            start = 239;
	            break;
	         case 119:
	            start = 72;
	            break;
	         case 120:
	            start = 93;
	            break;
	         case 121:
	            start = 224;
	            break;
	         case 122:
	            start = 43;
	            break;
	         case 123:
	            start = 58;
	            break;
	         case 124:
	            start = 26;
	            break;
	         case 125:
	            start = 100;
	            break;
	         case 126:
	            start = 235;
	            break;
	         case 127:
	            start = 27;
	            break;
	         case 128:
	            start = 228;
	            break;
	         case 129:
	            start = 229;
	            break;
	         case 130:
	            start = 157;
	            break;
	         case 131:
	            start = 101;
	            break;
	         case 132:
	            start = 189;
	            break;
	         case 133:
	            start = 5;
	            break;
	         case 134:
	            start = 133;
	            break;
	         case 135:
	            start = 132;
	            break;
	         case 136:
	            start = 94;
	            break;
	         case 137:
	            start = 221;
	            break;
	         case 138:
	            start = 249;
	            break;
	         case 139:
	            start = 41;
	            break;
	         case 140:
	            start = 3;
	            break;
	         case 141:
	            start = 160;
	            break;
	         case 142:
	            start = 80;
	            break;
	         case 143:
	            start = 68;
	            break;
	         case 144:
	            start = 90;
	            break;
	         case 145:
	            start = 44;
	            break;
	         case 146:
	            start = 253;
	            break;
	         case 147:
	            start = 113;
	            break;
	         case 148:
	            start = 170;
	            break;
	         case 149:
	            start = 155;
	            break;
	         case 150:
	            start = 130;
	            break;
	         case 151:
	            start = 28;
	            break;
	         case 152:
	            start = 152;
	            break;
	         case 153:
	            start = 99;
	            break;
	         case 154:
	            start = 121;
	            break;
	         case 155:
	            start = 180;
	            break;
	         case 156:
	            start = 231;
	            break;
	         case 157:
	            start = 182;
	            break;
	         case 158:
	            start = 154;
	            break;
	         case 159:
	            start = 79;
	            break;
	         case 160:
	            start = 217;
	            break;
	         case 161:
	            start = 129;
	            break;
	         case 162:
	            start = 140;
	            break;
	         case 163:
	            start = 190;
	            break;
	         case 164:
	            start = 193;
	            break;
	         case 165:
	            start = 194;
	            break;
	         case 166:
	            start = 85;
	            break;
	         case 167:
	            start = 118;
	            break;
	         case 168:
	            start = 137;
	            break;
	         case 169:
	            start = 98;
	            break;
	         case 170:
	            start = 17;
	            break;
	         case 171:
	            start = 127;
	            break;
	         case 172:
	            start = 226;
	            break;
	         case 173:
	            start = 116;
	            break;
	         case 174:
	            start = 246;
	            break;
	         case 175:
	            start = 2;
	            break;
	         case 176:
	            start = 96;
	            break;
	         case 177:
	            start = 35;
	            break;
	         case 178:
	            start = 117;
	            break;
	         case 179:
	            start = 105;
	            break;
	         case 180:
	            start = 209;
	            break;
	         case 181:
	            start = 10;
	            break;
	         case 182:
	            start = 202;
	            break;
	         case 183:
	            start = 36;
	            break;
	         case 184:
	            start = 200;
	            break;
	         case 185:
	            start = 49;
	            break;
	         case 186:
	            start = 6;
	            break;
	         case 187:
	            start = 0;
	            break;
	         case 188:
	            start = 60;
	            break;
	         case 189:
	            start = 176;
	            break;
	         case 190:
	            start = 87;
	            break;
	         case 191:
	            start = 149;
	            break;
	         case 192:
	            start = 73;
	            break;
	         case 193:
	            start = 196;
	            break;
	         case 194:
	            start = 19;
	            break;
	         case 195:
	            start = 216;
	            break;
	         case 196:
	            start = 107;
	            break;
	         case 197:
	            start = 219;
	            break;
	         case 198:
	            start = 75;
	            break;
	         case 199:
	            start = 151;
	            break;
	         case 200:
	            start = 70;
	            break;
	         case 201:
	            start = 32;
	            break;
	         case 202:
	            start = 15;
	            break;
	         case 203:
	            start = 195;
	            break;
	         case 204:
	            start = 34;
	            break;
	         case 205:
	            start = 203;
	            break;
	         case 206:
	            start = 173;
	            break;
	         case 207:
	            start = 240;
	            break;
	         case 208:
	            start = 29;
	            break;
	         case 209:
	            start = 169;
	            break;
	         case 210:
	            start = 54;
	            break;
	         case 211:
	            start = 55;
	            break;
	         case 212:
	            start = 78;
	            break;
	         case 213:
	            start = 230;
	            break;
	         case 214:
	            start = 33;
	            break;
	         case 215:
	            start = 110;
	            break;
	         case 216:
	            start = 50;
	            break;
	         case 217:
	            start = 30;
	            break;
	         case 218:
	            start = 214;
	            break;
	         case 219:
	            start = 42;
	            break;
	         case 220:
	            start = 210;
	            break;
	         case 221:
	            start = 53;
	            break;
	         case 222:
	            start = 74;
	            break;
	         case 223:
	            start = 64;
	            break;
	         case 224:
	            start = 89;
	            break;
	         case 225:
	            start = 1;
	            break;
	         case 226:
	            start = 135;
	            break;
	         case 227:
	            start = 92;
	            break;
	         case 228:
	            start = 171;
	            break;
	         case 229:
	            start = 184;
	            break;
	         case 230:
	            start = 126;
	            break;
	         case 231:
	            start = 187;
	            break;
	         case 232:
	            start = 179;
	            break;
	         case 233:
	            start = 120;
	            break;
	         case 234:
	            start = 108;
	            break;
	         case 235:
	            start = 252;
	            break;
	         case 236:
	            start = 111;
	            break;
	         case 237:
	            start = 59;
	            break;
	         case 238:
	            start = 241;
	            break;
	         case 239:
	            start = 51;
	            break;
	         case 240:
	            start = 18;
	            break;
	         case 241:
	            start = 37;
	            break;
	         case 242:
	            start = 38;
	            break;
	         case 243:
	            start = 56;
	            break;
	         case 244:
	            start = 24;
	            break;
	         case 245:
	            start = 165;
	            break;
	         case 246:
	            start = 185;
	            break;
	         case 247:
	            start = 102;
	            break;
	         case 248:
	            start = 77;
	            break;
	         case 249:
	            start = 158;
	            break;
	         case 250:
	            start = 25;
	            break;
	         case 251:
	            start = 104;
	            break;
	         case 252:
	            start = 7;
	            break;
	         case 253:
	            start = 12;
	            break;
	         case 254:
	            start = 47;
	            break;
	         default:
	            start = 128;
	         }

	         int initLow = (key & 255) - start;
	         if (initLow < 0) {
	            initLow += 256;
	         }

	         int initHigh = ((key & '\uffff') >>> 8) - start;
	         if (initHigh < 0) {
	            initHigh += 256;
	         }

	         for(int i = 0; i < chars.length; ++i) {
	            if (i % 2 == 0) {
	               chars[i] = (char)(chars[i] ^ initLow);
	               initLow = (initLow >>> 3 | initLow << 5) & 255;
	               initLow ^= chars[i] & 255;
	            } else {
	               chars[i] = (char)(chars[i] ^ initHigh);
	               initHigh = (initHigh >>> 3 | initHigh << 5) & 255;
	               initHigh ^= chars[i] & 255;
	            }
	         }

	         internedStrings[alwaysStr] = (new String(chars)).intern();
	      }

	      return internedStrings[alwaysStr];
	   }
}
