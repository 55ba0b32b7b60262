package com.galderix.myinsight;

import com.galderix.myinsight.common.method.AppSettings;
import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfList;
import com.documentum.nls.NlsResourceBundle;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.LocaleService;
import com.documentum.web.formext.action.ActionService;
import com.documentum.web.formext.action.IActionCompleteListener;
import com.documentum.web.formext.action.IActionExecution;
import com.documentum.web.formext.action.IActionPrecondition;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.config.IConfigElement;
import com.documentum.webcomponent.library.messages.MessageService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

public class GetMyInsightSystemInfo implements IActionExecution,IActionPrecondition, IActionCompleteListener
{
    private static final long serialVersionUID = 20151022L;
    private String reportPath = null;
    private Component component = null;

    public boolean queryExecute(String actionName, IConfigElement option, ArgumentList params, Context context,
                                Component component)
    {
        return true;
    }

    public String[] getRequiredParams()
    {
        return new String[0];
    }


   
    public boolean execute(
            String actionName, IConfigElement option, ArgumentList params, final Context context, final Component component,
            Map executionResult )
    {
        boolean active = MyInsightTools.isActive();
        boolean success = false;

        String bundle = option.getChildValue(s[25]);
        NlsResourceBundle nlsbundle = new NlsResourceBundle(bundle);
        IDfSession session = component.getDfSession();
    
        this.component = component;

        IDfCollection sysCollection = null;
        IDfSysObject reportSysObject = null;

        this.reportPath = (AppSettings.getReportFolder() + s[28]);
        try
        {
            IDfList argumentNames = new DfList();
            IDfList argumentValues = new DfList();
            IDfList argumentTypes = new DfList();

            String sysQuery = AppSettings.getSystemQuery();
            String outputDir = AppSettings.getOutputDirectory();

            argumentNames.appendString(s[13]);
            argumentNames.appendString(s[4]);
            argumentNames.appendString(s[7]);
            argumentNames.appendString(s[23]);
            argumentNames.appendString(s[16]);

            argumentValues.appendString("S");
            argumentValues.appendString("S");
            argumentValues.appendString("B");
            argumentValues.appendString("B");
            argumentValues.appendString("I");
            
            
            String argsString = "";
            String dbName = session.getDocbaseName();

            argsString = argsString+s[0] + dbName + "'";
            argsString = argsString + s[20] + session.getLoginInfo().getUser() + "'";
            argsString = argsString + s[5] + outputDir + "'";
            argsString = argsString + s[1];
            argsString = argsString + s[15] + this.reportPath + "'";

            argumentTypes.appendString(sysQuery);
            argumentTypes.appendString(argsString);
            argumentTypes.appendString("F");
            argumentTypes.appendString("T");
            argumentTypes.appendString("60");

            sysCollection = session.apply(s[21], s[12], argumentNames,argumentValues, argumentTypes);

            if ((sysCollection == null) || (!sysCollection.next()))
            {
                return success;
            }

            if (sysCollection.getInt(s[29]) == 0)
            {
                String objectPath = this.reportPath;

                reportSysObject = (IDfSysObject)session.getObjectByPath(objectPath);

                if (reportSysObject != null)
                {
                    writeSystemInfo(reportSysObject);
                    success = true;

                    MessageService.addMessage(nlsbundle, s[38], component, null);

                    ArgumentList clientXParams = new ArgumentList();
                    clientXParams.add(s[9], reportSysObject.getObjectId().getId());
                    context.set(s[30], reportSysObject.getType().getName());
                    ActionService.execute(s[34], clientXParams, context, component,this);
                }

                if (active)
                {
                    return success;
                }
            }

            throw new DfException(nlsbundle.getString(s[36], LocaleService.getLocale()));

        } catch (DfException localDfException)
        {
            MessageService.addMessage(nlsbundle, s[32], component, null);
            ErrorMessageService.getService().setNonFatalError(nlsbundle, s[32], component, null, localDfException);
        } catch (IOException e)
        {
            MessageService.addMessage(nlsbundle, s[32], component, null );
            ErrorMessageService.getService().setNonFatalError(nlsbundle, s[32], component, null, e);
        }
        finally
        {
            MyInsightTools.closeDFCObjects(null, sysCollection);

        }
        return success;
    }
    
    public void onComplete(String actionName, boolean success, Map executionResult) {
    	try {
    		IDfSysObject reportSysObject = (IDfSysObject) this.component.getDfSession().getObjectByPath(this.reportPath);
    		
			reportSysObject.destroy();
		} catch (DfException e) {
		}
    }

    private static void writeSystemInfo(IDfSysObject sysObject)
            throws DfException, IOException
    {
        boolean checkComplete = (MyInsightTools.isInactive());

        ByteArrayOutputStream content = new ByteArrayOutputStream();
        ByteArrayInputStream contentStream = sysObject.getContent();
        BufferedReader readFile = new BufferedReader(new InputStreamReader(contentStream, StandardCharsets.UTF_8));

        OutputStreamWriter writeFile = new OutputStreamWriter(content, StandardCharsets.UTF_8);

        String line = readFile.readLine();

        while (line != null)
        {
            writeFile.write(line + s[18]);
            line = readFile.readLine();
            if (checkComplete)
            {
                break;
            }
        }
        readFile.close();

        writeFile.write(s[35]);
        writeFile.write(s[37]);
        DfClientX clientX = new DfClientX();
        String dfcVersion = clientX.getDFCVersion();

        writeFile.write(s[2] + dfcVersion + s[17]);

        Properties systemProps = System.getProperties();
        String osName = systemProps.getProperty(s[27]);
        String osVersion = systemProps.getProperty(s[22]);

        writeFile.write(s[10] + osName + " " + osVersion + s[18]);

        long totalCache = Runtime.getRuntime().totalMemory();

        writeFile.write(s[33] + totalCache + s[18]);

        long freeCache = Runtime.getRuntime().freeMemory();

        writeFile.write(s[8] + freeCache + s[18]);

        String javaFramework = systemProps.getProperty(s[14]);
        String javaVersion = systemProps.getProperty(s[26]);

        writeFile.write(s[11] + javaFramework + " " + javaVersion + s[18]);

        String javaHome = systemProps.getProperty(s[6]);

        writeFile.write(s[19] + javaHome + s[18]);

        String wdkVersion = WDKVersion.getVersion();

        writeFile.write(s[24] + wdkVersion + s[18]);
        writeFile.write(s[3]);
        writeFile.write(s[31]);
        writeFile.flush();
        writeFile.close();

        sysObject.setContent(content);
        sysObject.save();
    }

    private static final String[] s;

    private static DfException convert(DfException localDfException)
    {
        return localDfException;
    }

    private static char[] decryptHexCString(String encrypted)
    {
        char[] xorChars = encrypted.toCharArray();

        if (xorChars.length < 2)
        {
            xorChars[0] ^= 'h';
        }

        return xorChars;
    }

    private static String buildString(int number, char[] xorChars)
    {
        int m = xorChars.length;
        char[] c = xorChars;
        int n = number;

        for (int i = 0; i < m; i++)
        {
            int j = i % 7;

            int k = j == 4 ? 's' : j == 2 ? ' ' : j == 5 ? ':' : j == 3 ? '`' : j == 1 ? '\004' : j == 0 ? 'A' : 'h';

            c[i] = (char)(c[i] ^ n ^ k);
        }

        return new String(c).intern();
    }

    // Decodes the string table: two encoded blocks, each split into length-prefixed chunks
    static
    {
        String[] tmpS = new String[39];

        int stringCounter = 0;

        String encoded = "Y\u0011|7(`1\nYG6*o5Y\u001b\u00011\r=z[x=g\"\nUw6q\"\u0001\u001b\u00098n_\r\u0006G\u001e-o\u000eY\u0011w-?r%\rc|19\"w\u0009\u0013]n9ej?\u0014Y\u000c5}M\u0016\u0008J\u000f8oA\u0016\u0008\r?N}=ko5\u0014Sj!q\"\u0008\u0016^r=(v\u0019\u001d\u00126L}**v9\u0017[8+2q$\u001cQ\"x\u00063]n9q\"\u0009=sG\u0015\u000eV\u00186x\u00064yL\u0010\u0004F\u000b\u0013]n9et5\u0017Xw*\u000fY\u0011j=;m\"\rch9?jp^\u0008-uU\u001d\u0014M\u0005-\u0001\u001b\u0001\u001b\u000b3]n9kj?\u0014Y\"x\rY\u0011m+.p\u000f\u0017]u=k%\u0010I\u000c(h{2`I\u000c(h{2`I\u000c\n\u0016O6..p#\u0010Sv\r+iV\u0007\nQ\u000f*yJ\u000e\u000eP\r.xSx=g\"\nUw6q\"\u0009\u0017Pk:>l4\u0015Y\u000c\u0013]n9et5\u000bOq7%";
        int encodedLength = "Y\u0011|7(`1\nYG6*o5Y\u001b\u00011\r=z[x=g\"\nUw6q\"\u0001\u001b\u00098n_\r\u0006G\u001e-o\u000eY\u0011w-?r%\rc|19\"w\u0009\u0013]n9ej?\u0014Y\u000c5}M\u0016\u0008J\u000f8oA\u0016\u0008\r?N}=ko5\u0014Sj!q\"\u0008\u0016^r=(v\u0019\u001d\u00126L}**v9\u0017[8+2q$\u001cQ\"x\u00063]n9q\"\u0009=sG\u0015\u000eV\u00186x\u00064yL\u0010\u0004F\u000b\u0013]n9et5\u0017Xw*\u000fY\u0011j=;m\"\rch9?jp^\u0008-uU\u001d\u0014M\u0005-\u0001\u001b\u0001\u001b\u000b3]n9kj?\u0014Y\"x\rY\u0011m+.p\u000f\u0017]u=k%\u0010I\u000c(h{2`I\u000c(h{2`I\u000c\n\u0016O6..p#\u0010Sv\r+iV\u0007\nQ\u000f*yJ\u000e\u000eP\r.xSx=g\"\nUw6q\"\u0009\u0017Pk:>l4\u0015Y\u000c\u0013]n9et5\u000bOq7%".length();
        char chunkLength = '\u0010';
        int position = -1;

        outer:
        while (true)
        {
            int decryptionKey = 56;

            position++;
            String offset = encoded.substring(position, position + chunkLength);
            int block = -1;

            while (true)
            {
                String decoded = buildString(decryptionKey, decryptHexCString(offset));

                switch (block)
                {
                    case 0:
                        tmpS[stringCounter++] = decoded;
                        if ((position += chunkLength) < encodedLength)
                        {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        s = tmpS;
                        break outer;
                    default:
                        tmpS[stringCounter++] = decoded;
                        if ((position += chunkLength) < encodedLength)
                        {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "g>GG[\u001eD\u0016'\u0000\u0010`T\u0000Ho%\u001d\u0009I\nR|(\u0004\u0009S\u001dGg\u0011e(\u001dAU\u0017~z(\u001d\\H\u001d~~,\u0005\u0004|4\u0019L\u001eM#\r\u0009U\u0015\u0001|%\u000c\u0009I\nR|(\u0004\u0009S\u001dGgm\u001bLJ\u001cS|G\u0016E\u001e.vi*r\\\u0008$vs=gG\u0012/hs?dL\u000e\\\"\u001dHVSLm \u0006[CI\u0001\u0004~$\u000c^\u0001j\u001bE\u001e.vi*r\\\u0008$vs=gG\u0012'fn,vZ\u0004=}\u007f=\u000c_(\u000b]U\u0003\u0001`\"\u001a]0\u0017E\u001e.vi*r\\\u0008$vs=gG\u0012*{\u007f2uM\u0009";
                        encodedLength = "g>GG[\u001eD\u0016'\u0000\u0010`T\u0000Ho%\u001d\u0009I\nR|(\u0004\u0009S\u001dGg\u0011e(\u001dAU\u0017~z(\u001d\\H\u001d~~,\u0005\u0004|4\u0019L\u001eM#\r\u0009U\u0015\u0001|%\u000c\u0009I\nR|(\u0004\u0009S\u001dGgm\u001bLJ\u001cS|G\u0016E\u001e.vi*r\\\u0008$vs=gG\u0012/hs?dL\u000e\\\"\u001dHVSLm \u0006[CI\u0001\u0004~$\u000c^\u0001j\u001bE\u001e.vi*r\\\u0008$vs=gG\u0012'fn,vZ\u0004=}\u007f=\u000c_(\u000b]U\u0003\u0001`\"\u001a]0\u0017E\u001e.vi*r\\\u0008$vs=gG\u0012*{\u007f2uM\u0009".length();
                        chunkLength = '\u0007';
                        position = -1;
                        break;
                }

                decryptionKey = 73;

                position++;
                offset = encoded.substring(position, position + chunkLength);
                block = 0;
            }
        }
    }
}
