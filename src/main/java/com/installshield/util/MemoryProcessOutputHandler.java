/*
 * Collects a process's output and error streams into buffers supplied by the caller. Each buffer
 * is cleared before a new read, so it holds only the latest stream. With a null buffer, the stream
 * is still read to its end and discarded.
 */
package com.installshield.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MemoryProcessOutputHandler implements ProcessOutputHandler {
	private ByteArrayOutputStream stdoutStream;
	private ByteArrayOutputStream stderrStream;
	private int SLEEP_TIME = 5;

	
	public MemoryProcessOutputHandler(ByteArrayOutputStream stdoutStream, ByteArrayOutputStream stderrStream) {

		this.stdoutStream = stdoutStream;
		this.stderrStream = stderrStream;
	}	
	
	public void processOutputData(InputStream ipStream) {
		if (stdoutStream != null) {
			stdoutStream.reset();
		}
			
		readProcessStream(ipStream, stdoutStream);
	}

	public void processErrorData(InputStream ipStream) {
		if (stderrStream != null) {
			stderrStream.reset();
		}		
		
		readProcessStream(ipStream, stderrStream);
	}
	
	/**
	 * Reads 1024-byte chunks until end of stream, pausing SLEEP_TIME milliseconds per chunk. An
	 * IOException ends the read silently and keeps what was already stored.
	 */
	private void readProcessStream(InputStream ipStream, OutputStream os) {
		byte[] buffer = new byte[1024];
		int size = 0;

		try {
		    while ( (size = ipStream.read(buffer, 0, buffer.length)) != -1 ) {
		        
		        if (os != null) {
		        	os.write(buffer, 0, size);
		        }
		        
		        try {
		            Thread.sleep(SLEEP_TIME); 
		        }
		        catch (InterruptedException ie) {
		        }
		        
		        if (os != null) {
		        	os.flush();
		        }
		    }
		}
		catch (IOException ioe) {
		}
	}	
}
