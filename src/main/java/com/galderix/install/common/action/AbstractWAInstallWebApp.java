package com.galderix.install.common.action;

import com.galderix.install.common.deploy.AppDescriptor;
import com.galderix.install.common.deploy.ApplicationData;
import com.galderix.install.common.deploy.Deployer;
import com.galderix.install.common.deploy.Directives;
import com.galderix.install.common.deploy.Filters;
import com.galderix.install.common.deploy.Mappings;
import com.galderix.install.common.deploy.Overrides;
import com.galderix.install.common.exception.InstallException;
import com.galderix.install.common.util.InstallUtils;
import com.galderix.install.common.util.LogLevel;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AbstractWAInstallWebApp extends GeneralAction
{
	/**
	 * Set in installWebapp to either the descriptor loaded from the destination or the deployer's
	 * environment descriptor; its name is the one handed to ApplicationData, and
	 * resolveInstallPath reads its path when no environment is given.
	 */
	private AppDescriptor appDescriptor = null;
	/**
	 * Null until installWebapp builds it; reportFailure checks for null before rolling back, while
	 * the apply steps, copyFiles and writeManifest use it without a check and so rely on
	 * installWebapp having set it.
	 */
	private Deployer deployer = null;
	/**
	 * Count of advanceProgress calls so far; the reported percentage is this count times 100
	 * divided by totalSteps.
	 */
	private int progressCount = 0;
	/**
	 * The base of 5 matches the five advanceProgress calls made by writeManifest and its four
	 * apply methods; writeManifest raises it by the number of files counted under the copied
	 * directory before the first tick.
	 */
	private int totalSteps = 5;
	
	@Override
	public long getEstimatedTimeToInstall(final InstallerProxy installerProxy)
	{
		// A fixed estimate of 20 * 6 * 100 = 12000 that ignores the proxy.
		return 20 * 6 * 100;
	}

	public void installWebapp(final InstallerProxy proxy, final String webappName, final Path descriptor)
	{

		boolean hasError = false;
		try
		{
			// Only one trailing separator is removed, so a value ending in the separator becomes
			// the same path without it; the trimmed string, not the Path, is what Deployer and
			// ApplicationData receive.
			String destination = this.getVariable(decode(-163, 20025));
			if (destination.endsWith(File.separator))
			{
				destination = destination.substring(0, destination.length() - 1);
			}

			final Path destinationPath = Paths.get(destination);
			// A missing destination raises InstallException, which the catch below turns into a
			// reported failure rather than letting it escape.
			if (!Files.exists(destinationPath))
			{
				throw new InstallException(decode(-151, -31523));
			}

			// The root element's name must equal a fixed constant, otherwise the descriptor is
			// rejected before anything is loaded or deployed.
			final Document descriptorDoc = InstallUtils.parseXml(descriptor);
			final Element descRoot = descriptorDoc.getDocumentElement();
			if (!decode(-139, 24902).equals(descRoot.getNodeName()))
			{
				throw new InstallException(decode(-169, -26214));
			}
			final Element packageDecriptor = InstallUtils.getChildElement(descRoot, decode(-153, 31784));
			// The destination's existing descriptor is always loaded; it feeds resolveInstallPath,
			// the Deployer and ApplicationData whichever branch is taken below.
			final AppDescriptor loadedDescriptor = Deployer.loadDescriptor(proxy, destination);
			final Element mwDecriptor = InstallUtils.getChildElement(descRoot, decode(-172, 4885));
			// Without the environment child the loaded descriptor is used directly; with it, its
			// attribute names the target environment, and the deployer must exist first because
			// the environment descriptor is fetched from it.
			if (mwDecriptor == null)
			{
				appDescriptor = loadedDescriptor;
				deployer = new Deployer(proxy, resolveInstallPath(loadedDescriptor, null), destination,
						loadedDescriptor, packageDecriptor);
			}
			else
			{
				final String targetEnvironment = mwDecriptor.getAttribute(decode(-143, -26842));
				deployer = new Deployer(proxy, resolveInstallPath(loadedDescriptor, targetEnvironment), destination,
						loadedDescriptor, packageDecriptor);
				appDescriptor = deployer.getEnvironmentDescriptor(targetEnvironment, true);
			}
			// ApplicationData gets the loaded descriptor but the name of appDescriptor, which is
			// the environment descriptor's name when an environment was given.
			final ApplicationData applicationData = new ApplicationData(proxy, loadedDescriptor, destination,
					appDescriptor.getName());
			// The EAR check is tested before the directory-only check, so it wins when both hold;
			// each branch returns without writing the manifest, registering or finishing.
			final boolean installNewEar = "".equalsIgnoreCase(this.getVariable(decode(-162, -12978)));
			if (installNewEar)
			{
				deployer.installEar(applicationData);
				return;
			}

			final boolean onlyCreateDirs = "".equalsIgnoreCase(this.getVariable(decode(-150, 11232)));
			if (onlyCreateDirs)
			{
				this.setStatus(decode(-131, 18365));
				deployer.createDirectories();
				return;
			}

			this.setStatus(webappName);
			this.getLogger().log(LogLevel.DBG, webappName);
			// The root element itself is passed as writeManifest's packageDecriptor argument, so
			// the manifest and step elements are looked up directly under the root, and the loaded
			// descriptor, not appDescriptor, is what gets registered.
			writeManifest(applicationData, descRoot, loadedDescriptor);
		}
		catch (IOException | TransformerException | InstallException e)
		{
			// Only these three checked exceptions are handled; a runtime exception skips both
			// reporting and the abort check and propagates to the caller.
			reportFailure(e);
			hasError = true;
		}
		// When aborting is off, the method returns normally after a failure, leaving only the
		// status, the logged exception and the variable set by reportFailure as traces.
		if (hasError && this.isAbortOnFailure())
		{
			this.abortInstallation();
		}
		
	}

	private void writeManifest(final ApplicationData applicationData, final Element packageDecriptor,
			final AppDescriptor appDescriptor) throws InstallException, IOException, TransformerException
	{
		// The optional manifest element's text names a directory under a variable's path plus a
		// fixed segment; its files are counted before the first progress tick so every later
		// percentage uses the enlarged total.
		final Element manifestDescriptor = InstallUtils.getChildElement(packageDecriptor, decode(-133, 23434));
		Path logbackPath = null;
		if (manifestDescriptor != null)
		{
			logbackPath = Paths.get(this.getVariable(decode(-135, 16767)), decode(-168, 17855),
					manifestDescriptor.getTextContent());
			totalSteps += InstallUtils.countFiles(logbackPath);
		}
		// First of the five base ticks; with no manifest element, totalSteps stays 5 and the ticks
		// report 20, 40, 60, 80 and 100.
		advanceProgress();
		this.setStatus(decode(-144, 32602));
		// The order is fixed and each step advances progress once whether or not its element
		// exists, which keeps the tick count in step with the base of five.
		applyDirectives(applicationData, packageDecriptor);
		applyOverrides(applicationData, packageDecriptor);
		applyMappings(applicationData, packageDecriptor);
		applyFilters(applicationData, packageDecriptor);
		if (logbackPath != null)
		{
			decode(-129, 26114);
			this.setStatus(decode(-132, -3476));
			this.getLogger().log(LogLevel.DBG, decode(-132, -3476));
			// The counted path must be a directory at copy time; anything else raises
			// InstallException, which installWebapp reports and rolls back.
			if (Files.isDirectory(logbackPath)) {
				// Cutting by the directory path's own length makes entry names relative to it,
				// keeping the leading separator: with /x/y/logs (9 characters), /x/y/logs/a.xml
				// becomes /a.xml.
				this.copyFiles(logbackPath, logbackPath.toString().length());
			}
			else
			{
				throw new InstallException(decode(-174, 21785) + logbackPath);
			}
		}
		final String logsDir = this.getVariable(decode(-134, 2978));
		// Two properties are built from the logs directory variable, the second with a fixed
		// suffix appended, and serialized into memory with Properties.store.
		final Properties logBackPropsToWrite = new Properties();
		logBackPropsToWrite.setProperty(decode(-136, 11663), logsDir);
		logBackPropsToWrite.setProperty(decode(-147, -11921), logsDir + decode(-137, 17604));
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		logBackPropsToWrite.store(baos, null);
		baos.flush();
		// The serialized bytes are written as a deployer entry whose relative name joins three
		// fixed segments with the platform separator, stamped with the current time.
		this.deployer.writeEntry(
				decode(-157, -16634) + File.separator + decode(-176, 24940) + File.separator
						+ decode(-155, 27921),
				baos, Instant.now().toEpochMilli());
		// Registration and finish come only after every entry has been written; any exception
		// thrown before finish leaves installWebapp's catch to roll the deployer back.
		this.deployer.register(appDescriptor, applicationData);
		this.deployer.finish();
	}

	/**
	 * Float division keeps fractional percentages, for example 3 ticks of 8 steps give 37.5.
	 */
	private void advanceProgress() {
		this.progressCount += 1;
		this.setProgress(this.progressCount * 100.0f / this.totalSteps);
	}

	/**
	 * Logs the exception as fatal, sets a failure status, resets progress to 0, rolls back the
	 * deployer if one was built and stores the exception text in an installer variable for later
	 * installer steps to read.
	 */
	private void reportFailure(final Exception e) {
		this.getLogger().logException(LogLevel.FATAL, e.toString(), e);
		this.setStatus(decode(-171, -15983));
		this.setProgress(0.0f);
		if (this.deployer != null) {
			this.deployer.rollback();
		}
		this.setVariable(decode(-164, -27313), e.toString());
	}

	/**
	 * Shares its pattern with the other three apply methods: look up an optional child element,
	 * and if it exists, hand it and the deployer to the matching ApplicationData part; a missing
	 * Directives part is only logged at ERROR level and does not stop the install.
	 */
	private void applyDirectives(final ApplicationData applicationData,
			final Element packageDecriptor) throws TransformerException, InstallException, IOException {
		final Element directivesDescriptor = InstallUtils.getChildElement(packageDecriptor, decode(-159, -19873));
		if (directivesDescriptor != null) {
			decode(-160, -26757);
			this.setStatus(decode(-175, -2708));
			this.getLogger().log(LogLevel.DBG, decode(-175, -2708));
			final Directives directives = applicationData.getDirectives();
			if (directives != null) {
				applicationData.getDirectives().apply(directivesDescriptor, this.deployer);
			} else {
				this.getLogger().log(LogLevel.ERROR, decode(-130, 1659));
			}
		}
		this.advanceProgress();
	}

	private void applyOverrides(final ApplicationData applicationData,
			final Element packageDecriptor) throws TransformerException, InstallException, IOException {
		// Same pattern as applyDirectives; a missing Overrides part is also logged at ERROR level
		// without throwing.
		final Element overridesDescriptor = InstallUtils.getChildElement(packageDecriptor, decode(-146, 21426));
		if (overridesDescriptor != null) {
			decode(-173, 19403);
			this.setStatus(decode(-140, -23585));
			this.getLogger().log(LogLevel.DBG, decode(-140, -23585));
			final Overrides overrides = applicationData.getOverrides();
			if (overrides != null) {
				applicationData.getOverrides().apply(overridesDescriptor, this.deployer);
			} else {
				this.getLogger().log(LogLevel.ERROR, decode(-141, 7026));
			}
		}
		this.advanceProgress();
	}

	private void applyMappings(final ApplicationData applicationData, final Element packageDecriptor)
			throws TransformerException, InstallException, IOException {
		// Same pattern; a missing Mappings part is only logged at WARNING level.
		final Element mappingsDescriptor = InstallUtils.getChildElement(packageDecriptor, decode(-142, -17992));
		if (mappingsDescriptor != null) {
			decode(-138, 28837);
			this.setStatus(decode(-148, 28086));
			this.getLogger().log(LogLevel.DBG, decode(-148, 28086));
			final Mappings mappings = applicationData.getMappings();
			if (mappings != null) {
				applicationData.getMappings().apply(mappingsDescriptor, this.deployer);
			} else {
				this.getLogger().log(LogLevel.WARNING, decode(-161, -17299));
			}
		}
		this.advanceProgress();
	}

	private void applyFilters(final ApplicationData applicationData, final Element packageDecriptor)
			throws TransformerException, InstallException, IOException {
		// Same pattern; a missing Filters part is only logged at WARNING level.
		final Element filtersDescriptor = InstallUtils.getChildElement(packageDecriptor, decode(-158, -32744));
		if (filtersDescriptor != null) {
			decode(-149, 17721);
			this.setStatus(decode(-145, 27935));
			this.getLogger().log(LogLevel.DBG, decode(-145, 27935));
			final Filters filters = applicationData.getFilters();
			if (filters != null) {
				applicationData.getFilters().apply(filtersDescriptor, this.deployer);
			} else
				this.getLogger().log(LogLevel.WARNING, decode(-170, -5341));
		}
		this.advanceProgress();
	}

	/**
	 * Picks the install file path: an existing default file wins; if the fallback is not an
	 * existing regular file, the default path is returned even though it may not exist; otherwise
	 * the fallback is moved to the default location, and the fallback path is returned whenever
	 * creating the parent or renaming fails.
	 */
	private String resolveInstallPath(final AppDescriptor descriptor, final String customEnv) {
		String defaultInstall = customEnv;
		String fallbackInstall = null;
		// With no environment, both candidates are built from the appDescriptor field's path, not
		// from the descriptor argument.
		if (customEnv == null) {
			defaultInstall = this.appDescriptor.getPath() + File.separator + decode(-165, -22544);
			fallbackInstall = this.appDescriptor.getPath() + File.separator + decode(-154, -21947);
		} else {
			// The descriptor path must contain a separator; its parent part is kept, so
			// /a/b/app.ear gives /a/b.
			final String earPath = descriptor.getPath().substring(0,
					descriptor.getPath().lastIndexOf(File.separator));
			// The default sits under a directory named by the environment, the fallback under a
			// fixed directory, both beside the descriptor's own location.
			defaultInstall = earPath + File.separator + customEnv + File.separator
					+ decode(-156, -18840);
			fallbackInstall = earPath + File.separator + decode(-167, -9200) + File.separator
					+ decode(-152, -366);
		}
		File defaultFile = new File(defaultInstall);
		if (defaultFile.exists() && defaultFile.isFile()) {
			return defaultInstall;
		}
		File fallbackFile = new File(fallbackInstall);
		// only an existing fallback file is moved to the default location
		final boolean isValidFallback = fallbackFile.exists() && fallbackFile.isFile();
		if (!isValidFallback) {
			return defaultInstall;
		}
		File defaultParentFile = defaultFile.getParentFile();
		boolean isRenameSuccess = false;
		// The flag first holds the mkdirs result; if the missing parent cannot be created, the
		// rename is not attempted.
		if (!defaultParentFile.exists()) {
			isRenameSuccess = defaultParentFile.mkdirs();
			if (!isRenameSuccess) {
				return fallbackInstall;
			}
			isRenameSuccess = fallbackFile.renameTo(defaultFile);
		} else {
			isRenameSuccess = fallbackFile.renameTo(defaultFile);
		}
		String response = null;
		if (isRenameSuccess) {
			response = defaultInstall;
		} else {
			response = fallbackInstall;
		}
		return response;
	}

	/**
	 * Walks the tree recursively, passing the same cut to every level so all entry names stay
	 * relative to the top directory; each file's stream is closed by try-with-resources and its
	 * last-modified time is passed through, and entries arrive in the directory stream's
	 * unspecified order.
	 */
	public void copyFiles(final Path xml, final int cut) throws InstallException, IOException {
		try (final DirectoryStream<Path> dirStream = Files.newDirectoryStream(xml)) {
			final Iterator<Path> iter = dirStream.iterator();
			while (iter.hasNext()) {
				final Path subPath = iter.next();
				if (Files.isDirectory(subPath)) {
					this.copyFiles(subPath, cut);
				} else {
					final String relativeName = subPath.toString().substring(cut);
					try (final InputStream inputStream = Files.newInputStream(subPath)) {
						this.deployer.copyEntry(relativeName, inputStream,
								Files.getLastModifiedTime(subPath).toMillis());
					}
				}
			}
		}
	}

	/**
	 * Filled once by the static initializer; decode reads entries by index and never changes them.
	 */
	private static final String[] encodedStrings;

	/**
	 * Lazy cache with one slot per entry of encodedStrings; a null slot means that entry has not
	 * been decoded yet.
	 */
	private static final String[] decodedStrings;

	// Decodes and caches the string at the index derived from lowByte, keyed by key2
	private static String decode(final int lowByte, final int key2) {
		// The index comes from XORing the argument with a fixed mask and keeping 16 bits; for
		// example -163 is 0xFFFFFF5D, and 0xFFFFFF5D ^ 0xFFFFFF75 = 0x28, giving index 40.
		final int index = (lowByte ^ 0xffffff75) & 0xFFFF;
		if (decodedStrings[index] == null) {
			final char[] chars = encodedStrings[index].toCharArray();
			int seed = 0;
			// The low byte of the entry's first character selects a seed through this fixed table;
			// 255 falls through to the default.
			switch (chars[0] & 0xff) {
				case 0:
					seed = 40;
					break;
				case 1:
					seed = 146;
					break;
				case 2:
					seed = 140;
					break;
				case 3:
					seed = 247;
					break;
				case 4:
					seed = 50;
					break;
				case 5:
					seed = 129;
					break;
				case 6:
					seed = 185;
					break;
				case 7:
					seed = 39;
					break;
				case 8:
					seed = 100;
					break;
				case 9:
					seed = 183;
					break;
				case 10:
					seed = 196;
					break;
				case 11:
					seed = 37;
					break;
				case 12:
					seed = 0;
					break;
				case 13:
					seed = 251;
					break;
				case 14:
					seed = 195;
					break;
				case 15:
					seed = 222;
					break;
				case 16:
					seed = 48;
					break;
				case 17:
					seed = 243;
					break;
				case 18:
					seed = 86;
					break;
				case 19:
					seed = 43;
					break;
				case 20:
					seed = 56;
					break;
				case 21:
					seed = 225;
					break;
				case 22:
					seed = 155;
					break;
				case 23:
					seed = 22;
					break;
				case 24:
					seed = 181;
					break;
				case 25:
					seed = 85;
					break;
				case 26:
					seed = 172;
					break;
				case 27:
					seed = 64;
					break;
				case 28:
					seed = 206;
					break;
				case 29:
					seed = 87;
					break;
				case 30:
					seed = 200;
					break;
				case 31:
					seed = 30;
					break;
				case 32:
					seed = 132;
					break;
				case 33:
					seed = 226;
					break;
				case 34:
					seed = 211;
					break;
				case 35:
					seed = 254;
					break;
				case 36:
					seed = 252;
					break;
				case 37:
					seed = 227;
					break;
				case 38:
					seed = 124;
					break;
				case 39:
					seed = 63;
					break;
				case 40:
					seed = 27;
					break;
				case 41:
					seed = 135;
					break;
				case 42:
					seed = 191;
					break;
				case 43:
					seed = 156;
					break;
				case 44:
					seed = 77;
					break;
				case 45:
					seed = 209;
					break;
				case 46:
					seed = 120;
					break;
				case 47:
					seed = 189;
					break;
				case 48:
					seed = 94;
					break;
				case 49:
					seed = 240;
					break;
				case 50:
					seed = 106;
					break;
				case 51:
					seed = 84;
					break;
				case 52:
					seed = 151;
					break;
				case 53:
					seed = 73;
					break;
				case 54:
					seed = 246;
					break;
				case 55:
					seed = 143;
					break;
				case 56:
					seed = 79;
					break;
				case 57:
					seed = 19;
					break;
				case 58:
					seed = 253;
					break;
				case 59:
					seed = 241;
					break;
				case 60:
					seed = 9;
					break;
				case 61:
					seed = 60;
					break;
				case 62:
					seed = 213;
					break;
				case 63:
					seed = 101;
					break;
				case 64:
					seed = 6;
					break;
				case 65:
					seed = 13;
					break;
				case 66:
					seed = 186;
					break;
				case 67:
					seed = 111;
					break;
				case 68:
					seed = 15;
					break;
				case 69:
					seed = 75;
					break;
				case 70:
					seed = 152;
					break;
				case 71:
					seed = 83;
					break;
				case 72:
					seed = 69;
					break;
				case 73:
					seed = 117;
					break;
				case 74:
					seed = 119;
					break;
				case 75:
					seed = 10;
					break;
				case 76:
					seed = 182;
					break;
				case 77:
					seed = 221;
					break;
				case 78:
					seed = 193;
					break;
				case 79:
					seed = 5;
					break;
				case 80:
					seed = 142;
					break;
				case 81:
					seed = 141;
					break;
				case 82:
					seed = 198;
					break;
				case 83:
					seed = 145;
					break;
				case 84:
					seed = 236;
					break;
				case 85:
					seed = 210;
					break;
				case 86:
					seed = 217;
					break;
				case 87:
					seed = 118;
					break;
				case 88:
					seed = 98;
					break;
				case 89:
					seed = 35;
					break;
				case 90:
					seed = 123;
					break;
				case 91:
					seed = 231;
					break;
				case 92:
					seed = 76;
					break;
				case 93:
					seed = 224;
					break;
				case 94:
					seed = 54;
					break;
				case 95:
					seed = 38;
					break;
				case 96:
					seed = 150;
					break;
				case 97:
					seed = 25;
					break;
				case 98:
					seed = 162;
					break;
				case 99:
					seed = 230;
					break;
				case 100:
					seed = 104;
					break;
				case 101:
					seed = 165;
					break;
				case 102:
					seed = 66;
					break;
				case 103:
					seed = 110;
					break;
				case 104:
					seed = 166;
					break;
				case 105:
					seed = 33;
					break;
				case 106:
					seed = 52;
					break;
				case 107:
					seed = 220;
					break;
				case 108:
					seed = 11;
					break;
				case 109:
					seed = 158;
					break;
				case 110:
					seed = 55;
					break;
				case 111:
					seed = 219;
					break;
				case 112:
					seed = 164;
					break;
				case 113:
					seed = 203;
					break;
				case 114:
					seed = 113;
					break;
				case 115:
					seed = 149;
					break;
				case 116:
					seed = 80;
					break;
				case 117:
					seed = 67;
					break;
				case 118:
					seed = 178;
					break;
				case 119:
					seed = 28;
					break;
				case 120:
					seed = 122;
					break;
				case 121:
					seed = 68;
					break;
				case 122:
					seed = 46;
					break;
				case 123:
					seed = 36;
					break;
				case 124:
					seed = 169;
					break;
				case 125:
					seed = 237;
					break;
				case 126:
					seed = 18;
					break;
				case 127:
					seed = 250;
					break;
				case 128:
					seed = 248;
					break;
				case 129:
					seed = 114;
					break;
				case 130:
					seed = 170;
					break;
				case 131:
					seed = 192;
					break;
				case 132:
					seed = 8;
					break;
				case 133:
					seed = 157;
					break;
				case 134:
					seed = 167;
					break;
				case 135:
					seed = 188;
					break;
				case 136:
					seed = 131;
					break;
				case 137:
					seed = 214;
					break;
				case 138:
					seed = 109;
					break;
				case 139:
					seed = 175;
					break;
				case 140:
					seed = 153;
					break;
				case 141:
					seed = 107;
					break;
				case 142:
					seed = 139;
					break;
				case 143:
					seed = 171;
					break;
				case 144:
					seed = 105;
					break;
				case 145:
					seed = 31;
					break;
				case 146:
					seed = 249;
					break;
				case 147:
					seed = 130;
					break;
				case 148:
					seed = 148;
					break;
				case 149:
					seed = 128;
					break;
				case 150:
					seed = 71;
					break;
				case 151:
					seed = 103;
					break;
				case 152:
					seed = 218;
					break;
				case 153:
					seed = 174;
					break;
				case 154:
					seed = 238;
					break;
				case 155:
					seed = 42;
					break;
				case 156:
					seed = 138;
					break;
				case 157:
					seed = 7;
					break;
				case 158:
					seed = 201;
					break;
				case 159:
					seed = 93;
					break;
				case 160:
					seed = 208;
					break;
				case 161:
					seed = 12;
					break;
				case 162:
					seed = 17;
					break;
				case 163:
					seed = 72;
					break;
				case 164:
					seed = 97;
					break;
				case 165:
					seed = 47;
					break;
				case 166:
					seed = 59;
					break;
				case 167:
					seed = 41;
					break;
				case 168:
					seed = 242;
					break;
				case 169:
					seed = 199;
					break;
				case 170:
					seed = 62;
					break;
				case 171:
					seed = 204;
					break;
				case 172:
					seed = 125;
					break;
				case 173:
					seed = 112;
					break;
				case 174:
					seed = 197;
					break;
				case 175:
					seed = 190;
					break;
				case 176:
					seed = 57;
					break;
				case 177:
					seed = 44;
					break;
				case 178:
					seed = 136;
					break;
				case 179:
					seed = 95;
					break;
				case 180:
					seed = 126;
					break;
				case 181:
					seed = 163;
					break;
				case 182:
					seed = 177;
					break;
				case 183:
					seed = 81;
					break;
				case 184:
					seed = 176;
					break;
				case 185:
					seed = 4;
					break;
				case 186:
					seed = 127;
					break;
				case 187:
					seed = 133;
					break;
				case 188:
					seed = 91;
					break;
				case 189:
					seed = 173;
					break;
				case 190:
					seed = 215;
					break;
				case 191:
					seed = 154;
					break;
				case 192:
					seed = 108;
					break;
				case 193:
					seed = 134;
					break;
				case 194:
					seed = 144;
					break;
				case 195:
					seed = 49;
					break;
				case 196:
					seed = 23;
					break;
				case 197:
					seed = 235;
					break;
				case 198:
					seed = 29;
					break;
				case 199:
					seed = 26;
					break;
				case 200:
					seed = 99;
					break;
				case 201:
					seed = 194;
					break;
				case 202:
					seed = 89;
					break;
				case 203:
					seed = 212;
					break;
				case 204:
					seed = 78;
					break;
				case 205:
					seed = 161;
					break;
				case 206:
					seed = 51;
					break;
				case 207:
					seed = 223;
					break;
				case 208:
					seed = 21;
					break;
				case 209:
					seed = 168;
					break;
				case 210:
					seed = 32;
					break;
				case 211:
					seed = 1;
					break;
				case 212:
					seed = 88;
					break;
				case 213:
					seed = 45;
					break;
				case 214:
					seed = 70;
					break;
				case 215:
					seed = 234;
					break;
				case 216:
					seed = 229;
					break;
				case 217:
					seed = 233;
					break;
				case 218:
					seed = 3;
					break;
				case 219:
					seed = 205;
					break;
				case 220:
					seed = 16;
					break;
				case 221:
					seed = 179;
					break;
				case 222:
					seed = 244;
					break;
				case 223:
					seed = 2;
					break;
				case 224:
					seed = 58;
					break;
				case 225:
					seed = 245;
					break;
				case 226:
					seed = 180;
					break;
				case 227:
					seed = 115;
					break;
				case 228:
					seed = 14;
					break;
				case 229:
					seed = 207;
					break;
				case 230:
					seed = 184;
					break;
				case 231:
					seed = 102;
					break;
				case 232:
					seed = 216;
					break;
				case 233:
					seed = 65;
					break;
				case 234:
					seed = 24;
					break;
				case 235:
					seed = 137;
					break;
				case 236:
					seed = 255;
					break;
				case 237:
					seed = 239;
					break;
				case 238:
					seed = 187;
					break;
				case 239:
					seed = 61;
					break;
				case 240:
					seed = 82;
					break;
				case 241:
					seed = 74;
					break;
				case 242:
					seed = 232;
					break;
				case 243:
					seed = 147;
					break;
				case 244:
					seed = 90;
					break;
				case 245:
					seed = 121;
					break;
				case 246:
					seed = 96;
					break;
				case 247:
					seed = 202;
					break;
				case 248:
					seed = 116;
					break;
				case 249:
					seed = 160;
					break;
				case 250:
					seed = 20;
					break;
				case 251:
					seed = 53;
					break;
				case 252:
					seed = 228;
					break;
				case 253:
					seed = 159;
					break;
				case 254:
					seed = 34;
					break;
				default:
					seed = 92;
					break;
			}
			// Each key byte becomes (byte of key2 minus seed) mod 256; for key2 20025 (0x4E39) and
			// seed 40, the low-byte key is 57 - 40 = 17 and the second-byte key is 78 - 40 = 38.
			int k0 = 0xFF & seed;
			int k1 = key2 & 0xFF;
			k1 -= k0;
			if (k1 < 0) {
				k1 += 256;
			}
			int key3 = key2 & 0xFFFF;
			int k2 = key3 >>> 8;
			k2 -= k0;
			if (k2 < 0) {
				k2 += 256;
			}
			// even and odd positions use separate rolling keys
			for (int i = 0; i < chars.length; ++i) {
				if (i % 2 == 0) {
					final char c = chars[i];
					chars[i] = (char) (c ^ k1);
					// After each character, the key is rotated right by 3 within 8 bits and XORed
					// with the decoded character, so every output depends on all earlier
					// same-parity characters and decoding must run front to back.
					k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 0xFF;
				} else {
					final char c = chars[i];
					chars[i] = (char) (c ^ k2);
					k2 = ((k2 >>> 3 | k2 << 5) ^ chars[i]) & 0xFF;
				}
			}
			// The interned result is stored so that later calls with the same index skip decoding.
			return decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	// Unpacks two blocks of length-prefixed chunks into the encoded string table
	static {
		// Both blocks fill this one table of 47 entries, first block first, so each entry's
		// position is fixed by its block and order.
		final String[] strings1 = new String[47];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 28;
		// Starting at -1 lets the increment at the top of the loop land on the first chunk; after
		// each chunk the increment steps past its length character.
		int position = -1;
		int key = 57;
		boolean secondBlock = false;
		while (true) {
			position++;
			final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// Each character is XORed with the block key combined with one of seven masks
				// chosen by position mod 7; for key 57 and position 0 the value is 57 ^ 86 = 111.
				switch (index % 7) {
					case 0:
						mask = 86;
						break;
					case 1:
						mask = 80;
						break;
					case 2:
						mask = 71;
						break;
					case 3:
						mask = 78;
						break;
					case 4:
						mask = 121;
						break;
					case 5:
						mask = 89;
						break;
					default:
						mask = 104;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings1[count++] = new String(chars).intern();
			// Moves to the character right after the chunk, which holds the next chunk's length
			// when any text remains in the block.
			position += chunkLength;
			if (position < packedLength) {
				// the character after a chunk holds the next chunk's length
				chunkLength = packed.charAt(position);
				continue;
			}
			// After the second block is exhausted the loop ends; after the first, the state below
			// is reset for the second block.
			if (secondBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			// The second block has its own first chunk length and key, and the position restarts
			// at -1 for the same reason as in the first block.
			chunkLength = 13;
			position = -1;
			key = 77;
			secondBlock = true;
		}
		encodedStrings = strings1;
		// Sized to match the 47-entry table so that every index decode can compute from these
		// arguments has a slot.
		decodedStrings = new String[47];
	}
}
