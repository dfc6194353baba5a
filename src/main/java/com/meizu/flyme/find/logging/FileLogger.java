/*
 * Writes app log lines to a text file on a background thread, encrypting each line when a key is
 * available. init chooses the file, opens an appending writer and, only if that succeeds, loads a
 * public key from assets and starts a handler thread. Each logging call posts its message to that
 * thread, which timestamps it, encrypts it if possible and appends it with a newline. Before each
 * write the file is moved to log_old.txt once it reaches 1 MiB, or truncated if the move fails.
 * debug and error also go to Logcat.
 */
package com.meizu.flyme.find.logging;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.meizu.flyme.find.manager.BaseManager;
import com.meizu.flyme.util.CryptoUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger extends BaseManager {
    private File logFile;
    private BufferedWriter writer;
    private String logPath;
    private Handler handler;
    private HandlerThread thread;
    /**
     * False when no writer could be opened. In that case no thread is started, and calls reach at
     * most Logcat.
     */
    private boolean enabled = true;
    /**
     * Null when the asset could not be read, and then lines are written as plain text.
     */
    private Key key;

    @Override
    public int getType() {
        return typeStrong;
    }

    @Override
    public void init(Context context) {
        this.logPath = prepareLogFile(context);
        this.enabled = openWriter(this.logPath);
        if (this.enabled) {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(context.getResources().getAssets().open("RSAPublicKeyV1"));
                this.key = (Key) in.readObject();
            } catch (Exception e) {
                Log.e("FinderLog", "get PublicKey fail, e = " + e.getMessage());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A single thread handles messages in posting order, so lines stay ordered and callers
            // do no file I/O.
            this.thread = new HandlerThread("LoggerThread");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg == null) {
                        return;
                    }
                    String message = FileLogger.this.formatMessage(msg);
                    if (FileLogger.this.key != null) {
                        try {
                            // If encryption throws, the unencrypted formatted line is written
                            // instead.
                            message = CryptoUtils.encryptPayload(message, FileLogger.this.key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        FileLogger.this.writeLine(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    public void debug(String message) {
        Log.d("FinderLog", message);
        logIfEnabled(message);
    }

    public void error(String message) {
        Log.e("FinderLog", message);
        logIfEnabled(message);
    }

    /**
     * info and warn skip Logcat and only reach the file.
     */
    public void info(String message) {
        logIfEnabled(message);
    }

    public void warn(String message) {
        logIfEnabled(message);
    }
    private String formatMessage(Message logEntry) {
        String message = (String) logEntry.obj;
        if (message == null) {
            message = "";
        }
        // Stamps the time of writing, not of posting, in yy-MM-dd HH:mm:ss form. A null message
        // gives an empty body after the prefix.
        return "[" + formatDate(new Date()) + "]" + " : " + message;
    }

    private void rollLogFileIfNeeded() throws IOException {
        // 1048576 bytes is 1 MiB. The size is checked before each write, so the file can pass the
        // limit by at most one line.
        if (this.logFile != null && this.logFile.length() >= 1048576) {
            String fileParentPath = this.logFile.getParent();
            String logFilePath = this.logFile.getAbsolutePath();
            File oldLog = new File(fileParentPath, "log_old.txt");
            boolean renameFailed = true;
            // Only one backup is kept: an existing log_old.txt is deleted before the current log
            // is renamed onto it.
            if (oldLog.exists()) {
                boolean deleteOldDone = oldLog.delete();
                if (deleteOldDone) {
                    // After a successful rename, openWriter closes the old writer and creates a
                    // fresh empty log.txt at the same path.
                    boolean renameDone = this.logFile.renameTo(new File(fileParentPath, "log_old.txt"));
                    if (renameDone) {
                        openWriter(logFilePath);
                        renameFailed = false;
                    }
                }
            } else {
                boolean renameDone = this.logFile.renameTo(new File(fileParentPath, "log_old.txt"));
                if (renameDone) {
                    openWriter(logFilePath);
                    renameFailed = false;
                }
            }
            // could not move the full log aside, so truncate it instead
            if (renameFailed) {
                // Opening with append false empties the file. The main writer is left open and
                // keeps appending.
                FileWriter fileWriter = new FileWriter(this.logFile, false);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                try {
                    bufferedWriter.write("");
                    bufferedWriter.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.close();
                    fileWriter.close();
                }
            }
        }
    }
    private String prepareLogFile(Context context) {
        // The external app documents directory is preferred. The internal files directory is the
        // fallback when external storage is unavailable.
        File logDirPreferredOnExt = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File logDir = logDirPreferredOnExt;
        if (logDirPreferredOnExt == null || logDir.getPath() == null) {
            logDir = context.getFilesDir();
            Log.d("FinderLog", "use default path");
        } else {
            Log.d("FinderLog", "use cache path");
        }

        if (logDir == null) {
            // A null path makes openWriter return false, which disables file logging.
            return null;
        }
        boolean dirExists = logDir.exists();
        if (!dirExists) {
            logDir.mkdirs();
        }
        File logFile = new File(logDir, "log.txt");
        boolean fileExists = logFile.exists();
        boolean isFile = false;
        if (fileExists) {
            isFile = logFile.isFile();
        }
        if (!fileExists || !isFile) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return logFile.getPath();
    }

    private static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Closes any current writer first, so the same method serves init and rolling. On failure it
     * returns false and leaves writer null, which makes writeToFile skip output.
     */
    private boolean openWriter(String fileName) {
        if (fileName == null) {
            return false;
        }
        if (this.writer != null) {
            try {
                this.writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.writer = null;
        }
        this.logFile = new File(fileName);
        File fileDir = this.logFile.getParentFile();
        boolean fileExist = this.logFile.exists();
        boolean dirExist = fileDir.exists();
        if (!fileExist || !dirExist) {
            fileDir.mkdirs();
            try {
                this.logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            this.writer = new BufferedWriter(new FileWriter(this.logFile, true));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            this.writer = null;
            return false;
        }
    }

    private void postMessage(String s) {
        // handler stays null until init has succeeded, so messages logged earlier are dropped.
        if (this.handler == null) {
            return;
        }
        Message msg = Message.obtain(this.handler, 0, s);
        this.handler.sendMessage(msg);
    }

    private void writeToFile(String message) {
        if (this.writer == null) {
            return;
        }
        try {
            // Rolling comes first, so a line that triggers the roll lands in the fresh file.
            rollLogFileIfNeeded();
            this.writer.write(message);
            this.writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeLine(String message) {
        // The newline is added after encryption, so each payload sits on its own line.
        writeToFile(message.concat("\n"));
    }

    private void logIfEnabled(String message) {
        if (this.enabled) {
            postMessage(message);
        }
    }
}
