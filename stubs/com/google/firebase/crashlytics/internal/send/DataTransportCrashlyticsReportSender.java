// Stand-in for Crashlytics' DataTransportCrashlyticsReportSender: a report as JSON bytes.
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import java.nio.charset.StandardCharsets;

public class DataTransportCrashlyticsReportSender {
    // The stand-in report has no fields, so its JSON is an empty object.
    public static byte[] a(CrashlyticsReport r) { return "{}".getBytes(StandardCharsets.UTF_8); }
}
