/*
 * Appends one timestamped message to a log file on a thread of its own. A constructor builds the
 * line and picks the file. run opens the file in append mode, writes the line and closes it, and
 * it runs only when the thread is started or run is called.
 */
package kr.dratelix.java.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter extends Thread
{
    private PrintWriter log;
    private String      logfile;
    private String      msg;
    private StringBuffer sb;
    
    //--------------------------------------------------------
    public LogWriter(String logfile, String msg, Throwable err)
    {
        this.logfile = logfile;
        this.msg = msg;
        DateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        // The line reads timestamp, message, then err.toString(), so a null err throws
        // NullPointerException; this constructor does not create any directory.
        sb = new StringBuffer(dateFmt.format(new Date()).toString());
        sb.append(" ").append(this.msg).append(" ").append(err.toString());
    }
    //--------------------------------------------------------
    public LogWriter(String saveDir, String fileName, String msg)
    {
        File dir = new File(saveDir);
        // The two parts are joined directly, so saveDir needs a trailing separator: "logs/" plus
        // "a.log" gives "logs/a.log". mkdir creates only the last directory level.
        String logfile = saveDir + fileName;
        
		if(!dir.exists()) { dir.mkdir(); }
        
        this.logfile = logfile;
        this.msg = msg;
        DateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        sb = new StringBuffer("[" + dateFmt.format(new Date()).toString() + "]");
        sb.append("[").append(this.msg).append("]");
    }
    //--------------------------------------------------------
    public LogWriter(String msg)
    {
        String saveDir = "C:\\Log\\";
        DateFormat dateFmtFile = new SimpleDateFormat("yyyyMMdd");
        // Each day gets its own file, named with the yyyyMMdd pattern plus ".log".
        String fileName = dateFmtFile.format(new Date()) + ".log";
        File dir = new File(saveDir);
        String logfile = saveDir + fileName;
        
		if(!dir.exists()) { dir.mkdir(); }
        
        this.logfile = logfile;
        this.msg = msg;
        DateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        sb = new StringBuffer("[" + dateFmt.format(new Date()).toString() + "]");
        sb.append("[").append(this.msg).append("]");
    }
    //--------------------------------------------------------
    @Override
    public void run() 
    {
        try
        {
            // log must be assigned before writeLog, which reads the field.
            log = getPrintWriter(logfile);
            writeLog(sb.toString());
        } 
        catch (IOException e)
        {
            DateFormat dateFmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            // Only the time is printed, not the exception or the lost message.
            System.err.println("IOException occurred at LogWriter.getPrintWriter : " + dateFmt.format(new Date()));
        }
    }
    //--------------------------------------------------------
    private synchronized PrintWriter getPrintWriter(String logfile) throws IOException
    {
        // The second argument true opens the file for appending, and the PrintWriter's true
        // enables auto-flush on println.
        return new PrintWriter(new FileWriter(logfile, true), true);
    }
    //--------------------------------------------------------
    private synchronized void writeLog(String msg) throws IOException
    {
        log.println(msg);
        // The writer is closed after this one line, so a second call to run opens the file again.
        log.close();
    }
    //--------------------------------------------------------
}
