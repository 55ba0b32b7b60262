package com.galderix.myinsight.common.method.functions;

import com.galderix.myinsight.common.model.ReportValues;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class reads functions in input strings and applies them to those values. The result
 * values are dependent on the functions used.
 *
 * A function is looked up as a class with the function's name in this package. Its parameters
 * are everything between the opening and closing tokens. If the function cannot be applied,
 * the function name and its parameters are copied back to the output unchanged.
 *
 * It applies all functions repeatedly until no more replacements occur. Functions that depend
 * on query results which are not available are replaced by a placeholder.
 *
 * @see IFunction
 * @see IResultAwareFunction
 */
public final class FunctionTransformation {

    private static String packageName;

    private static final Pattern tokenPattern;

    private static final Pattern stripPattern;

    private static final Pattern cleanPattern;

    private static final Pattern argumentPattern;

    private final String input;

    private FunctionTransformResult result = null;

    private Matcher matcher = null;

    private StringBuilder output = null;

    private int nestingDepth = 0;

    private int tokenStart = 0;

    private int lastEnd = 0;

    private String functionName = null;

    private boolean inFunction = false;

    private String currentValue = null;

    private Map<String, Map<String, List<ReportValues>>> queryValues = null;

    private static final String[] constants;

    static {
        final String[] decoded = new String[9];
        int index = 0;
        String packed = "Y\rlwA[/Y\rwtFR,\r\u001d\u0011sEV9-\u0018bp[Vi\u0013~6V!\rneqTF]/\u001ad~6\u0000!*lj\u0004A[z-\u001aefQ'XY\u001bj\u0004\u0017[]/\u0015\u0010sL\u0000ZY\u001arc0\".X\u0015\u0010%L'XVog~\u0017 .*lep6VZX\u001bg\u0005BU,-\u001bds7U9";
        int packedLength = "Y\rlwA[/Y\rwtFR,\r\u001d\u0011sEV9-\u0018bp[Vi\u0013~6V!\rneqTF]/\u001ad~6\u0000!*lj\u0004A[z-\u001aefQ'XY\u001bj\u0004\u0017[]/\u0015\u0010sL\u0000ZY\u001arc0\".X\u0015\u0010%L'XVog~\u0017 .*lep6VZX\u001bg\u0005BU,-\u001bds7U9".length();
        char chunkLength = '\u0019';
        int pos = -1;
        // the first block of strings is decoded with key 45
        do {
            pos++;
            decoded[index++] = xorDecode(45, prepareKey(packed.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
            }
        } while (pos < packedLength);
        // the second block of strings is decoded with key 102
        packed = "~K<\u0003w0Y\u0001\u0011\u0017f\u001b.-\u001az\u0004e\u0005B \u001a\u001e\u0011MRZ:\\le\u0013$Zf\n,>|Dg\u0012F;:\u001f\rja'!O\n\u00101a'!:\u0009j1fQ.-\u001al\u0013\u0012P!O\\\u0010\u0016d^[8\u0007K\u0011\u0012Q9({ie\u0013^[n\u0007l\u0013\u001d$,5\\kea'.;}\u001d\u0011\u0013P,N\u0009\u001egfP/8\u0004\u001e\u0003\u0014=4\u0003~K<";
        packedLength = "~K<\u0003w0Y\u0001\u0011\u0017f\u001b.-\u001az\u0004e\u0005B \u001a\u001e\u0011MRZ:\\le\u0013$Zf\n,>|Dg\u0012F;:\u001f\rja'!O\n\u00101a'!:\u0009j1fQ.-\u001al\u0013\u0012P!O\\\u0010\u0016d^[8\u0007K\u0011\u0012Q9({ie\u0013^[n\u0007l\u0013\u001d$,5\\kea'.;}\u001d\u0011\u0013P,N\u0009\u001egfP/8\u0004\u001e\u0003\u0014=4\u0003~K<".length();
        chunkLength = '\u0003';
        pos = -1;
        do {
            pos++;
            decoded[index++] = xorDecode(102, prepareKey(packed.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
            }
        } while (pos < packedLength);
        constants = decoded;
        tokenPattern = Pattern.compile(constants[5]);
        stripPattern = Pattern.compile(constants[1]);
        cleanPattern = Pattern.compile(constants[0]);
        argumentPattern = Pattern.compile(constants[6]);
        packageName = FunctionTransformation.class.getPackage().getName();
    }

    private FunctionTransformation(final String input, final Map<String, Map<String, List<ReportValues>>> queryResults) {
        this.input = input;
        if (queryResults != null) {
            this.queryValues = new HashMap<>(queryResults);
        }
    }

    /**
     * Helper method to instantiate a specified function. Returns null if function cannot
     * be found. Class name expects full class name.
     *
     * @param functionName functionname
     * @return object with interface IFunction, or null
     */
    private static IFunction instantiateFunction(final String functionName) {
        IFunction func;
        try {
            func = ((IFunction) Class.forName(functionName).getDeclaredConstructor().newInstance());
        } catch (final ClassNotFoundException | IllegalAccessException | InstantiationException |
                IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
            func = null;
        }
        return func;
    }

    /**
     * Helper method. Tries to find the function class with the specified name and
     * pass the parameters on to it.
     *
     * @param functionName function name
     * @param parameters function parameters
     * @return information about the evaluated function
     * @throws FunctionException
     *             if corresponding class throws this exception, or parameters
     *             cannot be separated
     */
    private FunctionInfo evaluateFunction(final String functionName, final String parameters) throws FunctionException {
        final FunctionInfo info = new FunctionInfo();
        info.setFunctionName(functionName);
        final IFunction func;

        // prefixed function name: replace the prefix before looking up the class in this package
        if (functionName.startsWith(constants[2])) {
            func = instantiateFunction(packageName + constants[7] +
                    functionName.substring(constants[8].length(), functionName.length()));
        } else {
            // otherwise look up the plain function name in this package
            func = instantiateFunction(packageName + "." + functionName);
        }

        if (func != null) {
            // found the function, so parse arguments and send them to function,
            // then do the transformation
            final String[] parts = argumentPattern.matcher(parameters).replaceAll(constants[4]).split("\u0000");

            func.setArguments(parts);
            info.setFunctionParameters(Arrays.asList(parts));
            info.setImplementationClass(func);

            // if the function is query-dependent and we have a resultset
            // then fill in that value. If no resultset is present, postpone calculation.
            if ((func instanceof IResultAwareFunction) && ((IResultAwareFunction) func).dependsOnQuery()) {
                resolveQueryDependency(info, (IResultAwareFunction) func);
            } else {
                // not query-dependent, then calculate it
                info.setFunctionResult(func.getValue());
                info.setSuccess(true);
                if (func instanceof IValueTransformationFunction) {
                    countAffectedColumns(info);
                }
            }
        }
        return info;
    }

    private void resolveQueryDependency(final FunctionInfo info, final IResultAwareFunction func) throws FunctionException {
        if (queryValues != null && queryValues.get(func.getDependsOnQuery()) != null) {
            // store rowvalues so we have query access
            func.setQueryValues(queryValues.get(func.getDependsOnQuery()).get(func.getDependsOnQueryAttribute()));
            // finally get result
            info.setFunctionResult(func.getValue());
            info.setSuccess(true);
        } else {
            // store info to contact resultsets
            info.setQueryDependancy(func.getDependsOnQuery(),
                    func.getDependsOnQueryAttribute(), func.getDependsOnAllValues());
            info.setSuccess(false);
        }
    }

    private void countAffectedColumns(final FunctionInfo info) {
        // count the column separators in the output built so far
        final String outstr = cleanPattern.matcher(stripPattern.matcher(output.toString()).replaceAll("")).replaceAll("");
        int count = 0;
        for (int i = 0; i < outstr.length(); i++) {
            if (outstr.charAt(i) == ',') {
                count++;
            }
        }
        info.setAffectsColumn(count);
    }

    /**
     * public method to apply functions to a String object to obtain a new string.
     *
     * @param toTransform string to transform
     * @return string with function instances replaced
     * @throws FunctionException
     *             if transform method throws exception
     */
    public static FunctionTransformResult transform(final String toTransform) throws FunctionException {
        return transform(toTransform, null);
    }

    /**
     * Transform strings with functions with using a reference to the resultsets in use.
     *
     * @param toTransform string to replace functions
     * @param queryResults resultsets and corresponding headers
     * @return result
     * @throws FunctionException
     *             if throws exception
     */
    public static FunctionTransformResult transform(final String toTransform,
            final Map<String, Map<String, List<ReportValues>>> queryResults) throws FunctionException {
        return new FunctionTransformation(toTransform, queryResults).applyFunctions();
    }

    /**
     * main method to scan string and apply functions if possible.
     *
     * @return replacement
     * @throws FunctionException
     *             if any functions throw an exception
     */
    private FunctionTransformResult applyFunctions() throws FunctionException {
        // Initialize
        this.result = new FunctionTransformResult();
        this.result.setOriginalValue(this.input);

        this.output = new StringBuilder(this.input.length());
        boolean complete = false;
        this.currentValue = this.input;

        while (!complete) {
            this.output.setLength(0);
            boolean replacementOccured = false;
            this.matcher = tokenPattern.matcher(this.currentValue);

            this.tokenStart = 0;
            this.lastEnd = 0;
            this.nestingDepth = 0;
            this.functionName = "";
            this.inFunction = false;

            // loop over all tokens we found
            while (this.matcher.find()) {
                final String token = this.matcher.group();
                if (!token.isEmpty()) {
                    // Check if we're just starting a function. Then try and find
                    // the function name. We don't know yet if it's a real function,
                    // but we try. If it returns null then add value and continue.
                    // A real function can contain any number of sub-functions and parenthesis.
                    if (token.startsWith(constants[3]) || token.startsWith(constants[8])) {
                        this.startFunction(token);
                        // a plain opening parenthesis only raises the nesting depth
                    } else if (token.charAt(0) == '(') {
                        this.incrementDepth();
                        // Are we closing a parenthesis and there's a function going on?
                    } else if (token.charAt(0) == ')') {
                        // reached closing token
                        if (this.closeFunction()) {
                            replacementOccured = true;
                        }
                    }
                    // move starting position for next loop
                    this.lastEnd = this.matcher.end();
                }
            }

            if (this.inFunction) {
                this.output.append(this.currentValue.substring(this.tokenStart, this.currentValue.length()));
            } else {
                this.output.append(this.currentValue.substring(this.lastEnd, this.currentValue.length()));
            }

            this.currentValue = this.output.toString();
            // do checks to see if we need to run this again
            if (!replacementOccured) {
                complete = true;
            }
        }

        this.currentValue = cleanPattern.matcher(this.currentValue).replaceAll("");
        this.result.setNewValue(this.currentValue);
        return this.result;
    }


    private void startFunction(final String token) {
        // Check if we're currently in a function, and if so then add the old function
        // name and its arguments so far and move to new
        if (this.inFunction) {
            this.lastEnd = this.tokenStart;
        }
        this.tokenStart = this.matcher.start();
        this.output.append(this.currentValue.substring(this.lastEnd, this.tokenStart));
        this.nestingDepth = 1;
        this.functionName = token.substring(0, token.length() - 1);
        this.inFunction = true;
    }


    private void incrementDepth() {
        this.nestingDepth++;
        if (!this.inFunction) {
            this.output.append(this.currentValue.substring(this.lastEnd, this.matcher.end()));
        }
    }

    /**
     * Try to close the current open function and apply it to the current parameters.
     * If the function cannot be applied then the artefacts are copied to the output.
     *
     * @return true if replacement occured, false otherwise
     * @throws FunctionException
     *             if functions cannot be resolved
     */
    private boolean closeFunction() throws FunctionException {
        // Reduce the nesting depth. Then try and split into function name and
        // parameters if the function is valid.
        // When we're not inside a function there's no need to keep track or
        // anything else, so simply copy the parameters to the output stream.
        boolean replacementOccured = false;
        this.nestingDepth--;
        if (this.inFunction) {
            if (this.nestingDepth == 0) {
                // The correct function name, get results

                final String parameters = this.currentValue.substring(
                        this.tokenStart + this.functionName.length() + 1,
                        this.matcher.end() - 1);
                final FunctionInfo evalInfo = this.evaluateFunction(this.functionName, parameters);

                if (evalInfo.isSuccess()) {
                    // could find the function, so success!
                    this.output.append(evalInfo.getFunctionResult());
                    this.result.addUsedFunction(evalInfo);
                    replacementOccured = true;
                } else if (evalInfo.dependsOnOtherQuery()) {
                    // add unique identifier to output, process can later decide whether to use this
                    // placeholder or replace it.
                    this.output.append(evalInfo.getPlaceHolder());
                    this.result.addUsedFunction(evalInfo);
                    replacementOccured = true;
                } else {
                    // either the function didn't succeed or couldn't find, so add artefacts
                    // to output stream
                    this.output.append(this.functionName).append('(').append(parameters).append(')');
                }

                // reset to get all artefacts
                this.tokenStart = 0;
                this.inFunction = false;
            }
        } else {
            this.output.append(this.currentValue.substring(this.lastEnd, this.matcher.end()));
        }
        return replacementOccured;
    }

    private static char[] prepareKey(final String keyStr) {
        char[] key = keyStr.toCharArray();
        if (key.length < 2) {
            key[0] ^= 0x2b;
        }
        return key;
    }

    private static String xorDecode(final int key, final char[] arr) {
        for (int i = 0; i < arr.length; i++) {
            int k;
            switch (i % 7) {
                case 0:
                    k = 92;
                    break;
                case 1:
                    k = 31;
                    break;
                case 2:
                    k = 96;
                    break;
                case 3:
                    k = 116;
                    break;
                case 4:
                    k = 70;
                    break;
                case 5:
                    k = 81;
                    break;
                default:
                    k = 43;
            }
            arr[i] = (char) (arr[i] ^ (k ^ key));
        }
        return new String(arr).intern();
    }

}
