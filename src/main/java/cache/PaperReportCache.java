package cache;

import com.lorvono.ydmerge.entity.PaperReportEntity;

/**
 * Holds the last paper report for the analysis screen: PaperReportActivity puts it, and
 * LookParserQuestionActivity reads it (a report is too large for an intent's bundle).
 */
public class PaperReportCache {

    private static PaperReportEntity report;

    public static void put(PaperReportEntity paperReport) {
        report = paperReport;
    }

    public static PaperReportEntity get() {
        return report;
    }
}
