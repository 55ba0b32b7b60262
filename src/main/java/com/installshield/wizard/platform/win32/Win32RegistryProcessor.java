/*
 * Parses the text of a registry export (.reg) line by line and turns each key or value it finds
 * into a registry operation object, collected in a Vector that process() returns. process() runs a
 * state machine: m_nState picks one private handler per step, each handler takes tokens from the
 * shared StringTokenizer m_st and sets the next state, and the loop reads a new line when the
 * tokenizer is used up or a handler reports failure. Key handling fills the current hive, key,
 * parent and child fields that the value handlers read later, so a key line must come before its
 * values. Unless manifestLogging is set through getOperationsList(), each create or set operation
 * is installed through the Win32RegistryService as it is parsed, and removals are carried out
 * directly without being recorded.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.win32.registry.CreateKeyOperation;
import com.installshield.wizard.platform.win32.registry.DwordValueOperation;
import com.installshield.wizard.platform.win32.registry.HexValueOperation;
import com.installshield.wizard.platform.win32.registry.MultiStringValueOperation;
import com.installshield.wizard.platform.win32.registry.StringValueOperation;
import com.installshield.wizard.service.ServiceException;
import com.zerog.interfaces.util.StringResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This object reads REG file contents and returns to the caller a Vector of registry
 * operation objects. process() also applies each operation to the registry, while
 * getOperationsList() only records the operations without performing them.
 */
public class Win32RegistryProcessor
{
    /**
     * State codes for m_nState, numbered one after another from 1 so each is distinct; the
     * *_MORE_* states resume a hex-style value that a backslash continued onto the next line,
     * without resetting what was already collected.
     */
    private static final int INITIALIZING = 1;
    private static final int READY_FOR_ITEM = INITIALIZING + 1;
    private static final int REMOVING_ITEM = READY_FOR_ITEM + 1;
    private static final int READING_KEY = REMOVING_ITEM + 1;
    private static final int READING_VALUE = READING_KEY + 1;
    private static final int READING_VALUE_TYPE = READING_VALUE + 1;
    private static final int READING_STRING_VALUE = READING_VALUE_TYPE + 1;
    private static final int READING_DWORD_VALUE = READING_STRING_VALUE + 1;
    private static final int READING_HEX_VALUES = READING_DWORD_VALUE + 1;
    private static final int READING_MORE_HEX_VALUES = READING_HEX_VALUES + 1;
    private static final int READING_EXPANDING_STRING_VALUES = READING_MORE_HEX_VALUES + 1;
    private static final int READING_MULTI_STRING_VALUES = READING_EXPANDING_STRING_VALUES + 1;
    private static final int READING_MORE_EXPANDING_STRING_VALUES = READING_MULTI_STRING_VALUES + 1;
    private static final int READING_MORE_MULTI_STRING_VALUES = READING_MORE_EXPANDING_STRING_VALUES + 1;
    private static final int READING_DEFAULT_VALUE = READING_MORE_MULTI_STRING_VALUES + 1;


    /**
     * The string contents provided must be of the format suitable for an input REG file.<br>
     * [HKEY_LOCAL_MACHINE\Software\Firewire\Cdrom]<br>
     * "Heads"=dword:ffffffff<br>
     * "Duplicate"=dword:ffffffff<br>
     * "BusReset"=hex:31,06,00,00<br>
     * "AccRightsEnabled"=dword:ffffffff<br>
     * "SyncActive"=dword:ffffffff<br>
     * @param strRegEntries a string with line separators.
     */
    public Win32RegistryProcessor(String strRegEntries, 
          StringResolver resolver,
          Win32RegistryService registryService)
    {
        // Wraps the text in a reader so both constructors feed the same line-reading path in
        // nextLine(); nothing is parsed until process() or getOperationsList() is called.
        m_br = new BufferedReader(new StringReader(strRegEntries));
        m_registryService = registryService;
        m_resolver = resolver;
    }


    /**
     * The *.reg file contains the operations to be performed on the registry
     * @param regFile a file with the registry operations to perform.
     */
    public Win32RegistryProcessor(File regFile, 
        StringResolver resolver,
        Win32RegistryService registryService) 
    throws FileNotFoundException, 
           UnsupportedEncodingException
    {
        InputStreamReader  ir;
        // A file that FileUtils reports as Unicode is decoded as UTF-16, whose Java decoder takes
        // the byte order from a byte-order mark; any other file is read with the platform default
        // charset.
        if (FileUtils.isFileUnicode(regFile))
        {
            ir = new InputStreamReader(new FileInputStream(regFile), "UTF-16");
        }
        else
        {
            ir = new InputStreamReader(new FileInputStream(regFile));
        }
    
        m_br = new BufferedReader(ir);
        m_registryService = registryService;
        m_resolver = resolver;
    }


    /**
     * Returns a Vector of registry operation objects
     */
    public Vector process() 
    throws Win32RegistryException
    {
        try 
        {
            // Each run starts in INITIALIZING so the first non-blank line is checked as the
            // header; empty input makes nextLine() return false and the loop never runs.
            m_nState = INITIALIZING;
            boolean bContinue = nextLine();
            boolean bOperationOK = true;
            while (bContinue)
            {
                switch (m_nState)
                {
                case INITIALIZING:
                    // A bad header stops the loop at once, so input without a REGEDIT or Windows
                    // Registry Editor first line yields no operations rather than an exception.
                    bOperationOK = processRegEditHeader();
                    if (!bOperationOK)
                    {
                        bContinue = false;
                    }
                    break;
                case READY_FOR_ITEM:
                    //
                    // The sub-routine for this case can set m_nState to REMOVING
                    // in case it processes a '-'.
                    //
                    m_bRemoving = false;
                    // Clearing m_bRemoving here ends any removal started by a '-'; processKey and
                    // processValue read the flag, so it must be true only while the item after the
                    // '-' is handled.
                    bOperationOK = processItem();
                    break;
                case REMOVING_ITEM:
                    // The flag set here outlives this step: processItem moves on to READING_KEY or
                    // READING_VALUE, and those handlers delete instead of create while it stays
                    // true.
                    m_bRemoving = true;
                    bOperationOK = processItem();
                    break;
                case READING_KEY:
                    bOperationOK = processKey();
                    break;
                case READING_VALUE:
                    bOperationOK = processValue();
                    break;
                case READING_VALUE_TYPE:
                    bOperationOK = processValueType();
                    break;
                case READING_STRING_VALUE:
                    bOperationOK = processStringValue();
                    break;
                case READING_DWORD_VALUE:
                    bOperationOK = processDWordValue();
                    break;
                case READING_HEX_VALUES:
                    // reset the vector, this is a new HEX value
                    m_allBytes = null;
                    // Each new hex: value starts a fresh byte list; READING_MORE_HEX_VALUES skips
                    // this so bytes from continuation lines join the same value.
                    m_allBytes = new Vector(20);
                    bOperationOK = processHexValues();
                    break;
                case READING_MORE_HEX_VALUES:
                    bOperationOK = processHexValues();
                    break;
                case READING_EXPANDING_STRING_VALUES:
                    // Resets the character buffer and any pending UTF-16 low byte before the first
                    // line of a hex(2) value; the continuation state below keeps them.
                    initializeStringInProgress();
                    bOperationOK = processExpandingStringValue();
                    break;
                case READING_MULTI_STRING_VALUES:
                    // A new hex(7) value gets an empty element list as well as a fresh character
                    // buffer.
                    m_multiString = new Vector(10);
                    initializeStringInProgress();
                    bOperationOK = processMultiStringValue();
                    break;
                case READING_MORE_EXPANDING_STRING_VALUES:
                    bOperationOK = processExpandingStringValue();
                    break;
                case READING_MORE_MULTI_STRING_VALUES:
                    bOperationOK = processMultiStringValue();
                    break;
                case READING_DEFAULT_VALUE:
                    bOperationOK = processDefaultValue();
                    break;
                }

                // Non-strict recovery: a handler that reports failure without throwing, such as a
                // type word followed by other text instead of a colon, drops the rest of its line
                // and parsing resumes with the next item.
                if (!bOperationOK)
                {
                    // non-strict
                    m_nState = READY_FOR_ITEM;
                }

                // A new line is read only when the current one is used up or abandoned; otherwise
                // the next handler continues on the same tokenizer, which is how a value's name,
                // type and data on one line are handled by successive states.
                if (bContinue && (!bOperationOK || !m_st.hasMoreTokens()))
                {
                    bContinue = nextLine();
                }
            }
        }
        catch (Win32RegistryException e)
        {
            throw e;
        }
        catch (Exception ex)
        {
            // Anything else, including ServiceException from the registry service or a runtime
            // exception from a malformed line, is wrapped with the current line count so callers
            // receive a Win32RegistryException for every Exception.
            throw new Win32RegistryException(ex, m_nLine);
        }

        // Returns the shared operationList; with manifestLogging off, its operations have already
        // been installed.
        return operationList;
    }


    /**
     * Returns the next token, first switching m_st to strDelimiters when given; that delimiter set
     * stays in effect for later calls. Because nextLine() builds the tokenizer with delimiters
     * returned as tokens, each delimiter character comes back as its own token, which is how
     * callers see '[', '"', '=' or a backslash. With skipWhitespace the token is trimmed and blank
     * tokens are skipped, e.g. remaining text '  = x' with delimiter '=' yields '='.
     */
    private String getNextToken(String strDelimiters, boolean skipWhitespace)
    {
        String strToken;
        do
        {
            try
            {
                if (strDelimiters == null)
                {
                    strToken = m_st.nextToken();
                }
                else
                {
                    strToken = m_st.nextToken(strDelimiters);
                }
                if (strToken != null)
                {
                    if (skipWhitespace)
                    {
                        strToken = strToken.trim();
                    }
                }
            }
            catch (NoSuchElementException ex)
            {
                // Running out of tokens ends the loop with null, so callers test for null instead
                // of catching the exception.
                strToken = null;
            }
        }
        while (strToken != null && skipWhitespace && strToken.length() == 0);
        return strToken;
    }


    /**
     * Reads the next non-blank line, trimmed and passed through the StringResolver, and returns
     * false at end of input. m_nLine counts every line read, blank ones included, so error
     * messages carry the physical line number; a line that resolves to empty text is skipped as
     * well.
     */
    private boolean nextLine()
    throws Win32RegistryException
    {
        try
        {
            do
            {
                m_strLine = m_br.readLine();
                if (m_strLine != null)
                {
                    // Resolve the string.  Note that this mixes "raw" and "processed"
                    // line information; the raw line is not kept.
                    m_strLine = m_resolver.resolveString(m_strLine.trim());
                    m_nLine++;
                }
            }
            while (m_strLine != null && m_strLine.length() == 0);

            // If there's a line to process, create a new tokenizer for it.
            if (m_strLine != null)
            {
                m_st = null;
                // Each line starts with space and tab as delimiters, returned as tokens; handlers
                // change the delimiter set as they go, so a fresh tokenizer restores this starting
                // set.
                m_st = new StringTokenizer(m_strLine, " \t", true);
            }
        }
        catch (IOException ex)
        {
            throw new Win32RegistryException(ex, m_nLine);
        }
        return (m_strLine != null);
    }


    /**
     * Accepts a first line starting with REGEDIT or Windows Registry Editor; only the latter sets
     * m_bUnicode, which makes hex(2) and hex(7) bytes decode as UTF-16LE pairs in toUnicodeChar().
     */
    private boolean processRegEditHeader()
    throws Win32RegistryException
    {
        boolean bValidFormat = false;
        String strFirstLine = m_strLine.trim();
        bValidFormat = (strFirstLine.startsWith("REGEDIT") || strFirstLine.startsWith("Windows Registry Editor"));
        m_bUnicode = strFirstLine.startsWith("Windows Registry Editor");
        if (bValidFormat)
        {
            m_nState = READY_FOR_ITEM;
            // Consumes the header line here so that the process() loop finds a fresh tokenizer
            // with tokens and does not read another line before the first item.
            nextLine();
        }
        return bValidFormat;
    }


    /**
     * Reads the first significant character of an item and picks the handler: '-' marks a removal
     * and re-enters through REMOVING_ITEM, a double quote starts a quoted value name, '@' the
     * default value and '[' a key. Returns false without a state change when the line has no more
     * tokens. The marker is consumed here, so the next handler starts right after it.
     */
    private boolean processItem()
    throws Win32RegistryException
    {
        String strToken = getNextToken("[\"-]@", true);
        if (strToken == null)
        {
            return false;
        }
        boolean bResult = true;
        // In REMOVING_ITEM a second '-' is not accepted and falls through to the exception below.
        if (m_nState != REMOVING_ITEM && strToken.equals("-"))
        {
            // toggle state from READY_FOR_ITEM to REMOVING
            m_nState = REMOVING_ITEM;
        }
        else if (strToken.equals("\""))
        {
            // This is a quoted item which must refer to a value name or key.
            // Set state to READING_VALUE and process again.
            m_nState = READING_VALUE;
        }
        else if (strToken.equals("@"))
        {
            // Processing "@=<something>" directive, which is not quoted.
            // Set state to READING_DEFAULT_VALUE and process again.
            m_nState = READING_DEFAULT_VALUE;
        }
        else if (strToken.equals("["))
        {
            // Set state to READING_KEY and process again.
            m_nState = READING_KEY;
        }
        else
        {
            // Any other leading text, e.g. ';note', ends parsing with an exception instead of
            // being skipped.
            bResult = false;
            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.noClosingQuoteForValueName"), m_nLine);
        }
        return bResult;
    }


    /**
     * Handles '[key]' or, while m_bRemoving is set, '-[key]'. The '[' is already consumed;
     * switching the delimiter set to ']' alone makes the next token the whole key path, spaces
     * included, and the token after it must be the ']'. A create becomes a CreateKeyOperation; a
     * removal calls deleteKey directly and is not recorded. Either way the item is complete and
     * the state returns to READY_FOR_ITEM.
     */
    private boolean processKey()
    throws Win32RegistryException, 
        ServiceException
    {
        boolean bResult = false;
        try
        {

            // get past the "["
            setCurrentKey(getNextToken("]", false));
            // get past the "]"
            String strClosing = getNextToken("]", false);
            if (!strClosing.equals("]"))
            {
                setCurrentKey(null);
                throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.invalidKey"), m_nLine);
            }
            else
            {
                if (m_bRemoving)
                {
                    // Removal is skipped entirely in manifest mode; the key fields are then
                    // cleared, so values following a removed key fail with the no-key error until
                    // another key line is read.
                    if (!manifestLogging)
                        m_registryService.deleteKey(m_nCurrentHive, m_strCurrentParentKey, m_strCurrentChildKey, false);
                    setCurrentKey(null);
                    bResult = true;
                }
                else
                {
                    // When in "manifest" mode, only record the operation.  When
                    // in "regular" mode, also perform it.
                    CreateKeyOperation cko = new CreateKeyOperation(m_nCurrentHive, m_strCurrentParentKey, m_strCurrentChildKey);
                    if (!manifestLogging)
                    {
                        cko.install(m_registryService);
                    }

                    // The operation is recorded in both modes, and the current key stays set so
                    // the value lines that follow apply to it.
                    operationList.addElement(cko);

                    bResult = true;
                }

                m_nState = READY_FOR_ITEM;
            }
        }
        catch (NoSuchElementException e)
        {
            bResult = true;
            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.invalidKey"), m_nLine);
        }
        return bResult;
    }


    /**
     * Collects text up to the closing double quote; the opening quote was consumed by the caller.
     * With the quote as the only delimiter, tokens are runs of text or single quotes. A quote
     * after an odd run of backslashes is escaped: the backslash is removed and the quote kept. For
     * the raw text a\"b" the tokens are a\, a quote, b and a quote, giving a"b. Returns null if
     * the line ends before a closing quote; doubled backslashes then collapse, so c:\\ followed by
     * a quote yields c:\.
     */
    private String getQuotedString()
    {
        boolean bDone = false;
        String strResult = new String("");
        do
        {
            String strToken = getNextToken("\"", false);
            // A quote token either closes the string or, when escaped, is kept; an escaped quote
            // that ends the line still closes the string, because a further token is required.
            if (strToken.equals("\""))
            {
                // Check for escape sequence.
                if (strResult.replace("\\\\", "").endsWith("\\") && m_st.hasMoreTokens())
                {
                    // remove the backslash from the stuff found so far
                    strResult = 
                        strResult.substring(0, strResult.length() - 1);
                    // but add the incoming quotation mark
                    strResult += strToken;
                }
                else
                {
                    bDone = true;
                }
            }
            else
            {
                strResult += strToken;
            }
        }
        while (!bDone && m_st.hasMoreTokens());
        // "\\" stands for one backslash
        return (bDone ? strResult.replace("\\\\", "\\") : null);
    }


    /**
     * Handles the unquoted '@=' form; the '@' is already consumed and the empty value name set
     * here addresses the key's default value. A current key is required, since only a key line
     * sets m_strCurrentKey.
     */
    private boolean processDefaultValue()
    throws Win32RegistryException, 
        ServiceException
    {
        if (m_strCurrentKey == null)
        {
            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.noKeySpecified"), m_nLine);
        }

        // With '=' as the only delimiter and whitespace skipped, '@ = "x"' still finds the '='.
        String strToken = getNextToken("=", true);
        if (strToken == null || !strToken.equals("="))
        {
            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.noEqualAfterValueName", new String[] { "<Default Value>" }), m_nLine);
        }
        m_strValueName = "";
        m_nState = READING_VALUE_TYPE;
        return true;
    }


    /**
     * Reads a quoted value name and then, unless removing, requires '=' before moving to
     * READING_VALUE_TYPE. In the removal form '-"name"' deleteValue is called at once on the path
     * below the hive, nothing is recorded, and nothing is expected after the name.
     */
    private boolean processValue()
    throws Win32RegistryException, 
        ServiceException
    {
        if (m_strCurrentKey == null)
        {
            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.noKeySpecified"), m_nLine);
        }

        m_strValueName = getQuotedString();
        if (m_strValueName == null)
        {
            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.noClosingQuoteForValueName"), m_nLine);
        }

        // When/if you find the "@", clear this out here.
        // Make a local copy so that it can be used for error reporting.
        String actualValueName = new String(m_strValueName);
        
        // Mapping a quoted @ to the empty name makes it address the same default value as the
        // unquoted @= form.
        if (m_strValueName.equals("@"))
        {
            m_strValueName = "";
        }

        if (m_bRemoving)
        {
            if (!manifestLogging)
                m_registryService.deleteValue(m_nCurrentHive, m_strCurrentKey, m_strValueName, false);
            m_nState = READY_FOR_ITEM;
        }
        else
        {
            String strToken = getNextToken("=", true);
            if (strToken == null || !strToken.equals("="))
            {
                throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.noEqualAfterValueName", new String[] { actualValueName }), m_nLine);
            }
            
            m_nState = READING_VALUE_TYPE;
        }

        return true;
    }


    /**
     * Reads what follows '=': either an opening quote for a plain string or a type word and colon;
     * the delimiter set holds both characters so the first token is the quote or the type word.
     * Type names are matched ignoring case; hex(2) and hex(7) are tested before plain hex because
     * both also start with hex, and any other hex(...) spelling is read as binary. When nothing
     * follows the colon, an empty value is written immediately instead of entering a reading
     * state; for dword that case is an error.
     */
    private boolean processValueType()
    throws Win32RegistryException, 
        ServiceException
    {
        boolean bResult = false;
        
        String strDataType = getNextToken("\":", true);
        strDataType = strDataType.trim();
        if (strDataType.equals("\""))
        {
            // the string value comes after the double-quote
            bResult = true;
            m_nState = READING_STRING_VALUE;
        }
        else
        {
            bResult = true;

            // The token after the type word must be the colon itself; other text in its place
            // returns false, which process() treats as a line to skip.
            String strColon = getNextToken(":", true);
            if (strColon.equals(":"))
            {
                String strLowerDataType = strDataType.toLowerCase();
                if (strLowerDataType.equals("dword"))
                {
                    // With the colon as the only delimiter now, hasMoreTokens tells whether any
                    // data follows the colon; lines are trimmed, so trailing spaces do not count.
                    if (m_st.hasMoreTokens())
                    {
                        // values comes next
                        m_nState = READING_DWORD_VALUE;
                    }
                    else
                    {
                        bResult = false;
                        throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.noValueAfterDwordType"), m_nLine);
                    }
                }
                else if (strLowerDataType.startsWith("hex(2)"))
                {
                    if (m_st.hasMoreTokens())
                    {
                        // values comes next
                        m_nState = READING_EXPANDING_STRING_VALUES;
                    }
                    else
                    {
                        // the expandable string value is empty, write a zero length string
                        StringValueOperation stringValueOp = 
                            new StringValueOperation(
                                m_nCurrentHive, 
                                m_strCurrentKey, 
                                m_strValueName, 
                                true, 
                                "");
                        // Empty typed values are installed and recorded right here and the value
                        // is finished, so the state goes straight back to READY_FOR_ITEM.
                        if (!manifestLogging)
                        {
                            stringValueOp.install(m_registryService);
                        }
                        operationList.addElement(stringValueOp);
                        
                        m_nState = READY_FOR_ITEM;
                    }
                }
                else if (strLowerDataType.startsWith("hex(7)"))
                {
                    if (m_st.hasMoreTokens())
                    {
                        // values comes next
                        m_nState = READING_MULTI_STRING_VALUES;
                    }
                    else
                    {
                        // the multi-string value is empty, set
                        // it with a String array of zero elements (new String[0])
                        MultiStringValueOperation op = 
                            new MultiStringValueOperation(
                                m_nCurrentHive, 
                                m_strCurrentKey,
                                m_strValueName, 
                                new String[0]);
                        if (!manifestLogging)
                        {
                            op.install(m_registryService);
                        }
                        operationList.addElement(op);
                        
                        m_nState = READY_FOR_ITEM;
                    }
                }
                // Put "hex" testing last
                else if (strLowerDataType.startsWith("hex"))
                {
                    if (m_st.hasMoreTokens())
                    {
                        // values comes next
                        m_nState = READING_HEX_VALUES;
                    }
                    else
                    {
                        // the binary value is empty, set
                        // it with a byte array of zero elements (new byte[0])
                        HexValueOperation op = 
                            new HexValueOperation(
                                m_nCurrentHive, 
                                m_strCurrentKey,
                                m_strValueName, 
                                new byte[0]);
                        if (!manifestLogging)
                        {
                            op.install(m_registryService);
                        }
                        operationList.addElement(op);
                        
                        m_nState = READY_FOR_ITEM;
                    }
                }
                else
                {
                    bResult = false;
                    throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.invalidDataType", new String[] { strDataType }), m_nLine);
                }
            }
            else
            {
                // no colon after the word after the key
                bResult = false;
            }
        }

        return bResult;
    }


    /**
     * Parses the dword data as hexadecimal into a long so the full unsigned 32-bit range fits. A
     * leading minus gives a negative number and the range error; non-hex text, or more digits than
     * a long holds, gives NumberFormatException and the format error.
     */
    private boolean processDWordValue()
    throws Win32RegistryException, 
        ServiceException
    {
        boolean bResult = true;
        String strToken = getNextToken(" \t", true);
        try
        {
            Long value = Long.valueOf(strToken, 16);
            // The bounds are 0 and 4294967295; e.g. 100000000 parses to 4294967296 and is
            // rejected.
            if (value.longValue() < 0 || value.longValue() > 0xFFFFFFFFL)
            {
                bResult = false;
                throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.dwordValueOutOfRange", new String[] { strToken, new Long(0).toString(), new Long(0xFFFFFFFFL).toString() }), m_nLine);
            }
            else
            {

                // intValue keeps the low 32 bits, so ffffffff (4294967295) passes the check and is
                // handed on as the int -1 with the same bits.
                DwordValueOperation op = new DwordValueOperation(m_nCurrentHive, m_strCurrentKey, m_strValueName, value.intValue());
                if (!manifestLogging)
                {
                    op.install(m_registryService);
                }
                operationList.addElement(op);
            }
        }
        catch (NumberFormatException ex)
        {
            bResult = false;
            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.badFormatForDword", new String[] { strToken }), m_nLine);
        }
        m_nState = READY_FOR_ITEM;
        return bResult;
    }


    /**
     * Collects binary bytes from a list such as 31,06,00,00. Spaces, tabs and commas are skipped;
     * a backslash means the value continues on the next line, so the state moves to
     * READING_MORE_HEX_VALUES and nothing is written yet. Bytes gather in m_allBytes across those
     * lines; once a line ends without a backslash they are copied into a byte[] and one
     * HexValueOperation is built for the whole value.
     */
    private boolean processHexValues()
    throws Win32RegistryException, 
        ServiceException
    {
        boolean bContinue = true;
        boolean bMoreValuesOnNewLine = false;
        do
        {
            String strHexValue = getNextToken(" ,\t\\", false);
            if (strHexValue != null && strHexValue.trim().length() != 0 && !strHexValue.equals(","))
            {
                if (strHexValue.equals("\\"))
                {
                    // next line will have more values if it doesn't contain a value name identifier <val_name>=
                    m_nState = READING_MORE_HEX_VALUES;
                    // A backslash anywhere in the list marks continuation, and any entries after
                    // it on this line are still parsed.
                    bMoreValuesOnNewLine = true;
                }
                else
                {
                    try
                    {
                        // Each entry is parsed as hexadecimal and must lie in 0..255; e.g. 1ff
                        // gives 511 and -1 gives -1, both failing with the range error.
                        Integer oneByte = Integer.valueOf(strHexValue, 16);
                        if (oneByte.intValue() < 0 || oneByte.intValue() > 255)
                        {
                            bContinue = false;
                            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.hexValueOutOfRange", new String[] { strHexValue, new Integer(0).toString(), new Integer(255).toString() }), m_nLine);
                        }
                        m_allBytes.addElement(oneByte);
                    }
                    catch (NumberFormatException ex)
                    {
                        bContinue = false;
                        throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.badFormatForHex", new String[] { strHexValue }), m_nLine);
                    }
                }
            }
        }
        while (m_st.hasMoreTokens() && bContinue);

        if (!bMoreValuesOnNewLine)
        {
            if (bContinue)
            {
                byte[] arrayBytes = new byte[m_allBytes.size()];
                Enumeration enumer = m_allBytes.elements();
                int ii = 0;
                while (enumer.hasMoreElements())
                {
                    // byteValue keeps the low eight bits, so a parsed ff (255) is stored as the
                    // signed byte -1.
                    arrayBytes[ii] = ((Integer)enumer.nextElement()).byteValue();
                    ii++;
                }
                HexValueOperation op = new HexValueOperation(m_nCurrentHive, 
                                                             m_strCurrentKey, 
                                                             m_strValueName, 
                                                             arrayBytes);
                if (!manifestLogging)
                {
                    op.install(m_registryService);
                }
                operationList.addElement(op);
            }

            m_nState = READY_FOR_ITEM;
        }

        return bContinue;
    }


    /**
     * Handles a quoted string value; the opening quote was consumed by processValueType. Text
     * containing a percent sign is passed with the expandable flag set, so "%SystemRoot%" is
     * expandable while "abc" is not.
     */
    private boolean processStringValue()
    throws Win32RegistryException, 
        ServiceException
    {
        boolean bResult = false;
        String strValue  = getQuotedString();
        if (strValue == null)
        {
            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.noClosingQuoteForString", new String [] { m_strValueName, m_strCurrentKey }), m_nLine);
        }
        else
        {
            // detect any % characters in the string, which will also cause 
            // this to be recognized as an expandable string type.
            boolean bExpandable  = (strValue.indexOf('%') >= 0);
            StringValueOperation op = new StringValueOperation(
                m_nCurrentHive, 
                m_strCurrentKey,
                m_strValueName, 
                bExpandable, 
                strValue);
            if (!manifestLogging)
            {
                op.install(m_registryService);
            }
            operationList.addElement(op);

            bResult = true;
        }
        m_nState = READY_FOR_ITEM;

        return bResult;
    }


    /**
     * Called at the start of every hex(2) or hex(7) value and after each finished hex(7) element,
     * so neither characters nor a half-read UTF-16 unit carry over.
     */
    private void initializeStringInProgress()
    {
        // Note 64 here is the approximate expected size of the expanded string.
        m_stringInProgress = new StringBuffer(64);
        m_nLowByte = -1;
    }


    /**
     * REGEDIT5 strings are UTF-16LE: returns null for the low byte of a character
     * and the whole character with its high byte. REGEDIT4 bytes are characters.
     */
    private Integer toUnicodeChar(Integer oneByte)
    {
        if (!m_bUnicode)
        {
            // Without the Unicode header the byte value is used directly as the character code, so
            // e9 becomes U+00E9 with no code page applied.
            return oneByte;
        }
        // m_nLowByte holds a pending low byte, -1 meaning none. For bytes 41,00 the first call
        // stores 0x41 and returns null, the second returns 0x41 | (0x00 << 8) = 0x41, the letter
        // A; the pair 00,00 gives 0, which callers treat as a terminator.
        if (m_nLowByte < 0)
        {
            m_nLowByte = oneByte.intValue();
            return null;
        }
        Integer unicodeChar = new Integer(m_nLowByte | (oneByte.intValue() << 8));
        m_nLowByte = -1;
        return unicodeChar;
    }


    /**
     * Decodes a hex(7) list into strings: each byte, or each UTF-16LE pair when m_bUnicode is set,
     * becomes one character, and a zero character ends an element, which is moved into
     * m_multiString. Continuation lines work as in processHexValues, keeping the buffer, pending
     * byte and element list. E.g. REGEDIT4 bytes 41,00,42,00,00 close A and then B; the final
     * zero, with no tokens left, adds nothing, giving the array {A, B}.
     */
    private boolean processMultiStringValue()
    throws Win32RegistryException, 
        ServiceException
    {
        boolean bContinue = true;
        boolean bMoreValuesOnNewLine = false;
        do
        {
            String strHexValue = getNextToken(" ,\t\\", false);
            if (strHexValue != null && strHexValue.trim().length() != 0 && !strHexValue.equals(","))
            {
                if (strHexValue.equals("\\"))
                {
                    // next line will have more values if it doesn't contain a value name identifier <val_name>=
                    m_nState = READING_MORE_MULTI_STRING_VALUES;
                    bMoreValuesOnNewLine = true;
                }
                else
                {
                    try
                    {
                        Integer oneByte = Integer.valueOf(strHexValue, 16);
                        if (oneByte.intValue() < 0 || oneByte.intValue() > 255)
                        {
                            bContinue = false;
                            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.hexValueOutOfRange", new String[] { strHexValue, new Integer(0).toString(), new Integer(255).toString() }), m_nLine);
                        }
                        oneByte = toUnicodeChar(oneByte);
                        if (oneByte == null)
                        {
                            // continue jumps to the loop condition, so the low byte of a pair
                            // waits for its high byte on the next token.
                            continue;
                        }
                                                
                        // The zero test comes after decoding, so in Unicode mode only a full 00,00
                        // pair ends an element; a 00 high byte alone does not.
                        if (oneByte.intValue() == 0)
                        {
                            //
                            // See if we need to add the string in progress to the multi
                            // value Vector. The array only gets a string added to it
                            // when there are more values coming.
                            //
                            if (m_st.hasMoreTokens())
                            {
                                m_multiString.addElement(m_stringInProgress.toString());
                                initializeStringInProgress();
                            }
                        }
                        else
                        {
                            m_stringInProgress.append((char)oneByte.intValue());
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        bContinue = false;
                        throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.badFormatForHex", new String[] { strHexValue }), m_nLine);
                    }
                }
            }
        }
        while (m_st.hasMoreTokens() && bContinue);

        if (!bMoreValuesOnNewLine)
        {
            // Things went OK, and there are no more values.  Go ahead and put it
            // in the registry.
            if (bContinue)
            {
                // copyInto fills the array in the order the elements were closed; with no elements
                // the operation gets a zero-length array.
                String[] multiValue =  new String[m_multiString.size()];
                m_multiString.copyInto(multiValue);

                MultiStringValueOperation op = 
                    new MultiStringValueOperation(m_nCurrentHive, 
                                                  m_strCurrentKey, 
                                                  m_strValueName, 
                                                  multiValue);
                if (!manifestLogging)
                {
                    op.install(m_registryService);
                }
                operationList.addElement(op);
            }
        
            m_nState = READY_FOR_ITEM;
        }

        return bContinue;
    }


    /**
     * Decodes a hex(2) list into one string: every byte, or UTF-16LE pair when m_bUnicode is set,
     * becomes a character and every zero character is dropped. E.g. REGEDIT4 bytes 25,41,25,00
     * give %A%, written as an expandable StringValueOperation once a line ends without a
     * backslash.
     */
    private boolean processExpandingStringValue()
    throws Win32RegistryException, 
        ServiceException
    {
        boolean bContinue = true;
        boolean bMoreValuesOnNewLine = false;
        do
        {
            String strHexValue = getNextToken(" ,\t\\", false);
            
            if (strHexValue != null && strHexValue.trim().length() != 0 && !strHexValue.equals(","))
            {
                // A trailing backslash denotes that the value continues on the next line.
                if (strHexValue.equals("\\"))
                {
                    // next line will have more values if it doesn't contain a value name identifier <val_name>=
                    m_nState = READING_MORE_EXPANDING_STRING_VALUES;
                    bMoreValuesOnNewLine = true;
                }
                else
                {
                    // The space is a delimiter if this was processed the normal way, but
                    // if this is a "hex(2)", the space comes back as its hex equivalent
                    // "20".
                    try
                    {
                        Integer oneByte = Integer.valueOf(strHexValue, 16);
                        if (oneByte.intValue() < 0 || oneByte.intValue() > 255)
                        {
                            bContinue = false;
                            throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.hexValueOutOfRange", new String[] { strHexValue, new Integer(0).toString(), new Integer(255).toString() }), m_nLine);
                        }
                        oneByte = toUnicodeChar(oneByte);
                        if (oneByte == null)
                        {
                            continue;
                        }
                                                
                        if (oneByte.intValue() != 0)
                        {
                            m_stringInProgress.append((char)oneByte.intValue());
                        }                      
                    }
                    catch (NumberFormatException ex)
                    {
                        bContinue = false;
                        throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.badFormatForHex", new String[] { strHexValue }), m_nLine);
                    }
                }
            }
        }
        while (m_st.hasMoreTokens() && bContinue);

        if (!bMoreValuesOnNewLine)
        {
            // Things went OK, and there are no more values.  Go ahead and put it
            // in the registry.
            if (bContinue)
            {                    
                StringValueOperation op = new StringValueOperation(
                    m_nCurrentHive, 
                    m_strCurrentKey, 
                    m_strValueName, 
                    true, 
                    m_stringInProgress.toString());
                if (!manifestLogging)
                {
                    op.install(m_registryService);
                }
                operationList.addElement(op);
            }
        
            m_nState = READY_FOR_ITEM;
        }

        return bContinue; 
    }


    /**
     * Splits a bracketed key path into hive code, path below the hive, parent path and last
     * segment. Hive names are matched ignoring case and map to fixed codes (HKEY_CLASSES_ROOT 1,
     * HKEY_CURRENT_CONFIG 2, HKEY_CURRENT_USER 3, HKEY_LOCAL_MACHINE 4, HKEY_USERS 5) that are
     * passed on to the service and operations; any other first segment, including abbreviations
     * such as HKLM, throws. E.g. HKEY_LOCAL_MACHINE\Software\Firewire\Cdrom gives hive 4, key
     * Software\Firewire\Cdrom, parent Software\Firewire and child Cdrom.
     */
    private void setCurrentKey(String strKey) 
    throws Win32RegistryException
    {
        // Null clears every key field and sets the hive to -1, the no-key marker.
        if (strKey == null)
        {
            m_strCurrentKey = null;
            m_strCurrentParentKey = null;
            m_strCurrentChildKey = null;
            m_nCurrentHive = -1;
        }
        else
        {
            // drop a trailing slash, then get the position of the first slash
            if (strKey.endsWith("\\"))
            {
                // Only one trailing backslash is removed, so HKEY_USERS\ is handled like
                // HKEY_USERS alone.
                strKey = strKey.substring(0, strKey.length() - 1);
            }
            int pos = strKey.indexOf('\\');

            // get the hive:HKEY_LOCAL_MACHINE, etc.
            // There might not be any slashes, in which case only
            // a hive was specified.
            m_nCurrentHive = -1;
            String strHive;
            if (pos < 0)
            {
                strHive = strKey;
            }
            else
            {
                strHive = strKey.substring(0, pos);
            }
            if (strHive.equalsIgnoreCase("HKEY_LOCAL_MACHINE"))
            {
                m_nCurrentHive = 4;
            }
            else if (strHive.equalsIgnoreCase("HKEY_CLASSES_ROOT"))
            {
                m_nCurrentHive = 1;
            }
            else if (strHive.equalsIgnoreCase("HKEY_CURRENT_CONFIG"))
            {
                m_nCurrentHive = 2;
            }
            else if (strHive.equalsIgnoreCase("HKEY_CURRENT_USER"))
            {
                m_nCurrentHive = 3;
            }
            else if (strHive.equalsIgnoreCase("HKEY_USERS"))
            {
                m_nCurrentHive = 5;
            }
            if (m_nCurrentHive == -1)
            {
                throw new Win32RegistryException(LocalizedStringResolver.resolve("com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32RegistryProcessor.invalidRegistryHiveInKey", new String[] { strKey, strHive }), m_nLine);
            }

            // If there is no slash, only the hive was given and there is no key.
            if (pos < 0)
            {
                // With only a hive current, value lines fail, since processValue and
                // processDefaultValue reject a null current key.
                m_strCurrentKey = null;
                m_strCurrentParentKey = null;
                m_strCurrentChildKey = null;
            }
            else
            {
                m_strCurrentKey = strKey.substring(pos + 1);

                int posLastSlash = m_strCurrentKey.lastIndexOf('\\');
                if (posLastSlash < 0)
                {
                    // If there's no slash, then there's no
                    // "currentParentKey"; currentChild is the name of the key.
                    m_strCurrentChildKey = m_strCurrentKey;
                    m_strCurrentParentKey = null;
                }
                else
                {
                    m_strCurrentChildKey = m_strCurrentKey.substring(posLastSlash + 1);
                    m_strCurrentParentKey = m_strCurrentKey.substring(0, posLastSlash);
                }
            }
        }
    }
    
    
    /**
     * Runs the same parse as process() with manifestLogging switched on, so operations are only
     * recorded and removals are skipped; the flag is never reset, so a later process() call on
     * this object installs nothing either.
     */
    public Vector getOperationsList() throws Win32RegistryException
    {
        manifestLogging = true;
        return process();
    }

    /**
     * Current parser state, one of the constants above; each handler sets it for the next loop
     * step.
     */
    private int m_nState = INITIALIZING;
    /**
     * Source of input lines, set once by a constructor and read forward by the parse.
     */
    private BufferedReader m_br = null;
    /**
     * Last line read, already trimmed and resolved; null at end of input.
     */
    private String m_strLine = null;
    /**
     * Tokenizer over m_strLine shared by all handlers; a delimiter set chosen in getNextToken
     * stays in effect until the next change or the next line.
     */
    private StringTokenizer m_st = null;
    /**
     * True while the item after a '-' is handled; read by processKey and processValue.
     */
    private boolean m_bRemoving = false;
    /**
     * Key path below the hive; null when no key or only a hive is current, which blocks value
     * lines.
     */
    private String m_strCurrentKey = null;
    private String m_strCurrentParentKey = null;
    private String m_strCurrentChildKey = null;
    /**
     * Hive code from setCurrentKey, -1 when none.
     */
    private int m_nCurrentHive = -1;
    /**
     * Name of the value being parsed; the empty string for the default value.
     */
    private String m_strValueName = null;
    /**
     * Count of physical lines read so far, reported with every Win32RegistryException.
     */
    private int m_nLine = 0;
    /**
     * Parsed bytes of the current hex value as Integer objects, possibly spanning continuation
     * lines.
     */
    private Vector m_allBytes = null;
    private Win32RegistryService m_registryService = null;
    private StringResolver m_resolver = null;
    /**
     * Characters decoded so far for the current hex(2) string or hex(7) element.
     */
    private StringBuffer m_stringInProgress = null;
    /**
     * Finished hex(7) elements of the current value, in input order.
     */
    private Vector m_multiString = null;
    /**
     * Set by a Windows Registry Editor header; switches hex(2) and hex(7) decoding to UTF-16LE
     * pairs.
     */
    private boolean m_bUnicode = false;
    /**
     * Low byte waiting for its high byte in Unicode mode, -1 when none is pending.
     */
    private int m_nLowByte = -1;
    /**
     * Operations added by the handlers in input order; process() returns this same Vector.
     */
    private Vector operationList = new Vector();
    
    // When set, operations are only recorded in the list
    // without actually being performed
    private boolean manifestLogging = false;
}
