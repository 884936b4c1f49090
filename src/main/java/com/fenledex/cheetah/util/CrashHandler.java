/*
 * Records crashes to disk and sends them later. init must run first: it sets crashDir under the
 * app files directory and installs this handler, keeping the one it replaces. On a crash the stack
 * trace is written to a millisecond-named .log file before the old handler runs.
 * uploadExceptionToServer later reads those files on a new thread.
 */
package com.fenledex.cheetah.util;

import android.content.Context;

import com.fenledex.cheetah.service.AlcedoService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes each uncaught exception to a file under crash/ and hands it on to the previous handler;
 * uploadExceptionToServer sends the saved files through AlcedoService.crashUpload and deletes
 * each one the server accepts.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler sInstance = new CrashHandler();

    public File crashDir;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        // Guards against repeated init calls; otherwise defaultHandler could become this object,
        // and the hand-on below would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        // The folder is made on each crash, as it may not exist yet.
        crashDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(crashDir, System.currentTimeMillis() + ".log"))) {
            out.write(writer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a previous handler the crash is only written to the file, and the exception goes
        // no further here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public void uploadExceptionToServer(final AlcedoService alcedoService) {
        final File[] files = crashDir == null ? null : crashDir.listFiles();
        if (alcedoService == null || files == null || files.length == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    try {
                        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                        if (alcedoService.crashUpload(content)) {
                            // A file is kept when the upload fails or reading it throws, so the
                            // next call retries it; the loop goes on with the other files.
                            file.delete();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
