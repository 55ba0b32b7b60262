package com.installshield.util.process;

import com.installshield.util.ProcessExecException;
import com.installshield.util.ProcessOutputHandler;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * A simple utility class to separate the consumption of partial input
 * data from the handling of that data.
 */
public class ProcessOutputTask implements Runnable {

    /**
     * Indicates that the stream represents standard output data.
     */
    public static final int CAPTURE_OUTPUT = 0;

    /**
     * Indicates that the stream represents standard error data.
     */
    public static final int CAPTURE_ERROR = 1;

    private PipedOutputStream procOutputStream = null;
    private ProcessOutputHandler procOutputHandler = null;
    private int type = -1;

    /**
     * Creates a new <code>ProcessOutputTask</code> that can be submitted
     * to an <code>Executor</code>.
     */
    public ProcessOutputTask(PipedOutputStream procOutputStream,
                             ProcessOutputHandler procOutputHandler,
                             int type)
    {
      this.procOutputStream = procOutputStream;
      this.procOutputHandler = procOutputHandler;
      this.type = type;
    }

    /**
     * The body of the task.
     */
    public void run() {
        if (procOutputStream == null || procOutputHandler == null)
        {
            return;
        }

        try {
          PipedInputStream pipedInput = new PipedInputStream(procOutputStream);
          switch (type) {
            case CAPTURE_OUTPUT:
                procOutputHandler.processOutputData(pipedInput);
                break;
            case CAPTURE_ERROR:
                procOutputHandler.processErrorData(pipedInput);
                break;
          }
        }
        catch (IOException e)
        {
            throw new ProcessExecException(e);
        }
    }
}
