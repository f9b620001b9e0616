/*
 * Forwards log messages and throwables to an error reporter as label maps, posting one
 * ErrorReportTask per call on that reporter's task runner. Nothing is sent before setOutput
 * supplies a reporter. Nothing is posted while the reporter's enabled flag is false.
 */
package com.elvovia.ad.internal.logger;

import android.util.Log;

import com.elvovia.ad.internal.ErrorReporter;
import com.elvovia.ad.internal.bgtask.ErrorReportTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EventLogger {
    public ErrorReporter output = null;

    public void setOutput(ErrorReporter reporter) {
        this.output = reporter;
    }

    /**
     * A message becomes a one-entry immutable map under the key "wa". The reporter is read once
     * into a local, so the enabled check and the task both use the same instance.
     */
    public void logMessage(String msg) {
        if (this.output != null) {
            ErrorReporter out = output;
            Map<String, String> labels = Collections.singletonMap("wa", msg);
            if (!out.enabled) {
                // 無効な間は送信しない
            } else {
                out.taskRunner.post(new ErrorReportTask(labels, out.config, out.client, out.logger));
            }
        }
    }

    public void logError(Throwable e) {
        if (this.output != null) {
            // スタックトレースをテレメトリ情報として送る
            Map<String, String> labels = new HashMap<>();
            // The map gets two entries: the throwable's toString text and its full stack trace
            // text. Once a reporter is set, e must be non-null, because toString is called on it
            // directly.
            labels.put("err", e.toString());
            labels.put("st", Log.getStackTraceString(e));
            ErrorReporter out = output;
            if (!out.enabled) {
                // 無効な間は送信しない
            } else {
                out.taskRunner.post(new ErrorReportTask(labels, out.config, out.client, out.logger));
            }
        }
    }
}
