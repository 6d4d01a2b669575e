package listeners;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * Notified whenever a record changes; the record passed is never null.
 */
public interface RecordListener {
    void onRecordChanged(@NonNull RefreshLayout record);
}
