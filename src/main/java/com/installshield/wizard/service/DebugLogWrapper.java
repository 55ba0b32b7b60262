package com.installshield.wizard.service;

import com.installshield.qjml.PropertyAccessible;
import com.installshield.util.Log;
import com.zerog.interfaces.util.DebugLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;

public class DebugLogWrapper
	implements Log, PropertyAccessible
{
	// builds a dotted sub-event type from a parent event type
	public static String subclassEvent(String superEvent, String subEvent)
	{
		return superEvent + "." + subEvent;
	}
	
	private boolean logExceptionStackTraces = true;
	private DebugLog debugLog = null;
	private Hashtable logTypeMap;
	
	public DebugLogWrapper()
	{
		generateDebugLogTypeMap();
	}
	
	public void setDebugLog(DebugLog debugLog)
	{
		this.debugLog = debugLog;
	}
	
	public DebugLog getDebugLog()
	{
		return debugLog;
	}
	
	public void setLogExceptionStackTraces(boolean enabled)
	{
		logExceptionStackTraces = enabled;
	}
	
	public boolean getLogExceptionStackTraces()
	{
		return logExceptionStackTraces;
	}

	public String getLoggingContext()
	{
		return debugLog != null ? debugLog.getLoggingContext() : null;
	}
	
	public void setLoggingContext(String context)
	{
		debugLog.setLoggingContext(context);
	}
	
	public void logEvent(Object origin, String eventType, Object message)
	{
		if (message instanceof ServiceException)
		{
			ServiceException se = (ServiceException)message;
			if (se.getData() instanceof Throwable)
				message = se.getData();
		}
		
		String formattedMsg = formatEvent(origin, eventType, message);

		writeToOutput(eventType, formattedMsg);
		
		if (logExceptionStackTraces && (message instanceof java.lang.Throwable))
			writeToOutput(eventType, formatStackTrace((Throwable)message));
	}
	
	public void logStream(Object origin, String eventType, String header, InputStream text)
	{
		String logHeader = eventType + ": ---- BEGIN \"" + header + "\" output ---- (" + new Date() + ")";
		writeToOutput(eventType, logHeader);

		// create a buffered reader for the text stream
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(text));
			
			// go through each line of text and write in to output
			String nextLine = null;
			while ((nextLine=in.readLine()) != null)
			{
				String line = new Date() + ": " + nextLine;
				writeToOutput(eventType, line);
			}
		}
		catch (IOException e)
		{
			writeToOutput(eventType, "An error occurred while reading the stream: " + e);
		}
		
		String footer = eventType + ": ---- END \"" + header + "\" output ---- (" + new Date() + ")";
		writeToOutput(eventType, footer);
	}
	
	private void generateDebugLogTypeMap()
	{
		logTypeMap = new Hashtable();
		
		// 0 = error, 1 = info, 2 = trace, 3 = debug
		logTypeMap.put("err.internal", new Integer(0));
		logTypeMap.put("err", new Integer(0));
		logTypeMap.put("wrn", new Integer(1));
		logTypeMap.put("msg1", new Integer(2));
		logTypeMap.put("msg2", new Integer(2));
		logTypeMap.put("dbg", new Integer(3));
	}
	
	private void writeToOutput(String eventType, String message)
	{
		// make sure output is available
		if (debugLog != null)
		{
			int logType = obtainDebugLogType(eventType);

			switch (logType)
			{
				case 0:
				{
					debugLog.error(message);
					break;
				}
				case 1:
				{
					debugLog.info(message);
					break;
				}
				case 2:
				{
					debugLog.trace(message);
					break;
				}
				default:
				{
					debugLog.debug(message);
					break;
				}
			}
		}
	}
	
	private String formatStackTrace(Throwable e)
	{
		// write the throwable's stack trace to a byte array
		ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bytesOut);
		e.printStackTrace(out);

		// count the number of lines in the stack trace
		out.flush();
		String trace = new String(bytesOut.toByteArray());
		int lineCount = 1;
		int currentPosition = 0;

		int traceLength = trace.length() - 1;
		while (currentPosition<traceLength && (currentPosition=trace.indexOf("\n", currentPosition))!=-1)
		{
			lineCount++;
			currentPosition += 1;
		}

		// send the number of lines and the stack trace to the output stream
		bytesOut = new ByteArrayOutputStream();
		out = new PrintWriter(bytesOut);

		out.println("STACK_TRACE: " + new Integer(lineCount).toString());

		out.print(trace);
		out.flush();

		return new String(bytesOut.toByteArray());
	}
	
	private String formatEvent(Object origin, String eventType, Object message)
	{
		// generate the message
		String formattedEvent = "";
		if (origin != null)
			formattedEvent = "(" + DateFormat.getDateTimeInstance().format(new Date()) + "), " + getLoggingContext() + ", " + origin.getClass().getName() + ", " + eventType + ", " + message;
		else
			formattedEvent = "(" + DateFormat.getDateTimeInstance().format(new Date()) + "), " + getLoggingContext() + ", null, " + eventType + ", " + message;
			
		return formattedEvent;
	}

	private int obtainDebugLogType(String eventType)
	{
		// get the default output level
		Integer logType = (Integer)logTypeMap.get("dbg");

		/*
			Loop through the event type to find a match in the
			type map. If there is no direct match, strip off
			the right-most event name and try to find a match.

			Strip off event names and search until a match is
			made or there are no event names left. For example:

				wrn.awt.windows
				wrn.awt
				wrn

			If none of the above event name formats matches,
			the default level ("dbg") will be used.
		*/

		String curType = eventType;
		int pos;
		while (curType != null)
		{
			if (logTypeMap.containsKey(curType))
				logType = (Integer)logTypeMap.get(curType);

			pos = curType.lastIndexOf(".");
			curType = pos != -1 ? curType.substring(0, pos) : null;
		}

 		return logType.intValue();
	}
}
