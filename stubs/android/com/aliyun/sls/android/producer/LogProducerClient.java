// Stand-in for the Aliyun log service producer (com.aliyun.sls.android.producer), which no
// registry serves. The cloud service is not rebuilt: each added log is appended as one line
// (topic, tags, fields) to the config's persistent file, and the callback is told the result.
package com.aliyun.sls.android.producer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    /** Writes the log; flush is accepted for the real client's signature, every log is written at once. */
    public LogProducerResult addLog(Log log, int flush) {
        StringBuilder line = new StringBuilder("__topic__=").append(config.topic);
        for (Map.Entry<String, String> tag : config.tags.entrySet()) {
            line.append('\t').append("__tag__:").append(tag.getKey()).append('=').append(tag.getValue());
        }
        for (Map.Entry<String, String> field : log.getContent().entrySet()) {
            line.append('\t').append(field.getKey()).append('=').append(field.getValue().replace('\n', ' '));
        }
        line.append('\n');
        LogProducerResult result;
        String error = null;
        File file = new File(config.persistentFilePath);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(line.toString());
            result = LogProducerResult.LOG_PRODUCER_OK;
        } catch (IOException e) {
            result = LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
            error = e.getMessage();
        }
        if (callback != null) {
            callback.onCall(result.ordinal(), null, error, line.length(), line.length());
        }
        return result;
    }
}
